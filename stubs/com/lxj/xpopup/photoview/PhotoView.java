// Replacement of the unserved library XPopup's PhotoView: an ImageView that tells where its picture is drawn (no zoom).
package com.lxj.xpopup.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {
    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The picture's bounds after the image matrix, in this view's coordinates; empty without a picture. */
    public RectF getDisplayRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF();
        if (d == null) return rect;
        // A drawable without a size of its own (a colour) fills the content box.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : getWidth() - getPaddingLeft() - getPaddingRight();
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : getHeight() - getPaddingTop() - getPaddingBottom();
        rect.set(0, 0, w, h);
        getImageMatrix().mapRect(rect);
        rect.offset(getPaddingLeft(), getPaddingTop());
        return rect;
    }
}
