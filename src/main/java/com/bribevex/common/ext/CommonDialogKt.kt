/*
 * Builds the dialogs for creating a voice room and for editing a new group's name, icon, tag,
 * introduction and notice. The voice-room form lets the user pick a tag and an associated group,
 * then asks for microphone access on Create and hands off to createVoiceRoomAfterPermission, which
 * creates the house and enters it. The group dialogs share top-level state (groupName, groupTag,
 * groupIcon, groupIconLocal, groupIntroduce, groupNotice, groupIsOpen, createGroupVB). Each dialog
 * reads those fields when it opens and writes them back on save or edit, so the main form and its
 * sub-dialogs see each other's changes. searchLiveTags pages tag search results through a cursor
 * that the caller owns.
 */
package com.bribevex.common.ext

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.hjq.permissions.XXPermissions
import com.bribevex.common.databinding.DialogAddTagBinding
import com.bribevex.common.databinding.DialogCreateLiveVoiceBinding
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.LiveHotTagAdapter
import com.bribevex.common.ui.adapter.LiveTagAdapter
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.widget.ext.buildDialogStyle
import kotlin.jvm.internal.Ref
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.R
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogCreateGroupTagBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupInfoBinding
import com.bribevex.common.ui.adapter.CateTagAdapter
import com.bribevex.common.ui.adapter.TagSelectorListener
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.TagConfigItemSO

// Helpers for the live tag and group pickers and the create-voice-room dialog.

internal fun searchLiveTags(
    adapter: LiveTagAdapter,
    cursor: Ref.LongRef,
    text: String?,
) {
    // The query is kept on the adapter before the request starts, so it holds the current text
    // even while results are still loading.
    adapter.searchTag = text
    launchNet {
        val tags = CommonRepository.getLiveTags(text, cursor.element)
        // A cursor of 0 marks the first page, which replaces the list; any other value appends.
        // The returned offset becomes the next cursor, so a first call replaces the list and
        // stores, say, 20, and the next call appends from 20. A new query must set cursor.element
        // back to 0 first, or its results get appended to the old ones.
        if (cursor.element == 0L)
            // A null list from the server is passed to setNewInstance as null.
            adapter.setNewInstance(tags.list?.run { toMutableList() })
        else
            tags.list?.run { adapter.addData(this) }
        cursor.element = tags.offset
    }
}

/**
 * Sends the hot tag at the clicked position to the callback, then closes the tag list. The adapter
 * and view parameters follow the item-click listener's signature.
 */
private fun selectHotTag(
    callback: (String) -> Unit,
    hotAdapter: LiveHotTagAdapter,
    tagListDialog: Dialog,
    adapter: BaseQuickAdapter<*, *>,
    v: View,
    position: Int,
) {
    val item = hotAdapter.getItem(position)
    callback(item)
    tagListDialog.dismiss()
}

/**
 * Does the same as selectHotTag for a row in the search results adapter.
 */
private fun selectSearchTag(
    callback: (String) -> Unit,
    searchAdapter: LiveTagAdapter,
    tagListDialog: Dialog,
    adapter: BaseQuickAdapter<*, *>,
    v: View,
    position: Int,
) {
    val item = searchAdapter.getItem(position)
    callback(item)
    tagListDialog.dismiss()
}

/**
 * Passes the typed text through as it is, empty text included, and closes the input dialog.
 */
private fun confirmLiveTagInput(
    callback: (String) -> Unit,
    vb: DialogAddTagBinding,
    customDialog: Dialog,
    it1: View,
) {
    val text = vb.editView.text.toString()
    callback(text)
    customDialog.dismiss()
}

private fun dismissLiveTagDialog(
    tagListDialog: Dialog,
    it1: View,
) {
    tagListDialog.dismiss()
}

/**
 * Shows the chosen group's name, which is blank when so is null, and closes the group picker if
 * one is open.
 */
private fun bindVoiceRoomGroup(
    binding: DialogCreateLiveVoiceBinding,
    so: IMGroupItemSO?,
) {
    binding.naviBtnAssociate.naviBtnText.text = so?.name
    bindingGroupDialog?.dismiss()
}

/**
 * gid starts as groupId and is replaced when the user picks a group. The Create click reads it
 * only at click time, so the last pick wins.
 */
fun Fragment.showCreateVoiceRoom(groupId: String? = null, groupName: String? = null, showInvite: Boolean? = false) {
    var gid = groupId
    if (!isAdded || isDetached) return
    if (!isAdded || isDetached) {
        return
    }
    val (vb, customDialog) = run {
        val context = requireContext()
        val vb = DialogCreateLiveVoiceBinding.inflate(LayoutInflater.from(context))
        val dialog = buildDialogStyle(context, true)
        val customView = View.inflate(
            context,
            if (true == true) com.bribevex.widget.R.layout.dialog_custom_layout else
                com.bribevex.widget.R.layout.dialog_custom_center_layout, null)
        // The inflated form is placed inside the shared dialog frame's content container before
        // the dialog is shown.
        customView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(vb.root)
        dialog.setContentView(customView)
        dialog.show()
        vb to dialog
    }
    // A null groupName leaves the label empty, so the hint set further down shows instead.
    vb.naviBtnAssociate.naviBtnText.text = groupName
    vb.naviBtnAssociate.root.setOnClickListener {
        // Picking a group updates both the id sent on create and the label on screen.
        showBindingGroupDialog { so ->
            gid = so.id
            bindVoiceRoomGroup(vb, so)
        }
    }
    CacheRepository.getLiveTags()
    val closeButton: ImageView = vb.voiceTagSelected.closeBtn
    closeButton.visibility = View.VISIBLE
    // The tag chip starts hidden. On create, its text is sent only while it is visible.
    vb.voiceTagSelected.root.visibility = View.GONE
    vb.naviBtnAssociate.naviBtnText.hint = "No associated Livehouse"
    vb.voiceTag.setOnClickListener {
        showLiveTagDialog(this) {
            vb.voiceTagHint.visibility = View.GONE
            vb.voiceTagSelected.root.visibility = View.VISIBLE
            // matchTag returns a display name and an icon for a known tag. For null, the raw text
            // is shown with no icon.
            val pair = WMServiceManager.commonService.matchTag(it)
            if (pair == null) {
                vb.voiceTagSelected.text.text = it
                vb.voiceTagSelected.tagIcon.visibility = View.GONE
            } else {
                vb.voiceTagSelected.text.text = pair.first
                val data = pair.second
                // Int is a drawable resource, String an icon to load
                vb.voiceTagSelected.tagIcon.visibility = View.VISIBLE
                if (data is Int) {
                    vb.voiceTagSelected.tagIcon.setImageResource(data)
                } else if (data is String) {
                    vb.voiceTagSelected.tagIcon.loadIcon(data)
                }
            }
        }
    }
    // Tapping the chip clears the tag by hiding it. Its text stays in place but is ignored while
    // hidden.
    vb.voiceTagSelected.root.setOnClickListener {
        vb.voiceTagSelected.root.visibility = View.GONE
        vb.voiceTagHint.visibility = View.VISIBLE
    }
    // Public is selected by default. On create, isCommercial is 1 unless Private is selected.
    vb.btnPublic.setSelected(true)
    vb.editText.addTextChangedListener(object :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The counter shows the current length out of 100, for example "12/100".
            vb.inputIndicator.text = "${s!!.length}/100"
        }
    }
    )
    vb.btnPrivate.setOnClickListener {
        vb.btnPrivate.setSelected(true)
        vb.description.setText(com.bribevex.common.R.string.live_voice_des_2)
        vb.btnPublic.setSelected(false)
    }
    vb.btnPublic.setOnClickListener {
        vb.btnPrivate.setSelected(false)
        vb.description.setText(com.bribevex.common.R.string.live_voice_des_1)
        vb.btnPublic.setSelected(true)
    }
    vb.btnCreate.setOnClickListener { view: View ->
        val isCommercial = if (!vb.btnPrivate.isSelected) 1 else 0
        // The request result, with the granted list and the all-granted flag, goes straight to
        // createVoiceRoomAfterPermission together with the form state.
        XXPermissions.with(context).permission("android.permission.RECORD_AUDIO")
            .request { permissions: MutableList<String?>, all: Boolean ->
                createVoiceRoomAfterPermission(
                    this,
                    customDialog,
                    isCommercial,
                    vb,
                    gid,
                    showInvite,
                    permissions,
                    all
                )
            }
    }
}

// State of the group being edited in the create-group dialog




// Fills the intro editor with the group notice or the group introduction and saves the edited text back
internal fun initGroupIntro(vb: LiveDialogCreateGroupInfoBinding, isNotice: Boolean) {
    // The same editor serves both fields. isNotice chooses which shared field it loads from and
    // saves to, and which title and hint it uses.
    val s: String
    if (isNotice) {
        vb.introEditext.setText(groupNotice)
        s = "Notice"
    } else {
        vb.introEditext.setText(groupIntroduce)
        s = "Introduction"
    }
    vb.titleBar.title.text = "Group $s"
    vb.introEditext.hint = "Enter group $s"
    vb.introEditext.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            // The counter shows the characters left out of 140; 25 typed characters give "115"
            // followed by the localized suffix.
            vb.introIndicator.text = "${140 - editable!!.length} ${getStringExt(R.string.live_intro_characters)}"
            // Save is enabled only while the text is non-empty.
            vb.bottomButton.btnSave.isEnabled = editable.isNotEmpty()
        }
    })
    // The text was set before the watcher was attached, so the watcher never saw it. The counter
    // and the Save state for the loaded text are set here by hand.
    vb.introIndicator.text = "${140 - (vb.introEditext.text?.length ?: 0)} ${getStringExt(R.string.live_intro_characters)}"
    vb.bottomButton.btnSave.isEnabled = vb.introEditext.text?.isEmpty() != true
    // Save writes the shared field and hides this panel instead of dismissing a dialog.
    vb.bottomButton.btnSave.setOnClickListener {
        if (isNotice) {
            groupNotice = vb.introEditext.text.toString()
        } else {
            groupIntroduce = vb.introEditext.text.toString()
        }
        vb.root.visibility = View.GONE
    }
}

/** The tag dialog's chosen tag: the chip's text while the chip shows a non-empty one, else null. */
internal fun DialogCreateGroupTagBinding.shownTag(): String? =
    selectedTagText.text.toString().takeIf { selectedTag.visibility == View.VISIBLE && it.isNotEmpty() }

internal fun Fragment.showGroupTags(tags: MutableList<TagConfigItemSO>?) {
    if (!isAdded || isDetached) return
    var context = requireContext()
    // Calls the binding's static inflate(LayoutInflater) by reflection. The cast expects that
    // method to return this binding type.
    val vb = DialogCreateGroupTagBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(
        null,
        LayoutInflater.from(context)
    ) as DialogCreateGroupTagBinding
    val isBottom = true
    val dialog = buildDialogStyle(context, isBottom)
    val dialogView = View.inflate(
        context,
        if (isBottom) com.bribevex.widget.R.layout.dialog_custom_layout else com.bribevex.widget.R.layout.dialog_custom_center_layout,
        null
    )
    val parent = dialogView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content)
    parent.addView(vb.root)
    dialog.setContentView(dialogView)
    dialog.show()
    vb.titleBar.title.text = "Group tag"
    vb.titleBar.navBack.setOnClickListener{
        dialog.dismiss()
    }
    // An existing groupTag is shown again as the selected chip with a count of one out of one.
    groupTag?.also {
        vb.selectedTagText.text = it
        vb.selectedTag.visibility = View.VISIBLE
        vb.selectIndicator.text = "(1/1)"
    }
    if(groupTag == null) {
        vb.selectedTag.visibility = View.GONE
    }

    // Hiding the chip leaves selectedTagText unchanged; save reads it only while the chip shows.
    vb.selectedTagCloseBtn.setOnClickListener {
        vb.selectedTag.visibility = View.GONE
    }

    vb.tagList.layoutManager = LinearLayoutManager(requireContext())
    val adapter = CateTagAdapter()
    // The selection holds a single tag, so each chosen item replaces the chip's text and the
    // indicator stays "(1/1)".
    adapter.setTagSelectListener(object : TagSelectorListener {
        override fun onSelectToMax(max: Int) {
            super.onSelectToMax(max)
        }

        override fun onItemSelect(tag: String) {
            vb.selectedTagText.text = tag
            vb.selectedTag.visibility = View.VISIBLE
            vb.selectIndicator.text = "(1/1)"
        }
    })


    // A custom tag goes into the same chip as a listed tag. If the text is empty, the chip shows
    // but shownTag still returns null.
    vb.customTag.btnAdd.setOnClickListener {
        vb.selectedTagText.text = vb.customTag.editView.text.toString()
        vb.selectedTag.visibility = View.VISIBLE
        hideKeyboard(vb.customTag.editView)
    }
    // Saving with the chip hidden or empty sets groupTag to null.
    vb.bottomButton.btnSave.setOnClickListener {
        // Stores the chip's tag, whether it came from the list or the custom entry.
        groupTag = vb.shownTag()
        dialog.dismiss()
    }
    vb.tagList.adapter = adapter
    // The listener is set before the list is filled, so the first rows can already report
    // selections.
    adapter.setNewInstance(tags)
}

internal fun Fragment.initCreateGroupMain(vb: LiveDialogCreateGroupBinding, dialog:Dialog, onCreateGroup: ((IMGroupItemSO)->Unit)? = null) {
    // The binding is stored in shared state so the photo observer below updates the form that is
    // currently shown.
    createGroupVB = vb
    // An upload result sets the local path used for display and the URL stored as groupIcon, which
    // Save requires.
    eventVM.takePhotoUploadResult.observe(this){
        groupIconLocal = it.localPath
        createGroupVB?.icon?.loadCircleIcon(groupIconLocal)
        groupIcon = it.url
    }

    vb.groupName.setText(groupName)
    vb.nameIndicator.text = "${vb.groupName.text!!.length} / 30"

    // A previously chosen icon is shown again along with the camera badge.
    groupIconLocal?.also {
        vb.icon.loadCircleIcon(it)
        vb.iconCamera.visibility = View.VISIBLE
    }
    groupTag?.also {
        vb.groupTag.text.text = it
    }
    if(groupTag == null) {
        vb.groupTag.root.visibility = View.GONE
    }
    groupIntroduce?.also {
        vb.groupIntroduce.setText(groupIntroduce)
    }
    groupNotice?.also {
        vb.groupNotice.setText(groupNotice)
    }

    // groupIsOpen decides which toggle starts selected and which description is shown.
    if(!groupIsOpen) {
        vb.btnPrivate.isSelected = true
        vb.btnPublic.isSelected = false
        vb.description.text = getStringExt(R.string.live_create_group_private)
    } else {
        vb.btnPrivate.isSelected = false
        vb.btnPublic.isSelected = true
        vb.description.text = getStringExt(R.string.live_create_group_public)
        groupIsOpen = true
    }

    // The fragment must be a BaseVmFragment, or this cast throws.
    vb.icon.setOnClickListener {
        (this as BaseVmFragment<*, *>).showPhotoDialog(
            OssType.icon
        )
    }
    // Two watchers sit on the name field: this one updates the counter, for example "7 / 30", and
    // the one below copies the text into groupName.
    vb.groupName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            vb.nameIndicator.text = "${editable!!.length} / 30"
        }
    })
    vb.btnPrivate.setOnClickListener {
        vb.btnPrivate.isSelected = true
        vb.btnPublic.isSelected = false
        vb.description.text = getStringExt(R.string.live_create_group_private)
        groupIsOpen = false
    }

    vb.btnPublic.setOnClickListener {
        vb.btnPrivate.isSelected = false
        vb.btnPublic.isSelected = true
        vb.description.text = getStringExt(R.string.live_create_group_public)
        groupIsOpen = true
    }

    vb.groupName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            groupName = vb.groupName.text.toString()
        }
    })
    // Validation checks the icon first, then the name. The invite step runs only when both are
    // present.
    vb.bottomButton.btnSave.setOnClickListener {
        if(groupIcon == null ) {
            hideLoading()
            showTipsToast("please select icon")
            return@setOnClickListener
        }
        if (groupName.isNullOrEmpty()) {
            showTipsToast(getStringExt(R.string.live_group_name_hint))
            return@setOnClickListener
        }
        inviteFriendsForNewGroup(onCreateGroup)
    }
    // Closing only dismisses the dialog, and the shared fields keep any values already written.
    vb.btnClose.setOnClickListener {
        dialog.dismiss()
    }
}

fun hideLoading() = dismissLoading()

fun showTipsToast(msg: String) = ToastUtils.show(msg)

/** Creates the voice room once the microphone is granted, closes the form and enters the room. */
fun createVoiceRoomAfterPermission(
    fragment: Fragment, dialog: Dialog, isCommercial: Int, vb: DialogCreateLiveVoiceBinding, gid: String?,
    showInvite: Boolean?, permissions: MutableList<String?>, all: Boolean
) {
    // If any permission is denied, a toast is shown and no room is created.
    if (!all) {
        showTipsToast("Microphone permission is needed to go live")
        return
    }
    // The tag is read from the chip only while it is visible, matching how the form hides a
    // cleared tag.
    val tag = if (vb.voiceTagSelected.root.visibility == View.VISIBLE) vb.voiceTagSelected.text.text.toString() else null
    fragment.launchNet(showLoading = true) {
        // The form closes and the room opens only after the create call returns. houseId must be
        // present, since the !! throws on null.
        val token = CommonRepository.createLiveHouse(isCommercial, tag, vb.editText.text?.toString(), gid).await()
        dialog.dismiss()
        eventVM.enterLiveHouse(token.houseId!!, null, false, showInvite)
    }
}
