/*
 * Shows a group's member list in a five-column grid with pull-to-refresh, paged loading and a
 * search box that filters the adapter. After each refresh the list ends with marker entries: id
 * -2, the delete tile, which is added only for masters, and then id -1, the invite tile. Later
 * pages are inserted in front of these markers. Tapping a marker opens the invite or delete flow,
 * and tapping a real member navigates to that member's profile. initData copies the arguments into
 * the view model before the first fetch, and the observers keep the adapter in step with page
 * loads, kicks and invites.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogUserSearchBinding
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.showSearchFriendsDialog
import com.bribevex.common.ui.ext.init
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentGroupMembersBinding
import com.bribevex.module_chat.ui.adapter.GroupMemberAdapter
import com.bribevex.module_chat.viewmodel.GroupMembersVM
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.R as WidgetR

class GroupMembersFragment : BaseVmFragment<ChatFragmentGroupMembersBinding, GroupMembersVM>() {
    /**
     * Holds the real members followed by the marker tiles, so insert positions are counted from
     * the end of data.
     */
    private val memberAdapter = GroupMemberAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.refresher.refresh {
            viewModel.getMembers(true)
            // Load-more is turned off in onGetMembers once offset reaches -1, so a refresh has to
            // turn it back on.
            viewBinding.refresher.setEnableLoadMore(true)
        }
        viewBinding.refresher.loadMore {
            viewModel.getMembers(false)
        }

        viewBinding.titleBar.title.run {
            text = getString(R.string.chat_group_members)
        }
        with(viewBinding.memberList) {
            layoutManager = GridLayoutManager(requireContext(), 5)
            addItemDecoration(GridDecoration(0, 10.dp))
            adapter = memberAdapter
        }
        memberAdapter.setOnItemClickListener { _, _, position ->
            if (position < 0 || position >= memberAdapter.itemCount) return@setOnItemClickListener
            memberAdapter.getItem(position).run {
                // -1 and -2 are the marker entries added in onGetMembers, and every other id is
                // treated as a real user id.
                when (id) {
                    -1L -> showSearchFriendsDialog(
                        viewModel.groupID,
                        getString(R.string.chat_invite_friends),
                        false,
                        null,
                        viewModel.isManager(), null
                    ) {
                        // Masters send the invite for all selected users directly, while other
                        // members first split the selection by online status.
                        if (viewModel.isMaster == true) {
                            viewModel.inviteMembers(
                                it.map { user ->
                                    arrayListOf(user.id)
                                }.flatten(),
                                true
                            )
                        } else {
                            // The callback gets a map from the user id string to an online flag,
                            // and the keys are parsed back to Long below.
                            WMServiceManager.rtmService.queryOnlineStatus(
                                it.map { user ->
                                    arrayListOf(user.id.toString())
                                }.flatten().toSet()
                            ) { status ->
                                val invitedList = mutableListOf<Long>()
                                status.forEach { entry ->
                                    val key = entry.key.toLong()
                                    entry.value.run {
                                        // Users flagged true get a group share message through
                                        // rtmService, and the rest are collected for an invite
                                        // request.
                                        if (this) {
                                            WMServiceManager.rtmService.shareGroup(
                                                viewModel.groupID,
                                                viewModel.groupTitle!!,
                                                key
                                            )
                                        } else {
                                            invitedList.add(key)
                                        }
                                    }
                                }
                                // Skips the request when every selected user was online.
                                if (invitedList.size > 0) viewModel.inviteMembers(invitedList)
                            }
                        }
                    }
                    -2L -> {
                        // requireContext throws once the fragment is no longer attached, so the
                        // dialog is built only while it is still added.
                        if (isAdded && !isDetached) {
                            val ctx = requireContext()
                            DialogUserSearchBinding.inflate(LayoutInflater.from(ctx)).let { vb ->
                                val dialog = ctx.buildDialogStyle(true).apply {
                                    // The search binding's root is placed inside the content frame
                                    // of the shared custom dialog layout.
                                    setContentView(View.inflate(
                                        ctx,
                                        WidgetR.layout.dialog_custom_layout,
                                        null
                                    ).apply {
                                        findViewById<FrameLayout>(WidgetR.id.content)
                                            .addView(vb.root)
                                    })
                                    show()
                                }
                                // Uses the adapter's current data as the list of candidates to
                                // select for deletion.
                                vb.init(
                                    dialog,
                                    false,
                                    getString(R.string.chat_delete_members),
                                    getString(R.string.chat_no_members),
                                    memberAdapter.data
                                ) { selected ->
                                    val names = StringBuilder()
                                    // Joins the names with "、" but adds none after the last one,
                                    // so the names A and B give "A、B".
                                    selected.forEachIndexed { index, user ->
                                        names.append(user.getDisplayName())
                                        if (index != selected.size - 1) names.append("、")
                                    }
                                    showConfirmDialog(
                                        this@GroupMembersFragment,
                                        "Sure to Delete $names ${selected.size} group members?"
                                    ) {
                                        // The kick runs only after confirmation, and the tiles are
                                        // removed later, when onKickSuccess emits.
                                        viewModel.kickMember(selected.map {
                                            listOf(it.id)
                                        }.flatten())
                                    }
                                }
                            }
                        }
                    }
                    else -> nav(R.id.otherProfileFragment, bundleOf("UserID" to id))
                }
            }
        }
        viewBinding.searchLayout.editView.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Re-filters on every edit by reading the field's current text rather than the s
                // parameter.
                memberAdapter.search(viewBinding.searchLayout.editView.text?.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun initData() {
        arguments?.let {
            // Missing keys fall back to an empty string or false, and with no arguments at all the
            // view model keeps whatever values it already had.
            viewModel.groupID = it.getString("GroupID", "")
            viewModel.isMaster = it.getBoolean("IsMaster", false)
            viewModel.groupTitle = it.getString("GroupTitle", "")
        }
        viewModel.getMembers(true)
    }

    override fun initObserver() {
        // Places invited users in front of the marker tiles, so with 10 members and 2 markers
        // (master) they are inserted at index 10.
        eventVM.onInviteNewUsers.observe(this) {
            memberAdapter.addData(
                if (viewModel.isMaster == true) {
                    memberAdapter.data.size - 2
                } else {
                    memberAdapter.data.size - 1
                },
                it.second as List<UserBriefSO>
            )
        }
        viewModel.onKickSuccess.observe(this) {
            memberAdapter.removeMembers(it)
        }
        viewModel.onGetMembers.observe(this) {
            // An offset of -1 means there are no more pages.
            if (viewModel.offset == -1L) viewBinding.refresher.setEnableLoadMore(false)
            viewBinding.refresher.finishRefresh()
            viewBinding.refresher.finishLoadMore()
            // A null result becomes an empty page, so a refresh still rebuilds the marker tiles.
            val adapterData = it?.first?.toMutableList() ?: mutableListOf()
            // An empty adapter or a second value of true is treated as a refresh, and the whole
            // list is replaced with the markers added again.
            if (memberAdapter.data.size == 0 || it?.second == true) {//刷新
                if (viewModel.isMaster == true) adapterData.add(UserBriefSO(id = -2))
                adapterData.add(UserBriefSO(id = -1))
                memberAdapter.setNewInstance(adapterData)
            } else {
                memberAdapter.addData(
                    if (viewModel.isMaster == true) { //添加到+号前面
                        memberAdapter.data.size - 2
                    } else {
                        memberAdapter.data.size - 1
                    },
                    adapterData
                )
            }
            // Keeps fetching further pages until data holds at least 40 entries, markers included,
            // or the end is reached, so a first page of 20 triggers another request.
            if (memberAdapter.data.size < 40 && viewModel.offset != -1L) {
                viewModel.getMembers(false)
            }
        }
    }
}
