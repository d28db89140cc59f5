// Replacement of the unserved image-preview library's launcher: puts the images and options in the Intent that BasePreviewActivity reads, and starts it.
package com.previewlibrary;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a preview: GPreviewBuilder.from(activity).setData(images)...start(). Without to() the
 * screen is BasePreviewActivity.
 */
public final class GPreviewBuilder {

    public enum IndicatorType {
        /** "2/5" counter over the images */
        Number,
        /** no counter */
        None
    }

    /**
     * True from start() until the preview screen is destroyed; a start() in between is dropped, so
     * a double tap opens one preview.
     */
    public static boolean inShowing = false;

    private final Activity activity;
    private final Intent intent = new Intent();
    private Class<?> target = BasePreviewActivity.class;

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public static GPreviewBuilder from(@NonNull Activity activity) {
        return new GPreviewBuilder(activity);
    }

    /** The preview activity to open: BasePreviewActivity or a subclass. */
    public GPreviewBuilder to(@NonNull Class<?> className) {
        target = className;
        return this;
    }

    /** The page fragment, made once per image by the preview activity. */
    public GPreviewBuilder setUserFragment(@NonNull Class<? extends BasePreviewFragment> className) {
        intent.putExtra("className", className);
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setData(@NonNull List<T> images) {
        intent.putExtra("imagePaths", new ArrayList<>(images));
        return this;
    }

    public <T extends IThumbViewInfo> GPreviewBuilder setSingleData(@NonNull T image) {
        ArrayList<T> images = new ArrayList<>();
        images.add(image);
        intent.putExtra("imagePaths", images);
        return this;
    }

    public GPreviewBuilder setCurrentIndex(int position) {
        intent.putExtra("position", position);
        return this;
    }

    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra("isSingleFling", singleFling);
        return this;
    }

    public GPreviewBuilder setType(@NonNull IndicatorType type) {
        intent.putExtra("type", type);
        return this;
    }

    /** Whether the counter shows when there is a single image. */
    public GPreviewBuilder setSingleShowType(boolean isShow) {
        intent.putExtra("isShow", isShow);
        return this;
    }

    public void start() {
        if (inShowing) {
            return;
        }
        intent.setClass(activity, target);
        activity.startActivity(intent);
        inShowing = true;
        // The preview animates itself out of the thumbnail, so no window animation.
        activity.overridePendingTransition(0, 0);
    }
}
