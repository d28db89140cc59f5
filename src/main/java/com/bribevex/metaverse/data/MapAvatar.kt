/*
 * Draws one user's avatar on the metaverse grid and manages an optional floating video view tied
 * to it. Each onDraw call advances the walk toward the target set by go, repositions the video
 * view over the avatar, then paints expanding voice rings, the circular icon bitmap and any speech
 * bubble from talk. The video view is inflated lazily into the FrameLayout given to bind, so bind
 * must come before showVideoView, and release removes the view again. The pixel position lives in
 * oriX and oriY, kept apart from the grid cell in gx and gy until a walk reaches its cell.
 */
package com.bribevex.metaverse.data

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.RectF
import android.graphics.Region
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.loadBitmap
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.metaverse.ui.Direction
import com.bribevex.metaverse.ui.MetaverseMap
import com.bribevex.module_live_voice.databinding.LayoutMetaVideoBinding
import com.bribevex.widget.ext.getDp
import java.lang.ref.WeakReference
import kotlin.math.abs

class MapAvatar(gx: Int, gy: Int) : MapObj(gx, gy) {
    private var bitmap: Bitmap? = null
    /**
     * Held weakly so the avatar does not keep the host layout alive.
     */
    private var parent: WeakReference<FrameLayout>? = null
    var videoView: LayoutMetaVideoBinding? = null
    private var rtcService: IRtcService = WMServiceManager.getRtcService()
    private var avatarPaint = Paint()
    private var wavePaint = Paint()
    private var namePaint = Paint()
    private var speakPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var bgPaint = Paint()
    private var textLayout: StaticLayout? = null
    private var baseline = 0f
    private var textBGRect = RectF()
    private var animStep = 0f
    /**
     * Progress values of the active voice rings, newest first at index 0; each draw adds animStep
     * and drops a ring once it passes 1.
     */
    private var animProgressList = mutableListOf<Float>()
    private var walkStep = 0f
    var user: UserBriefSO? = null
        set(value) {
            // The icon load starts before the field is set; assigning null leaves the previous
            // bitmap in place.
            value?.userIcon()?.also { initBitmap(it) }
            field = value
        }

    init {
        // animStep and walkStep are the per-draw increments that onDraw adds to ring progress and
        // to the pixel position.
        animStep = MetaverseMap.getStep(.9f, 2000)
        walkStep = MetaverseMap.getStep(GRID_SIZE, 120)

        speakPaint.color = Color.parseColor("#FFE0E0E0")
        speakPaint.textSize = getDp(10).toFloat()

        bgPaint.color = Color.parseColor("#B3000000")

        wavePaint.color = Color.parseColor("#FFF9C20B")
        wavePaint.strokeWidth = getDp(1).toFloat()
        wavePaint.isAntiAlias = true
        wavePaint.style = Paint.Style.STROKE

        namePaint.color = Color.parseColor("#FF000000")
        namePaint.textSize = getDp(10).toFloat()
        namePaint.textAlign = Paint.Align.CENTER
        // Offset from a vertical centre line to the text baseline, taken from the font metrics as
        // half the line height minus the descent.
        namePaint.getFontMetrics().apply {
            baseline = (bottom - top) / 2 - bottom
        }
    }

    fun bind(parent: FrameLayout) {
        this.parent = WeakReference(parent)
    }

    fun showVideoView() {
        val parent = this.parent?.get()

        // Inflates only once per binding; later calls just make the existing view visible.
        if (videoView == null && parent != null) {
            videoView = LayoutMetaVideoBinding.inflate(LayoutInflater.from(parent.context))
            val params = FrameLayout.LayoutParams(getDp(76), getDp(78))
            parent.addView(videoView!!.root, params)
            // Clicks report the current user, which must be non-null by then.
            videoView!!.root.setOnClickListener {
                onClickVideoView?.invoke(user!!)
            }
            // Pivot at the bottom centre of the 76 by 78 dp view (38 dp across, 78 dp down).
            videoView!!.root.apply {
                pivotX = getDp(38).toFloat()
                pivotY = getDp(78).toFloat()
            }
        }
        videoView!!.root.visibility = View.VISIBLE
    }

    fun adjustVideoSize(distance: Int) {
        videoView?.run {
            // Maps distance to a scale in bands: 5 gives 1, 8 gives 0.75, 10 gives 0.5, and 11 or
            // any negative value gives 0.25.
            when (distance) {
                in 0..6 -> 1f
                7, 8 -> .75f
                9, 10 -> .5f
                else -> .25f
            }.apply {
                scaleVideoView(this)
            }
        }
    }

    private fun scaleVideoView(scale: Float) {
        // Scales only the inner content with a view animation, leaving the root's size and margins
        // unchanged.
        videoView?.contentLayout?.animate()?.apply {
            scaleY(scale)?.
            scaleX(scale)
        }
    }

    var onClickVideoView: ((UserBriefSO) -> Unit)? = null

    fun hideVideo() {
        // Clears the video container but keeps the binding, so a later showVideoView reuses it
        // without inflating.
        videoView?.videoView?.removeAllViews()
        videoView?.root?.visibility = View.GONE
    }

    /**
     * Centres the video view horizontally on the avatar cell and puts its bottom 2 px above the
     * cell top; width and height are 0 until the view has been laid out.
     */
    private fun alignPos() {
        videoView?.run {
            root?.apply {
                val left = (curX() - (width - GRID_SIZE) / 2).toInt()
                val top = (curY() - (height) - 2).toInt()
                val params = (layoutParams as FrameLayout.LayoutParams).apply {
                    leftMargin = left
                    topMargin = top
                }
                layoutParams = params
            }
        }
    }

    fun release() {
        onClickVideoView = null
        // Dropping the binding lets a later showVideoView inflate a fresh view.
        videoView?.root?.run {
            visibility = View.GONE
            this@MapAvatar.parent?.get()?.removeView(this)
            videoView = null
        }
    }


    private var preDirection = Direction.NONE
    /**
     * (-1, -1) means no walk target, and isRunning and moveToTar treat it as idle.
     */
    private var tar = Point(-1, -1)
    fun go(x: Int, y: Int) {
        tar.set(x, y)
    }

    // Returns null when the avatar would turn by 90 degrees while still walking.
    fun getCur(direct: Direction): Point? {
        if (isTurnRound(direct) && isRunning()) {
            return null
        }
        // Only an accepted direction is remembered, so a rejected turn is checked again against
        // the old heading.
        preDirection = direct
        return Point(gx, gy)
    }

    /**
     * True when switching between the vertical and horizontal axes; NONE or a change within the
     * same axis never counts.
     */
    private fun isTurnRound(direct: Direction): Boolean {
        return ((preDirection == Direction.DOWN || preDirection == Direction.UP) &&
                (direct == Direction.LEFT || direct == Direction.RIGHT)) || ((preDirection == Direction.LEFT || preDirection == Direction.RIGHT) &&
                (direct == Direction.UP || direct == Direction.DOWN));
    }

    fun talk(str: String?) {
        val s = str ?: return
        // Bubble width is the text width capped at 7 grid cells; longer text wraps onto more
        // lines.
        val width = Math.min(speakPaint.measureText(s), (GRID_SIZE * 7))
        textLayout = StaticLayout.Builder
            .obtain(s, 0, s.length, speakPaint, width.toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .build()
        // The timer clears the bubble only if no newer talk call has replaced it within the 5000
        // ms.
        val shown = textLayout
        delay(5000){
            if (textLayout === shown) textLayout = null
        }
    }

    private fun initBitmap(url: String) {
        loadBitmap(url, MetaverseMap.GRID_SIZE, MetaverseMap.GRID_SIZE) {
            bitmap = it
        }
    }

    fun startVoiceAnim() {
        // A new ring starts at 0.1 only when none exist or the newest has passed 0.3, which spaces
        // out the rings under repeated calls.
        if (animProgressList.size == 0 || animProgressList[0] > 0.3f) {
            animProgressList.add(0, 0.1f)
        }
    }

    private var oriX = -1f
    private var oriY = -1f

    private fun isRunning(): Boolean {
        // The avatar counts as moving while its pixel position differs from the target cell's
        // pixel position on either axis.
        if (tar.equals(-1, -1)) {
            return false
        }
        return oriY != tar.y * GRID_SIZE || oriX != tar.x * GRID_SIZE
    }

    private fun moveToTar() {
        // Skips when there is no target or the grid cell already equals it.
        if (tar.x < 0 || tar.y < 0 || (tar.x == gx && tar.y == gy)) {
            return
        }
        // Each axis moves by walkStep per draw and snaps once within one step, updating the grid
        // cell. For example, with oriX two steps short it takes two draws, and the second snaps gx
        // to tar.x.
        if (abs(oriX - tar.x * GRID_SIZE) <= walkStep) {
            oriX = tar.x * GRID_SIZE
            gx = tar.x
        } else {
            if (oriX < tar.x * GRID_SIZE) {
                oriX += walkStep
            } else if (oriX > tar.x) {
                oriX -= walkStep
            }
        }
        if (abs(oriY - tar.y * GRID_SIZE) <= walkStep) {
            oriY = tar.y * GRID_SIZE
            gy = tar.y
        } else {
            if (oriY < tar.y * GRID_SIZE) {
                oriY += walkStep
            } else if (oriY > tar.y * GRID_SIZE) {
                oriY -= walkStep
            }
        }
    }

    /**
     * Lazily seeds the pixel position from gx on first use, with -1 as the unset marker; unlike
     * MapObj.curX this ignores any drag offset.
     */
    override fun curX(): Float {
        if (oriX == -1f) {
            oriX = gx * GRID_SIZE
        }
        return oriX
    }

    override fun curY(): Float {
        if (oriY == -1f) {
            oriY = gy * GRID_SIZE
        }
        return oriY
    }

    /**
     * Movement and video alignment run before painting, so each frame both advances the walk and
     * moves the video view.
     */
    override fun onDraw(canvas: Canvas, scale: Float?) {
        val r = GRID_SIZE / 2
        moveToTar()
        alignPos()
        canvas.apply {
            val centerY = curY() + r
            val centerX = curX() + r
            // Each ring grows toward a radius of 3 grid cells while fading out: at progress 0.5
            // the radius is 1.5 cells and the alpha is 127.
            animProgressList.listIterator().apply {
                while (hasNext()) {
                    val progress = next()
                    val temp = progress + animStep
                    // A ring whose progress would exceed 1 is removed instead of drawn.
                    if (temp > 1) {
                        remove()
                        continue
                    }
                    set(temp)
                    wavePaint.alpha = ((1 - temp) * 255).toInt()
                    drawCircle(centerX, centerY, GRID_SIZE * 3 * temp, wavePaint)
                }
            }
            // The icon is clipped to the avatar cell and to a circle of radius half a cell; save
            // and restore keep that clip off the bubble drawn next.
            bitmap?.run {
                clipPath.reset()
                clipPath.addCircle(centerX, centerY, r, Path.Direction.CW)
                save()
                clipRect(centerX - r, centerY - r, centerX + r, centerY + r)
                clipPath(clipPath, Region.Op.INTERSECT)
                drawBitmap(this, curX(), curY(), avatarPaint)
                restore()
            }
            // The bubble sits centred over the avatar with its bottom 10 px above the cell top, on
            // a rounded background padded 5 dp sideways and 2 dp vertically.
            textLayout?.run {
                var hPadding = getDp(5)
                var vPadding = getDp(2)
                val halfWidth = width / 2
                val halfHeight = height / 2
                val textCenterY = curY() - height / 2 - 10
                textBGRect.set(
                    centerX - halfWidth - hPadding,
                    textCenterY - halfHeight - vPadding,
                    centerX + halfWidth + hPadding,
                    textCenterY + halfHeight + vPadding
                )
                drawRoundRect(textBGRect, 4f, 4f, bgPaint)
                save()
                // The layout draws from its own origin, so the canvas is moved to the bubble's
                // top-left corner first.
                translate(centerX - halfWidth, textCenterY - halfHeight)
                draw(canvas)
                restore()
            }
        }
    }

    private var clipPath = Path()

    /**
     * Avatars are equal when their users are equal, so two avatars with no user also compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MapAvatar

        if (user != other.user) return false

        return true
    }

    /**
     * Consistent with equals: hashes only the user, and returns 0 when there is none.
     */
    override fun hashCode(): Int {
        return user?.hashCode() ?: 0
    }
}
