/*
 * Lets the user trace strokes over a large template character and records them as points scaled to
 * the view's size. Finished strokes are painted once into an offscreen bitmap, and onDraw paints
 * only the stroke still in progress over that bitmap. Touch input and initChar both feed
 * touchStart, touchMove and touchUp, so replayed strokes are smoothed, recorded and reported
 * through afterDraw exactly like drawn ones. reset drops the recorded strokes and repaints the
 * background. Before onSizeChanged has created the canvas, reset instead sets a flag so that
 * onSizeChanged paints the background once.
 */
package com.bribevex.common.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.bribevex.common.data.FontCharacter
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.views.DensityUtil
import kotlin.math.abs

class FontDrawView : View {
    private var mPath: Path? = null
    private lateinit var mPaint: Paint
    private lateinit var mBitmapPaint: Paint
    private var mX = 0f
    private var mY = 0f
    private lateinit var bounds: RectF

    private lateinit var mBitmap: Bitmap
    private var mCanvas: Canvas? = null

    /**
     * Set when reset runs before any canvas exists; onSizeChanged clears it after painting the
     * background into the new bitmap.
     */
    private var initBeforeCanvas = false

    //当前点列表
    private var curPoints: MutableList<PointF>? = null
    /**
     * One entry per finished stroke, each point stored as a fraction of width and height; export
     * hands out this same list, and reset replaces it with a new one.
     */
    private lateinit var pointList: MutableList<MutableList<PointF>>
    private lateinit var savePath: MutableList<Path>

    /**
     * Called after every committed stroke, including each stroke replayed by initChar.
     */
    var afterDraw: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private var mCurChar: String? = null
    private fun init() {
        mBitmapPaint = Paint(Paint.DITHER_FLAG)
        mBitmapPaint.strokeWidth = 2f
        mBitmapPaint.textSize = getDp(200).toFloat()
        reset()
    }

    fun export(): List<List<PointF>> {
        return pointList
    }

    /**
     * Only an explicit true invalidates; the default false and null only reset state.
     */
    fun reset(updateUI: Boolean? = false) {
        mX = 0f
        mY = 0f
        mPath = null
        savePath = mutableListOf()
        pointList = mutableListOf()
        if (updateUI == true) {
            invalidate()
        }
        //保证是空白一致 ，如果有Canvas的时候空白就只能通过重新绘制BG来实现【线清除，下面脏了就错了】
        val canvas = mCanvas
        if (canvas != null) {
            drawBG(canvas)
        } else initBeforeCanvas = true
    }

    /**
     * 初始化指定字母
     */
    fun initChar(name: Char, points: List<List<PointF>>?) {
        mCurChar = name.toString()
        reset()
        points?.let { list ->
            val width = width
            val height = height
            list.forEach { line ->
                line.forEachIndexed { index, pointF ->
                    if (index == 0) {
                        touchStart(pointF.x * width, pointF.y * height)
                    } else {
                        touchMove(pointF.x * width, pointF.y * height)
                        // A line with a single point never reaches touchUp, so it is neither
                        // committed to the bitmap nor added to pointList.
                        if (index == line.lastIndex) {
                            touchUp()
                        }
                    }
                }
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w > 0 && h > 0) {
            mPaint = FontCharacter.configPaint((w / 2).toFloat())
            // Each size change gives a fresh, transparent bitmap; the background is painted into
            // it here only when a reset was deferred.
            mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            mCanvas = Canvas(mBitmap)
            bounds = RectF(0f, 0f, w.toFloat(), h.toFloat())
            if (initBeforeCanvas) {
                initBeforeCanvas = false
                drawBG(mCanvas!!)
            }
        }
    }

    /**
     * Paints a white rounded card, two guide lines at one and two thirds of the height (100 and
     * 200 on a 300px view), then the template character.
     */
    private fun drawBG(canvas: Canvas) {
        mBitmapPaint.color = Color.WHITE
        val radius = DensityUtil.dip2px(context, 24f).toFloat()
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, mBitmapPaint)
        mBitmapPaint.color = BG_COLOR
        canvas.drawLine(
            0f,
            0f + height / 3f,
            width.toFloat(),
            0f + height / 3f,
            mBitmapPaint
        )
        canvas.drawLine(
            0f,
            0f + height * 2 / 3f,
            width.toFloat(),
            0f + height * 2 / 3f,
            mBitmapPaint
        )
        drawChar(canvas)
    }

    private fun drawChar(canvas: Canvas) {
        mCurChar?.let { char ->
            val fontMetrics = mBitmapPaint.fontMetrics
            // baseX holds the vertical baseline that centres the glyph on bounds; baseY holds the
            // horizontal start, and drawText takes them as x=baseY, y=baseX.
            val baseX = ((fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom).toFloat() + bounds.centerY()
            val baseY = bounds.centerX() - mBitmapPaint.measureText(char) / 2f
            canvas.drawText(char, baseY, baseX, mBitmapPaint)
        }
    }

    override fun onDraw(canvas: Canvas) {
        // Committed strokes live in the bitmap; only the unfinished mPath is drawn live on top.
        canvas.drawBitmap(mBitmap, 0f, 0f, mBitmapPaint)
        mPath?.let {
            canvas.drawPath(it, mPaint)
        }
    }

    private fun touchStart(x: Float, y: Float) {
        mPath = Path()
        curPoints = mutableListOf()
        mPath!!.moveTo(x, y)
        mX = x
        mY = y
        addPoint(x, y)
    }

    private fun touchMove(x: Float, y: Float) {
        val dx = abs(x - mX)
        val dy = abs(mY - y)
        // Moves under 4px on both axes are skipped and not recorded. A kept move curves to the
        // midpoint with the old point as control, e.g. from (10,10) to (20,14) gives quadTo(10,10,
        // 15,12).
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            mPath!!.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2)
            mX = x
            mY = y
            addPoint(x, y)
        }
    }

    private fun touchUp() {
        // Finishes the curve from the last midpoint to the last accepted point before the path is
        // baked into the bitmap.
        mPath!!.lineTo(mX, mY)
        //实时绘制Canvas
        mCanvas!!.drawPath(mPath!!, mPaint)

        savePath.add(mPath!!)
        //释放的时候，path已经被画完了。释放空间
        mPath = null

        // Records the last accepted point again, so every committed stroke ends with that point
        // twice.
        addPoint(mX, mY)
        pointList.add(curPoints!!)
        curPoints = null

        afterDraw?.invoke()
    }

    /**
     * Divides by the current size, e.g. x=200 on a 400px-wide view is stored as 0.5.
     */
    private fun addPoint(x: Float, y: Float) {
        val fX = x / width
        val fY = y / height
        curPoints!!.add(PointF(fX, fY))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchStart(x, y)
                invalidate()
            }
            MotionEvent.ACTION_MOVE -> {
                touchMove(x, y)
                invalidate()
            }
            MotionEvent.ACTION_UP -> {
                touchUp()
                invalidate()
            }
        }
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true
    }

    companion object {
        /**
         * Colour of the two guide lines.
         */
        private const val BG_COLOR = -0x121213
        /**
         * Minimum movement, in pixels, before a move extends the stroke.
         */
        private const val TOUCH_TOLERANCE = 4f
    }
}
