package com.bribevex.common.ext

import android.app.Activity
import android.app.AlertDialog
import com.yanzhenjie.album.AlbumFile
import androidx.lifecycle.LifecycleOwner
import com.bribevex.common.base.appContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.bribevex.data.network.response.interfaces.LikeItem
import com.hjq.toast.ToastUtils
import java.util.WeakHashMap
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.bribevex.widget.views.AutoLoadMoreRecyclerView

// The forms with the receiver as first argument that part of the code calls.

fun showLoading(activity: Activity, message: String? = null) = activity.showLoading(message)

fun showLoading(fragment: Fragment, message: String? = null) = fragment.showLoading(message)

fun hideKeyboard(editText: EditText) = editText.hideKeyboard()

fun showKeyboard(editText: EditText) = editText.showKeyboard()

fun toJsonStr(any: Any?): String = any.toJsonStr()

fun toJsonElement(any: Any?) = any.toJsonElement()

/** Runs block each time the list asks for its next page. */
fun AutoLoadMoreRecyclerView.loadMore(block: () -> Unit) {
    setPullLoadMoreListener(object : AutoLoadMoreRecyclerView.PullLoadMoreListener {
        override fun onLoadMore() = block()
    })
}

fun View?.visible(show: Boolean) = visibleOrGone(show)

/** Logs this page's action to the server's log. */
fun String.logNet(type: String) = logNet(this, type)

/** Tells the user what went wrong. */
fun Throwable.showToast() {
    (message ?: toString()).let { ToastUtils.show(it) }
}

/** This view opens view2 over view1 (running callback first); btn2 goes back. */
fun View.bindSwitch(btn2: View, view1: View, view2: View, callback: (() -> Unit)? = null) =
    bindSwitch(this, btn2, view1, view2, callback)

private val lastClicks = WeakHashMap<View, Long>()

/** Lets a click through at most once per 500 ms: null for a click that came too soon. */
fun View.timer(): ClickGate? {
    val now = System.currentTimeMillis()
    if (now - (lastClicks[this] ?: 0L) < 500) return null
    lastClicks[this] = now
    return ClickGate
}

object ClickGate {
    fun subscribe(block: () -> Unit) = block()
}

/** A request of this screen with the loading dialog shown until it ends. */
fun Activity.launchLoading(block: suspend CoroutineScope.() -> Unit): Job =
    (this as? LifecycleOwner)?.launchNet(showLoading = true, block = block) ?: launchNet(showLoading = true, block = block)

/** A notice titled with this text, content below it; dismissFun runs when it is closed. */
fun String.init(content: String, dismissFun: (() -> Unit)? = null): AlertDialog =
    AlertDialog.Builder(currentActivity ?: appContext).setTitle(this).setMessage(content)
        .setPositiveButton(android.R.string.ok, null)
        .setOnDismissListener { dismissFun?.invoke() }
        .create()

fun Int.getStringExt(): String = getStringExt(this)

/** Logs this analytics event. */
fun String.logFirebase(bundle: android.os.Bundle? = null) = logFirebase(this, bundle)
