/*
 * Spawns short-lived like effects at given coordinates inside this overlay. Each effect is a new
 * child view animated by ObjectAnimator sets, and the listener on its last set removes it from the
 * layout. addIcon floats an avatar upward and pairs it with a heart from addHeart that uses the
 * same position and delay. addBigHeart plays a tap burst and shares the combo state bigHeartCount
 * and bigHeartClickJob across calls. Every tenth tap in a combo also shows an "x" count through
 * addClickCountText.
 */
package com.bribevex.module_live_voice.ui.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.animation.doOnEnd
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.module_live_voice.R
import com.bribevex.widget.ext.dp
import kotlinx.coroutines.Job

class LikeAnimManager @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null
): FrameLayout(context, attr) {

    /**
     * Returns before adding anything, the heart included, when iconUrl is null. Otherwise delay
     * postpones the sway set, the fade-in and the paired heart by the same amount.
     */
    fun addIcon(x: Int, y: Int, iconUrl: String?, delay: Long? = 0) {
        if (iconUrl == null) {
            return
        }
        val icon = ImageView(context)
        val layoutParams = LayoutParams(54.dp, 54.dp)
        layoutParams.leftMargin = x
        layoutParams.topMargin = y
        // The pivot is the centre of the 54dp box, so the 0.58 to 0.7 scale grows around the
        // middle and not from the top-left corner.
        icon.pivotX = 27.dp.toFloat()
        icon.pivotY = 27.dp.toFloat()
        icon.scaleX = 0.58f
        icon.scaleY = 0.58f
        icon.alpha = 0f
        addView(icon, layoutParams)
        icon.loadCircleIcon(iconUrl)
        // 左右抖动
        val translationX = AnimatorSet()
        // For value = 40, translationX runs 0 → 40 → -40, so the icon ends on the side opposite
        // its first swing. The rotation below follows the same pattern but comes back to 0.
        val value = (-60..60).random()
        val tx = ObjectAnimator.ofFloat(icon, "translationX", 0f, value.toFloat(), -value.toFloat())
        val ty = ObjectAnimator.ofFloat(icon, "translationY", 0f, -(200..350).random().toFloat())
        val rotat = (-22..22).random().toFloat()
        val rot = ObjectAnimator.ofFloat(icon, "rotation", 0f, rotat, -rotat, 0f)
        translationX.duration = 1160
        translationX.startDelay = delay!!
        translationX.playTogether(tx, ty, rot)
        translationX.start()
        // 透明度
        val alpha = AnimatorSet()
        val ta = ObjectAnimator.ofFloat(icon, "alpha", 0f, 0.7f)
        alpha.duration = 840
        // With delay 0, the fade-in runs from 120 to 960 ms and the 200 ms fade-out in doOnEnd
        // runs from 960 to 1160 ms. It ends together with the 1160 ms sway set, so the icon is
        // removed as its rise finishes.
        alpha.startDelay = 120 + delay
        alpha.playTogether(ta)
        alpha.doOnEnd {
            val alphaT = AnimatorSet()
            val tsx = ObjectAnimator.ofFloat(icon, "scaleX", 0.58f, 0.7f)
            val tsy = ObjectAnimator.ofFloat(icon, "scaleY", 0.58f, 0.7f)
            val talpha = ObjectAnimator.ofFloat(icon, "alpha", 0.7f, 0f)
            alphaT.duration = 200
            alphaT.playTogether(tsx, tsy, talpha)
            alphaT.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // The icon is removed only here, at the end of the fade-out chained from the
                    // fade-in.
                    removeView(icon)
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

            })
            alphaT.start()
        }
        alpha.start()

        addHeart(x, y, delay)
    }

    private fun addHeart(x: Int, y: Int, delay: Long? = 0) {
        val icon = ImageView(context)
        val layoutParams = LayoutParams(114.dp, 96.dp)
        // The 114x96 heart is offset by -30dp and -21dp so its centre (x+27dp, y+27dp) matches the
        // centre of the 54dp icon.
        layoutParams.leftMargin = x - 30.dp
        layoutParams.topMargin = y - 21.dp
        icon.pivotX = (layoutParams.width / 2).toFloat()
        icon.pivotY = (layoutParams.height / 2).toFloat()
        icon.scaleX = 0.29f
        icon.scaleY = 0.29f
        icon.alpha = 0.7f
        addView(icon, layoutParams)
        icon.setImageResource(R.mipmap.voice_ic_like_big)
        // 左右飘
        val translationX = AnimatorSet()
        val value = (-100..100).random()
        val tx = ObjectAnimator.ofFloat(icon, "translationX", 0f, value.toFloat(), -value.toFloat())
        val ty = ObjectAnimator.ofFloat(icon, "translationY", 0f, -350f)
        // The eight keyframes are spaced evenly over the animation's progress. The heart reaches
        // 0.4 after the first seventh, holds there and shrinks to 0.35 in the last seventh.
        val tsx = ObjectAnimator.ofFloat(icon, "scaleX", 0.29f, 0.4f, 0.4f, 0.4f,0.4f,0.4f,0.4f, 0.35f)
        val tsy = ObjectAnimator.ofFloat(icon, "scaleY", 0.29f, 0.4f, 0.4f, 0.4f,0.4f,0.4f,0.4f, 0.35f)
        val rot = ObjectAnimator.ofFloat(icon, "rotation", 0f, -4f, -4f, 4f,4f, 0f)
        // This fades in and back out within the single 1680 ms set, so the heart needs no second
        // stage.
        val talpha = ObjectAnimator.ofFloat(icon, "alpha", 0.58f, 0.7f, 0f)
        translationX.duration = 1680
        translationX.startDelay = delay!!
        translationX.playTogether(tx, ty, rot, tsx, tsy, talpha)
        translationX.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                removeView(icon)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
        translationX.start()
    }

    /**
     * Counts taps in the current combo. It is zeroed by bigHeartClickJob once taps stop.
     */
    private var bigHeartCount = 0
    private var bigHeartClickJob: Job?= null
    fun addBigHeart(x: Int, y: Int) {
        val icon = ImageView(context)
        val layoutParams = LayoutParams(110.dp, 96.dp)
        // Offsets of -28dp and -21dp on a 110x96 box centre the burst at (x+27dp, y+27dp), the
        // same centre addIcon uses.
        layoutParams.leftMargin = x - 28.dp
        layoutParams.topMargin = y - 21.dp
        icon.pivotX = (layoutParams.width / 2).toFloat()
        icon.pivotY = (layoutParams.height / 2).toFloat()
        icon.rotation = (-22..22).random().toFloat()
        addView(icon, layoutParams)
        icon.setImageResource(R.mipmap.voice_ic_double_like)
        val smallSet = AnimatorSet()
        val tsxSmall = ObjectAnimator.ofFloat(icon, "scaleX", 1f, 0.85f)
        val tsySmall = ObjectAnimator.ofFloat(icon, "scaleY", 1f, 0.85f)
        // The set dips from 1 to 0.85 with an overshoot over 250 ms. The icon then holds at 0.85
        // until bigSet starts at 750 ms, grows to 1.8 while fading out and ends at 1410 ms.
        smallSet.interpolator = OvershootInterpolator()
        smallSet.duration = 250
        smallSet.playTogether(tsxSmall, tsySmall)
        smallSet.start()
        val tsx = ObjectAnimator.ofFloat(icon, "scaleX", 0.85f, 1.8f)
        val tsy = ObjectAnimator.ofFloat(icon, "scaleY", 0.85f, 1.8f)
        val talpha = ObjectAnimator.ofFloat(icon, "alpha", 1f, 0f)
        val bigSet = AnimatorSet()
        bigSet.playTogether(tsx, tsy, talpha)
        bigSet.startDelay = 750
        bigSet.duration = 660
        bigSet.start()
        // The listener is attached after start(), but bigSet ends no earlier than 1410 ms later,
        // so onAnimationEnd still fires and removes the icon.
        bigSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                removeView(icon)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        // Cancelling the pending reset keeps the count growing while taps keep arriving.
        bigHeartClickJob?.cancel()
        bigHeartCount++
        if (bigHeartCount > 0 && bigHeartCount % 10 == 0) {
            // Places the text at the bottom-right corner of the heart's layout box, where the
            // box's width and height are added to its margins.
            addClickCountText(layoutParams.leftMargin + 110.dp, layoutParams.topMargin + 96.dp, bigHeartCount)
        }
        // reset the combo count when no further tap arrives within 500ms
        bigHeartClickJob = delay(500) {
            bigHeartCount = 0
        }
    }

    private fun addClickCountText(x: Int, y: Int, count: Int) {
        val textView = TextView(context)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 31f)
        textView.setTextColor(Color.WHITE)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.leftMargin = x
        // The text is raised 20dp and scaled around a point 34dp in from its left edge at its top.
        layoutParams.topMargin = y - 20.dp
        addView(textView, layoutParams)
        textView.pivotX = 34.dp.toFloat()
        textView.pivotY = 0f
        textView.text = "x$count"
        val textAnim = AnimatorSet()
        val sX = ObjectAnimator.ofFloat(textView, "scaleX", 0f, 1f, 0f)
        val sY = ObjectAnimator.ofFloat(textView, "scaleY", 0f, 1f, 0f)
        val tY = ObjectAnimator.ofFloat(textView, "translationY", 0f, -50f)
        // The set's 720 ms duration applies to each child, but tY keeps its 360 ms delay. The rise
        // therefore runs from 360 to 1080 ms while the scale goes 0 → 1 → 0 by 720 ms, and the
        // text is removed at 1080 ms.
        tY.startDelay = 360
        textAnim.playTogether(sX, sY, tY)
        textAnim.duration = 720
        textAnim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                removeView(textView)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        textAnim.start()
    }
}
