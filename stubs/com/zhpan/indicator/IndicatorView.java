// Replacement of the unserved library ViewPagerIndicator: a row of dots, one per page of a ViewPager2, the current one highlighted.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Draws a centred row of fixed 6dp dots, one per page of a ViewPager2, and nothing for one page or
 * none. setupWithViewPager takes the count from the pager's adapter and re-checks the adapter on
 * each page change; a data observer resizes the row when items change.
 */
public class IndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private final float gap;
    /**
     * Colors and dot size are fixed here, where the library's view lets callers set slider colors,
     * widths and style.
     */
    private static final int NORMAL_COLOR = 0x66FFFFFF;
    private static final int CHECKED_COLOR = 0xFFFFFFFF;
    private int count;
    private int current;
    private RecyclerView.Adapter<?> watched;
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            setPageCount(watched.getItemCount());
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dot = 6 * density;
        gap = 6 * density;
    }

    /** Follows the pager: page count from its adapter, current dot from its page changes. */
    public void setupWithViewPager(ViewPager2 pager) {
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                watch(pager.getAdapter());
                current = position;
                invalidate();
            }
        });
        watch(pager.getAdapter());
        current = pager.getCurrentItem();
        invalidate();
    }

    private void watch(RecyclerView.Adapter<?> adapter) {
        if (adapter == watched) return;
        if (watched != null) watched.unregisterAdapterDataObserver(observer);
        watched = adapter;
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        setPageCount(adapter == null ? 0 : adapter.getItemCount());
    }

    private void setPageCount(int pages) {
        if (pages == count) return;
        count = pages;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(count * dot + Math.max(0, count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dot) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        float total = count * dot + (count - 1) * gap;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2 + dot / 2;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? CHECKED_COLOR : NORMAL_COLOR);
            canvas.drawCircle(x + i * (dot + gap), y, dot / 2, paint);
        }
    }
}
