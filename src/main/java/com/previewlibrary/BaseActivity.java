/*
 * Base activity that sets its content from a positive layout resource or from a view supplied by
 * the subclass, then calls initView, initListener and initData in that order. Each setContentView
 * override runs immersion bar setup right after, and subclasses can switch that off or replace it.
 * On API 26 with a translucent or floating theme, it uses reflection before super.onCreate to
 * reset the activity's requested orientation.
 */
package com.previewlibrary;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

abstract public class BaseActivity extends AppCompatActivity {

    protected View mRootView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //处理透明Activity的问题。
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
            // Runs before super.onCreate so the orientation is already reset when the platform
            // handles creation; the result is only logged.
            boolean result = fixOrientation();
            Log.i("livehouse", "onCreate fixOrientation when Oreo, result = " + result);
        }
        super.onCreate(savedInstanceState);
        int layout = provideLayoutResId();
        // Zero or less means no layout resource. The layout is inflated without a parent, so its
        // root layout params are not resolved against one.
        if (layout > 0) {
            mRootView = getLayoutInflater().inflate(layout, null);
            setContentView(mRootView);
        }

        View contentView = provideContentView();
        // If both a layout and a view are provided, this view replaces the inflated one, both as
        // content and as mRootView.
        if (contentView != null) {
            mRootView = contentView;
            setContentView(contentView);
        }

        initView(savedInstanceState);
        initListener();
        initData(savedInstanceState);
    }

    /**
     * Reads the internal Window styleable array by reflection, resolves it against the current
     * theme and passes it to the hidden static ActivityInfo.isTranslucentOrFloating. The
     * TypedArray is recycled in finally, and any reflection failure yields false.
     */
    private boolean isTranslucentOrFloating() {
        boolean result = false;
        try {
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] styleableRes = (int[]) windowField.get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            try {
                Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                m.setAccessible(true);
                result = (boolean) m.invoke(null, ta);
                m.setAccessible(false);
            } finally {
                ta.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private boolean fixOrientation() {
        boolean result = false;
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED, written into the ActivityInfo object that the
            // activity's own field refers to.
            o.screenOrientation = -1;
            field.setAccessible(false);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void onAfterContentView() {
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onAfterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onAfterContentView();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onAfterContentView();
    }

    /**
     * 子类集成该方法配置沉浸式，如有需要子类覆写该方法
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .keyboardEnable(true).init();
    }

    /**
     * 返回xml布局资源
     */
    protected abstract int provideLayoutResId();

    /**
     * 配置View，在initData()之前调用
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 数据配置，在initView()之后调用
     */
    protected abstract void initData(Bundle savedInstanceState);

    /**
     * 监听配置
     */
    protected abstract void initListener();

    /**
     * 返回view作为contentview
     */
    protected View provideContentView() {
        return null;
    }


}
