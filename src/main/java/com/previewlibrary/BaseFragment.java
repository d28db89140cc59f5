/*
 * Base fragment whose view comes from a positive layout resource, or else from provideContentView;
 * onCreateView is final, so subclasses supply content only through these hooks. Once the activity
 * is created, it calls initView, initListener and initData in that order with the stored root,
 * which is cleared in onDestroy.
 */
package com.previewlibrary;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = null;
        int layoutRes = provideLayoutResId();
        if (layoutRes > 0) {
            // Not attached here; the fragment manager adds the returned view to the container.
            contentView = inflater.inflate(layoutRes, container, false);
        }
        if (contentView == null) {
            contentView = provideContentView(inflater, container, savedInstanceState);
        }
        mRootView = contentView;
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRootView = null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRootView is null when neither hook produced a view, and subclasses receive that null.
        initView(mRootView);
        initListener();
        initData(mRootView, savedInstanceState);
    }

    /**
     * 返回view作为根布局
     */
    protected View provideContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * 加载布局文件并返回
     */
    protected abstract int provideLayoutResId();

    /**
     * 配置界面
     */
    protected abstract void initView(View rootView);

    /**
     * 配置监听事件
     */
    protected abstract void initListener();

    /**
     * 数据配置，在initView()之后调用
     */
    protected abstract void initData(View rootView, Bundle savedInstanceState);
}
