package com.bribevex.widget.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.bribevex.widget.ext.dp
import kotlin.math.PI
import kotlin.math.sin

/**
 * Sound wave of the current speaker: three sine lines whose height follows the last volume given
 * (0..255) and sinks back to a flat line when no new volume arrives.
 */
class VoiceLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.5f * resources.displayMetrics.density
        color = Color.parseColor("#FF52E3C2")
    }
    private val path = Path()
    private var target = 0f
    private var amplitude = 0f
    private var phase = 0f

    fun setVolume(volume: Int) {
        target = volume.coerceIn(0, MAX_VOLUME).toFloat() / MAX_VOLUME
        postInvalidateOnAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val midY = height / 2f
        val maxAmp = (height / 2f - paint.strokeWidth).coerceAtLeast(0f)
        amplitude += (target - amplitude) * 0.2f
        target *= 0.92f
        phase += 0.25f
        val waveLength = 60.dp.toFloat()
        for (line in 0 until 3) {
            val scale = 1f - line * 0.3f
            paint.alpha = 255 - line * 70
            path.reset()
            var x = 0f
            while (x <= width) {
                // Tapered at both ends so the lines meet the flat baseline.
                val taper = sin(PI * x / width).toFloat()
                val y = midY + maxAmp * amplitude * scale * taper *
                        sin(2 * PI * x / waveLength + phase + line).toFloat()
                if (x == 0f) path.moveTo(x, y) else path.lineTo(x, y)
                x += 2f
            }
            canvas.drawPath(path, paint)
        }
        if (amplitude > 0.01f || target > 0.01f) postInvalidateOnAnimation() else amplitude = 0f
    }

    private companion object {
        const val MAX_VOLUME = 255
    }
}
