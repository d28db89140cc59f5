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

// Helpers for the live tag and group pickers and the create-voice-room dialog.
private var bindingGroupDialog: Dialog? = null

private fun searchLiveTags(
    adapter: LiveTagAdapter,
    cursor: Ref.LongRef,
    text: String?,
) {
    adapter.setSearchTag(text)
    launchNet {
        // A cursor of 0 marks a fresh search whose results replace the list; any other value
        // appends them as the next page. The cursor then moves to the returned offset, so the
        // caller must reset it to 0 to start a new search.
        val tags = CommonRepository.getLiveTags(text, cursor.element)
        if (cursor.element == 0L)
            adapter.setNewInstance(tags.list?.run { toMutableList() })
        else
            tags.list?.run { adapter.addData(this) }
        cursor.element = tags.offset
    }
}

private fun selectHotTag(
    callback: (String) -> Unit,
    hotAdapter: LiveHotTagAdapter,
    tagListDialog: Dialog,
    adapter: BaseQuickAdapter<*, *>,
    v: View,
    position: Int,
) {
    val item = hotAdapter.getItem(position)
    // The callback runs before the dialog is dismissed, so it still sees the picker open.
    callback(item)
    tagListDialog.dismiss()
}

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

private fun confirmLiveTagInput(
    callback: (String) -> Unit,
    vb: DialogAddTagBinding,
    customDialog: Dialog,
    it1: View,
) {
    // The text is passed as typed, untrimmed and possibly empty.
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

private fun bindVoiceRoomGroup(
    binding: DialogCreateLiveVoiceBinding,
    so: IMGroupItemSO?,
) {
    binding.naviBtnAssociate.naviBtnText.text = so?.name
    // bindingGroupDialog is shared at file level, so only the most recently stored group picker is
    // dismissed here.
    bindingGroupDialog?.dismiss()
}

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
        customView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(vb.root)
        dialog.setContentView(customView)
        dialog.show()
        vb to dialog
    }
    vb.naviBtnAssociate.naviBtnText.text = groupName
    vb.naviBtnAssociate.root.setOnClickListener {
        showBindingGroupDialog { so ->
            gid = so.id
            bindVoiceRoomGroup(vb, so)
        }
    }
    CacheRepository.getLiveTags()
    val closeButton: ImageView = vb.voiceTagSelected.closeBtn
    closeButton.visibility = View.VISIBLE
    vb.voiceTagSelected.root.visibility = View.GONE
    vb.naviBtnAssociate.naviBtnText.hint = "No associated Livehouse"
    vb.voiceTag.setOnClickListener {
        showLiveTagDialog {
            vb.voiceTagHint.visibility = View.GONE
            vb.voiceTagSelected.root.visibility = View.VISIBLE
            val pair = WMServiceManager.commonService.matchTag(it)
            // With no match the raw tag text is shown and the icon is hidden.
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
    // Tapping the chosen tag hides it and shows the hint again, which clears the visible choice.
    vb.voiceTagSelected.root.setOnClickListener {
        vb.voiceTagSelected.root.visibility = View.GONE
        vb.voiceTagHint.visibility = View.VISIBLE
    }
    // Public is selected at start, so isCommercial is 1 unless private is tapped.
    vb.btnPublic.setSelected(true)
    vb.editText.addTextChangedListener(object :
        TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // The counter shows the current length against 100, for example 12 characters shows
            // "12/100".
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
