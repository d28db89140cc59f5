/*
 * Runs a voice-room screen where users take seats, chat, like and share video. The room detail is
 * loaded through LiveVoiceVM; onGetHouseDetail hands it to initLiveInfo on first load and to
 * syncDetail afterwards, and the RTC channel is joined there. After the join succeeds,
 * onJoinRtcSuccess attaches the RTM observers and may seat the user. Incoming commands then drive
 * two adapters: siteAdapter for the seat grid in the header, audienceAdapter for the listener
 * grid. Taps on the bottom menu, the user card and the more menu send commands through
 * rtcService's channel handlers. All of these read and write the same view-model flags: isAdmin,
 * videoIsOpen, micIsOpen, lock and position.
 */
package com.bribevex.module_live_voice.ui.fragment

import androidx.fragment.app.DialogFragment
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ui.view.OnBarrageClick
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.IRtcService
import com.bribevex.data.service.IRtmService
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_live_voice.databinding.LiveDialogUserCardNewBinding
import com.bribevex.module_live_voice.databinding.LiveFragmentVoiceRoomBinding
import com.bribevex.module_live_voice.databinding.LiveLayoutLiveroomUpperBinding
import com.bribevex.module_live_voice.ui.adapter.LiveVoiceLikeRankAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomAdapter
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteAdapter
import com.bribevex.module_live_voice.viewmodel.LiveVoiceVM
import android.app.Dialog
import android.view.View
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.refresh
import com.bribevex.common.ext.showEmoji
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.response.SiteState
import com.bribevex.module_live_voice.data.IVoiceRoomListItem
import com.bribevex.module_live_voice.ui.adapter.VoiceRoomSiteEmptyAdapter
import com.bribevex.module_live_voice.ui.view.VoiceRoomUpperLayout
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.OnMultiListener
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showBindingGroupDialog
import com.bribevex.common.ext.showSelectTemplate
import com.bribevex.common.ui.ext.init
import com.bribevex.common.util.AppUtils
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.VoiceNormalUser
import com.bribevex.module_live_voice.viewmodel.GetHouseDetailType
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.showPopImage
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.util.media.ImageUtil
import com.bribevex.data.live.EmojiMsg
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.widget.ext.dp
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bribevex.common.ext.navBack
import com.bribevex.common.util.XLog
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.data.network.response.LinkMicUserSO
import com.bribevex.data.network.response.OtherGroupVO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.widget.ext.showInfoDialog
import com.bribevex.widget.ext.showNoticeDialog
import android.graphics.Rect
import android.net.Uri
import androidx.core.os.bundleOf
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.formatNum
import com.bribevex.common.ext.nav
import com.bribevex.data.live.LinkTarget
import com.bribevex.data.network.response.LikeAnimSO
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.bribevex.common.ext.voiceInvite
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.widget.ext.buildDialogStyle
import java.lang.reflect.Method
import androidx.lifecycle.Lifecycle
import com.bribevex.common.viewmodel.TakePhotoAction
import com.bribevex.data.RouterConstant
import com.bribevex.common.ext.selfId
import com.bribevex.common.ext.hideLoading
import com.bribevex.common.ext.showLoading
import androidx.lifecycle.lifecycleScope
import com.afollestad.materialdialogs.MaterialDialog
import com.blankj.utilcode.util.KeyboardUtils
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.module_live_voice.databinding.ItemLiveMenuBinding
import com.bribevex.module_live_voice.ui.adapter.UserCardPlatformAdapter
import com.bribevex.widget.dialog.DialogMenuItem
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.widget.FrameLayout
import com.bribevex.common.ext.PunishType
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.getInviteContent
import com.bribevex.common.ext.getStringExt
import com.bribevex.common.ext.logD
import com.bribevex.common.ext.logNet
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.showPunishDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.showShareVoice
import com.bribevex.module_live_voice.databinding.LiveDialogRoomSearchBinding
import com.bribevex.module_live_voice.ui.adapter.SearchUserAdapter
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.view.isGone
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bribevex.common.ext.checkLiveTip
import com.bribevex.common.ext.launchNet
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.LikeRankItemSO
import com.bribevex.module_live_voice.databinding.LiveDialogEditTitleBinding
import com.bribevex.common.ext.showKeyboard
import com.bribevex.common.ext.showLiveTagDialog
import com.bribevex.module_live_voice.databinding.DialogVoiceRankBinding
import com.bribevex.module_live_voice.ui.adapter.VoiceRankAdapter
import com.bribevex.module_live_voice.ui.view.GiftSendView
import com.bribevex.widget.dialog.MyBottomSheetDialogFragment
import com.bribevex.widget.ext.showContentDialog
import android.view.WindowManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.gyf.immersionbar.ImmersionBar
import com.bribevex.module_live_voice.databinding.DialogConnectSettingBinding
import com.bribevex.module_live_voice.databinding.DialogLiveInviteBinding
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bribevex.common.viewmodel.QrScanAction
import com.bribevex.module_live_voice.databinding.DialogLiveMoreBinding
import com.bribevex.module_live_voice.databinding.ItemLiveVoiceMenuMoreBinding

/**
 * 语音模式直播
 */
class LiveVoiceFragment : BaseVmFragment<LiveFragmentVoiceRoomBinding, LiveVoiceVM>(),
    View.OnClickListener {
    //站位人员适配器
    var siteAdapter: VoiceRoomSiteAdapter? = null
    //房间人员适配器
    var audienceAdapter: VoiceRoomAdapter? = null
    /**
     * Binding of the VoiceRoomUpperLayout built in initView and added as the audience list's
     * header. It holds the seat grid, the group bar and the back like-animation layer. It is
     * lateinit, so any detail sync that reaches it before initView has run throws.
     */
    private lateinit var upperView: LiveLayoutLiveroomUpperBinding

    /**
     * Every media action, link operation and room RTM send goes through this service. Its
     * rtmChannelHandler is nullable, so each send made through it silently does nothing while no
     * channel handler exists.
     */
    var rtcService: IRtcService = WMServiceManager.rtcService
    /**
     * Used for the peer-to-peer invite command sent from the companion menu handler and for the
     * reconnect signal that reloads the room detail.
     */
    private var rtmService: IRtmService = WMServiceManager.rtmService

    //主播榜adapter
    private val rankAdapter = LiveVoiceLikeRankAdapter()

    //多直播
    //内部邀请的座位
    private var invitePos = -1
    /**
     * Wall-clock time of the last accepted like. like() drops any call made less than 75 ms after
     * it.
     */
    private var lastClickTime = 0L

    /**
     * Read from the "OpenVideo" argument on a fresh entry only. checkLive consumes it once: it
     * clears the flag and opens the camera preview.
     */
    private var openVideoDefault: Boolean = false
    /**
     * True when the screen is reopened from the floating window. The house id then comes from the
     * current RTC channel, and initLiveInfo skips joining. initLiveInfo resets it after the first
     * load.
     */
    private var miniIn: Boolean = false
    /**
     * Set by minimize just before leaving. When it is set, onDestroy keeps the voice broadcast and
     * the RTC channel running so the floating window can continue.
     */
    private var miniBack: Boolean = false

    /**
     * Toggled by the barrage button. Incoming RTM_CMD_BARRAGE text is drawn only while this is
     * true, and the text-input button is hidden while it is false.
     */
    private var openBarrage: Boolean = true

    /**
     * Ids from the common service's followIds. syncDetail uses them to move followed audience
     * members into the friends section. A null or empty set leaves every audience member under the
     * others section.
     */
    private var friendIds: Set<Long>? = null

    /**
     * The pending debounced like-count sync. delaySyncLike cancels it and starts a new one, so a
     * burst of likes ends in a single syncLikeNum call.
     */
    private var syncLikeJob: Job? = null
    /**
     * Paging cursor for the like-rank dialog. A refresh resets it to 0, and each page sets it to
     * the server's offset, or to -1 when the server returns none.
     */
    private var likeRankOffset = 0L

    /**
     * True while a user-started lock toggle waits for the view model's answer. switchLock ignores
     * every call until that answer clears the flag.
     */
    private var switchLocking: Boolean = false

    /**
     * Held weakly so that a dismissed sheet is not kept alive. startLink and an accepted random
     * match dismiss it if it still exists.
     */
    private var inviteDialog: WeakReference<DialogFragment>? = null

    /**
     * The user card that was shown last. bindUserCardMenuNew fills it when onGetUserDetail
     * delivers the user's info.
     */
    private var userCardDialog: Dialog? = null
    /**
     * Cleared when the card is dismissed, so user detail that arrives later finds no binding and
     * is dropped.
     */
    private var userCardBinding: LiveDialogUserCardNewBinding? = null

    /**
     * Leaves text-input mode: it hides the touch interceptor, empties the field, closes the
     * keyboard, hides the input row and send button, and brings the menu back. It is called after
     * a send, on a tap outside the field and when the keyboard closes.
     */
    private fun hideInput() {
        viewBinding.inputInterceptor.visibility = View.GONE
        viewBinding.bottomMenu.editText.setText("")
        viewBinding.bottomMenu.editText.hideKeyboard()
        viewBinding.bottomMenu.layoutActive.visibility = View.GONE
        viewBinding.bottomMenu.btnSend.visibility = View.GONE
        showMenu()
    }


    /**
     * Undoes hideMenu.
     */
    private fun showMenu() {
        viewBinding.bottomMenu.menuGroup.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the menu's space in the layout while the input row covers
     * it.
     */
    internal fun hideMenu() {
        viewBinding.bottomMenu.menuGroup.visibility = View.INVISIBLE
    }

    /**
     * Back first cancels an open camera preview. Otherwise the room is minimized into a floating
     * window rather than left, and that path needs overlay permission.
     */
    override val onBackPress: () -> Unit = {
        if (isPreViewing()) {
            cancelPreview()
        } else {
            minimize()
        }
    }

    /**
     * Inflates the root binding without a parent view and hands it to the base class.
     */
    override fun initViewBinding(): Boolean {
        viewBinding = LiveFragmentVoiceRoomBinding.inflate(layoutInflater)
        return true
    }

    /**
     * Validates and sends the typed text. Empty text or text that eventVM flags as a bad word gets
     * a toast and stays in the field. Anything else goes out either as a custom-font image or as a
     * barrage command. The input is then closed.
     */
    private fun sendMsg() {
        val word = viewBinding.bottomMenu.editText.text.toString()
        val text = word
        if (text.isEmpty()) {
            ToastUtils.show("Can't send empty message")
            return
        }

        if (eventVM.isBadWord(text)) {
            ToastUtils.show("You cannot send inappropriate words in Livevoice.")
            return
        }

        // Text in a custom font goes out as an image; otherwise it is sent as a plain room message
        val imageMsg =
            viewBinding.bottomMenu.btnDiyFont.getDiyImg(text) {
                // With no channel handler, the safe calls send nothing, yet the input is still
                // cleared below. With no image made, the text goes out as a plain room message.
                if (it != null) rtcService.rtmChannelHandler?.sendImage(it, OssType.hchar, false)
                else rtcService.rtmChannelHandler?.sendCmd(Cmd(Cmd.RTM_CMD_BARRAGE, CmdExt(re = text)))
            }
        // When no custom-font image is made, the barrage command is sent right away and the text
        // is also drawn in this device's own barrage view. Tapping that bubble opens the sender's
        // own user card.
        if (!imageMsg) {
            rtcService.rtmChannelHandler?.sendCmd(Cmd(Cmd.RTM_CMD_BARRAGE, CmdExt(re = text)))

            viewBinding.barrageView.addMessage(text, getSelf()?.userIcon(), object : OnBarrageClick {
                override fun onCLick() {
                    showUserCardMenu(getSelf()?.id!!)
                }
            })
        }
        // Clearing the field here also triggers the TextWatcher, which swaps the send button back
        // to the picture button.
        hideInput()
    }

    /**
     * Wires every view once: the bottom menu, the like-rank strip, the header with its seat grid,
     * the audience grid and the refresh layout. It also installs the video view callbacks.
     * upperView is assigned here, so later detail syncs depend on this method having run.
     */
    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.barrageView.removeAllViews()
        with(viewBinding.bottomMenu) {
            // An emoji is sent through the view model as a message whose image list holds only the
            // emoji's URL. Any typed text is discarded first.
            btnEmoji.clickNoRepeat {
                showEmoji {//发送表情
                    viewBinding.bottomMenu.editText.text?.clear()
                    viewModel.sendMessage("", listOfNotNull(it.url))
                }
            }
            btnPicture.clickNoRepeat {
                changePicture()
            }

            // eventVM is shared with other screens, so a photo result is skipped while this
            // fragment is hidden, because it belongs to whichever screen is in front. Null results
            // are ignored. A result is uploaded first and then sent as an image message.
            eventVM.takePhotoLocalResult.observe(this@LiveVoiceFragment) {
                if (isHidden) return@observe // picked for the screen in front
                val res = it ?: return@observe
                FilesManager.upload(res) {
                    viewModel.sendMessage("", listOf(it.url))
                }
            }
            viewBinding.rankList.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.rankMoreNum.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.btnLivePreview.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.bottomMenu.btnVideo.setOnClickListener(this@LiveVoiceFragment)
            viewBinding.bottomMenu.editText.addTextChangedListener((object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // The send button replaces the picture button whenever the field holds text.
                // Typing "a" shows send; deleting back to empty shows the picture button again.
                override fun afterTextChanged(s: Editable?) {
                    val length = s?.length ?: 0
                    if (length > 0) {
                        viewBinding.bottomMenu.btnSend.visibility = View.VISIBLE
                        viewBinding.bottomMenu.btnPicture.visibility = View.GONE
                    } else {
                        viewBinding.bottomMenu.btnSend.visibility = View.GONE
                        viewBinding.bottomMenu.btnPicture.visibility = View.VISIBLE
                    }
                }

            }))

        }
        // Tapping a like-rank avatar opens that liker's user collection page, using the entry's
        // fromUid.
        rankAdapter.setOnItemClickListener { _, view, position ->
            val data = rankAdapter.data[position]
            requireContext().router(RouterConstant.RouterUserCollection, "UserID" to data.fromUid)
        }
        with(viewBinding.rankList) {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = rankAdapter
            addItemDecoration(SpacingDecoration(getDp(2), 0, false))
        }
        with(viewBinding.bottomMenu) {
            btnSend.setOnClickListener(this@LiveVoiceFragment)
        }
        // The header layout is built once per initView. Its binding becomes upperView, and the
        // layout itself is added as the audience list's header further down.
        val upperLayout = VoiceRoomUpperLayout(requireContext())
        upperView = upperLayout.viewBinding
        // When the link layout reports the link has stopped, stopLink runs. For the seat master
        // that also ends the link in the RTC service and the view model.
        viewBinding.liveLinkLayout.onLinkStopped = {
            stopLink()
        }
        with(viewBinding) {
            liveNavBack.setOnClickListener(this@LiveVoiceFragment)
            liveNavBeauty.setOnCheckedChangeListener { _, isChecked ->
                onBeautyCheckedChange(liveNavBeauty, isChecked)
            }
            rotateBtn.setOnClickListener {
                onRotateClick(it)
            }

            liveNavCameraSwitch.setOnClickListener(this@LiveVoiceFragment)

            with(bottomMenu) {
                btnBarrage.setOnClickListener(this@LiveVoiceFragment)
                btnText.setOnClickListener(this@LiveVoiceFragment)

            }

            //输入拦截布局
            inputInterceptor.setOnTouchListener { _, event ->
                if (event?.action == MotionEvent.ACTION_DOWN) {
                    //拦截点击事件
                    hideInput()
                    // Only the down event is consumed, and it closes the input. Every other event
                    // returns false and reaches the views underneath.
                    true
                } else false
            }
            // Switching the video view into or out of full screen re-themes the bottom menu.
            videoView.onFullScreenChange = { fullScreen ->
                changeMenuUI(fullScreen)
            }
            // Pull-down re-requests the room detail, and load-more is disabled. The spinner stops
            // in the onGetHouseDetail observer when a non-INIT detail arrives.
            with(refresher) {
                setEnableLoadMore(false)
                refresh { viewModel.getVoiceHouseDetail() }
            }
            with(viewBinding) {
                iconRight.setOnClickListener(this@LiveVoiceFragment)
                title.setOnClickListener(this@LiveVoiceFragment)
                tagLayout.setOnClickListener(this@LiveVoiceFragment)
                editTitleIcon.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnShare.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnVoice.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnGift.setOnClickListener(this@LiveVoiceFragment)
                bottomMenu.btnMore.setOnClickListener(this@LiveVoiceFragment)
            }
            // After a burst of taps, the video view reports the tap count. The count is pushed as
            // a like increment for the user shown in front, and a like-number sync is scheduled.
            viewBinding.videoView.onFinishCLick = { likeCount ->
                //推送增量
                viewModel.pushLikeCount(likeCount.toLong(), viewBinding.videoView.uid)
                delaySyncLike()
            }
            // Each multi-tap on the front video likes that user and draws a big heart at the tap
            // point. like() itself drops taps that come less than 75 ms apart.
            viewBinding.videoView.onMultiClick = { x, y ->
                like(viewBinding.videoView.uid, false)
                viewBinding.likeAnimManagerF.addBigHeart(x.toInt(), y.toInt())
            }
        }
        with(upperView) {
            //麦位
            siteAdapter = VoiceRoomSiteAdapter().also {
                // Stable ids let seat cells keep their identity when setSiteUsers replaces the
                // data.
                it.setHasStableIds(true)
                // clickType 0 is a tap on the seat itself. clickType 1 on an occupied seat sends a
                // like flagged as a big heart. Other click types do nothing.
                it.onItemClick = { site, position, clickType ->
                    when (clickType) {
                        0 -> {//点击自己内容
                            when (site.siteState) {
                                // On an empty seat, a user who already holds a seat gets the
                                // invite sheet for that position. A user without a seat takes the
                                // seat directly, and the seat-taking is logged.
                                SiteState.empty -> when {
                                    viewModel.isOnSite() -> {//需要上麦
                                        showInviteDialog(true, position)
                                    }
                                    else -> {//可以自由上麦了
                                        startVoiceLive(position)
                                        logFirebase(FirebaseConstant.lh_mike_on)
                                    }
                                }
                                SiteState.occupied -> {
                                    site.user?.let { user -> showUserCardMenu(user.id) }
                                }
                                // A locked seat opens the invite sheet only for admins. For
                                // everyone else the tap does nothing.
                                SiteState.locked -> {
                                    if (viewModel.isAdmin) {
                                        showInviteDialog(true, position)
                                    }
                                }
                                else -> {}
                            }
                        }
                        1 -> {//点击是否开启直播
                            if (site.siteState == SiteState.occupied && site.user != null) {
                                like(site.user!!.id, true)
                            }
                        }

                    }
                }
                // On an occupied seat, the callback's second argument is pushed as the like
                // increment for that seat's user, and a like-number sync is scheduled.
                it.onItemFinishClick = { site, position ->
                    if (site.siteState == SiteState.occupied && site.user != null) {
                        viewModel.pushLikeCount(position.toLong(), site.user!!.id)
                        delaySyncLike()
                    }
                }
            }
            // Ten empty placeholders in five columns draw two rows of empty seat backgrounds
            // behind the real seat grid.
            VoiceRoomSiteEmptyAdapter().also { adapter ->
                voiceUserSitesBg.adapter = adapter
                voiceUserSitesBg.layoutManager = GridLayoutManager(context, 5)
                voiceUserSitesBg.addItemDecoration(SpacingDecoration(getDp(2), getDp(2), true))
                val list = mutableListOf<String>()
                repeat(10) { list.add("") }
                adapter.setNewInstance(list)
            }
            // The seat grid uses the same five columns and spacing as the placeholder grid, so
            // each seat lines up over its background cell.
            val layoutManager = GridLayoutManager(context, 5)
            with(upperView.voiceUserSites) {
                adapter = siteAdapter
                setHasFixedSize(true)
                this.layoutManager = layoutManager
                addItemDecoration(SpacingDecoration(getDp(2), getDp(2), true))
            }
        }




        //普通消息
        if (audienceAdapter == null) {
            // The followIds observer may already have created the adapter if it fired first, so an
            // existing instance is reused here.
            audienceAdapter = VoiceRoomAdapter(null)
        }
        audienceAdapter!!.run {
            // A VoiceRoomItem of type 0 carries the user id in customData. It is read by
            // converting customData to a string and then to a Long.
            setOnItemClickListener { _, _, position ->
                val item = data[position]
                if (item is IVoiceRoomListItem.VoiceRoomItem) {
                    when (item.type) {
                        0 -> showUserCardMenu(item.customData.toString().toLong())
                    }
                }
            }
            // Existing headers are removed before adding the header layout, so running initView
            // again does not stack a second header.
            removeAllHeaderView()
            addHeaderView(upperLayout)
        }
        viewBinding.list.adapter = audienceAdapter
        viewBinding.list.addItemDecoration(GridDecoration(0, getDp(15)))
        // The grid has six columns. The header view type and the title rows span all six, and each
        // audience cell takes one, so audience members show six to a row.
        val gridLayoutManager = GridLayoutManager(context, 6)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when (audienceAdapter!!.getItemViewType(position)) {
                    268435729, // header view
                    IVoiceRoomListItem.TITLE,
                    -> 6
                    else -> 1
                }
            }
        }
        viewBinding.list.layoutManager = gridLayoutManager
        // Only onHeaderMoving does any work. While the pull-to-refresh header drags the list, pop
        // views anchored to seat and audience cells are realigned.
        viewBinding.refresher.setOnMultiListener(object : OnMultiListener {
            override fun onHeaderFinish(header: RefreshHeader, success: Boolean) {

            }

            override fun onHeaderMoving(
                header: RefreshHeader, isDragging: Boolean, percent: Float,
                offset: Int, headerHeight: Int, maxDragHeight: Int,
            ) {
                //对齐视图
                siteAdapter?.alignPopView()
                audienceAdapter?.alignPopView()
            }

            override fun onHeaderStartAnimator(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {

            }

            override fun onHeaderReleased(header: RefreshHeader, headerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterFinish(footer: RefreshFooter, success: Boolean) {

            }

            override fun onFooterMoving(
                footer: RefreshFooter, isDragging: Boolean, percent: Float,
                offset: Int, footerHeight: Int, maxDragHeight: Int,
            ) {

            }

            override fun onFooterStartAnimator(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {

            }

            override fun onFooterReleased(footer: RefreshFooter, footerHeight: Int, maxDragHeight: Int) {

            }
            override fun onRefresh(refreshLayout: RefreshLayout) {

            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {

            }

            override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {

            }
        })
        // When the front video is removed, it is stopped without muting local video, and that
        // uid's video is reopened in its seat cell.
        viewBinding.videoView.onRemove = { uid ->
            viewBinding.videoView.stopLive(false)
            //移除之后重新播放
            siteAdapter?.openVideo(uid)
        }
        //绑定关联房间
        upperView.middleLayout.associateBtn.setOnClickListener {
            // Only admins open the world template picker. The template they choose comes back
            // through eventVM.onSelectTemplate. Everyone else gets a toast.
            if (viewModel.isAdmin) {
                createRoomTypeAndMetaAndMetaPlay(10)
            } else {
                ToastUtils.show("您不是房主，无法使用该功能")
            }
        }

        // Tapping the group bar binds a group or enters the bound one (see onGroupClick).
        upperView.middleLayout.root.setOnClickListener { onGroupClick(it) }

        // Toggles between showing and hiding the seat grid, tracked by isSwitchMaxMeta.
        upperView.middleLayout.btnSwitchMeta.setOnClickListener {
            if (isSwitchMaxMeta) {
                minimizeMeta()
            } else {
                expandMeta()
            }
        }
    }




    /**
     * The enter transition is held back until the observers of onGetHouseDetail or onGetHouseError
     * start it, so the screen animates in only once the room has loaded or failed.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        postponeEnterTransition()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Sends a picked image to the room's message channel
    private fun onImageSelected(path: String) {
        rtcService.rtmChannelHandler?.let {
            it.sendImage(path, OssType.peer_img)
        }
    }

    /**
     * Any tap on a like-rank entry opens the full rank dialog.
     */
    private fun onRankItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        showRankDialog()
    }

    private fun onBeautyCheckedChange(button: CompoundButton, isChecked: Boolean) {
        rtcService.switchBeauty()
    }

    private fun onRotateClick(view: View) {
        viewBinding.videoView.rotate()
    }

    /**
     * Closes the input on a down event and consumes every event, whatever its action.
     */
    private fun onContentTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            hideInput()
        }
        return true
    }

    /**
     * Fills the group bar. If the room has no group, admins see a prompt to associate one and
     * everyone else sees no bar. If there is a group, its name is shown, falling back to the
     * nearby label, along with its icons. The switch button is hidden unless the viewer is an
     * admin and the config's enableWorld is true.
     */
    private fun syncGroupInfo() {
        viewModel.houseDetail?.let { detail ->
            if (detail.groupId.isNullOrBlank()) {
                if (viewModel.isAdmin) {
                    upperView.run {
                        middleLayout.root.visibility = View.VISIBLE
                        middleLayout.text.text =
                            getString(R.string.live_no_associated_livehouse)
                        if (eventVM.config?.enableWorld != true) {
                            middleLayout.btnSwitchMeta.visibility = View.GONE
                        }
                    }
                } else {
                    upperView.middleLayout.root.visibility = View.GONE
                }
            } else {
                upperView.run {
                    middleLayout.root.visibility = View.VISIBLE
                    middleLayout.text.text =
                        detail.groupName ?: getString(R.string.live_nearby)
                    middleLayout.groupIcon.init(
                        detail.groupIcons,
                        detail.iconGif
                    )
                    if (viewModel.isAdmin) {
                        if (eventVM.config?.enableWorld == true) {
                        } else {
                            middleLayout.btnSwitchMeta.visibility = View.GONE
                        }
                    } else {
                        middleLayout.btnSwitchMeta.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Shows the room tag. When the common service has no icon for the tag, the text becomes "#tag"
     * with no icon; for example "music" shows as "#music". A known tag shows bare, with an icon
     * loaded from a URL string or set from a resource id.
     */
    internal fun onTagChange(tag: String?) {
        val tagInfo = WMServiceManager.getCommonService().getTagIcon(tag.orEmpty())
        viewBinding.tagText.text = tag
        if (tagInfo == null) {
            viewBinding.tagText.text = "#$tag"
            viewBinding.tagIcon.visibility = View.GONE
        } else {
            viewBinding.tagIcon.visibility = View.VISIBLE
            when (tagInfo) {
                is String -> viewBinding.tagIcon.loadIcon(tagInfo)
                is Int -> viewBinding.tagIcon.setImageResource(tagInfo)
                else -> Unit
            }
        }
    }

    /**
     * Full screen switches the title bar, text button and share icon to their light-on-dark
     * variants. The camera controls are shown only while video is open. The voice, barrage and
     * video icons are then re-picked for the current mode.
     */
    internal fun changeMenuUI(isFullScreen: Boolean) {
        viewBinding.bottomMenu.run {
            if (isFullScreen) {
                viewBinding.fullscreenTitleBar.visibility = View.VISIBLE
                btnText.setBackgroundResource(R.drawable.shape_26bcbcbc_r50)
                btnText.setTextColor(Color.WHITE)
                btnShare.setImageResource(R.mipmap.voice_ic_fx_l)

                if (viewModel.videoIsOpen) {
                    showPreviewMenu()
                } else {
                    hidePreviewMenu()
                }
            } else {
                viewBinding.fullscreenTitleBar.visibility = View.GONE
                btnText.setBackgroundResource(R.drawable.shape_26999999_r50)
                btnText.setTextColor(Color.parseColor("#80999999"))
                btnShare.setImageResource(R.mipmap.voice_ic_fx)
            }
        }
        syncBtnVoice()
        syncBarrageIcon()
        syncBtnVideo()
    }

    /**
     * Only ITEM rows holding a VoiceNormalUser with a user open a card; other rows are ignored.
     */
    private fun onAudienceItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = audienceAdapter!!.data[position] as IVoiceRoomListItem
        when (item.itemType) {
            IVoiceRoomListItem.ITEM -> {
                val audienceItem = item as? VoiceNormalUser
                audienceItem?.user?.let { user ->
                    showUserCardMenu(user.id)
                }
            }
        }
    }

    /**
     * With no group bound, the binding dialog's result is sent to bindGroup. Otherwise the user
     * enters the bound group.
     */
    private fun onGroupClick(view: View) {
        if (viewModel.houseDetail?.groupId.isNullOrBlank()) {
            showBindingGroupDialog {
                viewModel.bindGroup(it)
            }
        } else {
            eventVM.enterGroup(viewModel.houseDetail?.groupId!!)
        }
    }

    private fun onRegisterClick(view: View) {
        eventVM.checkRegister {
        }
    }

    /**
     * The More and Share buttons exclude each other. More appears if the viewer is the room admin,
     * may go live, is sharing the phone or web screen, or is a global admin. Share appears only
     * when More is hidden.
     */
    internal fun checkBottomMenu() {
        viewBinding.bottomMenu.run {
            val audienceMenuVisible = viewModel.isAdmin
                    || canLiveOrShareScreen()
                    || rtcService.isSharingScreen()
                    || isWebSharing()
                    || self?.isAdmin == true

            btnMore.visibility = if (audienceMenuVisible) View.VISIBLE else View.GONE
            btnShare.visibility =
                if (btnMore.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    /**
     * Renders the current detail. isAdmin, videoIsOpen and micIsOpen are reset first, and only a
     * non-CACHE detail restores them from the user's own broadcaster entry. A cached detail
     * therefore renders with all three false. Only non-CACHE details initialise the house and run
     * the full UI sync, including checkLive, which may start media.
     */
    private fun syncDetail(type: GetHouseDetailType) {
        viewModel.houseDetail?.let { houseDetail ->
            viewModel.isAdmin = false
            viewModel.videoIsOpen = false
            viewModel.micIsOpen = false
            if (houseDetail.tags.isNullOrEmpty()) {
                viewBinding.tagLayout.visibility = View.GONE
            } else {
                viewBinding.tagLayout.visibility = View.VISIBLE
                onTagChange(houseDetail.tags!![0])
            }
            if (type != GetHouseDetailType.CACHE) {
                houseDetail.broadcasters?.firstOrNull { it.isSelf }?.run {
                    viewModel.isAdmin = isAdmin
                    viewModel.videoIsOpen = liveState
                    viewModel.micIsOpen = microState
                }
            }
            siteAdapter?.setSiteUsers(houseDetail.broadcasters, houseDetail.locked)
            viewBinding.title.text = houseDetail.topic
            viewBinding.roomId.text = houseDetail.houseId.toString()
            viewBinding.roomId.setOnClickListener {
                AppUtils.copyStringToClipBoard(context, houseDetail.houseId.toString())
                ToastUtils.show(getString(R.string.live_copied))
            }
            // A non-zero room type is labelled public. Type 0 is labelled members-only and also
            // hides the share button.
            if (houseDetail.type != 0) {
                viewBinding.roomType.text =
                    getString(R.string.live_open_to_everyone)
                viewBinding.roomType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_public,
                    0,
                    0,
                    0
                )
            } else {
                viewBinding.bottomMenu.btnShare.visibility = View.GONE
                viewBinding.roomType.text =
                    getString(R.string.live_group_members_only)
                viewBinding.roomType.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_private,
                    0,
                    0,
                    0
                )
            }
            // Both audience sections are rebuilt from scratch on each sync.
            audienceAdapter?.reset()

            // Friends are listed apart from the other audiences
            houseDetail.audiences?.toMutableList()?.run {
                // A pending invited seat above 0 removes the user from the list. Otherwise, a user
                // who is neither seated nor listed is inserted at the head. With invitePos at 0 or
                // -1, the second rule applies.
                if (invitePos > 0) {
                    let { remove(self!!.toUserBrief()) }
                } else if (siteAdapter?.contains(self?.id) == false && none { it.isSelf }) {
                    add(0, self!!.toUserBrief())
                }
                // For example, audiences [A, B, C] with friendIds {B} produce friends [B] and
                // others [A, C].
                if (friendIds?.isEmpty() == false) {
                    val friendUsers = filter {
                        friendIds?.contains(it.id) == true
                    }
                    removeAll(friendUsers)
                    audienceAdapter?.initFriends(friendUsers.map { VoiceNormalUser(it) })
                }

                audienceAdapter?.initOthers(map { VoiceNormalUser(it) })
            }
            // Section titles are refreshed for both sections (0 and 1) after their contents
            // change.
            audienceAdapter?.changeTitle(0)
            audienceAdapter?.changeTitle(1)
            if (type != GetHouseDetailType.CACHE) {
                viewModel.initHouse(houseDetail.houseId, houseDetail.locked)
                syncGroupInfo()
                syncEditIcon()
                checkLive()
                checkCanLiveBtn()
                syncBtnVideo()
                checkBottomMenu()
            }
        }
    }





    /**
     * Acts only while the mic is open: it mutes RTC, marks the user's seat, flips the view model's
     * mic flag and updates the icon. The "muted by" toast appears whenever byUser is given, even
     * if the mic was already closed.
     */
    private fun mute(byUser: CharSequence? = null) {
        if (viewModel.micIsOpen) {
            rtcService.mute()
            siteAdapter?.onMicStateChange(self!!.id, false)
            viewModel.switchMic()

            syncBtnVoice()
        }
        byUser?.run {
            ToastUtils.show("You are muted by $byUser")
        }
    }

    /**
     * The mirror of mute(), without a toast. It acts only while the mic is closed.
     */
    private fun unmute() {
        if (!viewModel.micIsOpen) {
            rtcService.unMute()
            siteAdapter?.onMicStateChange(self!!.id, true)
            viewModel.switchMic()

            syncBtnVoice()
        }
    }


    /**
     * Throttled to one like per 75 ms. It sends RTM_CMD_21_LIKE aimed at uid. If the seat adapter
     * returns an animation position for that uid, the user's own avatar floats up there, with a
     * big heart when bigHeart is true. Every accepted like reschedules the count sync.
     */
    fun like(uid: Long, bigHeart: Boolean? = false) {
        if (System.currentTimeMillis() - lastClickTime < 75) return
        lastClickTime = System.currentTimeMillis()

        CmdExt().apply {
            to = toJsonElement(uid)
        }.run {
            Cmd(Cmd.RTM_CMD_21_LIKE, this)
        }.run {
            rtcService.rtmChannelHandler?.sendCmd(this)
        }
        siteAdapter?.run {
            syncSiteInfo(uid)
        }?.run {
            playLikeAnim(self?.userIcon().orEmpty(), this, bigHeart == true)
        }
        delaySyncLike()
    }

    /**
     * Debounces the like-count sync. Likes at 0 s, 1 s and 2 s produce one syncLikeNum call at 5
     * s.
     */
    private fun delaySyncLike() {
        syncLikeJob?.cancel()
        syncLikeJob = delay(3000) {
            viewModel.syncLikeNum()
        }
    }

    /**
     * Sends a like over the link channel instead of the room channel. A null linkHandler sends
     * nothing.
     */
    fun pkLikeLink(uid: Long) {
        CmdExt().apply {
            to = toJsonElement(uid)
        }.run {
            Cmd(Cmd.RTM_CMD_22_LIKE_LINK, this)
        }.run {
            rtcService.linkHandler?.sendCmd(this)
        }
    }

    /**
     * The target is wrapped in a one-item list because the RTM_CMD_MUTE receiver parses ext.to as
     * a List<Long>.
     */
    private fun muteUser(uid: Long) {
        CmdExt().apply {
            to = toJsonElement(listOf(uid))
        }.run {
            Cmd(Cmd.RTM_CMD_MUTE, this)
        }.run {
            rtcService.rtmChannelHandler?.sendCmd(this)
        }
    }

    /**
     * Targets every occupied seat that is neither an admin nor the current user. For example,
     * seats [self (admin), A, empty, B] produce [A, B].
     */
    private fun muteAll() {
        CmdExt().apply {
            to = toJsonElement(siteAdapter?.data?.filter {
                it.user != null && !it.isAdmin && it.user?.isSelf != true
            }?.map { it.user?.id })
        }.run {
            Cmd(Cmd.RTM_CMD_MUTE, this)
        }.run {
            rtcService.rtmChannelHandler?.sendCmd(this)
        }
    }


    /**
     * Reacts to commands on a link channel by updating the link layout's tiles. The target id
     * comes from ext.to with the large offsets stripped: 1900000123 becomes 123, 1600000456
     * becomes 456, and 500 stays 500. A non-numeric value is logged and leaves uid at 0. Commands
     * aimed at the current user are skipped, except disconnects.
     */
    fun initLinkRtmChannelHandler(linkHandler: IRtmChannelHandler) {
        linkHandler.rtmCmd.observe(this) { rtmMessage ->
            //接收到的cmd
            val cmd = rtmMessage.cmd!!

            val from = rtmMessage.from
            //取消连接的用户id
            var uid = 0L
            try {
                uid = cmd.ext?.to?.asLong ?: 0
                if (uid > 1900000000) uid -= 1900000000 else if (uid > 1600000000) uid -= 1600000000
            } catch (e: Exception) {
                e.printStackTrace()
            }

            when (cmd.t) {
                // A re value other than "app" selects view type 1; "app" selects 0.
                Cmd.RTM_CMD_40_SHARE_START ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            true,
                            if (cmd.ext?.re != "app") 1 else 0
                        )

                Cmd.RTM_CMD_41_SHARE_END ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            false
                        )

                Cmd.RTM_CMD_19_LINK_DISCONNECT -> viewBinding.liveLinkLayout.onUserDisconnect(uid)

                Cmd.RTM_LIVE_START ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            true
                        )

                Cmd.RTM_LIVE_END ->
                    if (self?.id != uid)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            false
                        )
            }
        }
    }

    /**
     * The seat master asks for link tokens, and the link itself starts in the onGetLinkToken
     * observer. Any other participant marks the RTC service as linking and shows the link layout
     * from linkUsers right away.
     */
    private fun onLink() {
        if (siteAdapter?.isMaster(self?.id) == true) {
            viewModel.getLinkToken()
        } else {
            rtcService.setIsLinking(true)
            startLink(viewModel.linkUsers!!)
        }
    }

    /**
     * While linked, only the user's tile in the link layout and the video button change. Otherwise
     * the front video view is opened or closed.
     */
    private fun syncVideoState(videoOn: Boolean) {
        if (rtcService.isLinking()) {
            viewBinding.liveLinkLayout.changeSiteVideoState(self!!.id, videoOn)
            syncBtnVideo()
        } else {
            if (videoOn) openVideoView() else closeVideoView()
        }
    }


    /**
     * Pops an image from the sender's cell. A seated sender gets a 60 × 45 dp bubble; if the
     * sender is not seated, an audience cell is used at 50 × 38 dp. A sender found in neither
     * adapter gets no bubble.
     */
    private fun handleMsg(msg: RtmMsg) {
        var w = 60.dp
        var h = 45.dp
        var v = siteAdapter?.findViewById(msg.fromId!!)
        if (v == null) {
            w = 50.dp
            h = 38.dp
            v = audienceAdapter?.findViewById(msg.fromId!!)
        }

        if (v != null) {
            if (msg.tp == RtmType.img) {
                val imgMsg = msg.msg as ImgMsg
                // A custom-font image uses its own width and height, and the bitmap is loaded at
                // that size before popping. Other images pop at once from the inline base64
                // thumbnail.
                if (imgMsg.ext != null && imgMsg.ext?.diy == true) {
                    w = imgMsg.w!!
                    h = imgMsg.h!!
                    Glide.with(requireContext())
                        .asBitmap()
                        .load(imgMsg.url)
                        .override(w, h)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onLoadCleared(placeholder: Drawable?) {
                            }

                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                showPopImage(v, resource, imgMsg.url, w, h)
                            }
                        })
                } else {
                    val bitmap = ImageUtil.base64ToBtimap(imgMsg.thb)
                    showPopImage(v, bitmap, imgMsg.url, w, h)
                }
            } else if (msg.tp == RtmType.emoji) {
                val imgMsg = msg.msg as EmojiMsg
                Glide.with(requireContext())
                    .asBitmap()
                    .load(imgMsg.url)
                    .override(imgMsg.w, imgMsg.h)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onLoadCleared(placeholder: Drawable?) {
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            showPopImage(v, resource, imgMsg.url, w, h)
                        }
                    })
            }
        }
    }

    /**
     * Attaches to the room channel handler. Received messages and this device's sent messages both
     * pop in their senders' cells, and sent ones are also passed to the view model's syncMsg.
     * Commands go to handleRtmMessage first and then to the link-only branches. The custom-font
     * renderer is sized here before any text is sent.
     */
    private fun initRtmChannelHandler() {
        viewBinding.bottomMenu.btnDiyFont.bindUI(12.dp.toFloat(), 138.dp, 5.dp)
        rtcService.rtmChannelHandler?.onMsgReceived()?.observe(this) { rtmMessage ->
            handleMsg(rtmMessage)
        }

        rtcService.rtmChannelHandler?.onSendMsgSuccess()?.observe(this) { rtmMsg ->
            viewModel.syncMsg(rtmMsg)
            handleMsg(rtmMsg)
        }

        // Any command received before a channel handler exists is not seen, because all three
        // observers attach through the nullable rtmChannelHandler.
        rtcService.rtmChannelHandler?.rtmCmd?.observe(this) { rtmMessage ->
            //接收到的cmd
            val cmd = rtmMessage.cmd

            val from = rtmMessage.fromId ?: 0L
            //取消连接的用户id
            var uid = 0L
            try {
                uid = cmd!!.ext?.to?.asLong ?: 0
                if (uid > 1900000000) uid -= 1900000000 else if (uid > 1600000000) uid -= 1600000000
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The room's commands; the link's own ones below apply only while rooms are linked
            handleRtmMessage(rtmMessage)
            if (!rtcService.isLinking()) return@observe
            when (cmd?.t) {
                // Another user's agreement shows their tile as video. A re value other than "app"
                // selects type 1, "app" selects 0.
                Cmd.LINK_AGREE -> selfId.run {
                    if (this == null || uid != this)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            uid,
                            true,
                            if (cmd.ext?.re != "app") 1 else 0
                        )
                }

                Cmd.MUTE -> mute()


                // did的相关业务需要处理，要注意不是当前did的断线，其他did是不做处理的
                Cmd.DISCONNECT -> {
                    // Disconnects sent by the user are ignored. A disconnect for this device's id
                    // removes the uid's tile. A disconnect raised by the user from another device
                    // is answered with a DISCONNECT carrying that device id.
                    if (self?.id == from) return@observe
                    if (cmd.ext?.did == Config.DEVICE_ID) {
                        viewBinding.liveLinkLayout.onUserDisconnect(uid)
                    } else if (cmd.ext?.from?.id == self?.id) {
                        CmdExt().apply {
                            did = cmd.ext?.did
                        }.run {
                            Cmd(Cmd.DISCONNECT, this)
                        }.run {
                            rtcService.rtmChannelHandler?.sendCmd(this)
                        }
                    }
                }

                // Video open and close mark the tile of the sender (from), not of ext.to.
                Cmd.OPEN_VIDEO -> selfId.run {
                    if (this == null || uid != this)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            from,
                            true
                        )
                }

                Cmd.CLOSE_VIDEO -> selfId.run {
                    if (this == null || uid != this)
                        viewBinding.liveLinkLayout.changeSiteVideoState(
                            from,
                            false
                        )
                }
            }


        }
    }


    /** Handles an incoming live-room RTM message according to its command type. */
    private fun handleRtmMessage(msg: RtmMsg) {
        // Dispatches one room command. ENTER and UP_MIC carry a whole user as JSON in ext.to.
        // Every other command carries a numeric id, with the same offsets stripped as in
        // initLinkRtmChannelHandler. reason is ext.re, or "" when absent. A message without a cmd
        // throws at the first line.
        val cmd = msg.cmd!!
        XLog.d("receive cmd: $cmd")
        val reason = cmd.ext?.re ?: ""
        var uid = 0L
        var user: UserBriefSO? = null
        val fromName = msg.from?.getDisplayName(false, true)
        if (cmd.t == Cmd.RTM_CMD_ENTER || cmd.t == Cmd.RTM_CMD_UP_MIC) {
            user = Gson().fromJson(cmd.ext?.to, UserBriefSO::class.java)
            uid = user!!.id
        } else {
            try {
                val toUid = cmd.ext?.to?.asLong ?: 0L
                // ids above these offsets carry the offset, which is stripped here
                if (toUid > 1900000000) {
                    uid = toUid - 1900000000
                } else if (toUid > 1600000000) {
                    uid = toUid - 1600000000
                } else {
                    uid = toUid
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        when (cmd.t) {
            // A topic update sets the title from reason. When ls is non-empty, its first element
            // becomes the tag.
            Cmd.RTM_CMD_UPDATE_TOPIC -> {//直播间名称修改通知
                viewBinding.title.text = reason
                cmd.ext?.ls?.let {
                    if (it.isNotEmpty()) {
                        onTagChange(it[0].asString)
                    }
                }
            }
            // Lock commands carry the target state. switchLock applies it only when it differs
            // from the local lock.
            Cmd.RTM_CMD_UNLOCK -> {//取消锁
                switchLock(false)
            }
            Cmd.RTM_CMD_LOCK -> {
                switchLock(true)
            }
            // Only the kicked user sees the notice, which names the sender. Its handler takes the
            // user out of the room.
            Cmd.RTM_CMD_BE_KICKED -> {//踢出某人，
                if (uid == self?.id) {
                    showNoticeDialog(getString(R.string.live_kick_out, fromName), kickOutHandler(this))
                }
            }
            Cmd.RTM_CMD_100_GIFT -> {
                val gift =
                    Gson().fromJson(
                        cmd.ext?.to,
                        GiftConfigSO::class.java
                    )
                cmd.ext?.ls?.let { ls ->
                    val target = ls.map {
                        Gson().fromJson(it, UserBriefSO::class.java)
                    }.toList()
                    val num = cmd.ext?.pos ?: 0
                    // The total is cost × count × number of targets. For example, cost 5, count 3
                    // and 2 targets give 30, which is level 1. A gift JSON without a cost throws
                    // here.
                    val unitPrice = gift.cost!! * num * target.size
                    val level = when (unitPrice) {
                        in 0..10 -> 0
                        in 11..70 -> 1
                        in 71..420 -> 2
                        in 421..2100 -> 3
                        else -> 4
                    }
                    // Each target receives count barrage entries, so 3 gifts to 2 users draw 6
                    // entries.
                    for (index in 0 until num) {
                        target.forEach {
                            viewBinding.barrageView.addGift(msg.from!!, it, gift, level)
                        }
                    }
                }
            }
            /*删除*/
            Cmd.RTM_CMD_ROOM_CLOSE -> {
                // A closed room shows a toast and leaves the screen.
                ToastUtils.show(getString(R.string.live_room_distory))
                navBack()
            }
            // A connected notice replaces linkUsers with the parsed ls and starts the link through
            // onLink. A string in ext.to names the link RTM channel to join.
            Cmd.RTM_CMD_18_CONNECTED -> {
                cmd.ext?.ls?.let { ls ->
                    viewModel.linkUsers = (ls.map {
                        Gson().fromJson(it, LinkMicUserSO::class.java)
                    }.toMutableList())
                    onLink()
                }
                val channel = cmd.ext?.to?.asString
                if (null != channel)
                    rtcService.linkRtm(channel, linkRtmCallback(this@LiveVoiceFragment))
            }
            //禁言
            Cmd.RTM_CMD_MUTE -> {
                // ext.to holds a JSON list of ids. The user is muted only if their id is in it,
                // and the toast names the sender. A malformed list is logged and ignored.
                val json = cmd.ext?.to?.toString()
                try {
                    val ids: List<Long> = Gson().fromJson(
                        json!!,
                        object : TypeToken<List<Long>>() {}.type
                    )
                    if (ids.contains(self?.id)) {
                        mute(msg.from?.getDisplayName(false, true))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The seat is marked as admin on every device. Only the promoted user runs setAdmin
            // and sees the toast.
            Cmd.RTM_CMD_NEW_ADMIN -> {
                siteAdapter?.newAdmin(uid)
                if (uid == self?.id) {
                    setAdmin()
                    ToastUtils.show(getString(R.string.live_new_host_toast))
                }
            }
            // Another user's like animates from the sender's avatar at the target seat. When the
            // uid has no seat item, no animation plays and no sync is scheduled.
            Cmd.RTM_CMD_21_LIKE -> {
                siteAdapter?.syncSiteInfo(uid)?.let { player ->
                    playLikeAnim(
                        msg.from?.userIcon().orEmpty(),
                        player, false
                    )
                    delaySyncLike()
                }
            }
            Cmd.RTM_CMD_23_CAMERA_OFF -> {
                stopAllVideo()
                siteAdapter?.onVideoEnd(uid)
            }
            // When the ended stream is in front, a device that is sharing its own screen stops
            // sharing; otherwise the front view closes. The user's own stream always closes the
            // view. When another stream ends, the next live seat is brought forward unless the
            // front video was removed. If no seat is live, an "ended the LIVE" toast is shown.
            Cmd.RTM_LIVE_END, Cmd.RTM_CMD_41_SHARE_END -> {
                siteAdapter?.onVideoEnd(uid)
                if (uid == viewBinding.videoView.uid) {
                    if (uid != self?.id) {
                        if (rtcService.isSharingScreen()) {//当前有分享屏幕
                            switchShareScreenImpl(false)
                        } else {
                            closeVideoView()
                        }
                    } else {
                        closeVideoView()//self
                    }
                } else {
                    val nexIndex = siteAdapter?.nextLiveIndex()
                    if (nexIndex == null) {//Live broadcast is over
                        ToastUtils.show("$fromName ended the LIVE.")
                    } else if (!WMServiceManager.rtcService.removedFrontVideo) {
                        siteAdapter?.getItem(nexIndex)?.user?.let {
                            bringToFront(it)
                        }
                    }
                }
            }
            Cmd.RTM_LIVE_START, Cmd.RTM_CMD_40_SHARE_START -> {
                siteAdapter?.getItemById(uid)?.apply {
                    // The stream type passed on is -1 for a camera, 0 for a phone-app share
                    // (reason "app") and 1 for a web share.
                    var liveType = 1
                    when (cmd.t) {
                        Cmd.RTM_LIVE_START -> {//start remote live
                            liveState = true
                            liveType = -1
                        }
                        else -> {
                            if (reason == "app") {
                                appShareState = true
                                liveType = 0
                            } else webShareState = true
                        }
                    }
                    // After the front video has been removed, only the seat cell is refreshed. The
                    // user's own camera start also closes the local front view without muting
                    // local video.
                    if (rtcService.removedFrontVideo) {
                        if (uid == self?.id && cmd.t == Cmd.RTM_LIVE_START) {
                            closeVideoView(false)
                        }
                        siteAdapter?.notifyByUid(uid)
                    } else {
                        // The user's own camera start is not replayed as a remote stream, but
                        // their own share start is.
                        if (uid != self?.id || cmd.t == Cmd.RTM_CMD_40_SHARE_START) {
                            viewBinding.videoView.startRemoteLive(
                                this.user!!,
                                liveType
                            )
                            checkCanLiveBtn()
                        }
                    }
                }
            }
            // The room is left first, then the notice naming the sender is shown and the world
            // room with id rid is entered.
            Cmd.RTM_CMD_50_TURN_META -> {//转换成混合模式
                val rid = cmd.ext?.to?.asLong
                val reason = "The room you are in has been switched from Audio Chat mode to livehouse mode by ${fromName}."
                this@LiveVoiceFragment.navBack()
                showInfoDialog(reason, "Room notice")
                eventVM.enterMetaverse(rid)
            }
            // An entering user is added only when they are not already seated, not already in the
            // audience and not the current user, which keeps duplicates out of both lists.
            Cmd.RTM_CMD_ENTER -> {
                if (siteAdapter?.contains(uid) != true && audienceAdapter?.contains(uid) != true && uid != self?.id)
                    audienceAdapter?.addItem(user)
            }
            // Another user's exit frees their seat under the current lock state and removes them
            // from the audience.
            Cmd.RTM_CMD_EXIT -> {
                if (uid != self?.id) {
                    siteAdapter?.offSite(uid, viewModel.lock)
                    audienceAdapter?.removeItem(uid)
                }
            }
            Cmd.RTM_CMD_UP_MIC -> {
                //hide from Audience
                val exist = siteAdapter?.indexOf(uid) ?: -1
                // Only an unseated user other than the current user moves from the audience to the
                // seat whose index is in reason. A reason that is not a number throws at toInt.
                if (exist < 0 && user != null && !user.isSelf) {
                    audienceAdapter?.removeItem(user.id)
                    siteAdapter?.upToSite(user, reason.toInt())
                }
            }
            // Down-mic goes through onUserOffline, which may also trigger a host lookup.
            Cmd.RTM_CMD_DOWN_MIC -> {
                onUserOffline(uid)
            }
            Cmd.RTM_CMD_CREATED_GROUP -> {
                val item = Gson().fromJson(cmd.ext?.to, OtherGroupVO::class.java)
                viewModel.onOthersCreateGroup(item)
            }
            // Barrage text is dropped while barrage is turned off. Tapping a shown bubble is
            // handled by barrageClickHandler.
            Cmd.RTM_CMD_BARRAGE -> {
                if (openBarrage)
                    viewBinding.barrageView.addMessage(
                        reason,
                        msg.from?.userIcon().orEmpty(),
                        barrageClickHandler(this@LiveVoiceFragment, msg)
                    )
            }
            // A kicked speaker leaves their seat with full media cleanup and sees a toast naming
            // the sender.
            Cmd.RTM_CMD_KICK -> {
                if (uid == self?.id) {
                    getOffSite()
                    ToastUtils.show(getString(R.string.live_moved_to_audience, fromName))
                }
            }
        }
    }




    /**
     * When the screen becomes visible again and a floating window exists for this same channel,
     * the floating window is removed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // 返回当前房间，释放浮窗
        if (!hidden && WMServiceManager.getCommonService().hasFloatView()) {
            if (WMServiceManager.getRtcService().curChannel() == viewModel.houseId) {
                WMServiceManager.getCommonService().removeFloatView()
            }
        }
    }

    /**
     * Stores the house to link with. An admin accepts the link directly; anyone else stops the
     * front video without muting local video and enters the new house.
     */
    private fun onLinkInvite(houseId: Long) {
        viewModel.linkHouseId = houseId
        if (viewModel.isAdmin) {
            viewModel.acceptLink()
        } else {
            viewBinding.videoView.stopLive(false)
            viewModel.enterNewHouse()
        }
    }

    /**
     * The seat adapter gives screen coordinates, so the back layer's global origin is subtracted.
     * For example, (300, 800) over a layer at (0, 200) draws the icon at (300, 600). The host's
     * big heart uses the raw coordinates on the front layer.
     */
    private fun playLikeAnim(type:String, likeItem: LikeAnimSO?, isHost: Boolean) {
        likeItem?.let {
            val rect = Rect()
            upperView.likeAnimManagerBack.getGlobalVisibleRect(rect)
            upperView.likeAnimManagerBack.addIcon(it.x - rect.left, it.y - rect.top, type)
            if (isHost) {
                viewBinding.likeAnimManagerF.addBigHeart(it.x, it.y)
            }
        }
    }

    /**
     * Registers every observer bound to this fragment's lifecycle. On the first creation only, it
     * also reads the arguments and asks for the room detail. Detail, like, share, link and role
     * events all converge on the sync methods above.
     */
    override fun initObserver() {
        //login
        getEventVM().onAuthBindSuccess.observe(this) {
            // After a successful login or binding, the detail is reloaded so the new identity's
            // flags apply.
            viewModel.getVoiceHouseDetail()
        }

        //follow user success
        WMServiceManager.getCommonService().onFollowSuccess.observe(this) {
            // Following the user shown in front hides the video view's tip, closes that uid's seat
            // video and refreshes its cell.
            val uid: Long = viewBinding.videoView.uid
            if (it != null  && uid == it) {
                viewBinding.videoView.hideTip()
                siteAdapter?.closeVideo(it)
                siteAdapter?.notifyByUid(it)
            }
        }

        //扫描二维码成功
        viewModel.qrScanResult.observe(this) {
            // The QR text's "code" query parameter is passed along with the house id to the web
            // share screen.
            val queryParameter = Uri.parse(it).getQueryParameter("code")
            nav(
                R.id.liveWebShareScreenFragment, bundleOf(
                    "houseID" to viewModel.houseId, "WebShareCode" to queryParameter
                )
            )
        }

        // A share that ends on the RTC side or the web side is recorded as off in the view model
        // and then switched off locally.
        rtcService.onShareEnd.observe(this) {
            viewModel.putShareScreenState(false)
            switchShareScreenImpl(false)
        }

        viewModel.onWebShareEnd.observe(this) {
            viewModel.putShareScreenState(false)
            switchShareScreenImpl(false)
        }

        // The pair holds a report type and an id string. Type 4 mutes that user, 5 mutes everyone,
        // 6 kicks the user and 7 moves them to the audience.
        getEventVM().reportSuccess.observe(this) {
            val type = it.first
            val uid = it.second?.toLong()
            when (type) {
                4 -> {
                    muteUser(uid!!)
                }
                5 -> {
                    muteAll()
                }
                6 -> {
                    kickUser(uid!!)
                }
                7 -> {
                    removeToAudience(uid!!)
                }
            }
        }

        // The profile screen's like position is offset by both the back layer's origin and the
        // video view's origin before drawing on the front layer.
        EventBus.subEvent<LikeAnimSO>(this, EventType.ProfileLikeAnim) {
            val videoRect = Rect()
            val animRect = Rect()
            viewBinding.videoView.getGlobalVisibleRect(videoRect)//视频显示区域
            upperView.likeAnimManagerBack.getGlobalVisibleRect(animRect)
            viewBinding.likeAnimManagerF.addIcon(
                it.x - animRect.left - videoRect.left,
                it.y - animRect.top - videoRect.top,
                "profile_xin"
            )
        }
        // A finished profile like draws a big heart at the centre of the video view and clears
        // siteLike.
        EventBus.subEvent<Any>(this, EventType.ProfileLikeFinish) {
            viewBinding.likeAnimManagerF.addBigHeart(viewBinding.videoView.width / 2, viewBinding.videoView.height / 2)
            viewModel.siteLike = false
        }

        //接受邀请跨房连麦
        getEventVM().onLinkRandomMatch.observe(this) {
            // An accepted random match links with that house and closes the link invite sheet if
            // it is open.
            onLinkInvite(it)
            inviteDialog?.get()?.dismiss()
        }
        //对方的视频状态发生改变
        rtcService.onRemoteVideoStateChanged.observe(this) {
            // Remote video changes matter here only while linked, and then only for the tiles in
            // the link layout.
            if(rtcService.isLinking()){
                viewBinding.liveLinkLayout.changeSiteVideoState(it.first, it.second)
            }
        }

        //收到外部同步自己的视频状态
        viewModel.onSelfLiveStateChange.observe(this) {
            // Drives the user's own video state: the link tile while linked, otherwise the front
            // view.
            syncVideoState(it)
        }

        //外部调用共享屏幕开关，内部也会自动触发
        viewModel.onSelfShareScreenStateChange.observe(this) {
            // The share is applied locally first. The room command is sent unless the share is
            // turning on during a link; in that case onGetLinkTokenShare sends it after the media
            // relay starts.
            switchShareScreenImpl(it)
            //本地连麦的时候，同本地用户开启共享屏幕
            if (!rtcService.isLinking() || !it) {
                sendShareScreenCmd(it)
            }

        }
        //收到外部同步自己的共享屏幕状态
        viewModel.onGetLinkTokenShare.observe(this) {
            // With a share token, the share stream is relayed to the linked rooms and then
            // announced.
            rtcService.linkMediaRelay(it)
            sendShareScreenCmd(true)
        }

        //收到外部连麦指令
        viewModel.onGetLinkToken.observe(this) {
            // The tokens are matched to linkUsers by index, and nothing happens unless both lists
            // have the same size.
            viewModel.linkUsers?.let { userList ->
                if (userList.size == it.size) {
                    // Each target uses frontUid 0 for the current user and the current user's id
                    // for everyone else.
                    val newList = mutableListOf<LinkTarget>()
                    for ((index, user) in viewModel.linkUsers!!.withIndex()) {
                        val self = user.user!!.isSelf
                        user.token = it[index]
                        newList.add(
                            LinkTarget(
                                user.houseId ?: 0, user.token,
                                if (self) 0 else getSelf()!!.id
                            )
                        )
                    }
                    // The relay starts only if the current user is among the link users; that
                    // user's entry takes its live state from the current video flag.
                    viewModel.linkUsers?.find { it.user?.isSelf==true }?.let {
                        it.liveState = viewModel.videoIsOpen
                        //LinkTarget(houseId,token,frontUid) uid为0,表示自己
                        rtcService.linkMediaRelay(newList)
                    }
                    // The link layout is shown even when the current user is not in linkUsers.
                    startLink(viewModel.linkUsers!!)

                    //自己是否共享屏幕了，就继续将共享流发布
                    if (rtcService.isSharingScreen() && siteAdapter?.getItemById(getSelf()!!.id) != null) {
                        viewModel.getShareLinkToken()
                    }
                }
            }
        }

        //观众界面点击头像打开用户卡片
        EventBus.subEvent<Long>(this, EventType.ProfileOpenCard) {
            // A profile opened from the audience side shows that user's card.
            goPerson(it)
        }

        //rgt断开失败，重试
        EventBus.subEvent<Any>(this, EventType.RtcLinkError) {
            //连麦是否连接ok
            if (viewModel.linkHouseId != -1L) {
                // After an RTC link error, a pending link house (anything other than -1) is
                // entered again and the pending id is cleared.
                viewModel.enterNewHouse()
                viewModel.linkHouseId = -1
            }
        }

        //conn state change,recreate media token
        EventBus.subEvent<Any>(this, EventType.RecreateLinkToken) {
            // A connection-state change asks the view model for a fresh link media token.
            viewModel.recreateLinkToken()
        }

        getEventVM().onInviteLink.observe(this) {
            onLinkInvite(it)
        }
        // The template picked after the world prompt switches the room through the view model.
        getEventVM().onSelectTemplate.observe(this) {
            viewModel.switchMeta(it)
        }

        // Each successful RTC join runs the post-join setup, including RTM observers and seat
        // taking.
        rtcService.joinRtcSuccess.observe(this) {
            onJoinRtcSuccess()
        }
        viewModel.onGetHouseLike.observe(this) {
            siteAdapter?.updateLikeNumber(it.beLikeNumSO)
            // The extra count shows only when more than three users liked. For example, 5 likers
            // show "5" beside the first three avatars.
            if (it.likeUserNum > 3) {
                viewBinding.rankMoreNum.visibility = View.VISIBLE
                viewBinding.rankMoreNum.text = it.likeUserNum.formatNum()
            } else {
                viewBinding.rankMoreNum.visibility = View.INVISIBLE
            }
            it.likeRank?.let { likeRank ->
                if (likeRank.size <= 3) {
                    rankAdapter.setNewInstance(likeRank.toMutableList())
                } else {
                    rankAdapter.setNewInstance(likeRank.subList(0, 3).toMutableList())
                }
            }
        }
        //内部邀请、借用房主权限
        viewModel.onInvite.observe(this) {
            // Both internal and external invites seat the user through startVoiceLive, after the
            // audio permission check.
            startVoiceLive(it)
        }
        //被外部调用同意邀请上麦
        getEventVM().onInvite.observe(this) {
            startVoiceLive(it)
        }

        // Any network change reloads the room detail.
        EventBus.subEvent<Any>(this, EventType.NetworkChange) { onNetWorkChanged(it) }


        //房间详情
        getEventVM().onInviteOtherHouse.observe(this) {
            // An invitation to another house switches houseId and reloads, so the next detail
            // replaces this room.
            viewModel.houseId = it
            viewModel.getVoiceHouseDetail()
        }
        viewModel.onGetHouseDetail.observe(this) {
            val detail = it.first
            startPostponedEnterTransition()
            val type = it.second
            // INIT goes through initLiveInfo. Any other type ends the refresh spinner and
            // re-renders. On a REFRESH while no channel is joined (curChannel is -1), the channel
            // is joined again, as host when the user's own broadcaster entry is the master.
            if (type == GetHouseDetailType.INIT) {
                initLiveInfo(detail, type)
            } else {
                viewBinding.refresher.finishRefresh()
                syncDetail(type)
                if (type == GetHouseDetailType.REFRESH && rtcService.curChannel() == -1L) {
                    val isHost = detail.broadcasters?.find { uid ->
                        uid.isSelf
                    }?.isMaster == true
                    rtcService.joinChannel(
                        requireContext(),
                        detail.token!!,
                        viewModel.houseId.toString(),
                        isHost,
                        true
                    )
                }
            }

        }
        viewModel.onTurnIntoMeta.observe(this) {
            nav(R.id.metaverseFragment, bundleOf("MetaID" to it))
        }
        viewModel.onGetHouseError.observe(this) {
            startPostponedEnterTransition()
            // When the room cannot be loaded, the screen waits 500 ms and then leaves if it is
            // still alive.
            delay(500) {
                lifecycle.delayedInitAction()
            }
        }
        viewModel.onUpdateGroupInfo.observe(this) {
            syncGroupInfo()
        }
        viewModel.onGetUserDetail.observe(this) {
            bindUserCardMenuNew(it)
        }
        // The view model's chosen master is announced to the room as RTM_CMD_NEW_ADMIN with that
        // id.
        viewModel.onNewMaster.observe(this) {
            rtcService
                .rtmChannelHandler
                ?.sendCmd(Cmd(Cmd.RTM_CMD_NEW_ADMIN, CmdExt().also { cmdExt ->
                    cmdExt.to = it.toJsonElement()
                })
                )
        }
        // Mic changes from RTC update the matching seat's mic indicator.
        rtcService.micStateChange.observe(this) {
            siteAdapter?.onMicStateChange(it.first, it.second)

        }

        // After RTM reconnects, the detail is reloaded to catch up on any missed commands.
        rtmService.reconnectSuccess.observe(this) {
            viewModel.getVoiceHouseDetail()
        }
        // The pair is (uid, online). A uid going offline leaves its seat.
        rtcService.roleChange.observe(this) {
            if (!it.second) {
                onUserOffline(it.first)
            } else if (it.first > 1900000000L && rtcService.isLinking()) {
                // a uid above this bound coming online while linking needs a fresh share link token
                viewModel.getShareLinkToken()
            }
        }
        // Volume reports mark speaking seats, and while linked they also mark speaking link tiles.
        rtcService.volumeChange.observe(this) {
            siteAdapter?.onSpeaking(it)
            if (rtcService.isLinking()) {
                viewBinding
                    .liveLinkLayout
                    .onUserSpeak(it)
            }
        }
        // Creates the audience adapter if initView has not yet, so the ids are never lost.
        WMServiceManager.getCommonService().followIds.observe(this) {
            friendIds = it
            if (audienceAdapter == null) {
                audienceAdapter = VoiceRoomAdapter(null)
            }
            audienceAdapter?.setFollowIds(friendIds)
        }

        // Runs only while the view model has no data yet, so a recreated view keeps its existing
        // room.
        if (!viewModel.initDataFinished) {

            getEventVM().isEnteringVoiceRoom = false
            arguments?.let {
                miniIn = it.getBoolean("fromMini", false)
                if (!miniIn) {
                    openVideoDefault = it.getBoolean("OpenVideo", false)
                    // With no "LivePos" argument the value becomes 0, so onJoinRtcSuccess seats
                    // the user at position 0.
                    invitePos = it.getInt("LivePos", 0)
                    viewModel.linkHouseId = it.getLong("LinkHouseID",0)
                    viewModel.houseId = it.getLong("houseID", 0)
                    // A fresh entry clears the front-video overrides left by a previous room.
                    rtcService.removedFrontVideo = false
                    rtcService.frontLiveUid = -1L
                }
                else{
                    // Reopening from the floating window keeps every other argument-derived field
                    // and takes the house from the active RTC channel.
                    viewModel.houseId = rtcService.curChannel()
                }
                // Passes true for this first, argument-driven detail request.
                viewModel.getVoiceHouseDetail(true)

            }
        }
    }

    // 转为 meta: the host picks the world's template; the pick comes back through eventVM.onSelectTemplate
    private fun createRoomTypeAndMetaAndMetaPlay(type: Int) {
        requireContext().showSelectTemplate()
    }

    // The seats stand small while the world's view is expanded
    private var isSwitchMaxMeta = false

    /**
     * Shows the seat grid again.
     */
    private fun minimizeMeta() {
        isSwitchMaxMeta = false
        upperView.voiceUserSites.isVisible = true
    }

    /**
     * Hides the seat grid.
     */
    private fun expandMeta() {
        isSwitchMaxMeta = true
        upperView.voiceUserSites.isVisible = false
    }

    // A picture for the room: the album's pick comes back through takePhotoLocalResult
    private fun changePicture() {
        // Asks the shared photo action for an album pick. The result arrives in the
        // takePhotoLocalResult observer in initView.
        eventVM.takePhotoAction.value = TakePhotoAction(OssType.g_img, 0, false)
    }

    /**
     * Opens the user card for uid.
     */
    private fun goPerson(uid: Long) {
        showUserCardMenu(uid)
    }

    /**
     * The argument is not read; any change reloads the detail.
     */
    private fun onNetWorkChanged(any: Any?) {
        viewModel.getVoiceHouseDetail()
    }

    private fun Lifecycle.delayedInitAction() {
        // The house could not be loaded: the room is left once the fragment is still alive.
        if (currentState.isAtLeast(Lifecycle.State.CREATED)) navBack(this@LiveVoiceFragment)
    }

    /**
     * Handles the first detail. It removes any floating window, then either reattaches to a
     * channel already running from the floating window or joins. A channel that is already joined
     * with this house id is treated as a successful join without rejoining. Clearing miniIn at the
     * end makes later loads join normally.
     */
    private fun initLiveInfo(detail: VoiceHouseDetailSO, type: GetHouseDetailType) {
        WMServiceManager.commonService.removeFloatView()
        if (miniIn) {
            initRtmChannelHandler()
            syncDetail(type)
            viewModel.syncLikeNum()
        } else {
            syncDetail(type)
            if (rtcService.curChannel() != -1L && rtcService.curChannel() == detail.houseId) {
                onJoinRtcSuccess()
            } else {
                // The user joins as host only when their own broadcaster entry is the master. A
                // missing token throws.
                val isHost = detail.broadcasters?.find { uid ->
                    uid.isSelf
                }?.isMaster == true

                rtcService.joinChannel(
                    requireContext(),
                    detail.token!!,
                    viewModel.houseId.toString(),
                    isHost,
                    true
                )
            }
        }
        miniIn = false
    }

    /**
     * Runs once the RTC join succeeds. A pending invited seat (0 or more) is taken and cleared.
     * Otherwise an unseated user in an unlocked room takes seat 0. It then opens an invite for a
     * "LiveInvite" uid above 0, syncs likes, and shows the invite sheet if "ShowInvite" is set.
     */
    private fun onJoinRtcSuccess() {
        initRtmChannelHandler()
        if (invitePos >= 0) {
            startVoiceLive(invitePos)
            invitePos = -1
        } else if (!viewModel.lock &&
            siteAdapter?.contains(self?.id) == false
        ) {
            startVoiceLive(0)
        }
        //进入直播间：要不要打开邀请出面板
        val inviteUid = arguments?.getLong("LiveInvite", -1) ?: -1
        if (inviteUid > 0) {
            voiceInvite(
                viewModel.houseDetail?.topic.orEmpty(),
                viewModel.houseId,
                inviteUid,
                0
            )
        }
        viewModel.syncLikeNum()
        if (arguments?.getBoolean("ShowInvite") == true) {
            showInviteDialog(true)
        }
    }


    /**
     * True only while the current user holds a seat.
     */
    private val isLiving: Boolean
        get() = siteAdapter?.contains(self?.id) == true

    /**
     * Frees uid's seat under the current lock state. When a seat was actually freed, a host lookup
     * runs if needed and the freed entry joins the audience.
     */
    private fun onUserOffline(uid: Long) {
        val site = siteAdapter?.offSite(uid, viewModel.lock)
        if (site != null) {
            if (siteAdapter?.needGetHost() == true) {
                viewModel.getHost()
            }
            audienceAdapter?.addItem(site)
        }
    }

    // 设备自己成为管理员
    private fun setAdmin() {
        // Turns this device into the room admin and refreshes every admin-dependent control.
        viewModel.isAdmin = true
        syncEditIcon()
        syncGroupInfo()
        checkCanLiveBtn()
        checkBottomMenu()
    }

    /**
     * Edit controls follow the admin flag. An admin of an untagged room sees the add-tag prompt.
     * The tag click handler compares against this same text to tell that no tag exists.
     */
    private fun syncEditIcon() {
        viewBinding.editTitleIcon.isVisible = viewModel.isAdmin
        viewBinding.tagEditBtn.isVisible = viewModel.isAdmin
        if (viewModel.isAdmin && viewModel.houseDetail?.tags.isNullOrEmpty()) {
            with(viewBinding) {
                tagLayout.isVisible = true
                tagText.text = getString(com.bribevex.module_live_voice.R.string.live_add_tag)
            }
        }
    }

    /**
     * Requests the user's detail and shows an empty card dialog at once. onGetUserDetail then
     * fills it through bindUserCardMenuNew. Each call makes a new dialog and overwrites the stored
     * pair.
     */
    fun showUserCardMenu(uid: Long) {
        viewModel.showUserCard(uid)
        val fragment: Fragment = this
        if (fragment.isAdded && !fragment.isDetached) {
            val context = fragment.requireContext()
            // inflate the dialog binding through its generated static inflate method
            val method: Method =
                LiveDialogUserCardNewBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
            val binding = method.invoke(null, LayoutInflater.from(context)) as LiveDialogUserCardNewBinding
            val dialog = buildDialogStyle(context, true)
            dialog.setContentView(binding.root)
            dialog.show()
            userCardBinding = binding
            userCardDialog = dialog
            // Clearing only the binding on dismiss is enough to stop late detail from filling a
            // closed card.
            dialog.setOnDismissListener {
                userCardBinding = null
            }
            dialog.setOnCancelListener { }
        }
    }

    fun kickUser(uid: Long) {
        viewModel.kickUser(uid)
    }

    /**
     * The seat is freed locally only after the view model's kickOff calls back, and the freed
     * entry then joins the audience.
     */
    private fun removeToAudience(uid: Long) {
        if (isAdded && !isDetached) {
            viewModel.kickOff(uid) {
                val so = siteAdapter?.offSite(uid, viewModel.lock)
                if (so != null) {
                    audienceAdapter?.addItem(so)
                }
            }
        }
    }

    /**
     * Moves the video shown in front back into its seat cell, stopping it without muting local
     * video.
     */
    private fun putToBack() {
        if (viewBinding.videoView.isVisible && viewBinding.videoView.uid > 0) {
            val uid = viewBinding.videoView.uid
            viewBinding.videoView.stopLive(false)
            siteAdapter?.openVideo(uid)
        }
    }

    /**
     * Clears the front, then shows the user's camera: the user's own stream resumes locally,
     * anyone else's plays as remote type -1. A phone-app share uses type 0 and a web share type 1;
     * the user's own app share restarts local sharing. The user's seat video is closed since the
     * stream now shows in front.
     */
    private fun bringToFront(user: UserBriefSO) {
        putToBack()
        val itemById = siteAdapter?.getItemById(user.id)
        if (itemById != null) {
            if (itemById.liveState) {
                if (user.isSelf)
                    continueVideoLive()
                else
                    viewBinding.videoView.startRemoteLive(user, -1)
            }
            if (itemById.appShareState || itemById.webShareState) {
                val web = if (!itemById.appShareState) 1 else 0
                if (web == 0 && user.isSelf) {
                    switchShareScreenImpl(true)
                } else {
                    viewBinding.videoView.startRemoteLive(user, web)
                }
            }
        }
        siteAdapter?.closeVideo(user.id)
    }

// 房间管理

        private fun bindUserCardMenuNew(userInfo: UserInfoVO) {
            // Runs only while both the card's binding and its dialog exist, so detail for a
            // dismissed card is dropped.
            val uc = userCardBinding ?: return
            val dialog = userCardDialog ?: return
            // Whether the user holds a seat decides the voice icon, the transfer, move-to-audience
            // and camera-off items, and the invite item.
            val inSite = (siteAdapter?.indexOf(userInfo.id) ?: -1) >= 0
            if (inSite) {
                uc.voiceIcon.isVisible = true
            }
            // 房间平台
            val linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            uc.platforms.layoutManager = linearLayoutManager
            val platformAdapter = UserCardPlatformAdapter()
            uc.platforms.adapter = platformAdapter
            // Decorations are added only once, because the card is rebound after each follow or
            // unfollow.
            if (uc.platforms.itemDecorationCount == 0) {
                uc.platforms.addItemDecoration(SpacingDecoration(getDp(15), 0, false))
            }
            //基础信息
            uc.name.text = userInfo.getDisplayName()
            uc.icon.loadCircleIcon(userInfo.userIcon(),  com.bribevex.module_live_voice.R.mipmap.img_logo_54)
            uc.subName.text = "@${userInfo.username}"
            // The introduction row is hidden when the user has none.
            userInfo.introduce?.let {
                uc.info.text = "$it"
            } ?: kotlin.run {
                uc.info.isVisible = false
            }
            // 社交平台
            platformAdapter.setNewInstance(userInfo.platforms?.toMutableList())
            // Tapping a platform copies its name.
            platformAdapter.setOnItemClickListener { _, _, position ->
                val item = platformAdapter.getItem(position)
                AppUtils.copyStringToClipBoard(context, item.platformName)
            }

            // 菜单
            val menuAdapter = LiveCardMenuAdapter()
            // Every card menu has four columns; the items below are chosen by role and seat state.
            val gridLayoutManager = GridLayoutManager(uc.menuList.context, 4)
            uc.menuList.layoutManager = gridLayoutManager
            uc.menuList.adapter = menuAdapter
            if (uc.menuList.itemDecorationCount == 0) {
                uc.menuList.addItemDecoration(SpacingDecoration(0, getDp(15), true))
            }

            uc.closeBtn.setOnClickListener { dialog.dismiss() }

            // menu
            val isSelfUser = userInfo.isSelf
            val list: MutableList<DialogMenuItem> = mutableListOf()

            // Follow and report are offered for other users only. The follow icon reflects the
            // current follow state, and the click handler uses it to pick follow or unfollow.
            if (!isSelfUser) {
                list += DialogMenuItem(
                    if (userInfo.isFollowed()) getString(com.bribevex.module_live_voice.R.string.chat_followed) else getString(com.bribevex.module_live_voice.R.string.chat_follow),
                    if (userInfo.isFollowed()) com.bribevex.module_live_voice.R.mipmap.ic_menu_unfollow else com.bribevex.module_live_voice.R.mipmap.ic_menu_follow
                )
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_report),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_report
                )
            }

            // Ownership transfer is offered only when the room admin views a seated user who is
            // not a seat admin.
            if (viewModel.isAdmin && inSite && siteAdapter?.isAdmin(userInfo.id) == false) {
                // 转移房间
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_transfer_ownership),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_set_manager
                )
            }
            // 个人主页
            list += DialogMenuItem(
                getString(com.bribevex.module_live_voice.R.string.live_homepage),
                com.bribevex.module_live_voice.R.mipmap.ic_menu_homepage
            )

            // Moderation is offered for another non-admin user when the viewer is the room admin
            // or a global admin. Mute appears only for a seated user whose mic is open;
            // move-to-audience appears only for a seated user.
            if (!isSelfUser && (viewModel.isAdmin || self?.isAdmin == true) && siteAdapter?.isAdmin(userInfo.id) == false) {
                if (siteAdapter?.contains(userInfo.id) == true && siteAdapter?.isMicOpen(userInfo.id) == true) {
                    // 禁麦
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_mute),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_mute
                    )
                }
                // 移除
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_remove),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_remove
                )
                if (inSite) {
                    // 移至听众
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_move_to_audience),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_move_to_audience
                    )
                }
            }
            // Any live user not already in front can be brought to the front video.
            if (siteAdapter?.isLiving(userInfo.id) == true && userInfo.id != viewBinding.videoView.uid) {
                list += DialogMenuItem(
                    getString(com.bribevex.module_live_voice.R.string.live_video_to_front),
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_video_to_font
                )
            }

            // The user's own card offers leaving the seat while the view model's position is 0 or
            // more. It shares the move-to-audience icon.
            if (isSelfUser) {
                if (viewModel.position >= 0) {
                    // 下麦
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_off_to_audience),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_move_to_audience
                    )
                }
            } else {
                // Other users' cards: global admins get ban, everyone gets block or unblock, and
                // room admins get camera-off for a live seated user or invite-to-speaker for a
                // listener.
                if (self?.isAdmin == true) {
                    // 禁言
                    list += DialogMenuItem(
                        getString(com.bribevex.module_live_voice.R.string.live_ban),
                        com.bribevex.module_live_voice.R.mipmap.ic_menu_ban
                    )
                }

                // 拉黑
                list += DialogMenuItem(
                    if (WMServiceManager.getCommonService().blocked(userInfo.id)) "Unblock" else "Block",
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_block
                )

                if (viewModel.isAdmin) {
                    // 管理员功能
                    if (inSite) {
                        if (siteAdapter?.isLiving(userInfo.id) == true) {
                            // 关摄像头
                            list += DialogMenuItem(
                                getString(com.bribevex.module_live_voice.R.string.live_camera_off),
                                com.bribevex.module_live_voice.R.mipmap.ic_menu_camera_off
                            )
                        }
                    } else {
                        // 邀请上台
                        list += DialogMenuItem(
                            getString(com.bribevex.module_live_voice.R.string.live_invite_to_speaker),
                            com.bribevex.module_live_voice.R.mipmap.ic_menu_invite
                        )
                    }
                }
            }

            menuAdapter.setNewInstance(list)
            menuAdapter.setOnItemClickListener { _, _, position ->
                val item = menuAdapter.getItem(position)
                // Items are matched by icon resource, so entries sharing an icon, such as leaving
                // the seat and move-to-audience, run the same branch.
                when (item.icon) {
                    // The card is rebound with the updated user info that follow or unfollow
                    // returns.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_follow -> {
                        viewModel.addFollow(userInfo.id) {
                            bindUserCardMenuNew(it)
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_unfollow -> {
                        viewModel.removeFollow(userInfo.id) {
                            bindUserCardMenuNew(it)
                        }
                    }


                    com.bribevex.module_live_voice.R.mipmap.ic_menu_homepage -> {
                        viewModel.setting.liveUserInfoClick?.invoke(userInfo)
                    }

                    // The invite goes through the view model, and the card closes when it calls
                    // back.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_invite -> {
                        viewModel.invite(userInfo.id) {
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_mute -> {
                        viewModel.mute(userInfo.id) {
                            dialog.dismiss()
                        }
                    }

                    // Block state is read again at tap time; the seat list redraws once the change
                    // succeeds.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_block -> {
                        if (WMServiceManager.getCommonService().blocked(userInfo.id)) {
                            viewModel.unblock(userInfo.id) {
                                siteAdapter?.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        } else {
                            viewModel.block(userInfo.id) {
                                siteAdapter?.notifyDataSetChanged()
                                dialog.dismiss()
                            }
                        }
                    }

                    // Removing reloads the whole room detail before closing the card.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_remove -> {
                        viewModel.remove(userInfo.id) {
                            viewModel.getVoiceHouseDetail()
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_offline -> {
                        viewModel.offline(userInfo.id) {
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_move_to_audience -> {
                        viewModel.moveToAudience((userInfo.id)) {
                            dialog.dismiss()
                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_unmute -> {
                        viewModel.unmute(userInfo.id) {dialog.dismiss()}
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_camera_off -> {
                        viewModel.muteVideo(userInfo.id) {dialog.dismiss()}
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_video_to_font -> {
                        showLoading()
                        // Mutes the current front user's video, waits two seconds, then unmutes
                        // the chosen user's. A failure in hideLoading is caught so that the card
                        // still closes.
                        viewModel.muteVideo(viewBinding.videoView.uid) {
                            lifecycleScope.launch {
                                delay(2000)
                                viewModel.unmuteVideo(userInfo.id) {
                                    kotlin.runCatching {
                                        hideLoading()
                                    }
                                    dialog.dismiss()
                                }
                            }
                        }
                    }

                    // Ownership transfer asks for confirmation first and reloads the detail after
                    // success.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_set_manager -> {
                        KeyboardUtils.hideSoftInput(requireActivity())
                        MaterialDialog(requireActivity()).show {
                            title(text = getString(com.bribevex.module_live_voice.R.string.live_title_confirm))
                            message(
                                text = getString(
                                    com.bribevex.module_live_voice.R.string.live_confirm_transfer,
                                    userInfo.nickName
                                )
                            )
                            positiveButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_ok)) {
                                viewModel.transferAdmin(userInfo.id) {
                                    viewModel.getVoiceHouseDetail()
                                    dialog.dismiss()
                                }
                            }
                            negativeButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_cancel))
                        }
                    }

                    // A ban also needs confirmation and goes through shutup.
                    com.bribevex.module_live_voice.R.mipmap.ic_menu_ban -> {
                        KeyboardUtils.hideSoftInput(requireActivity())
                        MaterialDialog(requireActivity()).show {
                            title(text = requireActivity().getString(com.bribevex.module_live_voice.R.string.live_title_confirm))
                            message(text = getString(com.bribevex.module_live_voice.R.string.live_confirm_ban, userInfo.nickName))
                            positiveButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_ok)) {
                                viewModel.shutup(userInfo.id) {
                                    dialog.dismiss()
                                }
                            }

                            negativeButton(text = getString(com.bribevex.module_live_voice.R.string.live_action_cancel))

                        }
                    }

                    com.bribevex.module_live_voice.R.mipmap.ic_menu_report -> {
                        showReportDialog(userInfo.id, ReportType.user)
                    }
                }
            }
        }

    /**
     * Unless the room was minimized into the floating window, the broadcast stops and the channel
     * is left. Pop views are dismissed and the audience adapter is released either way.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!miniBack) {
            rtcService.stopVoiceBroadCast()
            rtcService.leaveChannel()
        }
        audienceAdapter?.dismissPopView()
        siteAdapter?.dismissPopView()
        audienceAdapter = null
        logD("Live voice OnDestroy leave channel: ${!miniBack}")
    }

    /**
     * True when the user's seat shows a web screen share.
     */
    private fun isWebSharing(): Boolean {
        return siteAdapter?.getItemById(self?.id)?.webShareState == true
    }

    /**
     * Stops the camera if it is open and stops any phone screen share. Only the seat master ends a
     * running link.
     */
    private fun stopAllVideo() {
        if (viewModel.videoIsOpen) {
            stopVideo()
        }
        if (rtcService.isSharingScreen()) {
            switchShareScreenImpl(false)
        }
        if (rtcService.isLinking()) {
            // only the site master ends the link
            if (siteAdapter?.isMaster(self?.id) == true) {
                stopLink()
            }
        }
    }

    /**
     * Media is stopped before the view model is told about leaving the seat. The freed seat entry
     * joins the audience, and the mic, live and menu buttons are refreshed.
     */
    internal fun getOffSite() {
        logNet("voice_house", "dismiss")
        stopAllVideo()
        rtcService.stopVoiceBroadCast()
        viewModel.getOffSite()
        siteAdapter?.offSite(self!!.id, viewModel.lock)?.let {
            audienceAdapter?.addItem(it)
        }
        checkMicIcon()
        checkCanLiveBtn()
        checkBottomMenu()
    }

    /**
     * Hides the camera controls and preview button and closes the front view with local video
     * muted.
     */
    private fun cancelPreview() {
        hidePreviewMenu()
        viewBinding.btnLivePreview.visibility = View.GONE
        closeVideoView()
    }

    /**
     * The default mutes local video. Passing false keeps the camera stream going, which startLink
     * and remote-live handoffs rely on.
     */
    private fun closeVideoView(muteLocalVideo: Boolean? = true) {
        viewBinding.videoView.stopLive(muteLocalVideo)
        changeMenuUI(false)
        showMenu()
    }

    /**
     * Leaves the room only after the user confirms.
     */
    internal fun leaveRoom() {
        showConfirmDialog(getString(R.string.live_leave_confirm)) { navBack() }
    }

    /**
     * invite true with a position asks someone to take that seat; false shares the room.
     */
    private fun showInviteDialog(invite: Boolean, pos: Int? = null) {
        showShareVoice(viewModel.houseId, viewBinding.title.text.toString(), invite, pos)
    }

    /**
     * Lets the user pick a new owner from list. On confirmation the user leaves their seat, the
     * chosen user is put on it locally and toMaster is sent, then buttons refresh and callback
     * runs (the exit flow passes leaveRoom). The search field filters the list and shows the
     * delete button while the query is non-empty.
     */
    internal fun showTransFerDialog(list: List<UserBriefSO>, callback: (() -> Unit)? = null) {
        if (isAdded && !isDetached) {
            // Always true here, so the bottom-sheet layout is used.
            val isBottom: Boolean? = true
            val context = requireContext()
            // the binding is inflated through its generated static inflate method
            val clazz = LiveDialogRoomSearchBinding::class.java
            val method: Method = clazz.getMethod("inflate", LayoutInflater::class.java)
            val binding = method.invoke(null, LayoutInflater.from(context)) as LiveDialogRoomSearchBinding
            val dialog = context.buildDialogStyle(isBottom)
            val view = View.inflate(
                context,
                if (isBottom == true) com.bribevex.widget.R.layout.dialog_custom_layout
                else com.bribevex.widget.R.layout.dialog_custom_center_layout,
                null
            )
            view.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
            dialog.setContentView(view)
            dialog.show()

            binding.titleBar.title.text = getString(R.string.live_select_owner)
            binding.titleBar.navBack.visibility = View.INVISIBLE
            binding.titleBar.iconRight.setImageResource(R.mipmap.ic_close_20)
            binding.titleBar.iconRight.setOnClickListener {
                dialog.dismiss()
            }
            val adapter = SearchUserAdapter()
            adapter.setOnItemClickListener { baseAdapter, _, position ->
                val user = baseAdapter.getItem(position) as UserBriefSO
                showConfirmDialog(
                    getString(R.string.live_set_master_content, user.getDisplayName(false))
                ) {
                    // The local seat swap happens before the server call, so the lists change even
                    // if toMaster fails.
                    siteAdapter?.offSite(self!!.id, viewModel.lock)
                    adapter.remove(user)
                    siteAdapter?.upToSite(user)
                    viewModel.toMaster(user.id)
                    checkMicIcon()
                    checkBottomMenu()
                    ToastUtils.show("The owner of this site had been replaced.")
                    callback?.invoke()
                    dialog.dismiss()
                }
            }
            adapter.setNewInstance(list.toMutableList())
            binding.listView.layoutManager = LinearLayoutManager(requireContext())
            binding.listView.adapter = adapter
            binding.transSearchBar.editView.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    adapter.search(s?.toString().orEmpty())
                    binding.transSearchBar.btnDel.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                }
            })
        }
    }

    // 用户详情 操作Menu
    internal class LiveCardMenuAdapter :
        BaseBindingAdapter<DialogMenuItem, ItemLiveMenuBinding>() {
        /**
         * item.icon must be set: every item built in bindUserCardMenuNew sets one, and a null icon
         * throws here.
         */
        override fun convert(holder: VBViewHolder<ItemLiveMenuBinding>, item: DialogMenuItem) {
            holder.vb.apply {
                menuIcon.setImageResource(item.icon!!)
                menuName.setText(item.title)
            }
        }
    }

    companion object {
        /**
         * Handles a card menu tap from fragment's menuAdapter by icon and closes dialog after
         * every branch. showBack selects the profile route. Items sharing an icon are told apart
         * by their title: mute versus ban, and leaving one's own seat versus moving someone else.
         */
        internal fun bindUserCardMenuNewItemClick(
            menuAdapter: LiveCardMenuAdapter,
            userInfo: UserInfoVO,
            fragment: LiveVoiceFragment,
            showBack: Boolean,
            dialog: Dialog,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            val item = menuAdapter.getItem(position)
            when (item.icon) {
                R.mipmap.ic_menu_homepage -> { //看TA
                    if (showBack) {
                        fragment.nav(com.bribevex.module_chat.R.id.selfProfileFragment, bundleOf("ShowBack" to true))
                    } else {
                        fragment.activity.rout("/page/user/profile").putExtra("UserID", userInfo.id)?.start()
                    }
                }
                R.mipmap.ic_menu_follow,
                R.mipmap.ic_menu_unfollow -> { // 关注、取关
                    fragment.viewModel.follow(userInfo)
                }
                R.mipmap.ic_menu_set_manager -> { // 设置管理员
                    fragment.showConfirmDialog("Are you sure to set ${userInfo.getDisplayName()} as manager?") {
                        fragment.viewModel.setAdmin(userInfo.id)
                    }
                }
                R.mipmap.ic_menu_ban -> {
                    fragment.showBanDialog(userInfo.id)
                }
                R.mipmap.ic_menu_block -> { // 屏蔽用户
                    WMServiceManager.commonService.switchBlock(userInfo.id, userInfo.getDisplayName(false), userInfo.userIcon().orEmpty())
                }
                R.mipmap.ic_menu_mute -> { // 静音用户
                    // The ban title mutes the user directly. Any other mute title opens the
                    // punishment dialog instead.
                    if (item.title == getStringExt(R.string.live_ban)) {
                        fragment.muteUser(userInfo.id)
                    } else {
                        fragment.showPunishDialog(userInfo.id, PunishType.mute, false, fragment.viewModel.houseId.toString())
                    }
                }
                R.mipmap.ic_menu_remove -> { // 移除用户
                    fragment.showConfirmDialog(getStringExt(R.string.live_kick_from_livevoice)) {
                        fragment.removeToAudience(userInfo.id)
                    }
                }
                R.mipmap.ic_menu_camera_off -> { // 关闭摄像头
                    fragment.sendCloseCameraCmd(userInfo.id)
                }
                R.mipmap.ic_menu_report -> { // 举报
                    fragment.showReportDialog(userInfo.id, ReportType.user)
                }
                R.mipmap.ic_menu_move_to_audience -> { // 下麦/下站
                    // When the seat's only admin leaves while users remain seated, ownership must
                    // be transferred first. Otherwise leaving shows the room-ended toast.
                    if (item.title == fragment.getString(R.string.live_off_to_audience)) {
                        if (fragment.viewModel.isAdmin) {
                            val allUsers = fragment.siteAdapter?.getAllUsers() ?: mutableListOf()
                            if (allUsers.size > 0
                                && (fragment.siteAdapter?.getAdminNum() ?: 0) == 1
                            ) {
                                fragment.showConfirmDialog(fragment.getString(R.string.live_master_getoff_tip)) {
                                    fragment.showTransFerDialog(allUsers)
                                }
                            } else {
                                fragment.getOffSite()
                                ToastUtils.show(fragment.getString(R.string.live_room_distory))
                            }
                        } else {
                            fragment.getOffSite()
                        }
                    } else {
                        // Moving another user: admins do it directly, everyone else files a
                        // removal punishment.
                        if (fragment.viewModel.isAdmin) {
                            fragment.removeToAudience(userInfo.id)
                        } else {
                            fragment.showPunishDialog(userInfo.id, PunishType.remove, false, fragment.viewModel.houseId.toString())
                        }
                    }
                }
                R.mipmap.ic_menu_video_to_font -> { // 设置为视频前景
                    // Clearing removedFrontVideo lets the chosen user's stream take the front view
                    // again.
                    WMServiceManager.rtcService.removedFrontVideo = false
                    fragment.bringToFront(userInfo.toUserBrief())
                }
                R.mipmap.ic_menu_invite -> { // 邀请上麦
                    val content = getInviteContent(fragment.viewBinding.title.text)
                    // The invite goes peer-to-peer to the user, carrying the room title, and is
                    // also recorded by the view model.
                    val cmd = Cmd.wrap(Cmd.RTM_CMD_INVITE, fragment.viewModel.houseId, 0, content)
                    fragment.rtmService.sendP2PCmd(cmd, userInfo.id)
                    fragment.viewModel.invite(userInfo.id, true)
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * Offers "Ban user camera" and "Send warnings". Super admins also get "Ban user acct" inserted
     * at index 1, giving the list camera, account, warnings. The chosen text maps to a punishment
     * type, and any unmatched text counts as a warning.
     */
    private fun showBanDialog(id: Long) {
        val dataList = arrayListOf("Ban user camera", "Send warnings")
        if (self?.isSuperAdmin == true) {
            dataList.add(1, "Ban user acct")
        }
        showSelectDialog(dataList.flatMap { arrayListOf(DialogMenuItem(it)) }, "Ban") { _, content ->
            val itemType = if (content == "Ban user camera") {
                PunishType.live
            } else if (content == "Ban user acct") {
                PunishType.account
            } else {
                PunishType.warning
            }
            this@LiveVoiceFragment.showPunishDialog(id, itemType, true)
        }
    }


    /**
     * Closes the picker, makes the tapped user admin, and runs inviteUser once the server accepts.
     */
    private fun onTransferUserClick(
        dialog: Dialog,
        adapter: SearchUserAdapter,
        fragment: LiveVoiceFragment,
        inviteUser: (() -> Unit)?,
        baseAdapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        dialog.dismiss()
        val id = adapter.data[position].id
        fragment.viewModel.setAdmin(id) {
            inviteUser?.invoke()
        }
    }

    /**
     * 检测悬浮窗权限后最小化到悬浮窗
     */
    private fun minimize() {
        // With overlay permission, a floating window is added with the master's icon (or "") and
        // this house, miniBack is set so onDestroy keeps the channel, and the screen closes.
        // Without permission, the user is asked to grant it in settings.
        val hasPermission: Boolean = checkFloatWindowPermission(requireContext())
        if (hasPermission) {
            WMServiceManager.commonService.addFloatView(
                siteAdapter!!.getMasterIcon() ?: "", viewModel.houseId
            )
            miniBack = true
            navBack(this)
        } else {
            showConfirmDialog(
                this,
                getString(R.string.live_auth_float_permission)
            ) { getFloatPermission(requireContext()) }
        }
    }

    /**
     * Reads the overlay-settings action constant by reflection and opens that settings screen for
     * this package. Any failure shows the exception message as a toast.
     */
    private fun getFloatPermission(context: Context) {
        @Suppress("SpellCheckingInspection")
        try {
            val clazz: Class<Settings> = Settings::class.java
            val field = clazz.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
            val intent = Intent(field[null].toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
        } catch (e: java.lang.Exception) {
            ToastUtils.show(e.message)
        }
    }

    /**
     * Before Android M, overlay drawing needs no runtime grant, so the check passes.
     */
    private fun checkFloatWindowPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * Title editor. The counter shows "length / 100", so "Hello" reads "5 / 100". The dialog
     * closes on save at once, and the title view changes only when changeTitle calls back.
     */
    private fun showChangeTopic() {
        if (isAdded && !isDetached) {
            val context = requireContext()
            val viewBind = LiveDialogEditTitleBinding.inflate(LayoutInflater.from(context))
            val dialog = context.buildDialogStyle(true)
            val view = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
            val content: FrameLayout = view.findViewById(com.bribevex.widget.R.id.content)
            content.addView(viewBind.root)
            dialog.setContentView(view)
            dialog.show()
            viewBind.editText.setText(viewBinding.title.text.toString())
            // 输入时刷新字数提示
            viewBind.editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    viewBind.inputIndicator.text = "${s?.length ?: 0} / 100"
                }
            })
            viewBind.inputIndicator.text = "${viewBind.editText.text!!.length} / 100"
            viewBind.btnSave.setOnClickListener {
                hideKeyboard(viewBind.editText)
                val title = viewBind.editText.text.toString()
                viewModel.changeTitle(title) {
                    viewBinding.title.text = title
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * The mic button is shown only while the user holds a seat.
     */
    internal fun checkMicIcon() {
        if (viewModel.isOnSite()) {
            viewBinding.bottomMenu.btnVoice.isVisible = true
        } else {
            viewBinding.bottomMenu.btnVoice.isVisible = false
        }
        syncBtnVoice()
    }

    /**
     * Picks one of four icons from barrage on or off and full screen or normal.
     */
    private fun syncBarrageIcon() {
        val barrageRes = if (openBarrage) {
            if (viewBinding.videoView.isFullScreen) R.mipmap.ic_barrage_sel_l else R.mipmap.ic_barrage_sel
        } else {
            if (viewBinding.videoView.isFullScreen) R.mipmap.ic_barrage_nor_l else R.mipmap.ic_barrage_nor
        }
        viewBinding.bottomMenu.btnBarrage.setImageResource(barrageRes)
    }

    /**
     * The preview button's visibility stands for "camera preview open".
     */
    private fun isPreViewing() = viewBinding.btnLivePreview.isVisible

    /**
     * Closes the invite sheet and the front view, keeping local video unmuted, before tiles for
     * users appear in the link layout.
     */
    private fun startLink(users: List<LinkMicUserSO>) {
        inviteDialog?.get()?.dismiss()
        syncBtnVideo()
        closeVideoView(false)
        viewBinding.liveLinkLayout.onNewUserConnect(users)
    }

    /**
     * The master ends the link in RTC and the view model. Every device clears the link layout. A
     * seated user then resumes their camera, or, while sharing, restarts the phone share locally
     * or shows their web share as remote type 1.
     */
    internal fun stopLink() {
        if (siteAdapter?.isMaster(getSelf()?.id) == true) {
            rtcService.stopLink()
            viewModel.stopLink()
        }
        viewBinding.liveLinkLayout.stopAll()
        if (isLiving) {
            if (viewModel.videoIsOpen) {
                continueVideoLive()
            } else if (rtcService.isSharingScreen()) {
                val isShareState =
                    siteAdapter?.getItemById(getSelf()!!.id)?.appShareState == true
                if (isShareState) {
                    viewBinding.videoView.startShareScreen()
                } else {
                    viewBinding.videoView.startRemoteLive(getSelf()!!.toUserBrief(), 1)
                }
            }
        }
    }

    /**
     * Posts "live off" to the view model.
     */
    internal fun stopVideo() {
        viewModel.putLiveState(false)
    }

    /**
     * After the camera permission is granted, local video restarts in the normal layout without
     * preview and videoIsOpen is set.
     */
    private fun continueVideoLive() {
        checkVideoPermission {
            changeMenuUI(false)
            viewBinding.btnLivePreview.isGone = true
            viewBinding.videoView.startLocalVideo(false)
            viewModel.videoIsOpen = true
            showMenu()
        }
    }

    /**
     * Leaves preview mode: the preview button and RTC preview stop, and the video view switches to
     * full screen with previewing off.
     */
    private fun openVideoView() {
        viewBinding.btnLivePreview.isGone = true
        rtcService.stopPreview()
        showMenu()
        changeMenuUI(true)
        viewBinding.videoView.previewing = false
    }

    /**
     * The callback runs only when every requested permission is granted. A denial does nothing.
     */
    private fun checkVideoPermission(call: () -> Unit) {
        XXPermissions.with(context)
            .permission(Permission.CAMERA)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        call()
                    }
                }
            })
    }

    /**
     * Same pattern for the microphone, used before taking a seat.
     */
    private fun checkAudioPermission(call: () -> Unit) {
        XXPermissions.with(context)
            .permission(Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        call()
                    }
                }
            })
    }

    /**
     * Shows the camera-switch and beauty controls.
     */
    internal fun showPreviewMenu() {
        viewBinding.liveNavCameraSwitch.isVisible = true
        viewBinding.liveNavBeauty.isVisible = true
    }

    private fun hidePreviewMenu() {
        viewBinding.liveNavCameraSwitch.isGone = true
        viewBinding.liveNavBeauty.isGone = true
    }

    /**
     * After the live tip and camera permission, it shows the preview button, starts the camera
     * preview and shows its controls. Pressing the preview button then posts "live on".
     */
    private fun prepareVideoLive() {
        checkLiveTip {
            checkVideoPermission {
                viewBinding.btnLivePreview.isVisible = true
                // The camera preview, unpublished until openVideoView stops it
                rtcService.startPreview()
                viewBinding.videoView.startLocalVideo(true)
                showPreviewMenu()
            }
        }
    }

    /**
     * 获取点赞榜单
     */
    private fun getLikeRankList(refresh: Boolean, callBack: (List<LikeRankItemSO>) -> Unit) {
        // A refresh restarts from offset 0, and each page stores the next offset, or -1 when the
        // server returns none. The user's own rank is saved for the self row.
        if (refresh) {
            likeRankOffset = 0
        }
        launchNet {
            val result = CommonRepository.getVoiceLikeRank(viewModel.houseId, likeRankOffset)
            likeRankOffset = result.offset ?: -1
            viewModel.selfRank = result.self
            callBack(result.list.orEmpty())
        }
    }


    //#start 排行榜
    private fun showRankDialog() {
        // The dialog binding is inflated by reflection through its generated static inflate method
        val method: Method = DialogVoiceRankBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        // The rank sheet is 550 dp tall. Refresh replaces the list and load-more appends. The last
        // row gets 60 dp of bottom padding so the self row cannot cover it. Opening the sheet
        // starts a refresh at once.
        val binding = method.invoke(null, layoutInflater) as DialogVoiceRankBinding
        MyBottomSheetDialogFragment(550.getDp(), binding) { vb, dialog ->
            val rankAdapter = VoiceRankAdapter()
            rankAdapter.dialog = WeakReference(dialog)
            vb.refresher.setOnRefreshListener {
                getLikeRankList(true) { list ->
                    rankAdapter.setList(list)
                    vb.onGetDataFinishExt(list.toMutableList(), true)
                }
            }
            vb.refresher.setOnLoadMoreListener {
                getLikeRankList(false) { list ->
                    list?.let { rankAdapter.addData(it) }
                    vb.onGetDataFinishExt(list.toMutableList(), false)
                }
            }
            vb.titleBar.title.text = getString(R.string.live_rank)
            vb.titleBar.navBack.clickNoRepeat {
                dialog.dismiss()
            }
            vb.recyclerView.run {
                layoutManager = LinearLayoutManager(this@LiveVoiceFragment.context)
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        super.getItemOffsets(outRect, view, parent, state)
                        val position = parent.getChildAdapterPosition(view)
                        if ((parent.adapter?.itemCount ?: 0) - 1 == position)
                            outRect.bottom = 60.getDp()
                    }
                })
                adapter = rankAdapter
            }
            vb.refresher.autoRefresh(0)
        }.show(parentFragmentManager, "")
    }

    /**
     * Controls the pinned self row. It is hidden when the list contains the user or when list is
     * null. Load-more pages that lack the user leave it unchanged. A first page under 10 entries
     * appends the saved self entry to list and returns. Otherwise the saved self rank is pinned,
     * with rank 25 drawn at index 24.
     */
    private fun DialogVoiceRankBinding.onGetDataFinishExt(
        list: MutableList<LikeRankItemSO>?,
        toTop: Boolean
    ) {
        val containsSelf = list?.find { it.user?.isSelf == true }
        if (list != null && containsSelf == null) {
            if (!toTop) return
            if (toTop && list.size < 10) {
                //没达到10个 不显示自己
                viewModel.selfRank?.run {
                    list.add(
                        LikeRankItemSO(
                            likeNum = this.likeNum, rank = this.rank, user = this.user
                        )
                    )
                    return
                }
            }
            viewModel.selfRank?.let {
                selfRank.root.isVisible = true
                VoiceRankAdapter.bindRankItem((it.rank ?: 0L).toInt() - 1, selfRank, it)
                selfRank.checkableLayout.isChecked = true
                selfRank.checkableLayout.isEnabled = false
            }
        } else
            selfRank.root.isVisible = false
    }
    //#end

    private fun onClickVideoBtn() {
        // Refused during a link while more than one seat has video, or while sharing. During a
        // link it toggles the camera after the permission check. Otherwise it opens a preview
        // (after moving the front video back) or, after confirmation, ends the stream.
        if (rtcService.isLinking() && (this.siteAdapter?.getVideoUserCount() ?: 0) > 1) {
            ToastUtils.show(getString(R.string.live_pk_conflict))
            return
        }
        if (rtcService.isSharingScreen() || isWebSharing()) {
            ToastUtils.show(getString(R.string.live_live_when_sharing))
        } else
            checkLiveTip() {
                //如果是连麦
                if (rtcService.isLinking()) {
                    checkVideoPermission {
                        if (!viewModel.videoIsOpen) {
                            prepareVideoLive()
                        } else {
                            // 关闭或暂停视频
                            rtcService.stopVideoPreview()
                            // During a link, video stops publishing and the state is stored in the
                            // view model before the button icon updates.
                            rtcService.pushStream(false)
                            viewModel.putVideoState(false)
                            stopVideo()
                            syncBtnVideo()
                        }
                    }
                } else if (!viewModel.videoIsOpen) {
                    putToBack()
                    prepareVideoLive()
                } else {
                    showConfirmDialog("Do you want to end the Live stream?") {
                        run {
                            cancelPreview()
                            viewModel.onQuitLive()
                        }
                    }
                }
            }
    }

    /**
     * Posts "share on" once the request reports granted permissions, without checking whether all
     * were granted.
     */
    fun sharePhoneScreen() {
        XXPermissions.with(context)
            .permission(Permission.CAMERA, Permission.RECORD_AUDIO)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    viewModel.putShareScreenState(true)
                }
            })
    }

    /**
     * An active link ends after confirmation. A new link is refused while more than one seat has
     * video; otherwise the invite sheet opens.
     */
    private fun link() {
        if (rtcService.isLinking()) {
            showConfirmDialog("Are you sure to end this connection?") {
                stopLink()
            }
        } else {
            //如果两个人以上都开启了视频，怎不能连麦
            if ((this.siteAdapter?.getVideoUserCount() ?: 0) > 1) {
                ToastUtils.show(getString(R.string.live_link_conflict))
                return
            }
            showLinkInviteDialog()
        }
    }

    /**
     * Routes every button registered with this fragment as its click listener.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // Turning barrage off also hides the text button, so no barrage can be typed while
            // barrage is off.
            R.id.btn_barrage -> {
                if (openBarrage) {
                    openBarrage = false
                    viewBinding.bottomMenu.btnText.isGone = true
                } else {
                    openBarrage = true
                    viewBinding.bottomMenu.btnText.isVisible = true
                }
                syncBarrageIcon()
            }

            // Enters input mode: the interceptor catches outside taps, the input row and keyboard
            // show, and the menu is kept in place but hidden.
            R.id.btn_text -> {
                viewBinding.inputInterceptor.isVisible = true
                viewBinding.bottomMenu.layoutActive.isVisible = true
                showKeyboard(viewBinding.bottomMenu.editText)
                hideMenu()
            }

            R.id.icon_right -> {
                if (viewModel.isAdmin) {
                    val users = this.siteAdapter?.getAllUsers()
                    // The only admin leaving while users remain seated must transfer ownership
                    // before leaving; everyone else just confirms leaving.
                    if ((users?.size ?: 0) > 0 && this.siteAdapter?.getAdminNum() == 1) {
                        showConfirmDialog(
                            getString(R.string.live_exit_dialog)
                        ) {
                            showTransFerDialog(users!!) {
                                leaveRoom()
                            }
                        }
                    } else {
                        leaveRoom()
                    }
                } else {
                    leaveRoom()
                }
            }

            // Back in the title bar cancels the preview first, otherwise it leaves full screen.
            R.id.live_nav_back -> {
                if (isPreViewing()) {
                    cancelPreview()
                } else {
                    if (viewBinding.videoView.isFullScreen) {
                        viewBinding.videoView.switchSize()
                    }
                }
            }

            // Admins edit the title; others see the full title in a dialog.
            R.id.edit_title_icon, R.id.title -> {
                if (viewModel.isAdmin) showChangeTopic() else showContentDialog(viewBinding.title.text.toString())
            }

            R.id.rankMoreNum -> {
                showRankDialog()
            }

            R.id.tag_layout -> {
                if (viewModel.isAdmin) {
                    // The add-tag prompt means no current tag (null). Otherwise a leading "#" is
                    // stripped, so "#music" is passed as "music".
                    val tagName =
                        if (getString(R.string.live_add_tag) == viewBinding.tagText.text.toString())
                            null
                        else viewBinding.tagText.text.toString().run {
                            if (this.startsWith("#")) this.substring(1) else this
                        }
                    showLiveTagDialog(this, tagName) {
                        viewModel.changeTag(it) {
                            lifecycleScope.launch {
                                // An empty or null tag brings the add-tag prompt back.
                                viewBinding.tagText.text = if (it?.length ?: 0 > 0) "#$it" else getString(R.string.live_add_tag)
                            }
                        }
                    }
                }
            }

            R.id.live_nav_camera_switch -> {
                rtcService.switchCamera()
            }
            //静音
            R.id.btn_voice -> {
                if (viewModel.micIsOpen)
                    mute()
                else unmute()
            }

            // Video and send actions both require a registered account first.
            R.id.btn_video -> {
                eventVM.checkRegister {
                    onClickVideoBtn()
                }
            }

            R.id.btn_live_preview -> {
                viewModel.putLiveState(true)
            }

            R.id.btn_share -> {
                showInviteDialog(false)
            }

            R.id.btn_gift -> {
                // Gift targets are all seated users followed by all listeners.
                val users = arrayListOf<UserBriefSO>().apply {
                    addAll(siteAdapter!!.getSiteUsers())
                    addAll(audienceAdapter!!.getUsers())
                }
                GiftSendView(this, users)
            }

            R.id.btn_more -> {
                showMenuMore()
            }

            R.id.btn_send -> {
                eventVM.checkRegister {
                    sendMsg()
                }
            }
        }
    }

    /**
     * Picks one of four mic icons from mic state and full screen.
     */
    private fun syncBtnVoice() {
        viewBinding.bottomMenu.btnVoice.setImageResource(
            when {
                viewModel.micIsOpen && viewBinding.videoView.isFullScreen -> R.mipmap.voice_ic_km_l
                viewModel.micIsOpen && !viewBinding.videoView.isFullScreen -> R.mipmap.icon_microphone
                !viewModel.micIsOpen && viewBinding.videoView.isFullScreen -> R.mipmap.voice_ic_bm_l
                else -> R.mipmap.voice_ic_bm
            }
        )
    }

    /**
     * Picks one of four video icons from video state and full screen.
     */
    private fun syncBtnVideo() {
        viewBinding.bottomMenu.btnVideo.setImageResource(
            when {
                viewModel.videoIsOpen && viewBinding.videoView.isFullScreen -> R.mipmap.ic_live_open
                !viewModel.videoIsOpen && viewBinding.videoView.isFullScreen -> R.mipmap.ic_live_close
                viewModel.videoIsOpen && !viewBinding.videoView.isFullScreen -> R.mipmap.ic_live_open_nor
                else -> R.mipmap.ic_live_close_nor
            }
        )
    }




    /**
     * null means the user toggled the lock: the view model switches it, and further calls are
     * blocked until it answers. An explicit value from a command flips the local lock only when it
     * differs; for example, a second LOCK while locked is ignored.
     */
    private fun switchLock(lock: Boolean?) {
        if (switchLocking || lock != null && viewModel.lock == lock) return
        if (lock == null) {
            switchLocking = true
            viewModel.switchLock { newState ->
                switchLocking = false
                siteAdapter?.changeLock(newState)
            }
        } else {
            viewModel.lock = !viewModel.lock
            siteAdapter?.changeLock(viewModel.lock)
        }
    }

    /**
     * A seated user has their position and mic state restored from the seat and starts
     * broadcasting, muted when the mic is closed. Afterwards, first match wins: a pending link is
     * accepted, an existing link is resumed, the default camera is opened, nothing happens if the
     * front video was removed, or the first live camera and then the first screen share is shown
     * in front.
     */
    private fun checkLive() {
        if (siteAdapter?.contains(getSelf()?.id) == true) {
            val myIndex = siteAdapter!!.indexOf(getSelf()!!.id)
            if (myIndex != null) {
                viewModel.position = myIndex
                viewModel.micIsOpen = siteAdapter?.getItem(myIndex)?.microState == true
            }
            // The argument is true when the mic is closed.
            rtcService.startBroadCast(!viewModel.micIsOpen)
            if (siteAdapter?.needGetHost() == true) {
                viewModel.getHost()
            }
        }
        checkMicIcon()
        viewModel.houseDetail?.apply {
            if (viewModel.linkHouseId != 0L) {
                //直接发送accept
                viewModel.acceptLink()
            } else {
                if (!linkMicUsers.isNullOrEmpty()) {
                    //已经在连麦中
                    viewModel.linkUsers = (linkMicUsers!!.toMutableList())
                    onLink()
                } else if (openVideoDefault) {
                    openVideoDefault = false
                    prepareVideoLive()
                } else if (rtcService.removedFrontVideo) {
                    // After the front video has been removed, no stream is pushed to the front.
                    return
                } else {
                    //在房间中，需要查找是否有人在视频直播了
                    broadcasters?.firstOrNull { it.liveState }?.user?.apply {
                        // The user's own live camera resumes locally; another's plays as remote
                        // type -1.
                        if (isSelf) {
                            //本人正在直播
                            continueVideoLive()
                        } else {
                            //有人在直播
                            viewBinding.videoView.startRemoteLive(this, -1)
                        }
                        // A camera stream found here takes precedence, so screen shares are not
                        // checked.
                        return
                    }
                    //查找是否有人在共享屏幕
                    broadcasters?.firstOrNull { it.appShareState || it.webShareState }
                        ?.also { broadcaster ->
                            val isWebShare = !broadcaster.appShareState
                            // Only the user's own phone-app share restarts locally. Web shares and
                            // others' shares play remotely as type 1 or 0.
                            broadcaster.user?.apply {
                                if (!isWebShare && isSelf) {
                                    //我的手机在屏幕共享
                                    switchShareScreenImpl(true)
                                } else {
                                    //查看共享者的画面
                                    viewBinding.videoView.startRemoteLive(
                                        this,
                                        if (isWebShare) 1 else 0
                                    )
                                }
                            }
                        }
                }
            }
        }
    }

    /**
     * The video button follows canLiveOrShareScreen.
     */
    internal fun checkCanLiveBtn() {
        viewBinding.bottomMenu.btnVideo.visibility =
            if (canLiveOrShareScreen()) View.VISIBLE else View.GONE
    }

    /**
     * True only when the user's account may go live and they hold a seat.
     */
    private fun canLiveOrShareScreen(): Boolean {
        val booleanToInt = getSelf()?.canLive == true
        return booleanToInt && viewModel.isOnSite()
    }

    //检查是否有其他人在直播
    private fun someoneIsLiving(): Boolean {
        // True when the seat adapter reports another user with a live video.
        return siteAdapter?.hasOtherVideoLiveUser() == true
    }

    //语音上麦
    private fun startVoiceLive(position: Int) {
        // Seats the user after the audio permission. Once the view model confirms, the user is put
        // on their assigned seat and removed from the audience, and the mic, live and menu buttons
        // refresh.
        logNet("voice_house", "be_broadcaster")
        checkAudioPermission {
            viewModel.startLive(position) {
                // The room's own seat: the room's up-mic command names everyone but oneself
                getSelf()?.let { siteAdapter?.upToSite(it.toUserBrief(), viewModel.position); audienceAdapter?.removeItem(it.id) }
                checkMicIcon()
                // as when leaving the seat: the live button and menu follow the seat
                checkCanLiveBtn()
                checkBottomMenu()
            }
        }
    }


    override fun initImmersionBar() {
        ImmersionBar.with(this@LiveVoiceFragment).apply {
            keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            statusBarDarkFont(true)
            // Closing the keyboard also leaves input mode. Each keyboard change is posted globally
            // as a (shown, height) pair.
            setOnKeyboardListener { shown, keyboardHeight ->
                if (!shown) {
                    hideInput()
                }
                EventBus.postEventGlobal(EventType.KeyboardChange, shown to keyboardHeight)
            }
            init()
        }
    }


    /**
     * The master refreshes the link setting before the sheet opens when it is on. The sheet is
     * kept weakly so a link start can close it. Its tabs and pager drive each other.
     */
    private fun showLinkInviteDialog() {
        if (siteAdapter?.isMaster(getSelf()?.id) == true) {
            if (viewModel.linkSetting == true) {
                viewModel.getLinkSetting_2()
            }
        }
        MyBottomSheetDialogFragment(550.dp, DialogLiveInviteBinding.inflate(layoutInflater)) { vb, dialog ->
            //连麦菜单
            inviteDialog = WeakReference(dialog)

            vb.titleBar.title.text = getString(R.string.live_connect_livevoice)
            vb.titleBar.navBack.setOnClickListener {
                dialog.dismiss()
            }
            vb.titleBar.iconRight.setImageResource(R.mipmap.ic_setting)
            vb.titleBar.iconRight.setOnClickListener {
                dialog.dismiss()
                showConnectSettingDialog()
            }
            val tabSelectListener = object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    vb.viewPager.currentItem = tab.position
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            }
            vb.tabBar.addOnTabSelectedListener(tabSelectListener)
            vb.viewPager.apply {
                adapter = InviteTabAdapter(
                    this@LiveVoiceFragment,
                    dialog.childFragmentManager,
                    dialog.lifecycle
                )
                registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    // The listener is detached while selecting the tab, so the tab change does not
                    // feed back into the pager.
                    override fun onPageSelected(position: Int) {
                        // select the tab without feeding the change back to the pager
                        vb.tabBar.removeOnTabSelectedListener(tabSelectListener)
                        vb.tabBar.selectTab(vb.tabBar.getTabAt(position))
                        vb.tabBar.addOnTabSelectedListener(tabSelectListener)
                    }
                })
            }
        }.show(parentFragmentManager, "")
    }

    /**
     * The checkbox reflects linkSetting, and toggling it saves the new value at once. The back
     * arrow closes this dialog and reopens the link invite sheet.
     */
    private fun showConnectSettingDialog() {
        if (!isAdded || isDetached) return
        // The labelled binding lets the inner block reach the binding's root while inside the
        // dialog's apply.
        DialogConnectSettingBinding.inflate(LayoutInflater.from(requireContext())).apply settingBinding@{
            buildDialogStyle(requireContext(), true).apply {
                setContentView(
                    View.inflate(
                        requireContext(),
                        if (true) com.bribevex.widget.R.layout.dialog_custom_layout else com.bribevex.widget.R.layout.dialog_custom_center_layout,
                        null
                    ).apply {
                        findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(this@settingBinding.root)
                    })
                show()
                radioAcceptMatch.isChecked = viewModel.linkSetting == true
                radioAcceptMatch.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.changLinkSetting(isChecked)
                }

                titleBar.title.text = getString(R.string.live_setting_title)
                titleBar.navBack.setOnClickListener {
                    dismiss()
                    showLinkInviteDialog()
                }
            }
        }
    }




    //更多按钮
    enum class LiveMenuType {
        /**
         * Types of entries in the more menu. Only some are added and handled in showMenuMore.
         */
        SHARE,
        MUTE,
        FLIP,
        BEAUTY,
        LOCK,
        SHARE_SCREEN,
        REPORT,
        TYPE,
        SETTING,
        VIDEO,
        APPLY_LIST,
        LINK
    }


    /**
     * 显示更多菜单
     */
    private fun showMenuMore() {
        // Builds the more menu from role and state. Share appears only when the bottom share
        // button is hidden and the room type is 1. Mute-all appears for room or global admins,
        // lock for room admins, camera flip and beauty while video is open, screen share when the
        // user may share or is sharing, and battle for the seat master. The dialog closes after
        // any tap.
        if (!isAdded || isDetached) return
        val context = requireContext()
        // The dialog binding is created through its generated static inflate method
        val method = DialogLiveMoreBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
        val binding = method.invoke(null, LayoutInflater.from(context)) as DialogLiveMoreBinding
        val dialog = buildDialogStyle(context, true)
        val view = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
        view.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
        dialog.setContentView(view)
        dialog.show()

        val hideShare = viewBinding.bottomMenu.btnShare.isVisible.not()
        binding.apply {
            btnClose.clickNoRepeat {
                dialog.dismiss()
            }

            val menuList = mutableListOf<LiveMenuItem>()
            if (hideShare && viewModel.houseDetail?.type == 1) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.SHARE,
                    R.mipmap.voice_ic_share,
                    getString(R.string.share)))
            }

            if (viewModel.isAdmin || self?.isAdmin == true) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.MUTE,
                    R.mipmap.voice_ic_mute_all,
                    getString(R.string.live_mute_all)))
            }
            if (viewModel.isAdmin) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.LOCK,
                    if (viewModel.lock) R.mipmap.voice_ic_locked else R.mipmap.voice_ic_unlock,
                    if (viewModel.lock.not()) "Lock" else "Unlock"
                ))
            }

            if (viewModel.videoIsOpen){
                menuList.add(LiveMenuItem(
                    LiveMenuType.FLIP,
                    R.mipmap.voice_ic_flip,
                    getString(R.string.live_flip_camera)))
                menuList.add(LiveMenuItem(
                    LiveMenuType.BEAUTY,
                    if (rtcService.isBeautyOpen) R.mipmap.voice_ic_beauty_off else R.mipmap.voice_ic_beauty_on,
                    getString(R.string.live_beauty)))
            }

            //桌面端和手机共享两种状态
            val sharingScreen = rtcService.isSharingScreen() || siteAdapter?.getItemById(self?.id)?.webShareState == true
            //是否正在分享屏幕
            if (canLiveOrShareScreen() || sharingScreen) {
                // The sharing state is taken when the menu opens, and the tap handler reuses that
                // snapshot.
                val shareIcon = if (sharingScreen) R.mipmap.voice_ic_screen_share_stop else R.mipmap.voice_ic_screen_share
                val shareText = getString(if (sharingScreen) R.string.live_stop_sharing else R.string.live_screen_share)
                menuList.add(LiveMenuItem(
                    LiveMenuType.SHARE_SCREEN,
                    shareIcon,
                    shareText))
            }

            if (siteAdapter?.isMaster(self?.id) == true) {
                menuList.add(LiveMenuItem(
                    LiveMenuType.LINK,
                    R.mipmap.voice_ic_pk,
                    getString(R.string.battle)))
            }

            // Four columns with vertical spacing, matching the card menu layout.
            recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(SpacingDecoration(0, getDp(15), false))
            val menuAdapter = LiveMenuAdapter()
            recyclerView.adapter = menuAdapter
            menuAdapter.setNewInstance(menuList)

            menuAdapter.setOnItemClickListener { _, _, position ->
                when (menuAdapter.getItem(position).type) {
                    LiveMenuType.LINK -> {
                        link()
                    }
                    LiveMenuType.SHARE -> {
                        showInviteDialog(false)
                    }
                    // Room admins mute everyone directly; global admins file a mute-all punishment
                    // for the house.
                    LiveMenuType.MUTE -> {
                        if (viewModel.isAdmin) {
                            muteAll()
                        } else {
                            showPunishDialog(null, PunishType.muteAll, false, viewModel.houseId.toString())
                        }
                    }
                    LiveMenuType.FLIP -> {
                        rtcService.switchCamera()
                    }
                    LiveMenuType.BEAUTY -> {
                        rtcService.switchBeauty()
                    }
                    LiveMenuType.LOCK -> {
                        switchLock(null)
                    }
                    LiveMenuType.SHARE_SCREEN -> {
                        // Stopping a phone share sends the end command and then switches sharing
                        // off locally.
                        if (sharingScreen) {
                            val tip = getString(R.string.live_stop_screen_sharing)
                            showConfirmDialog(tip) {
                                // A PC's share is ended on the server, which tells the room (Cmd 41)
                                if (isWebSharing()) return@showConfirmDialog viewModel.endWebShare()
                                sendShareScreenCmd(false)
                                switchShareScreenImpl(false)
                            }
                        } else {
                            //分享屏幕，弹出选项，手机或者桌面端分享
                            shareScreenDialog()
                        }
                    }
                    else-> {}
                }
                dialog.dismiss()
            }
        }
    }

    /**
     * 分享屏幕
     */
    private fun shareScreenDialog() {
        //如果PK中有视频不能分享
        if (rtcService.isLinking() && (siteAdapter?.getVideoUserCount() ?: 0) > 1) {
            // Screen sharing is refused during a link while more than one seat has video, and also
            // while the camera is live.
            ToastUtils.show(getString(R.string.live_pk_conflict))
            return
        }

        //视频直播时不能分享屏幕
        if (viewModel.videoIsOpen) {
            ToastUtils.show(getString(R.string.live_sharing_when_live))
            return
        }

        //弹出选择对话框，选择手机应用分享还是网页端分享
        val menuList = mutableListOf<DialogMenuItem>()
        menuList.add(DialogMenuItem(getString(R.string.live_share_on_phone), R.mipmap.ic_share_phone))
        menuList.add(DialogMenuItem(getString(R.string.live_share_on_pc), R.mipmap.ic_share_pc))
        // Index 0 shares the phone screen after the live tip. Index 1 starts a QR scan for a web
        // share.
        showSelectDialog(menuList) { index, item ->
            when (index) {
                // The server is told first; its answer switches sharing on and tells the room
                0 -> checkLiveTip { sharePhoneScreen() }
                1 -> viewModel.qrScanAction.value = QrScanAction.WEB_SHARE
            }
        }
    }

    /**
     * 切换手机应用分享
     */
    private fun switchShareScreenImpl(value: Boolean) {
        // Switches the RTC share and marks the user's seat as app-sharing. While linked, only the
        // user's link tile changes. Otherwise, turning on refreshes the seat cell when the front
        // video was removed, or else shows the share in front; turning off ends the seat video and
        // stops the front view.
        rtcService.switchSharingScreen(value)

        //更新分享状态
        siteAdapter?.getItemById(self!!.id)?.appShareState = value
        if (rtcService.isLinking()) {
            viewBinding.liveLinkLayout.changeSiteVideoState(self!!.id, rtcService.isSharingScreen(), 0)
        } else {
            if (value) {
                if (WMServiceManager.getRtcService().removedFrontVideo) {
                    // 更新视图
                    siteAdapter?.notifyByUid(self!!.id)
                } else {
                    viewBinding.videoView.startShareScreen()
                }
            } else {
                siteAdapter?.onVideoEnd(self!!.id)
                viewBinding.videoView.stopLive()
            }
        }
    }

    /**
     * re "app" marks a phone-app share; receivers treat any other re as a web share (type 1). The
     * command goes to the room channel, and also to the link channel while the RTC service reports
     * sharing.
     */
    private fun sendShareScreenCmd(share: Boolean) {
        val ext = CmdExt()
        ext.to = self!!.id.toJsonElement()
        ext.re = "app"

        val cmd = if (share) Cmd(Cmd.RTM_CMD_40_SHARE_START, ext) else Cmd(Cmd.RTM_CMD_41_SHARE_END, ext)

        rtcService.rtmChannelHandler?.sendCmd(cmd)
        if (rtcService.isSharingScreen()) {
            rtcService.rtmLinkChannelHandler?.sendCmd(cmd)
        }
    }

    /**
     * Tells the room to end uid's camera. Every receiver then runs stopAllVideo and marks uid's
     * seat video as ended.
     */
    private fun sendCloseCameraCmd(uid: Long) {
        val ext = CmdExt()
        ext.to = uid.toJsonElement()
        rtcService.rtmChannelHandler?.sendCmd(Cmd(Cmd.RTM_CMD_23_CAMERA_OFF, ext))
    }



    /**
     * One more-menu entry: the type drives the click branch, and icon and name fill the cell.
     */
    data class LiveMenuItem(val type: LiveMenuType, val icon: Int, val name: String)
    /**
     * Binds each entry's icon resource and name to its cell.
     */
    class LiveMenuAdapter : BaseBindingAdapter<LiveMenuItem, ItemLiveVoiceMenuMoreBinding>() {
        override fun convert(holder: VBViewHolder<ItemLiveVoiceMenuMoreBinding>, item: LiveMenuItem) {
            val binding = holder.vb
            binding.icon.setImageResource(item.icon)
            binding.text.text = item.name
        }
    }
}
