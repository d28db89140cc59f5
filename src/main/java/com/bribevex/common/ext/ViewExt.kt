/*
 * Extension helpers for Android views. They cover visibility toggles that accept null receivers,
 * reflective ViewBinding inflation, icon spans, RecyclerView scroll measurement and snapping
 * listeners, a follow toggle bound to a CheckBox, keyboard-driven translation, and moving a child
 * between containers. The keyboard helper shares the file-level oriY between its popup and dismiss
 * calls, so a dismiss restores whatever the most recent popup recorded. The scroll helpers use
 * addOnScrollListener, so calling one twice on the same list stacks two listeners.
 */
package com.bribevex.common.ext

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.LayoutHidePrivacyBinding
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.service.WMServiceManager
import com.bribevex.widget.ext.dp
import com.bribevex.widget.views.FixImageSpan

/**
 * Written only by the popup branch of onKeyboardChange and read by its dismiss branch. It is one
 * value for all views, so interleaved popups on different views overwrite each other.
 */
private var oriY: Float = 0f

fun View?.visible() {
    if (this != null) this.visibility = View.VISIBLE
}

/**
 * VB is reified so its class is known at runtime. The static inflate(LayoutInflater) is found by
 * reflection and invoked with a null receiver, and reflection throws if the class has no such
 * method.
 */
inline fun <reified VB : ViewBinding> inflateBinding(layoutInflater: LayoutInflater): VB =
    VB::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, layoutInflater) as VB

fun View?.gone() {
    if (this != null) this.visibility = View.GONE
}

/**
 * The span covers the one character at pos, so pos + 1 must not exceed the length or setSpan
 * throws. A new SpannableString is returned and the receiver is left unchanged.
 */
fun CharSequence.addIcon(@DrawableRes icon: Int, pos: Int): SpannableString {
    val span = FixImageSpan(appContext, icon)
    val spannableString = SpannableString(this)
    spannableString.setSpan(span, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    return spannableString
}

/**
 * Same as the resource overload, but it takes a ready Drawable and does not use appContext.
 */
fun CharSequence.addIcon(drawable: Drawable, pos: Int): SpannableString {
    val span = FixImageSpan(drawable)
    val spannableString = SpannableString(this)
    spannableString.setSpan(span, pos, pos + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
    return spannableString
}

fun View?.inVisible() {
    if (this != null) this.visibility = View.INVISIBLE
}

/**
 * A null receiver gives false, because null never equals VISIBLE.
 */
fun View?.isVisible() = this?.visibility == View.VISIBLE

fun View?.isGone() = this?.visibility == View.GONE

fun View?.isInVisible() = this?.visibility == View.INVISIBLE

/**
 * A null receiver does nothing, because visible() and gone() both check for null.
 */
fun View?.visibleOrGone(visible: Boolean) {
    if (visible) visible() else gone()
}

fun View?.visibleOrInvisible(visible: Boolean) {
    if (visible) visible() else inVisible()
}

fun visibleViews(vararg views: View?) {
    views.forEach { it?.visible() }
}

fun goneViews(vararg views: View?) {
    views.forEach { it?.gone() }
}

/**
 * Assumes every item is as tall as the first visible one. It throws if the layout manager is not
 * linear or no item is laid out. Example: first visible position 3, height 100, top -20 gives 320.
 */
val RecyclerView.calScrollY: Int
    get() {
        val lm = (layoutManager as LinearLayoutManager)
        val firstPosition = lm.findFirstVisibleItemPosition()
        val inVisible = if (firstPosition == 0) {
            lm.findViewByPosition(0)!!.height
        } else {
            0
        }
        val holder = lm.findViewByPosition(firstPosition)!!
        val itemHeight = holder.height
        return if (firstPosition == 0) {
            firstPosition * itemHeight - holder.top
        } else {
            firstPosition * itemHeight - holder.top + inVisible
        }
    }

/**
 * Invokes 0 when a drag starts. When a drag later settles to idle, it invokes -1 if the list can
 * no longer scroll up, otherwise 1 if it cannot scroll down, and nothing in between.
 */
fun RecyclerView.onScroll(callback: (offset: Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        var dragged = false
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val top = canScrollVertically(-1)
            val bottom = canScrollVertically(1)
            if (newState == RecyclerView.SCROLL_STATE_IDLE && dragged) {
                dragged = false
                if (!top) {
                    callback.invoke(-1)
                } else if (!bottom) {
                    callback.invoke(1)
                }
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                callback.invoke(0)
            }
            // Latches true on DRAGGING and stays true through SETTLING until the idle branch
            // clears it.
            if (!dragged) {
                dragged = newState == RecyclerView.SCROLL_STATE_DRAGGING
            }
        }
    })
}

/**
 * Aligns an attached target to the top by scrolling by its child's top. Targets outside the
 * attached range go through smoothScrollToPosition. Example: first attached item 5, target 7, so
 * child index 2 is used.
 */
fun RecyclerView.smoothMoveToPosition(position: Int) {
    val firstItem = getChildLayoutPosition(getChildAt(0))
    val lastItem = getChildLayoutPosition(getChildAt(childCount - 1))
    if (position < firstItem) {
        this.smoothScrollToPosition(position)
    } else if (position <= lastItem) {
        val i = position - firstItem
        if (i >= 0 && i < childCount) {
            this.smoothScrollBy(0, getChildAt(i).top)
        }
    } else {
        this.smoothScrollToPosition(position)
    }
}

/**
 * Snaps to an item edge 200 ms after scrolling stops. If the first child shows at least half its
 * height, the list scrolls back to reveal it and reports fv. Otherwise it scrolls past it and
 * reports fv + 1. Example: height 300, bottom 200 scrolls by -100 and reports fv.
 */
fun RecyclerView.autoLoc(onDragging: (() -> Unit)? = null, onScrolled: (pos: Int) -> Unit) {
    var isUserControl = false
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                onDragging?.invoke()
                isUserControl = false
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE && !isUserControl) {
                if (childCount > 0) {
                    recyclerView.postDelayed({
                        // Set before snapping so the idle state that follows the snap's own scroll
                        // does not snap again. A new drag clears it.
                        isUserControl = true
                        val item = getChildAt(0) ?: return@postDelayed
                        val bottom = item.bottom
                        val height = item.measuredHeight
                        val fv = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        if (bottom != height) {
                            if (bottom >= (height / 2)) {
                                smoothScrollBy(0, -(height - bottom))
                                onScrolled.invoke(fv)
                            } else {
                                smoothScrollBy(0, bottom)
                                onScrolled.invoke(fv + 1)
                            }
                        } else {
                            onScrolled.invoke(fv)
                        }
                    }, 200L)
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Stops a fling's slow tail once movement is within 2 px, so idle arrives and the snap
            // runs.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING && !isUserControl && (dy in -2..2)) {
                recyclerView.stopScroll()
            }
        }
    })
}

/**
 * Checked means not followed. CompoundButton toggles before the click listener runs, so !isChecked
 * asks to follow when the box was checked.
 */
fun CheckBox.initFollow(id: Long, followState: FollowState?, onResult: ((FollowState?) -> Unit)? = null) {
    val followed = followState == FollowState.follow || followState == FollowState.eachFollow
    text = context.getString(if (followed) R.string.chat_followed else R.string.chat_follow)
    isChecked = !followed
    setOnClickListener {
        eventVM.checkRegister {
            // On failure the previous state is reported back unchanged
            launchNet(true, { onResult?.invoke(followState) }) {
                // The returned state goes only to onResult. This function never rewrites the text
                // after the call.
                WMServiceManager.commonService.follow(id, !isChecked).apply {
                    onResult?.invoke(this)
                }
            }
        }
    }
}

/**
 * On popup, lifts the view by keyboardHeight minus 40.dp, relative to its current translation. On
 * dismiss, animates to the absolute oriY.
 */
fun View.onKeyboardChange(isPopup: Boolean, keyboardHeight: Int) {
    if (isPopup) {
        val rect = Rect()
        getLocalVisibleRect(rect)
        oriY = rect.top.toFloat()
        animate().translationYBy(-keyboardHeight.toFloat() + 40.dp).setDuration(200L)
            .start()
    } else {
        // The rect is filled and then discarded.
        getLocalVisibleRect(Rect())
        animate().translationY(oriY).setDuration(200L).start()
    }
}

/**
 * The state is set before the listener is installed, so no initial callback fires. A tap on
 * privacyContent toggles the box and so reaches the callback too.
 */
fun LayoutHidePrivacyBinding.init(checked: Boolean, callback: (checked: Boolean) -> Unit) {
    checkBox.isChecked = checked
    checkBox.setOnCheckedChangeListener { _, isChecked ->
        callback.invoke(isChecked)
    }
    privacyContent.setOnClickListener {
        checkBox.isChecked = !checkBox.isChecked
    }
}

/**
 * Only the first child moves, and an empty container is left alone. The child is removed first
 * because a view with a parent cannot be added elsewhere.
 */
fun ViewGroup.transChildView(to: ViewGroup) {
    if (this.childCount < 1) return
    val child = this.getChildAt(0)
    this.removeView(child)
    to.addView(child)
}
