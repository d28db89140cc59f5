// Replacement of the unserved library ENViews: the loading mark of a video cover, a ring with a downward arrow.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed white ring and arrow with no state. The ENViews view animates a download through
 * start() and reset(), which this one lacks.
 */
public class ENDownloadView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ENDownloadView(Context context) {
        this(context, null);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        if (r <= 0) return;
        canvas.drawCircle(cx, cy, r, paint);
        canvas.drawLine(cx, cy - r * 0.5f, cx, cy + r * 0.4f, paint);
        canvas.drawLine(cx - r * 0.3f, cy + r * 0.1f, cx, cy + r * 0.4f, paint);
        canvas.drawLine(cx + r * 0.3f, cy + r * 0.1f, cx, cy + r * 0.4f, paint);
    }
}
