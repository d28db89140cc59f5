/*
 * Builds and shows the app's shared dialogs as top-level functions, mostly extensions on Fragment:
 * a single loading dialog, an in-app link viewer, group binding and creation flows, create menus,
 * a tag picker, friend and group-member pickers, an edit dialog, badge dialogs and a story comment
 * sheet. Create-group form values live in top-level properties. showCreateGroup resets them
 * through clearCreateGroupData, the tag, notice and intro setters copy them into the open form via
 * createGroupVB, and createGroup reads them to build its request. Paged lists keep the offset each
 * response returns and stop loading more once it is -1.
 */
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
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.bribevex.common.databinding.DialogAddTagBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupContainerBinding
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.ui.adapter.LiveHotTagAdapter
import com.bribevex.common.ui.adapter.LiveTagAdapter
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog
import android.view.inputmethod.EditorInfo
import com.hjq.toast.ToastUtils
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchUserAdapter
import com.bribevex.data.network.response.UserBriefSO
import kotlin.jvm.internal.Ref
import android.text.InputFilter
import android.view.KeyEvent
import com.bribevex.common.databinding.DialogBadgeRichBinding
import com.bribevex.common.databinding.DialogEditBinding
import com.bribevex.data.ext.toDate
import com.bribevex.data.network.response.RichSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.common.databinding.DialogBadgeBinding
import com.bribevex.common.ui.adapter.SearchMemberAdapter
import com.bribevex.common.base.BaseFragment
import com.bribevex.common.databinding.DialogStoryCommentListBinding
import com.bribevex.common.ui.adapter.StoryCommentsAdapter
import com.bribevex.common.util.AppUtils
import com.bribevex.data.network.request.CreateGroupVO
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.views.AutoLoadMoreRecyclerView

// Setting the tag also updates the open create-group form, if any.
var groupTag: String? = null
    set(value) {
        // The field is stored first, so createGroup sees the new tag even when no form is open.
        field = value
        // run is skipped while createGroupVB is null, so clearCreateGroupData setting null with no
        // form bound only changes the stored value.
        createGroupVB?.run {
            // Inside run the receiver's own groupTag member (the binding's tag row) takes
            // precedence over this top-level property, so this writes the view, not the field.
            groupTag.text.text = value
            // The row and the form are made visible even when the value is null, leaving an empty
            // tag text shown.
            groupTag.root.visibility = View.VISIBLE
            root.visibility = View.VISIBLE
        }
    }
/**
 * Sent as the icon of the CreateGroupVO built in createGroup; reset to null by
 * clearCreateGroupData.
 */
var groupIcon: String? = null
var groupIconLocal: String? = null
var groupNotice: String? = null
    set(value) {
        // Same order as the tag setter: store, then mirror into the bound form if one exists.
        field = value
        createGroupVB?.run {
            groupNotice.text = value
            root.visibility = View.VISIBLE
        }
    }
var groupIntroduce: String? = null
    set(value) {
        // Mirrors the introduction into the open form; with no form bound only the field changes.
        field = value
        createGroupVB?.run {
            groupIntroduce.text = value
            root.visibility = View.VISIBLE
        }
    }
/**
 * createGroup maps true to permission "open" and false to "secret"; clearCreateGroupData restores
 * the default true.
 */
var groupIsOpen = true
/**
 * At most one loading dialog is tracked: Activity.showLoading returns early while this is
 * non-null, and its dismiss listener sets it back to null.
 */
private var loadingDialog: Dialog? = null
private var createGroupDialog: Dialog? = null
/**
 * Dismissed by createGroup when a callback is given, so the binding list closes once the new group
 * is handed back.
 */
internal var bindingGroupDialog: Dialog? = null
/**
 * Form binding that the group setters write into; the create-group sheet's dismiss listener sets
 * it to null so later setter calls stop touching a closed form.
 */
internal var createGroupVB: LiveDialogCreateGroupBinding? = null
var groupName: String? = null
/**
 * Member ids chosen in inviteFriendsForNewGroup and sent as the members of the new group.
 */
var groupInviteUsers: List<Long>? = null
/**
 * Cancelled at the end of every Activity.showLoading call, after the show attempt.
 */
private var delayDialogJob: Job? = null

fun showLoading() {
    // Does nothing when currentActivity is null.
    currentActivity?.showLoading()
}

fun dismissLoading() {
    // An exception from dismiss is logged through XLog and printed instead of propagating to the
    // caller.
    try {
        loadingDialog?.dismiss()
    } catch (e: Exception) {
        XLog.ex(e)
        e.printStackTrace()
    }
}

fun Fragment.showLoading(message: String? = null) {
    // When the fragment has no activity the safe-call skips the call, so nothing is shown.
    activity?.showLoading(message)
}

fun Activity.showLoading(message: String? = null) {
    // Returns while a dialog is already tracked, so a second call, even with a different message,
    // keeps the first dialog and its text.
    if (isFinishing || loadingDialog != null) return
    // The keyboard is hidden before the dialog covers the screen.
    this.hideOffKeyboard()

    loadingDialog = Dialog(this, R.style.loadingDialogTheme).apply {
        // Back can close the dialog, a touch outside cannot.
        setCancelable(true)
        setCanceledOnTouchOutside(false)
        setContentView(
            LayoutInflater.from(this@showLoading)
                .inflate(R.layout.layout_custom_progress_dialog_view, null).apply {
                    // A null message leaves the tip text empty.
                    findViewById<TextView>(R.id.loading_tips).text = message ?: ""
                }
        )
    }
    // Clearing the reference on dismiss is what lets the next showLoading build a new dialog;
    // without it the early return above would block every later call.
    loadingDialog?.setOnDismissListener {
        loadingDialog = null
    }
    try {
        loadingDialog?.show()
    } catch (e: Exception) {
        loadingDialog = null
    }
    delayDialogJob?.cancel()
}

/**
 * Shows a bottom dialog with a title bar and a WebView; only the back arrow closes it, and links
 * tapped in the page load in the same WebView.
 */
fun Fragment.showLinkDialog(title: String?, url: String?) {
    if (!isAdded || isDetached) return
    val isBottom: Boolean? = true
    val context = requireContext()
    val binding = LiveDialogDynamicLinkBinding::class.java
        .getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as LiveDialogDynamicLinkBinding
    // isBottom is fixed to true, so the bottom wrapper layout is always picked below.
    val dialog = context.buildDialogStyle(isBottom)
    val view = View.inflate(
        context,
        if (isBottom == true) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
        null
    )
    // The binding's root goes into the wrapper's content frame, and the wrapper becomes the
    // dialog's content.
    view.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
    dialog.setContentView(view)
    dialog.show()

    // Set after show: back presses and outside taps no longer close it, leaving navBack as the way
    // out.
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
                // Loading the requested URL here and returning true keeps every followed link
                // inside this dialog rather than handing it to another app.
                view.run {
                    loadUrl(request.url.toString())
                    return true
                }
            }
        }
    }
}

fun Fragment.showCreateDynamicDialog(groupId: String? = null, groupName: String? = null, isSelf: Boolean = false) {
    // Navigates to the post-story destination rather than opening a dialog, passing the group id,
    // group name and isSelf under the keys "GroupID", "GroupName" and "isSelf".
    nav(
        R.id.postStoryFragment,
        bundleOf("GroupID" to groupId, "GroupName" to groupName, "isSelf" to isSelf)
    )
}

fun Fragment.showBindingGroupDialog(callback: ((IMGroupItemSO) -> Unit)? = null) {
    // With the fragment attached, shows a bottom dialog listing the current user's groups; picking
    // one dismisses it and hands the group to callback, while the create button opens
    // showCreateGroup with the same callback.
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

        // Kept at top level so createGroup can close this list after creating a group for the same
        // callback.
        bindingGroupDialog = dialog
        dialog.setCancelable(false)
        binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
        binding.titleBar.title.text = getString(R.string.live_associated_group)
        binding.naviBtnLocation.naviBtnText.text = getString(R.string.live_create_livehouse)
        // Forwards callback so a group created from here comes back through it via createGroup.
        binding.naviBtnLocation.root.setOnClickListener { showCreateGroup(callback) }
        binding.myGroups.userID = self?.id
        binding.myGroups.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as? IMGroupItemSO)?.let {
                dialog.dismiss()
                callback?.invoke(it)
            }
        }
    }
    // Runs even when the fragment was not attached, in which case the listener goes on whatever
    // dialog is still tracked; it nulls the reference on dismiss.
    bindingGroupDialog?.setOnDismissListener {
        bindingGroupDialog = null
    }
}

/**
 * Puts every create-group field back to its default; the tag, introduce and notice assignments go
 * through their setters, so an open form would be updated and made visible too.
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
    // The menu is built and shown inside eventVM.checkRegister's block.
    eventVM.checkRegister {
        // Only one create popup is kept: any earlier one is dismissed and forgotten before the new
        // one is built.
        popupMenu?.let {
            popupMenu?.dismiss()
            popupMenu = null
        }
        val menuItems = arrayListOf(
            DialogMenuItem(getString(R.string.new_story), R.mipmap.ic_livehouse_story),
            DialogMenuItem(getString(R.string.new_livehouse), R.mipmap.ic_livehouse),
            DialogMenuItem(getString(R.string.new_livevoice), R.mipmap.ic_livevoice),
        )
        // Both optional entries are inserted at index 0, the world entry last, so with canLive and
        // enableWorld both true the order is world, live video, story, livehouse, voice.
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
            callback = CreatePopupItemClick(this)
        )
    }
}

/**
 * Popup from showCreatePopup, replaced on each call.
 */
internal var popupMenu: PopupWindow? = null

fun Fragment.showCreateDialog() {
    // The list ends with a plain "Cancel" entry; when flags allow, live video and then world are
    // inserted at the front, giving world first when both apply.
    val worldItem = DialogMenuItem(getString(R.string.new_free_world), R.mipmap.ic_metaverse, true)
    val dataList = arrayListOf(
        DialogMenuItem(getString(R.string.new_story), R.mipmap.ic_livehouse_story),
        DialogMenuItem(getString(R.string.new_livehouse), R.mipmap.ic_livehouse),
        DialogMenuItem(getString(R.string.new_livevoice), R.mipmap.ic_livevoice),
        DialogMenuItem("Cancel", null)
    )
    if (self?.canLive == true) {
        dataList.add(0, DialogMenuItem(getString(R.string.new_livevideo), R.mipmap.ic_newlivehouse))
    }
    if (eventVM.config?.enableWorld == true) {
        dataList.add(0, worldItem)
    }

    // The choice is matched by comparing the item against the localized labels, so "Cancel"
    // matches no branch and starts no action here.
    showSelectDialog(dataList) { _, item ->
        when (item) {
            getString(R.string.new_free_world) -> {
                eventVM.enterMetaverse()
            }
            getString(R.string.new_story) -> {
                showCreateDynamicDialog()
            }
            getString(R.string.new_livehouse) -> {
                showCreateGroup()
            }
            getString(R.string.new_livevoice) -> {
                showCreateVoiceRoom()
            }
            getString(R.string.new_livevideo) -> {
                // Live video asks for microphone and camera; only when all are granted is a live
                // house created with argument 1 and entered with its houseId. No denial handler is
                // given here.
                XXPermissions.with(context)
                    .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            if (allGranted) {
                                launchNet {
                                    eventVM.enterLiveHouse(CommonRepository.createLiveHouse(1).await().houseId!!, null, true)
                                }
                            }
                        }
                    })
            }
        }
    }
}

fun Fragment.showCreateGroup(callback: ((IMGroupItemSO)->Unit)? = null) {
    // Form state is reset before the new sheet is built, so each sheet starts empty.
    clearCreateGroupData()
    val vb = LiveDialogCreateGroupContainerBinding.inflate(layoutInflater)
    // A bottom sheet holding two pages: the main form and an info page for editing the
    // introduction or notice.
    val dialog = BottomSheetDialog(requireContext(), com.bribevex.widget.R.style.FixHeightGroupDialog)
    dialog.setContentView(vb.root)

    initCreateGroupMain(vb.main, dialog, callback)
    // bindSwitch moves between the main page and the info page, with the info back arrow as the
    // way back; initGroupIntro configures the info page with false for the introduction and true
    // for the notice.
    vb.main.groupIntroduce.bindSwitch(vb.info.titleBar.navBack, vb.main.root, vb.info.root) {
        initGroupIntro(vb.info, false)
    }
    vb.main.groupNotice.bindSwitch(vb.info.titleBar.navBack, vb.main.root, vb.info.root) {
        initGroupIntro(vb.info, true)
    }
    vb.main.groupTagLayout.setOnClickListener {
        // When CacheRepository.getTags returns null the tag row click does nothing.
        CacheRepository.getTags()?.let {
            showGroupTags(it.groups?.toMutableList())
        }
    }

    // Clears createGroupVB so setters stop writing into a closed form, and forgets the sheet.
    dialog.setOnDismissListener {
        createGroupVB = null
        createGroupDialog = null
    }
    dialog.show()
    // Stored after show so inviteFriendsForNewGroup can close it.
    createGroupDialog = dialog
}

/**
 * Tag picker: typing runs a debounced search, an empty field shows trending tags, and choosing a
 * search result, a trending tag or pressing add passes the tag to callback and dismisses. A
 * non-null editStr prefills the field and relabels add as "save".
 */
fun showLiveTagDialog(fragment: Fragment, editStr: String? = null, callback: ((String) -> Unit)) {
    // Paging offset shared with searchLiveTags through a mutable holder; each new query resets it
    // to 0.
    val offset = Ref.LongRef()
    val searchAdapter = LiveTagAdapter()

    // Nothing is shown when the fragment is not attached.
    if (fragment.isAdded && !fragment.isDetached) {
        val background: Boolean? = true
        val context = fragment.requireContext()
        // The binding is created through its generated static inflate(LayoutInflater) method
        val vb = DialogAddTagBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, LayoutInflater.from(context)) as DialogAddTagBinding
        val dialog = buildDialogStyle(context, background)
        val showInputView = View.inflate(context, if (background == true) com.bribevex.widget.R.layout.dialog_custom_layout else com.bribevex.widget.R.layout.dialog_custom_center_layout, null)
        showInputView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(vb.root)
        dialog.setContentView(showInputView)
        dialog.show()

        vb.titleBar.title.text = "Livehouse tag"
        vb.titleBar.navBack.setOnClickListener {
            dialog.dismiss()
        }

        // The debounced handler trims the text; e.g. "  rock " becomes "rock" (length 4), so the
        // search runs and the search list replaces the trending one, while a blank string brings
        // the trending list back.
        val handleInput = debounce(rxLifeScope = fragment.rxLifeScope) { text: String? ->
            val trimText = text?.trim()
            if ((trimText?.length ?: 0) > 0) {
                offset.element = 0
                searchLiveTags(searchAdapter, offset, text?.trim())
                vb.trendingList.visibility = View.GONE
                vb.searchList.visibility = View.VISIBLE
            } else {
                vb.trendingList.visibility = View.VISIBLE
                vb.searchList.visibility = View.GONE
            }
        }
        vb.editView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as non-empty here, so add stays visible even though
                // the debounced search treats the same text as blank.
                vb.btnAdd.visibility = if (s!!.isEmpty()) View.GONE else View.VISIBLE
                handleInput(vb.editView.text?.toString())
            }
        })
        // setText runs after the watcher is attached, so a prefilled tag shows the button and
        // starts a search for it.
        if (editStr != null) {
            vb.btnAdd.text = "save"
            vb.editView.setText(editStr)
        }
        vb.btnAdd.setOnClickListener {
            // The click goes through the view's timer() before acting; when timer() returns null
            // nothing happens.
            it.timer()?.subscribe {
                // The trimmed text is returned; if the field's text is null the subscribe body
                // exits before calling back or dismissing.
                callback(vb.editView.text?.toString()?.trim() ?: return@subscribe)
                dialog.dismiss()
            }
        }

        vb.searchList.layoutManager = LinearLayoutManager(fragment.requireContext())
        vb.searchList.adapter = searchAdapter
        searchAdapter.setOnItemClickListener { _, view, position ->
            callback(searchAdapter.data[position])
            dialog.dismiss()
        }

        vb.topTagList.run {
            // Flexbox lays the trending tags out in wrapping rows, and vertical scrolling is
            // turned off on this list.
            val layoutManager = object : FlexboxLayoutManager(this.context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            layoutManager.setFlexDirection(FlexDirection.ROW)
            layoutManager.setJustifyContent(JustifyContent.FLEX_START)
            val topTagListDecoration = FlexboxItemDecoration(this.context).apply {
                // A blank 5dp by 10dp drawable serves only as the gap between tags, applied both
                // horizontally and vertically.
                setDrawable(GradientDrawable().apply {
                    setSize(5.dp, 10.dp)
                })
                setOrientation(FlexboxItemDecoration.BOTH)

            }
            this.addItemDecoration(topTagListDecoration)
            this.layoutManager = layoutManager
            val hotTagListAdapter = LiveHotTagAdapter()
            this.adapter = hotTagListAdapter
            // Trending tags arrive through CacheRepository.getLiveTags's callback; a null result
            // leaves the list empty.
            CacheRepository.getLiveTags {
                it?.list?.toMutableList()?.let { it1 ->
                    hotTagListAdapter.setNewInstance(it1)
                }
            }
            hotTagListAdapter.setOnItemClickListener { _, view, position ->
                callback(hotTagListAdapter.data[position])
                dialog.dismiss()
            }
        }
    }

}


// Click on the create-group entry: closes it, lets the user pick friends to invite, then creates the group.
internal fun Fragment.inviteFriendsForNewGroup(callback: ((IMGroupItemSO) -> Unit)?) {
    // Closing the sheet nulls createGroupVB but keeps the group fields, which createGroup then
    // reads; leaving the picker without saving creates no group.
    createGroupDialog?.dismiss()
    showSearchFriendsDialog(
        groupId = null,
        title = getString(R.string.live_invite_friends),
        singleChoice = false,
        addRobots = true,
    ) { list ->
        groupInviteUsers = list.map { it.id }
        createGroup(callback)
    }
}

// Click on the back button of the create-group entry.
private fun dismissCreateGroupMain(dialog: Dialog) {
    dialog.dismiss()
}

/**
 * Friend picker: loads friends, optionally with robots in front, lets the user select one or many,
 * search with the IME search action and page further, then passes the selection to callback on
 * save or, with hideSelector, on the first tap.
 */
fun Fragment.showSearchFriendsDialog(
    groupId: String? = null,
    title: String,
    singleChoice: Boolean = false,
    hideSelector: Boolean? = false,
    addRobots: Boolean? = false,
    selectedItems: List<UserBriefSO>? = null,
    callback: (List<UserBriefSO>) -> Unit,
) {
    if (!isAdded || isDetached) {
        return
    }
    val context = requireContext()
    val binding = DialogAtSearchBinding.inflate(LayoutInflater.from(context))
    // Always true, so the bottom wrapper layout is used.
    val isShowBottomBar = true
    val dialog = context.buildDialogStyle(isShowBottomBar)
    val customLayout = if (isShowBottomBar) {
        com.bribevex.widget.R.layout.dialog_custom_layout
    } else {
        com.bribevex.widget.R.layout.dialog_custom_center_layout
    }
    val dialogContent = View.inflate(context, customLayout, null)
    dialogContent.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
    dialog.setContentView(dialogContent)
    dialog.show()
    if (hideSelector == true) {
        binding.bottomButton.root.visibility = View.GONE
    }
    val adapter = SearchUserAdapter()
    val selectItems = mutableListOf<UserBriefSO>()
    // selectItems and the adapter's selectedItems are separate lists built from the same
    // preselection; the click handler keeps them in step.
    selectedItems?.let {
        val items = it.toMutableList()
        selectItems.addAll(items)
        adapter.selectedItems = items
    }
    adapter.singleChoice = singleChoice
    adapter.hideSelector = hideSelector!!
    // listView
    binding.listView.run {
        layoutManager = LinearLayoutManager(binding.root.context)
        setAdapter(adapter)
    }
    binding.titleBar.title.text = title
    binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
    // selectItem
    adapter.setOnItemClickListener { _, _, index: Int ->
        val selectedData = adapter.getItem(index)
        // The adapter's result decides the branch: true adds the item to selectItems, false
        // removes it.
        val isSelected = adapter.selectItem(index)
        if (isSelected) {
            // In single-choice mode the list is emptied first so it holds only the newest pick.
            if (singleChoice) {
                selectItems.clear()
            }
            selectItems.add(selectedData)
            // With the save bar hidden, a pick returns at once and closes the dialog.
            if (hideSelector == true) {
                dialog.dismiss()
                callback(selectItems)
            }
        } else {
            selectItems.remove(selectedData)
        }
    }
    binding.bottomButton.btnSave.setOnClickListener {
        dialog.dismiss()
        callback(selectItems)
    }
    // Shared by the listeners below: offset and keyword drive paging, while originList and
    // originOffset keep the unfiltered first load so an empty search can restore it.
    var offset: Long? = 0L
    var keyword: String? = null
    var originList: MutableList<UserBriefSO>? = null
    var originOffset: Long? = 0L
    binding.transSearchBar.editView.setOnEditorActionListener { _, actionId, _ ->
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return@setOnEditorActionListener false
        }
        // Only an empty field maps to null; spaces alone still run a search.
        keyword = binding.transSearchBar.editView.text.toString().ifEmpty { null }
        if (keyword == null) {
            // empty input shows the full friend list again
            offset = originOffset
            // Restoring originOffset lets load-more continue the unfiltered list, and paging is
            // re-enabled only if that list was not already exhausted.
            binding.listView.setLoadMoreEnable(originOffset != -1L)
            adapter.setNewInstance(originList?.toMutableList())
            return@setOnEditorActionListener true
        }
        // A search restarts at offset 0 and replaces the shown list; later load-more pages use the
        // same keyword.
        launchNet(block = {
            offset = 0L
            val result = CommonRepository.getFriends(offset, null, keyword, groupId)
            offset = result.offset
            val newList = result.list?.map { it.user!! }?.toMutableList() ?: mutableListOf()
            adapter.setNewInstance(newList)
        })
        return@setOnEditorActionListener true
    }
    // Appends the next page for the current keyword from the stored offset; an offset of -1 turns
    // load-more off.
    binding.listView.loadMore {
        launchNet(block = {
            val result = CommonRepository.getFriends(offset, null, keyword, groupId)
            binding.listView.setLoadingMore(false)
            val newData = result.list?.map { it.user!! }?.toMutableList()
            offset = result.offset
            if (!newData.isNullOrEmpty()) {
                adapter.addData(newData)
            }
            if (offset == -1L) {
                binding.listView.setLoadMoreEnable(false)
            }
        })
    }
    // If the first load fails before originList is filled, the toast is shown and the dialog
    // closes.
    launchNet(showLoading = true, onError = {
        if (originList.isNullOrEmpty()) {
            ToastUtils.show("All friends have been invited.")
            dialog.dismiss()
        }
    }, block = {
        val result = CommonRepository.getFriends(offset, groupId = groupId)
        binding.listView.setLoadingMore(false)
        offset = result.offset
        originOffset = offset
        originList = result.list?.map { it.user!! }?.toMutableList() ?: mutableListOf()
        if (addRobots == true) {
            // Robots already in the friend list are removed by equality and the rest go to the
            // front; e.g. friends [A, B] and robots [B, R] give [R, A, B].
            val robots = CommonRepository.getRobots(groupId)
            if (robots.list?.isNotEmpty() == true) {
                robots.list?.let { robotList ->
                    val robotUsers = robotList.map { it.user }.toMutableList()
                    robotUsers.removeAll(originList!!)
                    originList?.addAll(0, robotUsers)
                }
            }
        }
        adapter.setNewInstance(originList?.toMutableList())
        if (offset == -1L) {
            binding.listView.setLoadMoreEnable(false)
        }
        if (originList?.size == 0) {
            binding.listView.visibility = View.GONE
            binding.emptyText.visibility = View.VISIBLE
        }
    })
}

// Editor action of the friend search dialog: a blank keyword restores the original list,
// otherwise the first page of matching friends is loaded.
private fun onSearchFriendsEditorAction(
    keyword: Ref.ObjectRef<String?>,
    binding: DialogAtSearchBinding,
    adapter: SearchUserAdapter,
    originList: Ref.ObjectRef<List<UserBriefSO>?>,
    offset: Ref.ObjectRef<Long?>,
    thisFragment: Fragment,
    groupId: String?
): Boolean {
    keyword.element = binding.transSearchBar.editView.text.toString()
    if (keyword.element.isNullOrBlank()) {
        // Paging is switched back on whatever the original list's offset was, and the offset
        // holder is left as the search set it.
        binding.listView.setLoadMoreEnable(true)
        adapter.setNewInstance(originList.element?.toMutableList())
    } else {
        binding.transSearchBar.editView.hideKeyboard()
        offset.element = 0L
        thisFragment.launchNet(true) {
            CommonRepository.getFriends(offset.element, keyword = keyword.element, groupId = groupId).apply {
                // The holder takes the offset from the response, and -1 ends paging for this
                // search.
                offset.element = this.offset
                binding.listView.setLoadingMore(false)
                adapter.setNewInstance(list?.map { it.user!! }?.toMutableList())
                if (offset.element == -1L) {
                    binding.listView.setLoadMoreEnable(false)
                }
            }
        }
    }
    return true
}

fun Fragment.showGroupSearchDialog(
    groupId: String,
    title: String,
    singleChoice: Boolean,
    hideSelector: Boolean? = false,
    selectedItems: List<UserBriefSO>? = null,
    callback: (List<UserBriefSO>) -> Unit
) {
    // Group-member picker that mirrors showSearchFriendsDialog, with paging state in Ref holders
    // and members loaded by getGroupMembers.
    val thisFragment = this
    val offset: Ref.ObjectRef<Long?> = Ref.ObjectRef<Long?>()
    offset.element = 0L
    val originList: Ref.ObjectRef<List<UserBriefSO>?> = Ref.ObjectRef<List<UserBriefSO>?>()
    val keyword: Ref.ObjectRef<String?> = Ref.ObjectRef<String?>()
    val originOffset: Ref.ObjectRef<Long?> = Ref.ObjectRef<Long?>()
    originOffset.element = 0L
    if (!thisFragment.isAdded || thisFragment.isDetached) return
    val bottom: Boolean? = true
    if (!thisFragment.isAdded || thisFragment.isDetached) return
    val context = thisFragment.requireContext()
    val binding = DialogAtSearchBinding.inflate(LayoutInflater.from(context))
    val dialog = context.buildDialogStyle(bottom)
    val view = View.inflate(
        context,
        if (bottom == true) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout,
        null
    )
    view.findViewById<FrameLayout>(R.id.content)
        .addView(binding.root)
    dialog.setContentView(view)
    dialog.show()

    if (hideSelector == true) {
        binding.bottomButton.root.visibility = View.GONE
    }
    val adapter = SearchUserAdapter()
    // Items picked so far, handed to the callback
    val list: MutableList<UserBriefSO> = ArrayList()
    selectedItems?.toMutableList()?.let {
        list.addAll(it)
        adapter.selectedItems = it
    }
    adapter.singleChoice = singleChoice
    adapter.hideSelector = hideSelector!!
    binding.listView.layoutManager = LinearLayoutManager(binding.root.context)
    binding.listView.adapter = adapter
    binding.titleBar.title.text = title
    binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
    adapter.setOnItemClickListener { _, _, position ->
        val item = adapter.getItem(position)
        if (adapter.selectItem(position)) {
            if (singleChoice) {
                list.clear()
            }
            list.add(item)
            if (hideSelector == true) {
                dialog.dismiss()
                callback(list)
            }
        } else {
            list.remove(item)
        }
    }
    binding.bottomButton.btnSave.setOnClickListener {
        dialog.dismiss()
        callback(list)
    }
    // Unlike the friend picker, any editor action runs the search, not only IME search.
    binding.transSearchBar.editView.setOnEditorActionListener { _, _, _ ->
        keyword.element = binding.transSearchBar.editView.text.toString()
        if (keyword.element.isNullOrBlank()) {
            // A blank keyword restores the first load and its offset, so paging resumes where the
            // unfiltered list stopped.
            offset.element = originOffset.element
            binding.listView.setLoadMoreEnable(originOffset.element != -1L)
            adapter.setNewInstance(originList.element?.toMutableList())
        } else {
            binding.transSearchBar.editView.hideKeyboard()
            offset.element = 0L
            thisFragment.launchNet(true) {
                CommonRepository.getGroupMembers(groupId, offset.element, keyword.element).apply {
                    offset.element = this.offset
                    binding.listView.setLoadingMore(false)
                    adapter.setNewInstance(members?.toMutableList())
                    if (offset.element == -1L) {
                        binding.listView.setLoadMoreEnable(false)
                    }
                }
            }
        }
        return@setOnEditorActionListener true
    }
    binding.listView.loadMore {
        thisFragment.launchNet {
            // keyword.element is null until the first search, so load-more before searching pages
            // the full member list.
            CommonRepository.getGroupMembers(groupId, offset.element, keyword.element).apply {
                offset.element = this.offset
                binding.listView.setLoadingMore(false)
                members?.let { adapter.addData(it) }
                if (offset.element == -1L) {
                    binding.listView.setLoadMoreEnable(false)
                }
            }
        }
    }
    thisFragment.launchNet(true, onError = {
        // Nothing loaded: close the dialog with an empty result
        if (originList.element.isNullOrEmpty()) {
            // When the first load fails with nothing loaded, callback receives an empty list and
            // the dialog closes.
            callback(emptyList())
            dialog.dismiss()
        }
    }) {
        CommonRepository.getGroupMembers(groupId, offset.element).apply {
            binding.listView.setLoadingMore(false)
            offset.element = this.offset
            // originOffset and originList keep this first page for the blank-search restore.
            originOffset.element = offset.element
            originList.element = members
            adapter.setNewInstance(originList.element?.toMutableList())
            if (offset.element == -1L) {
                binding.listView.setLoadMoreEnable(false)
            }
            if (originList.element?.size == 0) {
                binding.listView.visibility = View.GONE
                binding.emptyText.visibility = View.VISIBLE
            }
        }
    }
}

/**
 * Text editor dialog: save is enabled only when the text is non-empty, differs from default and,
 * when minLen is non-zero, has at least minLen characters; save passes the untrimmed text to
 * callback.
 */
fun Fragment.showEditDialog(
    title: String,
    default: String?,
    maxLen: Int,
    minLen: Int? = 0,
    hint: String? = null,
    callback: (String) -> Unit
) {
    if (!isAdded || isDetached) {
        return
    }
    val isFullScreen = true
    val context = requireContext()
    // The binding is inflated through its generated static inflate(LayoutInflater) method
    val binding = DialogEditBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as DialogEditBinding
    val dialog = context.buildDialogStyle(isFullScreen)
    val mContentView = if (isFullScreen) {
        android.view.View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
    } else {
        android.view.View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_center_layout, null)
    }
    mContentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
    dialog.setContentView(mContentView)
    dialog.show()

    binding.titleBar.title.setText(title)
    binding.titleBar.btnSave.isEnabled = false
    // LengthFilter stops input at maxLen characters.
    binding.editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen))
    binding.editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // With default "abc" and minLen 2: "ab" enables save, "abc" disables it as unchanged,
            // and "a" disables it as too short.
            binding.titleBar.btnSave.isEnabled =
                (s?.length != 0) && ((s?.toString() ?: null) != default) && (minLen == 0 || (s?.length ?: 0) >= minLen!!)
            if (hint == null) {
                // Without a hint, a counter is shown; with maxLen 20 and "ab" typed it reads "18
                // characters remaining".
                binding.introIndicator.setText("${maxLen - (s?.length ?: 0)} characters remaining")
            }
        }

    })
    if (hint != null) {
        binding.introIndicator.setText(hint)
    }
    binding.titleBar.navBack.setOnClickListener { dialog.dismiss() }
    // Setting the default after the watcher is attached computes the counter and button state for
    // the initial text; since it equals default, save stays disabled.
    binding.editText.setText(default)
    binding.titleBar.btnSave.setOnClickListener {
        callback(binding.editText.text.toString())
        dialog.dismiss()
    }
}

fun Fragment.showBadgeDialog(type: String, user: UserInfoVO) {
    val name = user.getDisplayName(false)
    // Unknown type strings show nothing. "starUser" uses the name as the title and passes no user,
    // which hides the name rows.
    when(type) {
        "groupSupport" -> {
            showBadgeDialog(
                R.mipmap.badge_groupsupport_l,
                getStringExt(R.string.community_contributor),
                name,
                getStringExt(R.string.community_contributor_content)
            )
        }
        "starUser" -> {
            showBadgeDialog(
                R.mipmap.badge_staruser_l,
                name,
                null,
                getStringExt(R.string.star_user_badge)
            )
        }
        "earlyUser" -> {
            showBadgeDialog(
                R.mipmap.badge_earlyuser_l,
                getStringExt(R.string.early_supporter),
                name,
                getStringExt(R.string.early_badge_1)
                        + "\n(${getStringExt(R.string.join_since)} ${user.finishRegisterTime?.toDate()})"
            )
        }
    }
}

/**
 * Shows the current rich level icon, the next level icon and a progress bar toward nextScore.
 */
fun Fragment.showRichBadgeDialog(richSO: RichSO) {
    if (!isAdded || isDetached) {
        return
    }
    val context = requireContext()
    // The binding is inflated through its generated static inflate(LayoutInflater) method
    val binding = DialogBadgeRichBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        .invoke(null, LayoutInflater.from(context)) as DialogBadgeRichBinding
    val dialog = context.buildDialogStyle(false)
    // The binding's root is the dialog content directly, without the wrapper layout the bottom
    // dialogs use.
    dialog.setContentView(binding.root)
    dialog.show()

    binding.badgeIcon.loadIcon(richSO.currentLevelIcon)
    binding.iconCurLv.loadIcon(richSO.currentLevelIcon)
    binding.iconNextLv.loadIcon(richSO.nextLevelIcon)
    binding.badgeName.text = self?.getDisplayName(false)
    val nextScore = richSO.nextScore!!
    val curScore = richSO.currentScore!!
    // Progress is truncated to a whole percent: currentScore 30 and nextScore 120 give 25, and the
    // text then says 90 more scores are needed.
    binding.levelProgress.setProgress(
        (curScore.toFloat() / nextScore.toFloat() * 100).toInt(),
        false
    )
    binding.badgeContent.text =
        "Still need ${nextScore - curScore} more scores to get to the next level!"
    binding.bottomButton.btnSave.text = "Got it"
    binding.bottomButton.btnSave.setOnClickListener { dialog.dismiss() }
}

private fun onGroupSearchAction(
    keyword: Ref.ObjectRef<String?>,
    binding: DialogAtSearchBinding,
    adapter: SearchUserAdapter,
    listAll: Ref.ObjectRef<MutableList<UserBriefSO>?>,
    offset: Ref.ObjectRef<Long?>,
    fragment: Fragment,
    groupId: String,
    v: TextView,
    actionId: Int,
    event: KeyEvent?
): Boolean {
    // A blank keyword restores listAll and turns paging on; otherwise the keyboard is hidden, the
    // offset reset to 0 and the first page of matching group members replaces the list.
    keyword.element = binding.transSearchBar.editView.text.toString()
    if (keyword.element.isNullOrBlank()) {
        binding.listView.loadMoreEnable = true
        adapter.setNewInstance(listAll.element?.toMutableList())
    } else {
        val editView = binding.transSearchBar.editView
        editView.hideKeyboard()
        offset.element = 0
        fragment.launchNet(true) {
            val results = CommonRepository.getGroupMembers(groupId, offset.element, keyword.element)
            binding.listView.loadingMore = false
            offset.element = results.offset
            adapter.setNewInstance(results.members?.toMutableList())
            if (offset.element == -1L) {
                binding.listView.loadMoreEnable = false
            }
        }
    }
    return true
}

/**
 * Generic badge dialog; icon may be a Pair of drawable id and day count, a drawable id, or a
 * String loaded with loadIcon, and any other value leaves the default icon.
 */
fun Fragment.showBadgeDialog(
    icon: Any?, title: CharSequence?, user: CharSequence?,
    content: String
) {
    if (!isAdded || isDetached) return
    val context = requireContext()
    @Suppress("UNCHECKED_CAST")
    val binding: DialogBadgeBinding = DialogBadgeBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(null, LayoutInflater.from(context)) as DialogBadgeBinding
    val dialog = context.buildDialogStyle(false)
    dialog.setContentView(binding.root)
    dialog.show()
    if (icon is Pair<*, *>) {
        binding.badgeIcon.visibility = View.GONE
        binding.badgeIconView.root.visibility = View.VISIBLE
        // For a Pair the second value is shown as a whole number of days, e.g. Pair(iconId, 7)
        // shows "7" beside the drawable from the first value.
        binding.badgeIconView.loginDays.text = (icon.second as Number).toLong().toString()
        binding.badgeIconView.loginIcon.setImageResource((icon.first as Number).toInt())
    }

    if (icon is Int) {
        binding.badgeIcon.setImageResource(icon)
    }

    if (icon is String) {
        binding.badgeIcon.loadIcon(icon)
    }

    // apply returns its non-null receiver, so the run branch only fires for a null title, hiding
    // the title view.
    title?.apply {
        binding.badgeTitle.text = this
    } ?: run {
        binding.badgeTitle.visibility = View.GONE
    }
    // A null user hides both the name and its label.
    user?.apply {
        binding.badgeName.text = this
    } ?: run {
        binding.badgeName.visibility = View.GONE
        binding.badgeNameTitle.visibility = View.GONE
    }
    binding.badgeContent.text = content

    binding.bottomButton.btnSave.text = "Got it"
    binding.bottomButton.btnSave.setOnClickListener {
        dialog.dismiss()
    }
}
/**
 * Member picker for mentions: a single tap returns that member and closes, with search and paging
 * like the other pickers.
 */
fun Fragment.showAtDialog(
    groupId: String, callback: (UserBriefSO) -> Unit
) {
    if (!isAdded || isDetached) return
    val context = requireContext()
    @Suppress("UNCHECKED_CAST")
    val binding: DialogAtSearchBinding = DialogAtSearchBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(null, LayoutInflater.from(context)) as DialogAtSearchBinding
    val intPageType = true
    val dialog = context.buildDialogStyle(intPageType)
    val content = View.inflate(
        context,
        if (intPageType) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout,
        null
    )
    // The attach check is repeated after inflation; if it fails the dialog is never shown.
    if (!isAdded || isDetached) return
    content.findViewById<FrameLayout>(R.id.content).addView(binding.root)
    dialog.setContentView(content)
    dialog.show()
    val adapter = SearchMemberAdapter()

    binding.listView.run {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
    }
    binding.titleBar.title.text = "Select member"
    binding.titleBar.navBack.setOnClickListener {
        dialog.dismiss()
    }

    adapter.setOnItemClickListener { _, _, position ->
        callback(adapter.getItem(position))
        dialog.dismiss()
    }
    var offset: Long? = 0
    var keyword: String? = null
    var originList: List<UserBriefSO>? = null
    var originOffset: Long? = 0

    binding.transSearchBar.editView.setOnEditorActionListener { _, _, _ ->
        keyword = binding.transSearchBar.editView.text.toString()
        if (keyword.isNullOrBlank()) {
            // An empty search restores the unfiltered member list
            offset = originOffset
            // An empty search restores the first page's offset, and paging is enabled only if that
            // list was not finished.
            binding.listView.setLoadMoreEnable(originOffset != -1L)
            adapter.setNewInstance(originList?.toMutableList())

        } else {

            binding.transSearchBar.editView.hideKeyboard()

            offset = 0
            launchNet(true) {
                CommonRepository.getGroupMembers(groupId, offset, keyword).run {
                    offset = this.offset
                    // Paging is switched on for each new search and turned off again below if the
                    // first page was the last.
                    binding.listView.setLoadMoreEnable(true)
                    val list = this.members
                    adapter.setNewInstance(
                        list?.toMutableList()
                    )
                    binding.listView.setLoadingMore(false)
                    if (offset == -1L) {
                        binding.listView.setLoadMoreEnable(false)

                    }
                }
            }
        }
        true
    }
    binding.listView.loadMore {
        launchNet {
            CommonRepository.getGroupMembers(groupId, offset, keyword).run {
                offset = this.offset
                binding.listView.setLoadingMore(false)
                this.members?.let { adapter.addData(it) }
                if (offset == -1L) {
                    binding.listView.setLoadMoreEnable(false)
                }
            }
        }
    }

    launchNet(true) {
        CommonRepository.getGroupMembers(groupId, offset).run {
            binding.listView.setLoadingMore(false)
            offset = this.offset
            originOffset = offset
            // Kept so a later empty search can restore this list.
            originList = this.members
            adapter.setNewInstance(
                this.members?.toMutableList()
            )
            // An offset of -1 means there are no more members to load
            if (offset == -1L) {
                binding.listView.setLoadMoreEnable(false)

            }
        }
    }
}


/**
 * Builds a CreateGroupVO from the top-level form fields and creates the group; with a callback the
 * group-binding list closes and the new group is passed back, otherwise the new group is entered.
 */
fun createGroup(callback: ((IMGroupItemSO) -> Unit)?) {
    "recommend".logNet("new_group")
    val group = CreateGroupVO().also {
        it.icon = groupIcon
        it.introduce = groupIntroduce
        it.notice = groupNotice
        // Tags are sent only when a tag is set, as a one-element list.
        groupTag?.let { tag -> it.tags = arrayListOf(tag) }
        it.permission = if (groupIsOpen) "open" else "secret"
        it.members = groupInviteUsers
        it.name = groupName
    }
    launchNet {
        val newGroup = CommonRepository.createGroup(group)
        if (callback != null) {
            bindingGroupDialog?.dismiss()
            callback.invoke(newGroup.toIMGroupItemSO())
        } else {
            eventVM.enterGroup(newGroup.id)
        }
    }
}

/**
 * Comment sheet for a story: loads and pages comments, posts new comments or replies, and lets
 * long press copy or delete; returns the binding so the caller can reach its views.
 */
fun BaseFragment.showCommentsDialog(item: ImGroupDynamicItemSO): DialogStoryCommentListBinding {
    val binding = DialogStoryCommentListBinding.inflate(layoutInflater)
    val rootView = View.inflate(context, R.layout.dialog_custom_layout, null)
    val dialog = BottomSheetDialog(requireContext(), R.style.CommentsGroupDialog)
    rootView.findViewById<FrameLayout>(R.id.content).addView(binding.root)
    dialog.setContentView(rootView)
    // Holders that every listener below and the send shares for the life of this dialog.
    val replyCommentItemId = Ref.ObjectRef<String?>()
    val replyId = Ref.ObjectRef<Long?>()
    val replyUserStr = Ref.ObjectRef<String?>()
    val adapter = StoryCommentsAdapter()
    // Replying to a reply: stores the parent comment id and the reply's id, and an "@name" prefix
    // that postDynamicComments puts before the text.
    adapter.onReplyReply = { id, replyItem ->
        replyCommentItemId.element = id
        replyId.element = replyItem.id
        binding.replyLayout.visibility = View.VISIBLE
        replyUserStr.element = "@${replyItem.user?.getDisplayName(false)}"
        binding.replyContent.text = replyUserStr.element
        binding.editText.showKeyboard()
    }
    // Tapping a comment makes it the reply target without a reply id or prefix, previewing it as
    // "name:comment".
    adapter.setOnItemClickListener { _, _, i ->
        val cur = adapter.getItem(i)
        replyCommentItemId.element = cur.id
        replyId.element = null
        replyUserStr.element = null
        binding.replyLayout.visibility = View.VISIBLE
        binding.replyContent.text = "${cur?.createUser?.getDisplayName(false)}:${cur?.comment}"
        binding.editText.showKeyboard()
    }
    // Closing the reply bar drops the target, so the next send posts a top-level comment.
    binding.replyClose.setOnClickListener {
        binding.replyLayout.visibility = View.GONE
        replyCommentItemId.element = null
        replyId.element = null
        replyUserStr.element = null
    }
    // One-element arrays act as mutable boxes shared with getDynamicComments and setComments; the
    // list view is put in before the first load.
    val commentsListView = arrayOfNulls<AutoLoadMoreRecyclerView>(1)
    val dynamicCommentsOffset = longArrayOf(0)
    val dynamicId = item.dynamic?.id ?: ""
    // Local count that send and delete change; delete also writes it back to item.commentCount.
    val commentCount = Ref.IntRef().apply { element = item.commentCount }
    adapter.setOnItemLongClickListener { _, _, i ->
        val cur = adapter.getItem(i)
        // Delete is offered for the user's own comments and, on the story owner's side, for every
        // comment.
        val items = if(cur.createUser?.isSelf == true)
            listOf("Copy", "Delete", "Cancel")
        else if(item.dynamicUser?.id == self?.id)
            listOf("Copy", "Delete", "Cancel")
        else
            listOf("Copy", "Cancel")
        showSelectDialog(items) { _, select ->
            when (select) {
                "Copy" -> AppUtils.copyStringToClipBoard(requireContext(), cur.comment)
                "Delete" -> {
                    showConfirmDialog("Delete it") {
                        launchNet {
                            CommonRepository.deleteComment(cur.id)
                            // After the server delete, the position captured at the long press is
                            // removed, the count drops by one, and an emptied list hides the view.
                            adapter.removeAt(i)
                            commentCount.element -= 1
                            binding.titleBar.title.text = "${commentCount.element} comments"
                            item.commentCount = commentCount.element
                            if(adapter.data.isEmpty()){
                                binding.listView.visible(false)
                            }
                        }
                    }
                }
            }
        }
        true
    }
    binding.btnSend.setOnClickListener {
        // Blank text is not sent; the list is shown again in case the last delete hid it, and a
        // new Ref wraps it for the Ref-based helpers.
        if (binding.editText.text.isNotBlank()) {
            binding.listView.visible(true)
            commentItemSend(binding, this, replyCommentItemId, replyId, replyUserStr, dynamicId, adapter, Ref.ObjectRef<AutoLoadMoreRecyclerView>().apply { element = binding.listView }, commentCount, it)
        }
    }
    binding.editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // Any character, even a space, shows the send button; blank text is filtered at the
            // click.
            if((s?.length ?: 0) > 0){
                binding.btnSend.visibility = View.VISIBLE
            }else
                binding.btnSend.visibility = View.GONE
        }
    })
    binding.titleBar.navBack.setOnClickListener {
        dialog.dismiss()
    }
    binding.listView.loadMore {
        // Load-more passes init false, so the fetched page is appended.
        getDynamicComments(dynamicCommentsOffset, commentsListView, adapter, dynamicId)
    }
    // Must be set before the first load below so setComments can reach the list.
    commentsListView[0] = binding.listView
    binding.listView.adapter = adapter
    binding.listView.layoutManager = LinearLayoutManager(context)
    binding.titleBar.title.text = "${commentCount.element} comments"
    dialog.show()
    // init true resets the offset to 0, so the first page replaces the adapter's data.
    getDynamicComments(dynamicCommentsOffset, commentsListView, adapter, dynamicId, init = true)
    return binding
}

private fun BaseFragment.getDynamicComments(dynamicCommentsOffset: LongArray, commentsListView: Array<AutoLoadMoreRecyclerView?>, adapter: StoryCommentsAdapter, dynamicId: String, init: Boolean = false) {
    // Resetting the offset to 0 on init is what marks the result as a replacement.
    if(init){
        dynamicCommentsOffset[0] = 0
    }
    launchNet(block = {
        CommonRepository.getDynamicComments(
            dynamicId,
            dynamicCommentsOffset[0]
        ).also {
            // Replace is decided from the offset before it is overwritten; e.g. offset 0 replaces,
            // then a returned offset of 20 makes the next load-more append, and -1 ends paging.
            val replace = dynamicCommentsOffset[0] == 0L
            dynamicCommentsOffset[0] = it.offset
            it.list.orEmpty().apply {
                setComments(
                    commentsListView,
                    dynamicCommentsOffset,
                    adapter,
                    this,
                    replace
                )
            }
        }
    }, onError = {
        it.showToast()
        commentsListView[0]?.setLoadingMore(false)
    })
}

private fun setComments(commentsListView: Array<AutoLoadMoreRecyclerView?>, dynamicCommentsOffset: LongArray, adapter: StoryCommentsAdapter, list: List<DynamicCommentVO>, replace: Boolean) {
    // The indicator stops first; an offset of -1 then disables paging before the data is applied.
    commentsListView[0]?.setLoadingMore(false)
    if(dynamicCommentsOffset[0] == -1L)
        commentsListView[0]?.setLoadMoreEnable(false)
    if(replace){
        adapter.setNewInstance(list.toMutableList())
    }else
        adapter.addData(list)
}

// Helpers of the story comment dialog: loading and posting dynamic comments and the
// dialog's send and dismiss handlers. setComments is declared with the dialog itself.
private fun getDynamicComments(
    currentOffset: Ref.LongRef,
    fragment: BaseFragment,
    commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>,
    adapter: StoryCommentsAdapter,
    dynamicID: String,
    isInitial: Boolean
) {
    if (isInitial) {
        // Only the initial load resets the offset, and isInitial also decides whether the page
        // replaces or is appended.
        currentOffset.element = 0L
    }
    fragment.launchNet(isInitial) {
        val res = CommonRepository.getDynamicComments(dynamicID, currentOffset.element)
        currentOffset.element = res.offset
        // The Ref form of setComments passes fresh one-element copies, which setComments only
        // reads.
        setComments(commentsListView, currentOffset, adapter, res.list.orEmpty(), isInitial)
    }
}

private fun postDynamicComments(
    fragment: BaseFragment,
    replyCommentItemID: Ref.ObjectRef<String?>,
    replyID: Ref.ObjectRef<Long?>,
    replyUserStr: Ref.ObjectRef<String?>,
    dynamicID: String,
    adapter: StoryCommentsAdapter,
    commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>,
    commentCountLong: Ref.IntRef,
    binding: DialogStoryCommentListBinding,
    content: String
) {
    // The reply target is cleared once the post has gone out, whatever its outcome.
    fragment.launchNet(true, onFinally = {
        replyCommentItemID.element = null
        replyID.element = null
        replyUserStr.element = null
    }) {
        // A reply target takes the reply path; replies go through postCommentReply and
        // adapter.addReply and leave the comment count unchanged.
        if (replyCommentItemID.element != null) {
            val userString = replyUserStr.element
            // A stored prefix is joined with a space, e.g. "@user" and "hi" send "@user hi";
            // without one the text is sent as typed.
            val newStr = if (userString.isNullOrEmpty()) {
                content
            } else {
                "$userString $content"
            }
            // The id is read inside the block, before onFinally clears the holders.
            val commentId = replyCommentItemID.element!!
            val res = CommonRepository.postCommentReply(commentId, newStr, replyID.element)
            adapter.addReply(res, commentId)
        } else {
            val res = CommonRepository.postDynamicComment(dynamicID, content)
            // A new top-level comment goes to the top, the list scrolls there, and the count and
            // title grow by one.
            adapter.addData(0, res)
            commentsListView.element?.also { recycler ->
                recycler.smoothScrollToPosition(0)
            }
            commentCountLong.element += 1
            binding.run {
                titleBar.title.text = "${commentCountLong.element} comments"
            }
        }
    }
}

private fun commentItemSend(
    binding: DialogStoryCommentListBinding,
    fragment: BaseFragment,
    replyCommentItemID: Ref.ObjectRef<String?>,
    replyID: Ref.ObjectRef<Long?>,
    replyUserStr: Ref.ObjectRef<String?>,
    dynamicID: String,
    adapter: StoryCommentsAdapter,
    commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>,
    commentCountLong: Ref.IntRef,
    it: View
) {
    // The text is read into the call before the field is cleared below; posting continues in the
    // background while the reply bar hides and the input empties at once.
    postDynamicComments(fragment, replyCommentItemID, replyID, replyUserStr, dynamicID, adapter, commentsListView, commentCountLong, binding, binding.editText.text.toString())
    binding.replyLayout.visibility = View.GONE
    binding.editText.setText("")
}

private fun dismissSheet(dialog: BottomSheetDialog,view: View) {
    dialog.dismiss()
}

/**
 * Both functions would otherwise compile to the same static JVM signature, so JvmName gives this
 * forwarding form a distinct name.
 */
@JvmName("showCommentsDialogOf")
fun showCommentsDialog(fragment: BaseFragment, item: ImGroupDynamicItemSO) = fragment.showCommentsDialog(item)

// The Ref form of setComments that the paged comment loader uses.
private fun setComments(commentsListView: Ref.ObjectRef<AutoLoadMoreRecyclerView>, offset: Ref.LongRef, adapter: StoryCommentsAdapter, list: List<DynamicCommentVO>, replace: Boolean) =
    setComments(arrayOf(commentsListView.element), longArrayOf(offset.element), adapter, list, replace)
