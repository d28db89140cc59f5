/*
 * Binds the live-room post views: a poster header with an avatar and a follow button, and the like
 * controls. Both paths run their action only inside eventVM.checkRegister, update the views first
 * and then send the request through launchNet. In bindLikeBtn, a local count and the nested
 * confirm closure are shared by two triggers: a double tap on feedLayout and a touch-down on
 * layout.
 */
package com.bribevex.module_live_voice.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveDynamicPosterBinding

/**
 * The follow button is shown and wired only when followed is false; a click hides it before the
 * follow request is sent.
 */
fun LiveDynamicPosterBinding.init(posterId: Long, icon: String, followed: Boolean) {
    dynamicPosterIcon.loadCircleIcon(icon, R.mipmap.img_logo_34)
    if (!followed) {
        dynamicPosterFollowBtn.visibility = View.VISIBLE
        dynamicPosterFollowBtn.setOnClickListener {
            eventVM.checkRegister {
                dynamicPosterFollowBtn.visibility = View.GONE
                launchNet {
                    WMServiceManager.commonService.follow(posterId, true)
                }
            }
        }
    }
}

fun bindLikeBtn(checkbox: CheckBox, likeNum: TextView, item: ImGroupDynamicItemSO?, layout: View, feedLayout: View?=null) {
    var count = item?.likeCount ?: 0
    checkbox.isChecked = item?.liked == true
    // Disabling the checkbox stops it toggling itself on a tap, so its checked state changes only
    // inside confirm.
    checkbox.isEnabled = false
    likeNum.text = count.toString()

    // For example, an unliked item with 5 likes becomes checked, shows 6, sets liked to true and
    // sends a like for the post id.
    fun confirm() {
        eventVM.checkRegister {
            checkbox.isChecked = !checkbox.isChecked
            if (checkbox.isChecked) {
                count++
                AnimatorSet().apply {
                    duration = 300
                    playTogether(
                        ObjectAnimator.ofFloat(checkbox, "scaleX", 1f, 1.15f, 1f),
                        ObjectAnimator.ofFloat(checkbox, "scaleY", 1f, 1.15f, 1f)
                    )
                }.start()
            } else {
                count--
            }
            item?.likeCount = count
            likeNum.text = count.toString()
            item?.liked = item?.liked != true
            launchNet {
                // The like or unlike call is chosen from the checkbox state at the moment the
                // coroutine runs.
                if (checkbox.isChecked) {
                    CommonRepository.like(item?.dynamic?.id)
                } else {
                    CommonRepository.unLike(item?.dynamic?.id)
                }
            }
        }
    }
    var clickTimes = 0L
    // A second click within 300 ms counts as a double tap and toggles the like
    feedLayout?.setOnClickListener {
        if (System.currentTimeMillis() - clickTimes < 300L) {
            // Resetting to 0 makes a third quick click start a new pair instead of toggling again.
            clickTimes = 0
            confirm()
            return@setOnClickListener
        }
        clickTimes = System.currentTimeMillis()
    }
    // Every touch-down toggles the like, and returning true consumes every event on this view.
    layout.setOnTouchListener { _, e ->
        if (e.action == MotionEvent.ACTION_DOWN) {
            confirm()
        }
        return@setOnTouchListener true
    }
}
