/*
 * Detects plain single taps by handling this frame's own touch events: a down records position and
 * time, moves track the last position, and an up decides whether the gesture was a tap. A tap is
 * posted 200 ms later and cancelled by any new down or move, so the second press of a double tap
 * removes the first one's tap. The handled message gives the listener the coordinates of the saved
 * down event.
 */
package com.previewlibrary.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 类说明：识别单击的布局，拖动、双击、多点和长按不触发点击
 */
public class PhotoLayerClick extends FrameLayout implements View.OnTouchListener {

    private float mDownX, mDownY, mMoveX, mMoveY;
    /**
     * Movement of more than 8 px on either axis counts as a drag.
     */
    private static final int TOUCH_SLOP = 8;
    /**
     * Copy of the last down event, obtained because the framework may reuse the original; the
     * handler reads its coordinates.
     */
    private MotionEvent mCurrentDownEvent;
    private long mLastUpTimes = 0;
    private long mDownTimes = 0;

    private PhotoLayerClickListener listener;

    private boolean isMulitPointer = false;
    private static final int TAP = 0x03;

    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == TAP) {
                Log.e("czh PhotoLayerClcik", "handleMessage TAP");
                if (listener != null)
                    listener.onViewTap(mCurrentDownEvent.getX(), mCurrentDownEvent.getY());
            }
        }
    };

    public PhotoLayerClick(final Context context) {
        super(context);
        setOnTouchListener(PhotoLayerClick.this);
    }

    public PhotoLayerClick(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOnTouchListener(PhotoLayerClick.this);
    }

    public PhotoLayerClick(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(PhotoLayerClick.this);
    }

    public PhotoLayerClick(final Context context, final AttributeSet attrs, final int defStyleAttr,
                           final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOnTouchListener(PhotoLayerClick.this);
    }

    public void setPhotoLayerClickListener(final PhotoLayerClickListener listener) {
        this.listener = listener;
    }

    public interface PhotoLayerClickListener {
        void onViewTap(float x, float y);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        ViewParent parent = v.getParent();
        // Cleared on every event and set again only for a down, so the parent is held back from
        // intercepting only until the next event arrives.
        parent.requestDisallowInterceptTouchEvent(false);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                v.getParent().requestDisallowInterceptTouchEvent(true);
                mDownTimes = System.currentTimeMillis();
                isMulitPointer = false;
                if (mHandler.hasMessages(TAP)) {
                    mHandler.removeMessages(TAP);
                }
                mDownX = mMoveX = event.getX();
                mDownY = mMoveY = event.getY();
                if (mCurrentDownEvent != null)
                    mCurrentDownEvent.recycle();
                mCurrentDownEvent = MotionEvent.obtain(event);

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isMulitPointer = true;
                break;
            case MotionEvent.ACTION_MOVE:
                //一些未达到舍弃掉
                if (mHandler.hasMessages(TAP))
                    mHandler.removeMessages(TAP);
                mMoveX = event.getX();
                mMoveY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_UP:
                v.getParent().requestDisallowInterceptTouchEvent(false);
                // Example: a previous up at 1000 ms and this up at 1150 ms gives 150 < 200, so
                // this counts as a double tap and posts nothing.
                boolean isDoubleClick = System.currentTimeMillis() - mLastUpTimes < 200;
                boolean isLongPress = System.currentTimeMillis() - mDownTimes >= 300;
                mLastUpTimes = System.currentTimeMillis();
                // Uses the last move position, so a finger that wanders and returns before lifting
                // is not seen as a drag.
                float dx = Math.abs(mMoveX - mDownX);
                float dy = Math.abs(mMoveY - mDownY);
                // Branches are checked in this order; only a short, still, single-finger press
                // that is not a double tap reaches the posted tap.
                if (dx > TOUCH_SLOP || dy > TOUCH_SLOP) {
                    //拖动
                } else if (isDoubleClick) {
                    //double click
                } else if (isMulitPointer) {
                    //多点
                } else if (!isLongPress) {
                    Log.e("czh PhotoLayerClcik", "Smooth 点击");
                    //点击 延迟防双击判断
                    mHandler.sendEmptyMessageDelayed(TAP, 200);
                }
                break;
        }
        // Always consumes the event, so the frame keeps receiving the rest of each gesture.
        return true;
    }
}
