/*
 * Callbacks a preview page fires toward its host: scale changes, drag state on exit, transform
 * completion, taps inside and outside the image, and scroll distance.
 */
package com.previewlibrary.view;

import com.previewlibrary.wight.SmoothLayout;

public interface BasePhotoCallback {
    //视图尺寸大小（缩放比例）
    void onBasePhotoScale(float scaleY);

    //退出的时候控件是否开启了长按拖拽功能
    void onSmoothDrag(boolean status);

    //变换动画完成
    void onTransformCompleted(SmoothLayout.Status status);
    //点击响应,左上角为原点
    void onViewTap(float x, float y);

    //长按响应
    void onViewScroll(float dis);
    //在图片外面
    void onViewOutsideTap();
}
