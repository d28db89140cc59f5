package com.bribevex.common.ext

import android.app.Dialog
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.R
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogCreateGroupTagBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupInfoBinding
import com.bribevex.common.ui.adapter.CateTagAdapter
import com.bribevex.common.ui.adapter.TagSelectorListener
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.TagConfigItemSO
import com.bribevex.widget.ext.buildDialogStyle

// State of the group being edited in the create-group dialog
var groupName:String? = null
/**
 * These top-level values outlive a single dialog, so reopening it prefills the earlier input.
 */
var groupIconLocal:String? = null
var groupTag:String? = null
var groupIsOpen = true
var groupIntroduce:String? = null
var groupNotice:String? = null


/**
 * Holds the current binding so the upload observer below updates the icon view of the dialog that
 * is open now.
 */
private var createGroupVB: LiveDialogCreateGroupBinding? = null


// Fills the intro editor with the group notice or the group introduction and saves the edited text back
private fun initGroupIntro(vb: LiveDialogCreateGroupInfoBinding, isNotice: Boolean) {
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
            // Remaining characters out of 140. For example, 25 typed characters shows "115".
            // Editable is assumed non-null.
            vb.introIndicator.text = "${140 - editable!!.length} ${getStringExt(R.string.live_intro_characters)}"
            vb.bottomButton.btnSave.isEnabled = editable.isNotEmpty()
        }
    })
    vb.introIndicator.text = "${140 - (vb.introEditext.text?.length ?: 0)} ${getStringExt(R.string.live_intro_characters)}"
    // Save is enabled unless the text is empty. A null text counts as enabled.
    vb.bottomButton.btnSave.isEnabled = vb.introEditext.text?.isEmpty() != true
    // Writes the edit back to shared state and hides this panel instead of dismissing a dialog.
    vb.bottomButton.btnSave.setOnClickListener {
        if (isNotice) {
            groupNotice = vb.introEditext.text.toString()
        } else {
            groupIntroduce = vb.introEditext.text.toString()
        }
        vb.root.visibility = View.GONE
    }
}

private fun Fragment.showGroupTags(tags: List<TagConfigItemSO>) {
    // Returns early when the fragment is not attached, because requireContext would throw.
    if (!isAdded || isDetached) return
    var context = requireContext()
    // Calls the binding's static inflate(LayoutInflater) by reflection, which is why the receiver
    // is null.
    val vb = DialogCreateGroupTagBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(
        null,
        LayoutInflater.from(context)
    ) as DialogCreateGroupTagBinding
    // Fixed to true, so the bottom-sheet layout is always used.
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
    groupTag?.also {
        vb.selectedTagText.text = it
        vb.selectedTag.visibility = View.VISIBLE
        vb.selectIndicator.text = "(1/1)"
    }
    if(groupTag == null) {
        vb.selectedTag.visibility = View.GONE
    }

    // Hiding the chip leaves selectedTagText unchanged, and save still reads that text.
    vb.selectedTagCloseBtn.setOnClickListener {
        vb.selectedTag.visibility = View.GONE
    }

    vb.tagList.layoutManager = LinearLayoutManager(requireContext())
    val adapter = CateTagAdapter()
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


    vb.customTag.btnAdd.setOnClickListener {
        vb.selectedTagText.text = vb.customTag.editView.text.toString()
        vb.selectedTag.visibility = View.VISIBLE
        hideKeyboard(vb.customTag.editView)
    }
    vb.bottomButton.btnSave.setOnClickListener {
        // Stores whatever text the chip shows, whether it came from the list or the custom entry.
        groupTag = vb.selectedTagText.text.toString()
        dialog.dismiss()
    }
    vb.tagList.adapter = adapter
    adapter.setNewInstance(tags)
}

private fun Fragment.initCreateGroupMain(vb: LiveDialogCreateGroupBinding, dialog:Dialog, onCreateGroup: ((IMGroupItemSO)->Unit)? = null) {
    createGroupVB = vb
    // The observer is tied to this fragment's lifecycle. Each upload result stores the local path
    // for display and the URL that the save check reads.
    eventVM.takePhotoUploadResult.observe(this){
        groupIconLocal = it.localPath
        createGroupVB?.icon?.loadCircleIcon(groupIconLocal)
        groupIcon = it.url
    }

    vb.groupName.setText(groupName)
    // Shows the typed length against 30, for example "12 / 30".
    vb.nameIndicator.text = "${vb.groupName.text!!.length} / 30"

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

    // Exactly one of the two buttons is selected, and groupIsOpen mirrors the selection.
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

    // The cast assumes the host fragment is a BaseVmFragment and throws ClassCastException for any
    // other fragment.
    vb.icon.setOnClickListener {
        (this as BaseVmFragment).showPhotoDialog(
            OssType.icon
        )
    }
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

    // Copies the name into shared state on every edit, so the save check reads the latest text.
    vb.groupName.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {}
        override fun afterTextChanged(editable: Editable?) {
            groupName = vb.groupName.text.toString()
        }
    })
    vb.bottomButton.btnSave.setOnClickListener {
        // The icon is checked before the name, so a dialog with neither shows only the icon tip.
        if(groupIcon == null ) {
            hideLoading()
            showTipsToast("please select icon")
            return@setOnClickListener
        }
        if (groupName.isNullOrEmpty()) {
            showTipsToast(getStringExt(R.string.live_group_name_hint))
            return@setOnClickListener
        }
    }
    vb.btnClose.setOnClickListener {
        dialog.dismiss()
    }
}
