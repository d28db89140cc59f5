/*
 * Full-screen image preview. Intent extras supply the image list, the start position and options.
 * One preview fragment is built per image and shown in a ViewPager inside a SmoothLayout, which
 * animates against the thumbnail bounds and reports an alpha that sets the background. Back press,
 * an outside tap and SmoothLayout's transform-out callback all go through transformOut, which runs
 * the exit animation at most once and then finishes with no window transition.
 */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoCallback;
import com.previewlibrary.view.BasePreviewFragment;
import com.previewlibrary.view.IPreviewFragment;
import com.previewlibrary.wight.PhotoViewPager;
import com.previewlibrary.wight.SmoothLayout;

import java.util.ArrayList;
import java.util.List;

public class BasePreviewActivity extends BaseActivity implements IPreview, BasePhotoCallback,
        SmoothLayout.SmoothTapListener {

    protected SmoothLayout smoothLayout;
    protected PhotoPagerAdapter adapter;
    protected boolean isTransformOut = false;//是否正在执行退出动画，true表示正在退出，false表示未退出
    private List<IThumbViewInfo> imgUrls;
    private TextView ltAddDot;
    /**
     * Filled in imgUrls order by iniFragment, skipping any null instance. It is also the adapter's
     * backing list, so page positions index into it.
     */
    private List<IPreviewFragment> fragments = new ArrayList<>();
    private GPreviewBuilder.IndicatorType type = GPreviewBuilder.IndicatorType.Number;
    private boolean isShow = true;
    /**
     * Page on screen; starts from the position extra and follows onPageSelected.
     */
    protected int currentIndex;
    private PhotoViewPager viewPager;
    private View rootView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // initData must run first because it fills imgUrls and fragments. With no image list it
        // has already called finish, so view setup is skipped.
        initData();
        if (imgUrls == null) {
            return;
        }
        initView();
    }

    @Override
    protected void initListener() {
        findViewById(R.id.nav_back).setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_image_preview;
    }

    /**
     * 子类集成该方法配置沉浸式，如有需要子类覆写该方法
     */
    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(false, 1f).init();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        GPreviewBuilder.inShowing = false;
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager.clearOnPageChangeListeners();
            viewPager.removeAllViews();
        }
        if (fragments != null) {
            fragments.clear();
        }
        if (imgUrls != null) {
            imgUrls.clear();
        }
        super.onDestroy();
    }

    private void initData() {
        imgUrls = (List<IThumbViewInfo>) getIntent().getSerializableExtra("imagePaths");
        currentIndex = getIntent().getIntExtra("position", 0);
        isShow = getIntent().getBooleanExtra("isShow", true);
        // Replaces the default Number indicator only when the extra really is an IndicatorType; a
        // missing or different value keeps the default.
        if (getIntent().getSerializableExtra("type") instanceof GPreviewBuilder.IndicatorType) {
            type = (GPreviewBuilder.IndicatorType) getIntent().getSerializableExtra("type");
        }
        int duration = getIntent().getIntExtra("duration", 300);
        boolean isFullScreen = getIntent().getBooleanExtra("isFullscreen", false);
        if (isFullScreen) {
            setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        }
        try {
            // If reading the class extra or building the fragments throws, for example when a
            // non-Class value fails the cast, the list is built with BasePreviewFragment instead.
            Class cs = (Class) getIntent().getSerializableExtra("className");
            iniFragment(imgUrls, currentIndex, cs);
        } catch (Exception e) {
            iniFragment(imgUrls, currentIndex, BasePreviewFragment.class);
        }
    }

    protected void iniFragment(List<IThumbViewInfo> imgUrls, int index, Class<? extends BasePreviewFragment> cs) {
        if (imgUrls != null) {
            int size = imgUrls.size();
            for (int i = 0; i < size; i++) {
                // Only the fragment at the start position gets true as its third argument. The
                // drag and single-fling flags, and a sensitivity that defaults to 0.3, come from
                // the intent.
                BasePreviewFragment fragment = BasePreviewFragment.getInstance(cs, imgUrls.get(i), index == i,
                        getIntent().getBooleanExtra("isSingleFling", false),
                        getIntent().getBooleanExtra("isDrag", false),
                        getIntent().getFloatExtra("sensitivity", 0.3f));
                if (fragment != null) {
                    fragment.setBasePhotoCallback(this);
                    fragments.add(fragment);
                }
            }
        } else {
            // Without an image list there is nothing to show, so the activity closes.
            finish();
        }
    }

    public static int getColorWithAlpha(float alpha, int baseColor) {
        // Alpha is scaled to 0–255, clamped, and placed in the top byte over the base color's RGB;
        // the two share no bits, so adding them equals OR. Example: 0.5 gives 127 << 24, so black
        // becomes 0x7F000000.
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    public void transformIn() {
        smoothLayout.transformIn(new SmoothLayout.onTransformListener() {
            @Override
            public void onTransformCompleted(SmoothLayout.Status status) {

            }
        });
    }

    public void transformOut(SmoothLayout.onTransformListener listener) {
        smoothLayout.transformOut(listener);
    }

    protected void initView() {
        rootView = findViewById(R.id.rootView);
        smoothLayout = findViewById(R.id.smoothLayout);
        smoothLayout.setFullscreen(true);
        smoothLayout.setDrawingCacheEnabled(false);
        smoothLayout.enableTap(false);
        changeBg(Color.BLACK);
        smoothLayout.setSmoothTapListener(this);
        // currentIndex must lie inside imgUrls, or this lookup throws. That image's bounds become
        // SmoothLayout's thumbnail rect.
        IThumbViewInfo info = imgUrls.get(currentIndex);
        smoothLayout.setDrag(getIntent().getBooleanExtra("isDrag", false), getIntent().getFloatExtra("sensitivity", 0.06f));
        smoothLayout.setThumbRect(info.getBounds().toRect());
        smoothLayout.setAlphaChangeListener(new SmoothLayout.OnAlphaChangeListener() {
            @Override
            public void onAlphaChange(int alpha) {
                // SmoothLayout reports alpha as 0–255, and it is turned into a fraction that sets
                // the black background's opacity.
                changeBg(getColorWithAlpha(alpha / 255f, Color.BLACK));
            }
        });
        smoothLayout.setTransformOutListener(new SmoothLayout.OnTransformOutListener() {
            @Override
            public void onTransformOut() {
                transformOut();
            }
        });
        viewPager = findViewById(R.id.viewPager);
        adapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOffscreenPageLimit(3);
        ltAddDot = mRootView.findViewById(R.id.indicator_view);
        if (type == GPreviewBuilder.IndicatorType.None) {
            ltAddDot.setVisibility(View.GONE);
        } else {
            ltAddDot.setVisibility(View.VISIBLE);
            // The counter is 1-based: index 2 of 5 images shows the string with arguments 3 and 5.
            ltAddDot.setText(getString(R.string.string_count, currentIndex + 1, imgUrls.size()));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //翻页过程中禁止拖拽
                if (positionOffsetPixels > 0) {
                    smoothLayout.disableDrag(true);
                } else {
                    smoothLayout.disableDrag(false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (ltAddDot != null)
                    ltAddDot.setText(getString(R.string.string_count, position + 1, imgUrls.size()));
                // Must run before currentIndex changes, because it hides the page being left and
                // looks that page up by the old index.
                selectFragmentPause(currentIndex);
                currentIndex = position;
                selectFragment(currentIndex);
                // Keeps the thumbnail rect matched to the newly selected image, so later
                // animations use that image's bounds.
                smoothLayout.setThumbRect(imgUrls.get(currentIndex).getBounds().toRect());

            }
        });
        // A single image with isShow false hides the counter, even when an indicator type was
        // requested.
        if (fragments.size() == 1 && !isShow) {
            ltAddDot.setVisibility(View.GONE);
        }
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the enter animation starts only once, after the
                // pager has been laid out.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                transformIn();
            }
        });
    }

    //选择当前的Pager
    private void selectFragment(int currentIndex) {
        if (viewPager == null) {
            return;
        }
        viewPager.setCurrentItem(currentIndex, true);
    }

    //将非当前位置的Fragment设置为不可见
    private void selectFragmentPause(int position) {
        // getItem returns the fragment already held in fragments, not a new instance.
        Fragment fragment = adapter.getItem(position);
        fragment.setUserVisibleHint(false);
    }

    @Override
    public void transformOut() {
        // isTransformOut is never reset, so repeated back presses or taps start the exit only
        // once. The pager stays disabled while the animation runs.
        if (isTransformOut) return;
        getViewPager().setEnabled(false);
        isTransformOut = true;
        // Normally true; if the current item lies past the image list, the activity exits without
        // animating.
        if (viewPager.getCurrentItem() < imgUrls.size()) {
            if (ltAddDot != null) {
                ltAddDot.setVisibility(View.GONE);
            }
            transformOut(new SmoothLayout.onTransformListener() {
                @Override
                public void onTransformCompleted(SmoothLayout.Status status) {
                    getViewPager().setEnabled(true);
                    exit();
                }
            });
        } else {
            exit();
        }
    }

    public void changeBg(@ColorInt int color) {
        rootView.setBackgroundColor(color);
    }

    @Override
    public void finish() {
        super.finish();
    }


    public List<IPreviewFragment> getFragments() {
        return fragments;
    }

    public IPreviewFragment getCurFragment() {
        // Returns null when currentIndex is past the fragment list, for example if a fragment was
        // skipped while the list was built.
        if (currentIndex < fragments.size()) {
            return fragments.get(currentIndex);
        } else {
            return null;
        }
    }

    private void exit() {
        finish();
        overridePendingTransition(0, 0);
    }

    public PhotoViewPager getViewPager() {
        return viewPager;
    }


    @Override
    public void onBackPressed() {
        transformOut();
    }

    @Override
    public void onViewOutsideTap() {
        onBackPressed();
    }

    @Override
    public void onViewScroll(float movedDistance) {
        // A negative moved distance turns SmoothLayout's drag off; zero or a positive distance
        // turns it back on.
        smoothLayout.disableDrag(movedDistance < 0);
    }

    @Override
    public void onViewTap(float x, float y) {
        if (viewPager == null) {
            return;
        }
        if (adapter.getCount() == 1) {
            onBackPressed();
            return;
        }
        // Taps left of the pager's horizontal middle go back a page and taps right of it go
        // forward, within the first and last page. A tap exactly on the middle does nothing.
        // Example: a width of 1080 gives 540.
        float multiple = viewPager.getMeasuredWidth() / 2f;
        if (x < multiple) {
            //左侧点击
            if (currentIndex > 0) {
                //非第一页切换到上一页
                viewPager.setCurrentItem(currentIndex - 1, false);
            }
        } else if (x > multiple) {
            if (currentIndex < fragments.size() - 1) {
                //不是最后一页切换到下一页
                viewPager.setCurrentItem(currentIndex + 1, false);
            }
        }
    }

    @Override
    public void onBasePhotoScale(float scale) {
        // Zoom beyond 1.1 disables the drag, so moving a zoomed image does not trigger
        // SmoothLayout's drag.
        smoothLayout.disableDrag(scale > 1.1f);
    }

    @Override
    public void onTransformCompleted(SmoothLayout.Status status) {

    }

    @Override
    public void onSmoothDrag(boolean drag) {
    }

    protected class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            return (Fragment) fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }

}
