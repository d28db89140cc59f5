package com.bribevex.common.ext

import android.app.Dialog
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogAddTagBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupBinding
import com.bribevex.common.databinding.LiveDialogCreateGroupContainerBinding
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.ui.adapter.LiveHotTagAdapter
import com.bribevex.common.ui.adapter.LiveTagAdapter
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog

fun Fragment.showCreateDialog() {
    val worldItem = DialogMenuItem(getString(R.string.new_free_world), R.mipmap.ic_metaverse, true)
    val dataList = arrayListOf(
        DialogMenuItem(getString(R.string.new_story), R.mipmap.ic_livehouse_story),
        DialogMenuItem(getString(R.string.new_livehouse), R.mipmap.ic_livehouse),
        DialogMenuItem(getString(R.string.new_livevoice), R.mipmap.ic_livevoice),
        DialogMenuItem("Cancel", null)
    )
    // Both inserts go at index 0, and the world item is added last, so the menu order is world,
    // live video, then the fixed entries.
    if (self?.canLive == true) {
        dataList.add(0, DialogMenuItem(getString(R.string.new_livevideo), R.mipmap.ic_newlivehouse))
    }
    if (eventVM.config?.enableWorld == true) {
        dataList.add(0, worldItem)
    }

    // Items are matched by their visible text, so each title must stay equal to its getString
    // value here. "Cancel" matches no branch, so picking it only closes the menu.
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
                XXPermissions.with(context)
                    .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA")
                    .request(object : OnPermissionCallback {
                        override fun onGranted(
                            permissions: MutableList<String>,
                            allGranted: Boolean
                        ) {
                            // Live only starts when both audio and camera are granted. A partial
                            // grant does nothing.
                            if (allGranted) {
                                LiveEventController.startLive(LiveBaseInfoSO())
                            }
                        }
                    })
            }
        }
    }
}

/**
 * These file-level fields hold at most one create-group dialog at a time and are shared across
 * fragments. They are cleared on dismiss.
 */
private var createGroupDialog: Dialog? = null
private var createGroupVB: LiveDialogCreateGroupBinding? = null
private var groupIntroduce = ""
private var groupNotice = ""
fun Fragment.showCreateGroup(callback: ((IMGroupItemSO)->Unit)? = null) {
    // Resets the shared intro and notice state so a new dialog never shows values from a previous
    // one.
    clearCreateGroupData()
    val vb = LiveDialogCreateGroupContainerBinding.inflate(layoutInflater)
    val dialog = BottomSheetDialog(requireContext(), com.bribevex.widget.R.style.FixHeightGroupDialog)
    dialog.setContentView(vb.root)

    initCreateGroupMain(vb.main, dialog, callback)
    // Intro and notice reuse the same vb.info page. The boolean passed to initGroupIntro picks
    // which field it edits.
    vb.main.groupIntroduce.bindSwitch(vb.info.titleBar.navBack, vb.main.root, vb.info.root) {
        initGroupIntro(vb.info, false)
    }
    vb.main.groupNotice.bindSwitch(vb.info.titleBar.navBack, vb.main.root, vb.info.root) {
        initGroupIntro(vb.info, true)
    }
    vb.main.groupTagLayout.setOnClickListener {
        // The tag picker opens only when tags are already cached. Otherwise the tap is ignored.
        CacheRepository.getTags()?.let {
            showGroupTags(it.groups?.toMutableList())
        }
    }

    dialog.setOnDismissListener {
        createGroupVB = null
        createGroupDialog = null
    }
    dialog.show()
    createGroupDialog = dialog
}

fun showLiveTagDialog(fragment: Fragment, editStr: String? = null, callback: ((String) -> Unit)) {
    var offset = 0L
    val searchAdapter = LiveTagAdapter()

    // requireContext would throw on a detached fragment, so nothing is shown in that case.
    if (fragment.isAdded && !fragment.isDetached) {
        // This is always true, so the bottom-style dialog_custom_layout is the one used.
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

        val handleInput = debounce(scope = fragment.rxLifeScope) { text: String? ->
            val trimText = text?.trim()
            if ((trimText?.length ?: 0) > 0) {
                // A new non-blank query restarts paging from the first result. Blank input
                // switches back to the trending list.
                offset = 0
                search(text?.trim())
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
                vb.btnAdd.visibility = if (s!!.isEmpty()) View.GONE else View.VISIBLE
                handleInput(vb.editView.text?.toString())
            }
        })
        // setText runs after the watcher is attached, so a prefilled tag also shows the add button
        // and starts a search.
        if (editStr != null) {
            vb.btnAdd.text = "save"
            vb.editView.setText(editStr)
        }
        vb.btnAdd.setOnClickListener {
            it.timer()?.subscribe {
                // If the text is null, the callback is skipped and the dialog stays open.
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
            val layoutManager = object : FlexboxLayoutManager(this.context) {
                // Vertical scrolling is turned off so the hot tag list does not scroll on its own.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            layoutManager.setFlexDirection(FlexDirection.ROW)
            layoutManager.setJustifyContent(JustifyContent.FLEX_START)
            val topTagListDecoration = FlexboxItemDecoration(this.context).apply {
                // The drawable draws nothing visible. It only adds spacing of 5dp wide by 10dp
                // tall between items, in both directions.
                setDrawable(GradientDrawable().apply {
                    setSize(5.dp, 10.dp)
                })
                setOrientation(FlexboxItemDecoration.BOTH)

            }
            this.addItemDecoration(topTagListDecoration)
            this.layoutManager = layoutManager
            val hotTagListAdapter = LiveHotTagAdapter()
            this.adapter = hotTagListAdapter
            CacheRepository.getLiveTags {
                // A null result leaves the hot tag list empty.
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
