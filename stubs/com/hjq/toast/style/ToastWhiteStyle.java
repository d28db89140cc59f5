// Replacement of the unserved library ToastUtils: a white toast with dark text, centred near the bottom.
package com.hjq.toast.style;

import android.content.Context;
import android.view.Gravity;

import com.hjq.toast.IToastStyle;

public class ToastWhiteStyle implements IToastStyle {
    public ToastWhiteStyle(Context context) {
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
    }

    @Override
    public int getBackgroundColor() {
        return 0xFFEAEAEA;
    }

    @Override
    public int getTextColor() {
        return 0xBB000000;
    }

    @Override
    public float getTextSize() {
        return 14;
    }

    @Override
    public int getCornerRadius() {
        return 8;
    }

    @Override
    public int getPaddingHorizontal() {
        return 24;
    }

    @Override
    public int getPaddingVertical() {
        return 16;
    }
}
