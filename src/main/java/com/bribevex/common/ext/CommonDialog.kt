package com.bribevex.common.ext

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.LiveDialogBindGroupBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupBinding
import com.bribevex.common.databinding.LiveDialogDynamicLinkBinding
import com.bribevex.common.util.XLog
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.showSelectMenu
import kotlinx.coroutines.Job
import com.bribevex.widget.R as WidgetR

// Setting the tag also updates the open create-group form, if any.
var groupTag: String? = null
    set(value) {
        field = value
        // The open create-group form is updated only while its binding is held; otherwise only the
        // stored value changes.
        createGroupVB?.run {
            groupTag.text.text = value
            groupTag.root.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
    }
var groupIcon: String? = null
var groupIconLocal: String? = null
var groupNotice: String? = null
    set(value) {
        field = value
        createGroupVB?.run {
            groupNotice.text = value
            root.visibility = View.VISIBLE
        }
    }
var groupIntroduce: String? = null
    set(value) {
        field = value
        createGroupVB?.run {
            groupIntroduce.text = value
            root.visibility = View.VISIBLE
        }
    }
var groupIsOpen = true
private var loadingDialog: Dialog? = null
private var createGroupDialog: Dialog? = null
private var bindingGroupDialog: Dialog? = null
private var createGroupVB: LiveDialogCreateGroupBinding? = null
var groupName: String? = null
var groupInviteUsers: List<Long>? = null
private var delayDialogJob: Job? = null

fun showLoading() {
    currentActivity?.showLoading()
}

fun dismissLoading() {
    // Dismiss failures are logged and swallowed so callers can dismiss unconditionally.
    try {
        loadingDialog?.dismiss()
    } catch (e: Exception) {
        XLog.ex(e)
        e.printStackTrace()
    }
}

fun Fragment.showLoading(message: String? = null) {
    activity?.showLoading(message)
}

fun Activity.showLoading(message: String? = null) {
    // Only one loading dialog exists at a time; a second call while one is showing is ignored, as
    // is any call on a finishing activity.
    if (isFinishing || loadingDialog != null) return
    this.hideOffKeyboard()

    loadingDialog = Dialog(this, R.style.loadingDialogTheme).apply {
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(
            LayoutInflater.from(this@showLoading)
                .inflate(R.layout.layout_custom_progress_dialog_view, null).apply {
                    findViewById<TextView>(R.id.loading_tips).text = message ?: ""
                }
        )
    }
    // Clearing the reference on dismiss lets the next showLoading build a new dialog; without it
    // the guard above would block every later call. Back-press cancels the dialog and also reaches
    // this listener.
    loadingDialog?.setOnDismissListener {
        loadingDialog = null
    }
    try {
        loadingDialog?.show()
    } catch (e: Exception) {
    }
    delayDialogJob?.cancel()
}

fun Fragment.showLinkDialog(title: String?, url: String?) {
    if (!isAdded || isDetached) return
    val isBottom: Boolean? = true
    val context = requireContext()
    val binding = LiveDialogDynamicLinkBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as LiveDialogDynamicLinkBinding
    // isBottom is fixed to true, so the bottom layout is the one inflated.
    val dialog = context.buildDialogStyle(isBottom)
    val view = View.inflate(
        context,
        if (isBottom == true) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
        null
    )
    view.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
    dialog.setContentView(view)
    dialog.show()

    // Set after show, so back-press and outside taps don't close it; only navBack does.
    dialog.setCancelable(false)
    binding.titleBar.run {
        this.title.text = title
        navBack.setOnClickListener { dialog.dismiss() }
    }
    binding.webView.run {
        // A null url loads an empty string.
        loadUrl(url ?: "")
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                // Each link is loaded into this same WebView and reported as handled, so
                // navigation stays inside the dialog.
                view.run {
                    loadUrl(request.url.toString())
                    return true
                }
            }
        }
    }
}

fun Fragment.showCreateDynamicDialog(groupId: String? = null, groupName: String? = null, isSelf: Boolean = false) {
    nav(
        R.id.postStoryFragment,
        bundleOf("GroupID" to groupId, "GroupName" to groupName, "isSelf" to isSelf)
    )
}

fun Fragment.showBindingGroupDialog(callback: ((IMGroupItemSO) -> Unit)? = null) {
    if (isAdded && !isDetached) {
        val isBottom: Boolean? = true
        val context = requireContext()
        val binding = LiveDialogBindGroupBinding::class.java
            .getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, LayoutInflater.from(context)) as LiveDialogBindGroupBinding
        val dialog = context.buildDialogStyle(isBottom)
        val view = View.inflate(
            context,
            if (isBottom == true) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
            null
        )
        view.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
        dialog.setContentView(view)
        dialog.show()

        bindingGroupDialog = dialog
        dialog.setCancelable(false)
        binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
        binding.titleBar.title.text = getString(R.string.live_associated_group)
        binding.naviBtnLocation.naviBtnText.text = getString(R.string.live_create_livehouse)
        binding.naviBtnLocation.root.setOnClickListener { showCreateGroup(callback) }
        binding.myGroups.setUserID(self?.id)
        // Only IMGroupItemSO items react; the dialog closes before the callback runs.
        binding.myGroups.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? IMGroupItemSO)?.let {
                dialog.dismiss()
                callback?.invoke(it)
            }
        }
    }
    // Clears the held dialog when it closes, so the reference never outlives the dialog.
    bindingGroupDialog?.setOnDismissListener {
        bindingGroupDialog = null
    }
}

/**
 * Resets every create-group field to its default; groupIsOpen returns to true. The tag, notice and
 * introduce setters also blank any open form.
 */
fun clearCreateGroupData() {
    groupInviteUsers = null
    groupIsOpen = true
    groupName = null
    groupIcon = null
    groupTag = null
    groupIntroduce = null
    groupNotice = null
    groupIconLocal = null
}

fun Fragment.showCreatePopup(parent: View) {
    eventVM.checkRegister {
        // Any popup already showing is closed first, so only one is open.
        popupMenu?.let {
            popupMenu?.dismiss()
            popupMenu = null
        }
        val menuItems = arrayListOf(
            DialogMenuItem(getString(R.string.new_story), R.mipmap.ic_livehouse_story),
            DialogMenuItem(getString(R.string.new_livehouse), R.mipmap.ic_livehouse),
            DialogMenuItem(getString(R.string.new_livevoice), R.mipmap.ic_livevoice),
        )
        // Items are inserted at index 0 in turn; with both flags set the order becomes world,
        // video, story, livehouse, voice.
        self?.run {
            if (canLive == true) {
                menuItems.add(0, DialogMenuItem(getString(R.string.new_livevideo), R.mipmap.ic_newlivehouse))
            }
        }
        eventVM.config?.run {
            if (enableWorld == true) {
                menuItems.add(0, DialogMenuItem(getString(R.string.new_free_world), R.mipmap.ic_metaverse, true))
            }
        }

        popupMenu = showSelectMenu(
            parent,
            menuItems,
            callback = CreatePopupCallback(this)
        )
    }
}

/**
 * Holds the shown popup so the next showCreatePopup can close it.
 */
internal var popupMenu: PopupWindow? = null
