/*
 * Shows the chat home screen: a horizontal bar of discover entries above a paged list of group
 * conversations, which is followed by recommended users once the view model's group offset reads
 * -1. initView wires both adapters and the pull-to-refresh and load-more callbacks, initData
 * starts the first group load, and initObserver feeds view model results into the adapters. Events
 * from eventVM, push and RTM messages refresh the list only while the fragment is active.
 * Otherwise they set eventVM.unreadCountChanged, and onActiveChange acts on that flag later.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.rxLifeScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.logNet
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.showCreatePopup
import com.bribevex.common.ext.showCreateDialog
import com.bribevex.common.viewmodel.MainActivityVM
import com.bribevex.data.live.ChatType
import com.bribevex.data.network.response.DiscoverVO
import com.bribevex.data.network.response.FollowerRecentCountSO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentMainBinding
import com.bribevex.module_chat.ui.adapter.ChatMainAdapter
import com.bribevex.module_chat.ui.adapter.LivehouseBarAdapter
import com.bribevex.module_chat.ui.adapter.MenuClickListener
import com.bribevex.module_chat.ui.adapter.MenuType
import com.bribevex.module_chat.ui.adapter.TitleItem
import com.bribevex.module_chat.ui.adapter.UserItem
import com.bribevex.module_chat.viewmodel.GroupMainVM
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.onEach

class GroupListFragment : BaseVmFragment<ChatFragmentMainBinding, GroupMainVM>(),
    OnItemClickListener {
    /**
     * Activity-scoped view model shared with the host activity; syncUnReadFollow here is answered
     * through onUnreadFollowers, which drives the red point on btnUsers.
     */
    private val activityVM by activityViewModels<MainActivityVM>()
    /**
     * Assigned in initView; the row click handler and the recommend-users observer dereference it
     * with !!, so both assume initView has already run.
     */
    var chatAdapter: ChatMainAdapter? = null
    /**
     * Set only by the pull-to-refresh callback and read once in the onGetGroupList observer, so
     * only a manual refresh clears old rows before the fresh page is set.
     */
    private var refreshByHand = false

    /**
     * Back press finishes the host activity.
     */
    override val onBackPress: () -> Unit = {
        requireActivity().finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        // bar
        viewBinding.livehouseBar.apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = LivehouseBarAdapter().also {
                // Bar clicks go to this fragment's onItemClick, which picks the action by adapter
                // type and the item's type fields.
                it.setOnItemClickListener(this@GroupListFragment)
            }
            setHasFixedSize(true)
        }
        viewBinding.btnCreate.setOnClickListener {
            showCreatePopup(viewBinding.btnCreate)
        }
        viewBinding.btnUsers.setOnClickListener {
            // The follower badge is hidden as soon as the button is tapped, before navigating.
            viewBinding.redPoint.visibility = View.GONE
            nav(R.id.liveSearchPrepareFragment)
        }
        // list
        chatAdapter = ChatMainAdapter()
        chatAdapter?.let {
            // Only rows of type 3 react here; the cast and user!! assume such rows are UserItem
            // with a user present.
            it.setOnItemClickListener { _, _, position ->
                val item = chatAdapter!!.getItem(position)
                // item type 3 is a recommended user
                if (item.itemType == 3) {
                    val userItem = item as UserItem
                    nav(
                        R.id.otherProfileFragment, bundleOf(
                            "UserID" to userItem.item.user!!.id
                        )
                    )
                }
            }
            it.setMenuClickListener(object : MenuClickListener {
                override fun onClickItem(type: MenuType, item: IMGroupItemSO, pos: Int) {
                    when (type) {
                        MenuType.top -> {
                            // Null counts as false, so each tap flips the flag: null or false
                            // becomes true, true becomes false. The item is changed in place
                            // before control() sends it.
                            item.top = item.top != true
                            viewModel.control(item)
                            // Pinning at position 0 calls unTop instead. Example: pinning the row
                            // at pos 3 calls top(3), but pinning the row already at pos 0 calls
                            // unTop(0).
                            if (item.top == true && pos != 0) {
                                chatAdapter?.top(pos)
                            } else {
                                chatAdapter?.unTop(pos)
                            }
                        }

                        MenuType.mute -> {
                            // Same toggle as pinning, but the row is only redrawn in place.
                            item.quiet = item.quiet != true
                            viewModel.control(item)
                            chatAdapter?.notifyItemChanged(pos)
                        }

                        MenuType.content -> {
                            // Group chats open the group screen. Every other type opens a private
                            // chat, where id!! and toLong() throw if the id is null or not
                            // numeric.
                            if (item.type == ChatType.ch) {
                                nav(
                                    R.id.groupFragment, bundleOf(
                                        "GroupID" to item.id,
                                        "GroupName" to item.name,
                                        "GroupIcons" to item.icons,
                                        "GroupGifIcon" to item.iconGif
                                    )
                                )
                                // The red point is cleared 100 ms after navigating, not before.
                                delay(100) { chatAdapter?.hideRedPoint(pos) }
                            } else {
                                nav(R.id.chatPrivateFragment, bundleOf("targetID" to item.id!!.toLong()))
                            }
                        }

                        MenuType.delete -> {
                            // The conversation is removed through the view model and dropped
                            // locally by id at once, without waiting for a result.
                            viewModel.removeConversation(item.id, item.type?.toString())
                            chatAdapter?.removeGroup(item.id)
                        }
                    }
                }
            })
        }
        viewBinding.chatList.apply {
            adapter = chatAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }
        viewBinding.chatRefresh.apply {
            refresh {
                refreshByHand = true
                viewModel.getGroupList(true)
                // A manual pull also re-syncs follower counts and tells other observers through
                // onGroupListRefresh.
                activityVM.syncUnReadFollow()
                eventVM.onGroupListRefresh.value = true
            }
            loadMore {
                // An offset of -1 switches paging from group pages to recommended users.
                if (viewModel.chatGroupOffset == -1L) {
                    viewModel.getRecommendUsers()
                } else {
                    viewModel.getGroupList(false)
                }
            }
        }
    }

    override fun initData() {
        activityVM.syncUnReadFollow()
        // Only the refresh animation is started, not the refresh callback, so refreshByHand stays
        // false and the first load goes straight to getGroupList(true).
        viewBinding.chatRefresh.autoRefreshAnimationOnly()
        viewModel.getGroupList(true)
    }

    override fun onActiveChange(active: Boolean) {
        viewModel.isActive = active
        // Picks up refreshes deferred while inactive; the flag is not cleared here.
        if (active && eventVM.unreadCountChanged.value == true) {
            viewModel.refreshGroupList()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (adapter) {
            is LivehouseBarAdapter -> {
                val item = adapter.getItem(position)
                // A null type opens the create dialog; the bar's first entry is always the blank
                // DiscoverVO() prepended in onDiscoverVOList.
                if (item.type == null) {
                    showCreateDialog()
                } else {
                    logNet("recommend", "click")
                    when (item.type) {
                        0, 2, 4 -> {
                            // jumpType 0 opens a group, 1 a live house, 2 a private chat and 3 a
                            // metaverse; any other value does nothing. Cases 0, 1 and 3 require
                            // jumpId via !!, while case 2 passes a null targetID if jumpId is
                            // null.
                            when (item.jumpType) {
                                0 -> nav(
                                    R.id.groupFragment, bundleOf(
                                        "GroupID" to item.jumpId!!,
                                        "GroupName" to item.name,
                                        "GroupIcons" to item.icons,
                                    )
                                )

                                1 -> eventVM.enterLiveHouse(item.jumpId!!.toLong())
                                2 -> nav(
                                    R.id.chatPrivateFragment, bundleOf(
                                        "targetID" to item.jumpId?.toLong()
                                    )
                                )

                                3 -> eventVM.enterMetaverse(item.jumpId!!.toLong())
                            }
                        }

                        1 -> {
                            // Location monitoring starts and the nearby group is requested
                            // whenever onGranted runs, whatever allGranted says. The group id
                            // returns through onNearbyGroupId, and a denial does nothing.
                            XXPermissions.with(context)
                                .permission(
                                    arrayListOf(
                                        Permission.ACCESS_FINE_LOCATION,
                                        Permission.ACCESS_COARSE_LOCATION
                                    )
                                )
                                .request(object : OnPermissionCallback {
                                    override fun onGranted(
                                        permissions: MutableList<String>,
                                        allGranted: Boolean
                                    ) {
                                        WMServiceManager.commonService.monitorLocation(
                                            requireActivity() as ComponentActivity
                                        )
                                        viewModel.getNearbyGroup()
                                    }

                                    override fun onDenied(
                                        permissions: MutableList<String>,
                                        never: Boolean
                                    ) {
                                    }
                                })
                        }

                        3 -> {
                            // The result arrives through onJoinLiveVoice, which opens
                            // liveVoiceFragment at position 0.
                            viewModel.enterGroupVoiceHouse(item.jumpId!!)
                        }
                    }
                }
            }
        }
    }

    override fun initObserver() {
        eventVM.onMainTabDoubleClick.observe(this) {
            if (it == 0) {
                // Double-tapping tab 0 triggers the refresh callback, so it clears the list like a
                // manual pull.
                viewBinding.chatRefresh.autoRefresh(0)
            }
        }

        eventVM.onQuitGroup.observe(this) {
            chatAdapter?.removeGroup(it)
        }

        eventVM.unreadCountChanged
            .observe(this) { unreadChanged ->
                if (unreadChanged && isActive) {
                    // When inactive, nothing happens here; onActiveChange handles the pending flag
                    // on return.
                    viewModel.refreshGroupList()
                }
            }

        eventVM.refreshMsgList.observe(this) {
            if (isActive) {
                viewModel.refreshGroupList()
            } else {
                // Setting this flag also fires the unreadCountChanged observer above, which
                // ignores it while inactive and leaves it for onActiveChange.
                eventVM.unreadCountChanged.value = true
            }
        }

        eventVM.onNewPushMsg
            .observe(this) { show ->
                if (isActive) {
                    viewModel.refreshGroupList()
                } else {
                    eventVM.unreadCountChanged.value = true
                }
            }


        // RTM messages refresh only while active and, unlike the events above, set no deferred
        // flag, so a message arriving while inactive is not replayed.
        WMServiceManager.rtmService.messageReceived.observe(this) { item ->
            if (isActive)
                viewModel.refreshGroupList()
        }

        viewModel.onJoinLiveVoice.observe(this) {
            nav(
                R.id.liveVoiceFragment, bundleOf(
                    "houseID" to it,
                    "LivePos" to 0
                )
            )
        }

        viewModel.onNearbyGroupId.observe(this) {
            eventVM.enterGroup(it)
        }

        viewModel.onDiscoverVOList.observe(this) {
            // A copy gets a blank entry at index 0 that acts as the create button, so a list of 3
            // entries shows as 4.
            val nData = it.toMutableList()
            nData.add(0, DiscoverVO())
            viewBinding.livehouseBar.adapter.run {
                this as LivehouseBarAdapter
                setNewInstance(nData)
            }
        }

        activityVM.onUnreadFollowers.observe(this) { data: FollowerRecentCountSO ->
            if ((data.recentFollowerCount ?: 0) > 0) {
                viewBinding.redPoint.text = data.recentFollowerCount.toString()
                viewBinding.redPoint.visibility = View.VISIBLE
            } else {
                viewBinding.redPoint.visibility = View.GONE
            }
        }

        viewModel.onGetGroupList.observe(this) { result ->
            val isRefresh = result.second
            // Both spinners stop for every result, including one whose list is null, which leaves
            // the rows unchanged.
            viewBinding.chatRefresh.finishLoadMore()
            viewBinding.chatRefresh.finishRefresh()
            result.first?.list?.toMutableList()?.let { list ->
                if (isRefresh) {
                    // Only a manual pull clears first. Other refresh results go straight to
                    // setGroupItems, and load-more pages are appended.
                    if (refreshByHand) {
                        chatAdapter?.clearData()
                        refreshByHand = false
                    }
                    chatAdapter?.setGroupItems(list)
                } else {
                    chatAdapter?.addGroupItems(list)
                }
            }
        }

        viewModel.onGetRecommendUsersList.observe(this) { data ->
            val userItems = data.map { vo ->
                UserItem(vo)
            }
            // The "suggested for you" title is added only before the first batch of recommended
            // users, so later pages append users alone.
            if (chatAdapter!!.otherItemList.isEmpty()) {
                chatAdapter?.addOtherItem(TitleItem(getString(R.string.chat_suggested_for_you)))
            }
            chatAdapter?.addOtherItems(userItems)
            viewBinding.chatRefresh.finishLoadMore()
        }

        // show the offline hint while the network is unavailable
        rxLifeScope.launch {
            EventBus.eventBus
                .filter { it.type == EventType.NetworkChange }
                .onEach {
                    viewBinding.apply {
                        // Only a value of true hides the offline banner; false or null shows it.
                        // The collection runs in rxLifeScope, so it is tied to the fragment's
                        // lifecycle.
                        networkUnavailable.visibility = if (it.value == true) View.GONE else View.VISIBLE
                    }
                }
                .cancellable()
                .collect()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
    }
}
