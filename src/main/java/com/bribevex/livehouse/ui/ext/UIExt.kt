/*
 * Shows and hides an invite notice banner through a NoticeInviteBinding. show fills in the title,
 * content, icon and optional button text, then slides the banner in. It also wires both buttons
 * and an optional countdown to hideNotice. hideNotice slides the banner out and sets it GONE only
 * once that animation ends.
 */
package com.bribevex.livehouse.ui.ext

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.livehouse.R
import com.bribevex.livehouse.databinding.NoticeInviteBinding

fun NoticeInviteBinding.show(
    t: CharSequence, text: String, icon: String? = null,
    confirmStr: String? = null, countDown: Int? = 10,
    onJoin: (() -> Unit)? = null
) {
    // Join runs onJoin first and then dismisses, while ignore only dismisses.
    joinBtn.setOnClickListener {
        onJoin?.invoke()
        hideNotice()
    }
    ignoreBtn.setOnClickListener {
        hideNotice()
    }
    // A null or zero countdown starts no timer, so the notice stays until a button is pressed;
    // with the default of 10 it hides itself when the count finishes.
    if (countDown != null && countDown != 0) {
        with(timeBg) {
            visibility = View.VISIBLE
            setOnFinish {
                hideNotice()
            }
            startCount(countDown!!)
        }
    }

    if (confirmStr != null) joinBtn.text = confirmStr
    title.text = t
    userIcon.loadCircleIcon(icon, R.mipmap.img_logo_40)
    with(noticeParent) {
        visibility = View.VISIBLE
        startAnimation(
            AnimationUtils.loadAnimation(
                appContext,
                R.anim.push_top_in
            )
        )
    }
    content.text = text

}

fun NoticeInviteBinding.hideNotice() {
    val animation = AnimationUtils.loadAnimation(
        appContext,
        R.anim.push_top_out
    )
    animation.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {

        }

        // GONE waits for the slide-out to end, because hiding at once would cut the animation off.
        override fun onAnimationEnd(animation: Animation) {
            with(noticeParent) {
                clearAnimation()
                visibility = View.GONE
            }
        }

        override fun onAnimationRepeat(animation: Animation) {
        }
    })
    noticeParent.startAnimation(animation)
}
