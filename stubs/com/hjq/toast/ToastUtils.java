// Replacement of the unserved library ToastUtils: shows text as an android.widget.Toast drawn in the style given to init, one at a time, from any thread.
package com.hjq.toast;

import android.app.Application;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Application application;
    private static IToastStyle style;
    private static Toast current;

    private ToastUtils() {
    }

    public static void init(Application app, IToastStyle toastStyle) {
        application = app;
        style = toastStyle;
    }

    /** A string resource id. */
    public static void show(int id) {
        checkInit();
        // An id with no string resource makes getString throw in this stub, unlike the ToastUtils
        // library, which catches that and shows the number itself as text.
        show(application.getString(id));
    }

    public static void show(Object object) {
        show(object == null ? null : object.toString());
    }

    /** Null or empty text shows nothing; a longer text stays longer on screen. */
    public static void show(CharSequence text) {
        checkInit();
        if (text == null || text.toString().trim().isEmpty()) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(text);
        } else {
            MAIN.post(() -> showNow(text));
        }
    }

    private static void showNow(CharSequence text) {
        if (current != null) current.cancel();
        int duration = text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast = Toast.makeText(application, text, duration);
        TextView view = new TextView(application);
        view.setText(text);
        view.setTextColor(style.getTextColor());
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, style.getTextSize());
        GradientDrawable background = new GradientDrawable();
        background.setColor(style.getBackgroundColor());
        background.setCornerRadius(dp(style.getCornerRadius()));
        view.setBackground(background);
        view.setPadding(dp(style.getPaddingHorizontal()), dp(style.getPaddingVertical()),
                dp(style.getPaddingHorizontal()), dp(style.getPaddingVertical()));
        toast.setView(view);
        toast.setGravity(style.getGravity(), 0, dp(64));
        current = toast;
        toast.show();
    }

    private static int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                application.getResources().getDisplayMetrics());
    }

    private static void checkInit() {
        if (application == null) throw new IllegalStateException("ToastUtils.init has not been called");
    }
}
