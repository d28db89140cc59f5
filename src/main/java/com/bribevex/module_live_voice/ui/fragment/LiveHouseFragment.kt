/*
 * Drives the live-house discover screen: a refreshable list of voice houses, worlds and groups
 * loaded through LiveHouseViewModel, plus buttons for join-party and join-group dialogs, search,
 * creation and world entry. When the list settles on a row, autoLoc calls activeCurItem, which may
 * join that house's voice channel and prefetch details for the visible rows below it. The view
 * model answers through observers registered in initObserver. A voice token makes rtcService join
 * the channel, ended or failing houses are removed, and recommend results replace the adapter
 * data. Channel joins are skipped while commonService reports a float view, and the channel is
 * left when the fragment goes inactive unless a voice room is being entered.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.autoLoc
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.logFireBaseUser
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.showCreatePopup
import com.bribevex.common.ext.showCreateVoiceRoom
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.DiscoverItemVO
import com.bribevex.module_live_voice.databinding.DialogJoinGroupBinding
import com.bribevex.module_live_voice.databinding.DialogJoinPartyBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentLivehouseBinding
import com.bribevex.module_live_voice.ui.adapter.LiveDiscoverAdapter
import com.bribevex.module_live_voice.ui.adapter.MultiTagAdapter
import com.bribevex.module_live_voice.ui.adapter.TagAdapter
import com.bribevex.module_live_voice.ui.adapter.TagSelectorListener
import com.bribevex.module_live_voice.viewmodel.LiveHouseViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showSelectDialog

/**
 * The discover adapter's curPos is the one record of the current row, read and written by
 * activeCurItem, cacheItem, cancelCurrent and onActiveChange.
 */
class LiveHouseFragment : BaseVmFragment<LiveFragmentLivehouseBinding, LiveHouseViewModel>() {

    /**
     * Stays null until initView builds the list; the child-click listener uses !! on it, which
     * relies on initView having run first.
     */
    private var discoverAdapter: LiveDiscoverAdapter? = null
    /**
     * Back on this screen finishes the whole hosting activity.
     */
    override val onBackPress: () -> Unit = {
        requireActivity().finish()
    }

    /**
     * Resolved once, when the fragment is constructed; the same service joins and leaves channels,
     * reports volume and receives broadcaster icons.
     */
    private val rtcService: IRtcService = WMServiceManager.rtcService
    /**
     * Held by the fragment, starting with "Live", and handed to the TagAdapter of each party
     * dialog that opens.
     */
    private val selectedPartyTags = mutableListOf("Live")
    /**
     * Held by the fragment and empty at first; each opening of the group dialog reuses it as the
     * adapter's selection.
     */
    private val selectedGroupTags = mutableListOf<String>()

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.btnNavJoinGroup.clickNoRepeat {
            showJoinGroupDialog()
        }
        // The world button is shown only when config is present and enableWorld is true; otherwise
        // it keeps its layout visibility and gets no click handler.
        if (eventVM.config?.enableWorld == true) {
            viewBinding.btnNavJoinLive.isVisible = true
            viewBinding.btnNavJoinLive.clickNoRepeat {
                // enterMetaverse runs only inside checkRegister's callback; null asks for no
                // particular world.
                eventVM.checkRegister {
                    eventVM.enterMetaverse(null)
                }
            }
        }
        viewBinding.btnNavJoinParty.clickNoRepeat {
            showJoinPartyDialog()
        }
        viewBinding.btnNavStartLive.clickNoRepeat {
            showCreateVoiceRoom(null, null, true)
        }
        viewBinding.btnCreate.setOnClickListener {
            showCreatePopup(viewBinding.btnCreate)
        }
        viewBinding.btnSearch.setOnClickListener {
            nav(R.id.liveSearchPrepareFragment)
        }
        viewBinding.refreshLayout.apply {
            // Pull-to-refresh requests the first page (true) and load-more a further page (false);
            // both results arrive in onRecommend.
            refresh {
                XLog.e("on refresh ")
                viewModel.getRecommend(true)
            }
            loadMore {
                viewModel.getRecommend(false)
            }
        }
        viewBinding.liveList.apply {
            layoutManager = LinearLayoutManager(context)
            val adapter = LiveDiscoverAdapter()
            discoverAdapter = adapter
            addItemDecoration(
                SpacingDecoration(
                    0.getDp(),
                    15.getDp(),
                    true,
                )
            )
            this.adapter = adapter
            setHasFixedSize(true)
            // The position the list settles on becomes the current row, which may then join a
            // voice channel.
            autoLoc { pos -> activeCurItem(pos) }
        }
        // Rows count as the same only when type, house id and group id all match; a missing
        // liveItem or groupItem compares as null on both sides. Contents compare with equals.
        discoverAdapter?.setDiffCallback(object : DiffUtil.ItemCallback<DiscoverItemVO>() {
            override fun areItemsTheSame(oldItem: DiscoverItemVO, newItem: DiscoverItemVO): Boolean {
                return oldItem.itemType == newItem.itemType &&
                        oldItem.liveItem?.houseId == newItem.liveItem?.houseId &&
                        oldItem.groupItem?.id == newItem.groupItem?.id
            }

            override fun areContentsTheSame(oldItem: DiscoverItemVO, newItem: DiscoverItemVO): Boolean {
                return oldItem == newItem
            }
        })

        // Only clicks on these child views reach the listener below.
        discoverAdapter?.addChildClickViewIds(
            R.id.voice_layout,
            R.id.voice_member_list,
            R.id.click_cover,
            R.id.dynamic_menu
        )
        discoverAdapter?.setOnItemChildClickListener { _, view, position ->
            val item = discoverAdapter!!.getItem(position)
            // The group id, or an empty string when the row has no group, is what the report
            // dialog targets.
            val name = item.groupItem?.id.orEmpty()
            val groupName = item.groupItem?.name
            if (view.id == R.id.dynamic_menu) {
                val items = arrayListOf<String>(
                    "Report",
                    "Share",
                    "Cancel",
                )
                // Report logs an event and opens the group report dialog, Share only logs, and
                // Cancel does nothing more.
                showSelectDialog(items) { _, text ->
                    when (text) {
                        "Report" -> {
                            logFirebase(FirebaseConstant.lh_report)
                            showReportDialog(name, ReportType.group)
                        }
                        "Share" -> {
                            logFirebase(FirebaseConstant.lh_share)
                        }
                        "Cancel" -> {
                        }
                    }
                }
            } else {
                // Type 2 rows carry a world id (onRecommend sets 2 whenever worldId is present)
                // and need registration first. Type 1 enters the house, and any other type opens
                // the group chat with its id, name and icons.
                if (item.itemType == 2) {
                    eventVM.checkRegister {
                        eventVM.enterMetaverse(item.liveItem?.worldId)
                    }
                } else if (item.itemType == 1) {//房视频
                    item.liveItem?.let { eventVM.enterLiveHouse(it.houseId) }
                } else {
                    nav(
                        com.bribevex.module_chat.R.id.groupFragment, bundleOf(
                            "GroupID" to item.groupItem?.id,
                            "GroupName" to item.groupItem?.name,
                            "GroupIcons" to item.groupItem?.icons,
                        )
                    )
                }
            }
        }

    }

    private fun showJoinPartyDialog() {
        // Stops a late click from reaching requireContext after the fragment has lost its host,
        // since requireContext would throw.
        if (!isAdded || isDetached) {
            return
        }
        val binding = DialogJoinPartyBinding.inflate(LayoutInflater.from(requireContext()))
        val dialog =
            requireContext().buildDialogStyle(true)
        val contentView = View.inflate(
            requireContext(),
            if (true == true)
                com.bribevex.widget.R.layout.dialog_custom_layout
            else com.bribevex.widget.R.layout.dialog_custom_center_layout,
            null
        )
        val content = contentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content)
        content.addView(binding.root)
        // The dialog is shown before its list and buttons are wired; tags appear once HotTagsLoad
        // has run.
        dialog.setContentView(contentView)
        dialog.show()
        binding.btnClose.clickNoRepeat {
            dialog.dismiss()
        }
        val tagAdapter = TagAdapter(selectedPartyTags)
        binding.listView.apply {
            // Flexbox wraps tags left to right. The decoration's sized drawable only provides 5dp
            // by 10dp gaps in both directions.
            layoutManager = FlexboxLayoutManager(context).apply {
                flexDirection = FlexDirection.ROW
                justifyContent = JustifyContent.FLEX_START
            }
            addItemDecoration(FlexboxItemDecoration(context).apply {
                setDrawable(GradientDrawable().apply {
                    setSize(5.getDp(), 10.getDp())
                })
                setOrientation(FlexboxItemDecoration.BOTH)
            })
            adapter = tagAdapter
        }
        // The join runs in a launchNet coroutine while the dialog is dismissed at once.
        // JoinPartyTask receives the adapter, the fragment and the dialog.
        binding.btnJoin.clickNoRepeat {
            launchNet {
                JoinPartyTask(tagAdapter, this@LiveHouseFragment, dialog).run()
            }
            dialog.dismiss()
        }
        launchNet {
            HotTagsLoad(tagAdapter).run()
        }
    }


    private fun showJoinGroupDialog() {
        val binding = DialogJoinGroupBinding.inflate(layoutInflater)
        // Bottom sheet using the widget module's fixed-height style.
        val dialog = BottomSheetDialog(requireContext(), com.bribevex.widget.R.style.FixHeightGroupDialog)
        dialog.setContentView(binding.root)
        binding.btnClose.clickNoRepeat {
            dialog.dismiss()
        }
        val tagAdapter = MultiTagAdapter().apply {
            selectedTags = selectedGroupTags
            // Only one group can be picked, and each change reports the count, so Join is enabled
            // only while something is selected.
            maxSelectNum = 1
            setTagSelectListener(object : TagSelectorListener {
                override fun onSelectNum(num: Int) {
                    binding.btnJoin.isEnabled = num > 0
                }
            })
        }
        binding.listView.apply {
            adapter = tagAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }
        // A pick kept from the last opening enables Join as a new one does
        binding.btnJoin.isEnabled = selectedGroupTags.isNotEmpty()
        binding.btnJoin.clickNoRepeat {
            // Joins with the adapter's current selection, then closes the sheet.
            viewModel.joinGroup(tagAdapter.selectedTags)
            dialog.dismiss()
        }
        // Only the groups part of the cached tags fills this list.
        CacheRepository.getTags { tags ->
            tagAdapter.setList(tags.groups)
        }
        dialog.show()
    }

    override fun initData() {
        // autoRefresh fires the refresh callback, so the first load goes through
        // getRecommend(true).
        viewBinding.refreshLayout.autoRefresh()
    }

    private fun cancelCurrent() {
        // Any in-flight join is cancelled before deciding whether to leave the channel.
        viewModel.joinHouseJob?.cancel()
        discoverAdapter?.let {
            // The channel is left only when curPos points at an existing row and no float view is
            // shown.
            if (it.curPos >= 0 && it.data.size > 0 && it.curPos < it.data.size) {
                if (!WMServiceManager.commonService.hasFloatView()) {
                    rtcService.leaveChannel()
                }
            }
        }
    }

    /**
     * Makes pos the current row. For a plain voice house it joins the channel and fetches details,
     * then it prefetches the visible rows below. Several cases return early. A null pos or an
     * inactive fragment does nothing. An out-of-range pos and an already-joined house both skip
     * the prefetch. Worlds, float views and non-house rows still prefetch.
     */
    private fun activeCurItem(pos: Int? = null) {
        XLog.d("Stefan", "activeCurItem $pos")
        if (isActive) {
            if (pos == null) {
                return
            }
            // curPos is stored before the range check, so an out-of-range value is kept and later
            // rejected by cancelCurrent's bounds test.
            discoverAdapter?.curPos = pos
            discoverAdapter?.let { adapter ->
                if (pos < 0 || pos >= adapter.data.size) {
                    return
                }
                val item = adapter.getItem(pos)
                if (item.itemType == 1) {
                    if (item.liveItem?.worldId != null)  {
                        // return@let leaves only this block, so the delayed prefetch below still
                        // runs.
                        return@let
                    }
                    if (WMServiceManager.commonService.hasFloatView()) {
                        return@let
                    }
                    val houseId = item.liveItem?.houseId ?: return@let
                    // the house is already connected to the voice channel
                    if (viewModel.onVoiceToken.value?.second?.equals(houseId) == true) {
                        return
                    }
                    // Both requests start here; their results come back through the view model
                    // observers in initObserver.
                    viewModel.joinLive(houseId)
                    viewModel.getVoiceHouseDetail(houseId)
                }
            }
            // preload details of the items visible below the current one
            delay(200) {
                // Example: with pos 3 and rows up to 5 visible, rows 4 and 5 are cached. If
                // nothing is visible (-1) or pos is the last visible row, the range is empty.
                val lastPos =
                    (viewBinding.liveList.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                XLog.d("Stefan", "lastPos $lastPos")
                for (index in pos + 1..lastPos) {
                    cacheItem(index)
                }
            }
        }
    }

    /**
     * Prefetches one row's details. Only type 1 houses without a world id are cached; other rows
     * and out-of-range positions are ignored.
     */
    private fun cacheItem(pos: Int) {
        XLog.d("Stefan", "cacheItem $pos")
        discoverAdapter?.let { adapter ->
            if (pos < 0 || pos >= adapter.data.size) {
                return
            }
            val item = adapter.getItem(pos)
            if (item.itemType == 1) {
                if (item.liveItem?.worldId != null) {
                    return@let
                }
                val houseId = item.liveItem?.houseId ?: return@let
                viewModel.cacheVoiceHouseDetail(houseId)
            }
        }
    }

    /**
     * On becoming inactive the channel is kept when a voice room is being entered (the room screen
     * is the new destination), so that connection carries into the room.
     */
    override fun onActiveChange(active: Boolean) {
        // Becoming active re-runs activeCurItem on the stored position. That rejoins the channel
        // unless onVoiceToken already names that house.
        if (active) {
            activeCurItem(discoverAdapter?.curPos)
        } else {
            if (!eventVM.isEnteringVoiceRoom && eventVM.lastDestination != LiveVoiceFragment::class.java.simpleName) {
                cancelCurrent()
            }
        }
    }

    override fun initObserver() {
        eventVM.onMainTabDoubleClick.observe(this) {
            it ?: return@observe
            // Only the value 2 from the main tab bar triggers an immediate refresh of this list.
            if (it == 2) {
                viewBinding.refreshLayout.autoRefresh(0)
            }
        }
        viewModel.onGetLiveDetail.observe(this) {
            // Maps user id to icon for each broadcaster, skipping any without a user, id or icon,
            // and hands the map to rtcService.
            val iconCache = mutableMapOf<Long, String>()
            it.broadcasters?.forEach { user ->
                val id = user.user?.id ?: return@forEach
                val icon = user.user?.userIcon() ?: return@forEach
                iconCache[id] = icon
            }
            rtcService.setIconCache(iconCache)
        }
        viewModel.onGetHouseFinished.observe(this) {
            // An ended house is removed. After 200ms the stored position is activated again, so
            // the row that moved into it can join.
            discoverAdapter?.removeVoiceHouse(it)
            delay(200) {
                activeCurItem(discoverAdapter?.curPos)
            }
        }
        viewModel.onCacheHouseError.observe(this) {
            // A house whose detail prefetch failed is dropped without touching the active channel.
            discoverAdapter?.removeVoiceHouse(it)
        }
        viewModel.onJoinLiveVoice.observe(this) {
            nav(
                com.bribevex.module_chat.R.id.liveVoiceFragment,
                bundleOf(
                    "houseID" to it,
                    "LivePos" to 0,
                )
            )
        }
        viewModel.onVoiceToken.observe(this) {
            // Tokens arriving while the fragment is inactive are ignored, and so are tokens that
            // arrive while a float view is shown. The house id, as a string, becomes the channel
            // name.
            if (!isActive) {
                return@observe
            }
            val token = it.first
            val houseId = it.second
            if (!WMServiceManager.commonService.hasFloatView()) {
                rtcService.joinChannel(requireContext(), token, houseId.toString(), false, false)
            }
        }
        rtcService.maxVolumeChange.observe(this) {
            // Volume updates from the channel go to the adapter, which marks the speaker.
            discoverAdapter?.speaking(it)
        }
        viewModel.onRecommend.observe(this) {
            // Both refresh and load-more indicators stop first. The adapter data is then replaced
            // by the emitted list, or by an empty list when it is null.
            viewBinding.refreshLayout.finishRefresh()
            viewBinding.refreshLayout.finishLoadMore()
            val isMore = it.second
            val first = it.first?.map {
                val item = DiscoverItemVO(
                    liveItem = it.voiceHouse,
                    groupItem = it.group,
                )
                // Type defaults to 1 when getType returns null, and any row with a worldId becomes
                // 2 regardless. For example, getType 1 with a worldId gives 2.
                item.itemType = it.getType() ?: 1
                if (it.voiceHouse?.worldId != null) {
                    item.itemType = 2
                }
                item
            } ?: arrayListOf()
            discoverAdapter?.setNewInstance(first.toMutableList())
            // firstEnter makes the page-view logging and the load-more enabling happen once per
            // view model.
            if (!viewModel.firstEnter) {
                viewModel.firstEnter = true
                logFirebase(FirebaseConstant.lh_main_page)
                logFireBaseUser(1)
                if (isMore) {
                    viewBinding.refreshLayout.setEnableLoadMore(true)
                }
            }
            // The first row is activated only when the emission's second flag is true.
            if (it.second) {
                activeCurItem(0)
            }
        }
        viewModel.enterVoiceHouse.observe(this) {
            // Navigates with this module's liveVoiceFragment id and only houseID. onJoinLiveVoice
            // uses the chat module's id and also passes LivePos 0.
            nav(
                R.id.liveVoiceFragment,
                bundleOf(
                    "houseID" to it,
                )
            )
        }
    }

}
