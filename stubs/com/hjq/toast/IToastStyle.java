// Replacement of the unserved library ToastUtils: the look of a toast (colours, text size, corners, padding, gravity).
package com.hjq.toast;

public interface IToastStyle {
    int getGravity();

    int getBackgroundColor();

    int getTextColor();

    /** In sp. */
    float getTextSize();

    /** In dp. */
    int getCornerRadius();

    /** In dp. */
    int getPaddingHorizontal();

    /** In dp. */
    int getPaddingVertical();
}
