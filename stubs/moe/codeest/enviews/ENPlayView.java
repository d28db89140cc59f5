// Replacement of the unserved library ENViews: the play button of a video cover, a ring with a play triangle.
package moe.codeest.enviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a fixed ring with a filled play triangle. The ENViews view animates between play and pause
 * through play() and pause(), which this one lacks.
 */
public class ENPlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path triangle = new Path();

    public ENPlayView(Context context) {
        this(context, null);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFFFFF);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - paint.getStrokeWidth();
        if (r <= 0) return;
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setStyle(Paint.Style.FILL);
        triangle.reset();
        triangle.moveTo(cx - r * 0.3f, cy - r * 0.45f);
        triangle.lineTo(cx + r * 0.5f, cy);
        triangle.lineTo(cx - r * 0.3f, cy + r * 0.45f);
        triangle.close();
        canvas.drawPath(triangle, paint);
    }
}
