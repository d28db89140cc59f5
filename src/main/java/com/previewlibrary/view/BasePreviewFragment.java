/*
 * Base for one preview page: getInstance creates a subclass by reflection and packs the item and
 * display flags into its arguments; initData later reads the item back and hands its URLs to
 * displayImage, which subclasses implement. Taps on the content layer and drag changes from
 * SmoothLayout are forwarded to a BasePhotoCallback set by the host, each only if one is set.
 * Destroying the view resets the special-image flag.
 */
package com.previewlibrary.view;

import android.os.Bundle;
import android.view.View;

import com.previewlibrary.BaseFragment;
import com.previewlibrary.R;
import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.wight.SmoothLayout;

public abstract class BasePreviewFragment extends BaseFragment implements SmoothLayout.SmoothTapListener, IPreviewFragment{
    private static final String KEY_PATH = "key_item";
    private static final String KEY_TRANS_PHOTO = "is_trans_photo";
    //是否支持单次滑动关闭时长方形的动画
    private static final String KEY_SING_FILING = "isSingleFling";
    //渐变区间最低灵敏度
    private static final String KEY_SEN = "sensitivity";
    //是否支持长按拖拽缩放
    private static final String KEY_DRAG = "isDrag";
    protected PhotoLayerClick content;
    protected View rootView;
    protected BasePhotoCallback basePhotoCallback;

    public void setBasePhotoCallback(BasePhotoCallback count) {
        this.basePhotoCallback = count;
    }

    //true为特殊图片
    private boolean isTransPhoto = false;
    private IThumbViewInfo beanViewInfo;
    /**
     * Returns null if the class cannot be instantiated reflectively, e.g. when it has no
     * accessible no-argument constructor; the arguments Bundle is attached only to a fragment that
     * was created.
     */
    public static BasePreviewFragment getInstance(Class<? extends BasePreviewFragment> clazz, final IThumbViewInfo path, final boolean isTransPhoto
            , final boolean isSingleFling, final boolean isDrag, final float sensitivity) {
        BasePreviewFragment fragment = null;
        try {
            fragment = clazz.newInstance();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (java.lang.InstantiationException e1) {
            e1.printStackTrace();
        }
        final Bundle args = new Bundle();
        // Stored as Serializable, which IThumbViewInfo must extend for this put to compile.
        args.putSerializable(KEY_PATH, path);
        args.putBoolean(KEY_TRANS_PHOTO, isTransPhoto);
        args.putBoolean(KEY_SING_FILING,isSingleFling);
        args.putBoolean(KEY_DRAG,isDrag);
        args.putFloat(KEY_SEN,sensitivity);
        if (fragment != null)
            fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_image_preview_layout;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        release();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Called from onDestroyView, so a recreated view starts with the flag false until initData
     * reads the arguments again.
     */
    public void release() {
        isTransPhoto = false;
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(final View view) {
        content = view.findViewById(R.id.content);
        rootView = view.findViewById(R.id.rootView);
        rootView.setDrawingCacheEnabled(false);
        // The callback field is read at tap time, so a callback set after initView still receives
        // taps.
        content.setPhotoLayerClickListener((x, y) -> {
            if (basePhotoCallback != null)
                basePhotoCallback.onViewTap(x, y);
        });

    }

    @Override
    protected void initData(View view,final Bundle savedInstanceState) {
        initData();
    }

    //子类重写，初始化变换的图片
    protected void initImage(final IThumbViewInfo path) {
        displayImage(path.getViewUrl(),path.getViewThumbUrl());
    }

    private void initData() {
        final Bundle bundle = getArguments();
        // Without arguments nothing is loaded and beanViewInfo stays null.
        if (bundle != null) {
            beanViewInfo = (IThumbViewInfo) bundle.getSerializable(KEY_PATH);
            isTransPhoto = bundle.getBoolean(KEY_TRANS_PHOTO, false);
            initImage(beanViewInfo);
        }
    }

    @Override
    public void onSmoothDrag(boolean isMove) {
        if (basePhotoCallback != null)
            basePhotoCallback.onSmoothDrag(isMove);
    }
}
