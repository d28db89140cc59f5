/*
 * A ViewPager that turns a short, still, single-finger tap into a page turn: a tap left of the
 * horizontal middle goes back one page, and one right of it goes forward one. dispatchTouchEvent
 * records the down time, position and a copy of the down event, and it cancels any pending tap on
 * a new down or on a move. On release, onTouchEvent checks distance, timing and pointer count, and
 * a qualifying tap posts a delayed TAP message that the handler carries out.
 */
package com.previewlibrary.wight;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class PhotoViewPager extends ViewPager {

    private MotionEvent mCurrentDownEvent;
    /**
     * Compared against raw getX/getY differences, so it is measured in pixels.
     */
    private static final int TOUCH_SLOP = 8;
    private SmoothLayout.SmoothTapListener mSmoothTapListener;

    private static final int MIN_TRANS_DEST = 20;

    private long mLastUpTimes = 0L;
    private long mDownTimes = 0L;
    private float mDownX;
    private float mDownY;
    private float mMoveX;
    private float mMoveY;

    private boolean isMulitPointer = false; //是否多指操作

    private static final int TAP = 3;

    /**
     * mCurrentDownEvent is always set on ACTION_DOWN before any TAP can be posted. For example,
     * with a width of 1080 the middle is 540: x=300 goes to the previous page, and x=540 exactly
     * does nothing.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TAP:
                    Log.e("czh PhotoViewPager","handleMessage TAP");
                    //一定时间内没有滑动，发送单点事件
                    float middle_x = getMeasuredWidth() / 2.0f;
                    if (mCurrentDownEvent.getX() < middle_x ) {
                        setCurrentItem(getCurrentItem()-1);
                    }else if (mCurrentDownEvent.getX() > middle_x){
                        setCurrentItem(getCurrentItem()+1);
                    }
                    break;

            }
        }
    };

    public PhotoViewPager(Context context) {
        super(context);
    }

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean isMoved = false;

    private boolean isDownPhoto = false;

    private int alpha = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                mDownTimes = System.currentTimeMillis();
                isMulitPointer = false;

                // A new press cancels a tap still waiting from the previous release.
                if (mHandler.hasMessages(TAP)) {
                    mHandler.removeMessages(TAP);
                }
                mDownX = mMoveX = ev.getX();
                mDownY = mMoveY = ev.getY();
                // The old copy is recycled before a new one is obtained, so only one copied event
                // is held at a time.
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain(ev);
                // 记录按下的位置
                downX = (int)ev.getX();
                downY = (int)ev.getY();

                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isMulitPointer = true;
                break;
            case MotionEvent.ACTION_MOVE:

                // Any movement cancels a pending tap.
                if (mHandler.hasMessages(TAP)) {
                    mHandler.removeMessages(TAP);
                }
                mMoveX = ev.getX();
                mMoveY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // An IllegalArgumentException from the superclass becomes false, meaning the event is
        // reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }

    }

    private int downX;
    private int downY;
    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                break;

            case MotionEvent.ACTION_UP:
                //检查双击操作
                boolean isFastDoubleClick = (System.currentTimeMillis() - mLastUpTimes) < 200;

                long flightLeft = System.currentTimeMillis() - mDownTimes;
                // A press held 300 ms or longer is treated as a long press.
                boolean isToLight = flightLeft >= 300L;

                // 移动距离处理
                mLastUpTimes = System.currentTimeMillis();
                final float deltaX = Math.abs(mMoveX - mDownX);
                final float deltaY = Math.abs(mMoveY - mDownY);

                // For example, down at (100,100) and last move at (106,103) gives deltas of 6 and
                // 3, which are within the slop of 8. The 200 ms delay matches the double-tap
                // window, so a second press inside it cancels the tap at ACTION_DOWN.
                if (deltaX <= TOUCH_SLOP && deltaY <= TOUCH_SLOP && !isFastDoubleClick && !isMulitPointer&&!isMoved && !isToLight) {
                    //做延迟处理，否则会处理双击事件
                    mHandler.sendEmptyMessageDelayed(TAP, 200);
                }
                break;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }
}
