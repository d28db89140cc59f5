// Replacement of the unserved library androidx PercentLayout: a FrameLayout whose children may be sized and spaced in fractions of it.
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A child's layout_widthPercent, layout_heightPercent, layout_marginPercent, layout_margin{Left,Top,Right,Bottom}Percent
 * (fractions such as "50%") and layout_aspectRatio (width / height, for the side left without a fraction) are read
 * when the app's resources declare those attrs; each is applied against this layout's size less its padding.
 */
public class PercentFrameLayout extends FrameLayout {
    public PercentFrameLayout(Context context) {
        super(context);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams p = getChildAt(i).getLayoutParams();
            if (p instanceof LayoutParams) ((LayoutParams) p).apply(width, height);
        }
        // The library measures a second time when a percent-sized child comes out smaller than its
        // content needs; this stub measures only once.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The computed sizes and margins hold through layout, then the declared ones come back for the next measure. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup.LayoutParams p = getChildAt(i).getLayoutParams();
            if (p instanceof LayoutParams) ((LayoutParams) p).restore();
        }
    }

    public static class LayoutParams extends FrameLayout.LayoutParams {
        private float widthPercent = -1, heightPercent = -1, aspectRatio = -1;
        private final float[] marginPercent = {-1, -1, -1, -1};
        private int savedWidth, savedHeight;
        private final int[] savedMargins = new int[4];
        private boolean applied;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            widthPercent = fraction(c, attrs, "layout_widthPercent");
            heightPercent = fraction(c, attrs, "layout_heightPercent");
            aspectRatio = fraction(c, attrs, "layout_aspectRatio");
            float all = fraction(c, attrs, "layout_marginPercent");
            // Only the four absolute sides are read; the library's layout_marginStartPercent and
            // layout_marginEndPercent have no effect in this stub.
            String[] sides = {"Left", "Top", "Right", "Bottom"};
            for (int i = 0; i < 4; i++) {
                float side = fraction(c, attrs, "layout_margin" + sides[i] + "Percent");
                marginPercent[i] = side >= 0 ? side : all;
            }
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        private static float fraction(Context c, AttributeSet attrs, String name) {
            // The library declares these attrs itself; here an attr the app does not declare has
            // id 0, so its value stays -1 and is never applied.
            int id = c.getResources().getIdentifier(name, "attr", c.getPackageName());
            if (id == 0 || attrs == null) return -1;
            TypedArray a = c.obtainStyledAttributes(attrs, new int[]{id});
            try {
                return a.getFraction(0, 1, 1, -1f);
            } finally {
                a.recycle();
            }
        }

        void apply(int parentWidth, int parentHeight) {
            if (!applied) {
                savedWidth = width;
                savedHeight = height;
                savedMargins[0] = leftMargin;
                savedMargins[1] = topMargin;
                savedMargins[2] = rightMargin;
                savedMargins[3] = bottomMargin;
                applied = true;
            }
            if (widthPercent >= 0) width = Math.round(parentWidth * widthPercent);
            if (heightPercent >= 0) height = Math.round(parentHeight * heightPercent);
            if (aspectRatio > 0) {
                if (widthPercent >= 0 && heightPercent < 0) height = Math.round(width / aspectRatio);
                if (heightPercent >= 0 && widthPercent < 0) width = Math.round(height * aspectRatio);
            }
            if (marginPercent[0] >= 0) leftMargin = Math.round(parentWidth * marginPercent[0]);
            if (marginPercent[1] >= 0) topMargin = Math.round(parentHeight * marginPercent[1]);
            if (marginPercent[2] >= 0) rightMargin = Math.round(parentWidth * marginPercent[2]);
            if (marginPercent[3] >= 0) bottomMargin = Math.round(parentHeight * marginPercent[3]);
        }

        void restore() {
            if (!applied) return;
            applied = false;
            width = savedWidth;
            height = savedHeight;
            leftMargin = savedMargins[0];
            topMargin = savedMargins[1];
            rightMargin = savedMargins[2];
            bottomMargin = savedMargins[3];
        }
    }
}
