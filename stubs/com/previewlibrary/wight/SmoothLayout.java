// Replacement of the unserved image-preview library's animated container: grows the preview out of the thumbnail, shrinks it back, and closes on a vertical drag.
package com.previewlibrary.wight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Holds the preview pager. transformIn scales and moves it from the thumbnail's rectangle to the
 * full layout while the background alpha goes 0 to 255; transformOut does the reverse from where it
 * is. With drag on, a vertical drag moves and shrinks the content and fades the background; letting
 * go past sensitivity x height asks the listener to close, otherwise it springs back. With tap on, a
 * tap asks the listener to close.
 */
public class SmoothLayout extends FrameLayout {

    public enum Status {
        STATE_IN, STATE_OUT
    }

    public interface onTransformListener {
        void onTransformCompleted(Status status);
    }

    public interface OnAlphaChangeListener {
        void onAlphaChange(int alpha);
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    public interface SmoothTapListener {
        /** True when a drag starts, false when it ends. */
        void onSmoothDrag(boolean drag);
    }

    private static final int DURATION = 300;

    private final Rect thumbRect = new Rect();
    private final int touchSlop;
    private boolean fullscreen = false;
    private boolean tapEnabled = false;
    private boolean dragEnabled = false;
    private boolean dragDisabled = false;
    private float sensitivity = 0.3f;
    private SmoothTapListener smoothTapListener;
    private OnAlphaChangeListener alphaChangeListener;
    private OnTransformOutListener transformOutListener;
    private ValueAnimator animator;
    private int bgAlpha = 255;

    private float downX, downY;
    private long downTime;
    private boolean dragging = false;
    private boolean moved = false;

    public SmoothLayout(Context context) {
        this(context, null);
    }

    public SmoothLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmoothLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setPivotX(0);
        setPivotY(0);
    }

    /**
     * True when the thumbnail's screen has no status bar above its content, as this one; false when
     * it has, so thumbnail rectangles are moved down by the status bar's height.
     */
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void enableTap(boolean enable) {
        tapEnabled = enable;
    }

    public void setSmoothTapListener(SmoothTapListener listener) {
        smoothTapListener = listener;
    }

    /** Drag to close on or off; a drag longer than sensitivity x height closes. */
    public void setDrag(boolean enable, float sensitivity) {
        dragEnabled = enable;
        if (sensitivity > 0) {
            this.sensitivity = sensitivity;
        }
    }

    /** Turns drag off for a while (page swipe, zoomed photo) without changing setDrag. */
    public void disableDrag(boolean disable) {
        dragDisabled = disable;
    }

    /** The thumbnail's rectangle in window coordinates (getGlobalVisibleRect). */
    public void setThumbRect(Rect rect) {
        thumbRect.set(rect);
    }

    public void setAlphaChangeListener(OnAlphaChangeListener listener) {
        alphaChangeListener = listener;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        transformOutListener = listener;
    }

    public void transformIn(final onTransformListener listener) {
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> transformIn(listener));
            return;
        }
        float[] start = thumbState();
        animateTo(start, new float[]{1f, 0f, 0f, 1f}, 0, 255, Status.STATE_IN, listener);
    }

    public void transformOut(final onTransformListener listener) {
        float[] from = {getScaleX(), getTranslationX(), getTranslationY(), getAlpha()};
        animateTo(from, thumbState(), bgAlpha, 0, Status.STATE_OUT, listener);
    }

    /**
     * {scale, translationX, translationY, alpha} that puts the content over the thumbnail: as wide
     * as it and centred on it. Without a thumbnail the content stays and only fades.
     */
    private float[] thumbState() {
        if (thumbRect.width() <= 0 || thumbRect.height() <= 0 || getWidth() == 0) {
            return new float[]{1f, 0f, 0f, 0f};
        }
        int[] location = new int[2];
        getLocationInWindow(location);
        int offsetY = location[1];
        if (!fullscreen) {
            int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
            offsetY -= id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        }
        float scale = thumbRect.width() / (float) getWidth();
        float tx = thumbRect.left - location[0];
        float ty = thumbRect.exactCenterY() - offsetY - getHeight() * scale / 2f;
        return new float[]{scale, tx, ty, 1f};
    }

    private void animateTo(final float[] from, final float[] to, final int fromBg, final int toBg,
                           final Status status, final onTransformListener listener) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            applyState(from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f,
                    from[2] + (to[2] - from[2]) * f);
            setAlpha(from[3] + (to[3] - from[3]) * f);
            setBgAlpha((int) (fromBg + (toBg - fromBg) * f));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onTransformCompleted(status);
                }
            }
        });
        animator.start();
    }

    private void applyState(float scale, float tx, float ty) {
        setScaleX(scale);
        setScaleY(scale);
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private void setBgAlpha(int alpha) {
        bgAlpha = Math.max(0, Math.min(255, alpha));
        if (alphaChangeListener != null) {
            alphaChangeListener.onAlphaChange(bgAlpha);
        }
    }

    private boolean canDrag() {
        return dragEnabled && !dragDisabled && (animator == null || !animator.isRunning());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTime = ev.getEventTime();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getRawX() - downX) > touchSlop || Math.abs(ev.getRawY() - downY) > touchSlop) {
                    moved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapEnabled && !moved && !dragging && ev.getEventTime() - downTime < 300
                        && transformOutListener != null) {
                    transformOutListener.onTransformOut();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1 && canDrag()) {
            float dx = ev.getRawX() - downX;
            float dy = ev.getRawY() - downY;
            if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                startDrag();
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startDrag() {
        dragging = true;
        getParent().requestDisallowInterceptTouchEvent(true);
        if (smoothTapListener != null) {
            smoothTapListener.onSmoothDrag(true);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canDrag();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && canDrag() && Math.abs(ev.getRawY() - downY) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    float dx = ev.getRawX() - downX;
                    float dy = ev.getRawY() - downY;
                    float progress = Math.min(1f, Math.abs(dy) / getHeight());
                    float scale = 1f - progress * 0.5f;
                    // Shrinks around the centre while following the finger.
                    applyState(scale, dx + getWidth() * (1 - scale) / 2f, dy + getHeight() * (1 - scale) / 2f);
                    setBgAlpha((int) (255 * (1f - Math.min(1f, progress * 2f))));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (smoothTapListener != null) {
                        smoothTapListener.onSmoothDrag(false);
                    }
                    boolean close = ev.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(ev.getRawY() - downY) > getHeight() * sensitivity;
                    if (close && transformOutListener != null) {
                        transformOutListener.onTransformOut();
                    } else {
                        float[] from = {getScaleX(), getTranslationX(), getTranslationY(), getAlpha()};
                        animateTo(from, new float[]{1f, 0f, 0f, 1f}, bgAlpha, 255, Status.STATE_IN, null);
                    }
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
