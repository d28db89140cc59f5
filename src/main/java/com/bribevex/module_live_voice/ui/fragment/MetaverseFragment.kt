/*
 * Runs one live world session: entering it, keeping a socket and an RTC/RTM voice channel in step
 * with it, and drawing the map, props, avatars, on-mic seats, audience and video on top of it.
 * initData picks how MetaverseVM enters the world from the fragment arguments. The onGetMetaverse
 * observer then installs the RTM and socket handlers and calls initMetaverse to fill the map and
 * lists. After that, socket messages handled in initSocketHandler keep the map, siteAdapter,
 * audienceAdapter and the onlineUsers set current. User actions go out either as socket messages
 * (props, mic, seats, lock) or as RTM commands (chat, mute, camera off). siteAdapter is the shared
 * record of who holds a seat, and the flags applySite, miniIn and miniBack carry state between
 * entry, socket login and teardown.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.PunishType
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ext.checkLiveTip
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.metaInvite
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.rout
import com.bribevex.common.ext.self
import com.bribevex.common.ext.showPunishDialog
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.showShareWorld
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.ext.wrapMedia
import com.bribevex.common.present.ext.displayTags
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.QrScanAction
import com.bribevex.common.viewmodel.show
import com.bribevex.data.live.CmdExt
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.ApiWorldSO
import com.bribevex.data.network.response.MetaApplyUser
import com.bribevex.data.network.response.PointUser
import com.bribevex.data.network.response.SiteState
import com.bribevex.data.network.response.ToolEffectExt
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.network.response.WorldSO
import com.bribevex.data.network.response.WorldToolSO
import com.bribevex.data.network.response.WorldToolsSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.ui.adapter.GroupOnlineAdapter
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.data.request.MetaApplySiteHandleSO
import com.bribevex.module_live_voice.data.request.MetaLockSO
import com.bribevex.module_live_voice.data.request.MetaPropModifySO
import com.bribevex.module_live_voice.data.request.MetaPropMoveSO
import com.bribevex.module_live_voice.data.request.MetaPropRemoveSO
import com.bribevex.module_live_voice.data.request.MetaPropSetSO
import com.bribevex.module_live_voice.data.request.MetaRemoveSiteSO
import com.bribevex.module_live_voice.data.request.MetaSwitchMic
import com.bribevex.module_live_voice.data.request.MetaSwitchSite
import com.bribevex.module_live_voice.data.request.MetaUseTemplateSO
import com.bribevex.module_live_voice.data.response.MetaDestoryVO
import com.bribevex.module_live_voice.data.response.MetaKicKVO
import com.bribevex.module_live_voice.data.response.MetaLockVO
import com.bribevex.module_live_voice.data.response.MetaPropMoveVO
import com.bribevex.module_live_voice.data.response.MetaPropVO
import com.bribevex.module_live_voice.data.response.MetaUserMoveVO
import com.bribevex.module_live_voice.databinding.DialogLiveMoreBinding
import com.bribevex.module_live_voice.databinding.DialogMetaPropBinding
import com.bribevex.module_live_voice.databinding.FragmentMetaverseBinding
import com.bribevex.module_live_voice.databinding.LiveDialogMetaUserCardBinding
import com.bribevex.module_live_voice.ui.adapter.MetaApplyAdapter
import com.bribevex.module_live_voice.ui.adapter.MetaAudienceAdapter
import com.bribevex.module_live_voice.ui.adapter.MetaSiteAdapter
import com.bribevex.module_live_voice.viewmodel.MetaverseVM
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showSelectDialog
import com.xuhao.didi.socket.data.CEmptyMsg
import com.xuhao.didi.socket.data.SocketConstant
import com.xuhao.didi.socket.data.SocketErrorSO
import com.yanzhenjie.album.Album
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * viewBinding and viewModel come from BaseVmFragment, typed here to the metaverse layout binding
 * and MetaverseVM.
 */
class MetaverseFragment : BaseVmFragment<FragmentMetaverseBinding, MetaverseVM>() {
    /**
     * The memo modify request being built while the board editor is open; showEditBoardDialog
     * replaces it on each open and the confirm button sends it. It is public, so code outside this
     * class can reach it.
     */
    var boardPicSO: MetaPropModifySO? = null
    /**
     * Wires every view listener once: the video menu and seat list first, then the map, bottom bar
     * and tool pager callbacks.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initVideoLiveMenu()
        initMetaSiteView()
        eventVM.isInsideMetaverse = true
        val adapter = GroupOnlineAdapter()
        viewBinding.onlineUsers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        viewBinding.onlineUsers.adapter = adapter
        // Null is the "nothing selected" state, which the onMetaPropSelected observer draws as the
        // bag icon.
        eventVM.onMetaPropSelected.value = null
        adapter.setOnItemClickListener { _, _, _ ->
            switchSiteView()
        }
        // The map controller's go action is handled by MoveSelfAction, which gets both the binding
        // and this fragment.
        viewBinding.mapController.setOnGo(MoveSelfAction(viewBinding, this))
        viewBinding.metaverseMap.setOnTouchScreen { _, _ ->
            closeMenu()
        }
        // Dropping a memo records its cell so the server's CMD_2201_PROP_SET echo at the same x,y
        // can open the board editor. Every drop sends the currently selected prop's effect data
        // along with the tool.
        viewBinding.metaverseMap.setOnSetProp { tool, point, type ->
            if (type == "memo") {
                dropTheBoardAt = point
            }
            socketManager.sendMsg(MetaPropSetSO(tool, point, eventVM.onMetaPropSelected.value?.toolEffectExt))
        }
        // Removal happens by dragging onto the delete area, so that area is hidden again once the
        // request is sent.
        viewBinding.metaverseMap.setOnRemoveProp { tool, point ->
            socketManager.sendMsg(MetaPropRemoveSO(tool, point))
            deleteAreaAnim(false)
        }
        // A drag that ends on its starting cell sends nothing, but the delete area shown by
        // setOnMovePropStart is always hidden again.
        viewBinding.metaverseMap.setOnMoveProp { id, from, to ->
            if (from != to) {
                socketManager.sendMsg(MetaPropMoveSO().also {
                    it.id = id
                    it.from = from
                    it.to = to
                })
            }
            deleteAreaAnim(false)
        }
        viewBinding.metaverseMap.setOnMovePropStart {
            deleteAreaAnim(true)
        }
        viewBinding.metaverseMap.setOnClickAvatar {
            showUserCardMenu(it.id)
        }
        // Masters and admins always open the editor for a board. Other users get the info dialog
        // for an empty board and the board contents otherwise. Non-board props always open the
        // info dialog.
        viewBinding.metaverseMap.setOnClickProp { prop ->
            val tool = prop.prop ?: return@setOnClickProp
            if (tool.isBoard) {
                if (viewModel.isMaster || viewModel.isAdmin) {
                    showEditBoardDialog(tool)
                } else {
                    if (tool.isBoardEmpty) {
                        showPropDialog(tool)
                    } else {
                        viewBinding.metaverseMap.showBoard(prop)
                    }
                }
            } else {
                showPropDialog(tool)
            }
        }
        viewBinding.onlineLayout.clickNoRepeat {
            switchSiteView()
        }
        // Leaving this way does not set miniBack, so onDestroy releases the socket and leaves the
        // RTC channel.
        viewBinding.btnClose.setOnClickListener {
            showConfirmDialog(this, "Are you sure to leave the Livehouse") {
                navBack()
            }
        }
        viewBinding.bottomMenu.btnMore.setOnClickListener {
            showMenuMore()
        }
        viewBinding.bottomMenu.btnSend.setOnClickListener {
            sendMsg()
        }
        viewBinding.bottomMenu.btnMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The send button is shown only while the input holds at least one character.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) > 0) {
                    viewBinding.bottomMenu.btnSend.visibility = View.VISIBLE
                } else {
                    viewBinding.bottomMenu.btnSend.visibility = View.GONE
                }
            }
        })
        // Camera requires a seat. If the user is already live, a phone or web screen share blocks
        // stopping from here and shows a toast; otherwise stopping asks for confirmation. When the
        // user is not live, videoLive runs the tip and permission checks before the preview.
        viewBinding.bottomMenu.btnCamera.setOnClickListener {
            if (isOnSite(self?.id)) {
                if (rtcService.isVideoLiving(self?.id)) {
                    if (rtcService.isSharingScreen() || rtcService.isWebSharing(self?.id)) {
                        ToastUtils.show(getString(R.string.live_live_when_sharing))
                    } else {
                        stopVideoLive()
                    }
                } else {
                    videoLive()
                }
            } else {
                ToastUtils.show("You need to be on mic to open camera")
            }
        }
        viewBinding.bottomMenu.btnVoice.setOnClickListener {
            onClickMicBtn()
        }
        viewBinding.bottomMenu.btnCloseProp.setOnClickListener {
            viewBinding.bottomMenu.btnCloseProp.visibility = View.GONE
            // A fresh WorldToolSO is posted instead of null. The observer restores the bag icon
            // only for null or an id of -1, so what is shown here depends on WorldToolSO's default
            // id.
            eventVM.onMetaPropSelected.value = WorldToolSO()
            closeMenu()
        }
        viewBinding.bottomMenu.btnProp.setOnClickListener {
            if (viewBinding.bottomMenu.menuTools.visibility == View.VISIBLE) {
                closeMenu()
            } else {
                openMenu()
            }
        }
        // The pager and the radio group drive each other. Pages 0 to 3 map to package, like, clean
        // and pic, and any other index maps to template. Checking a button re-sets currentItem to
        // the page already shown, so the loop ends there.
        viewBinding.bottomMenu.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewBinding.bottomMenu.menuTools.check(
                        when (position) {
                            0 -> R.id.btn_package
                            1 -> R.id.btn_like
                            2 -> R.id.btn_clean
                            3 -> R.id.btn_pic
                            else -> R.id.btn_template
                        })
            }
        })

        viewBinding.bottomMenu.menuTools.setOnCheckedChangeListener { _, id ->
            when (id) {
                R.id.btn_package ->
                    viewBinding.bottomMenu.viewPager.currentItem = 0
                R.id.btn_like ->
                    viewBinding.bottomMenu.viewPager.currentItem = 1
                R.id.btn_clean ->
                    viewBinding.bottomMenu.viewPager.currentItem = 2
                R.id.btn_pic ->
                    viewBinding.bottomMenu.viewPager.currentItem = 3
                R.id.btn_template ->
                    viewBinding.bottomMenu.viewPager.currentItem = 4
            }
        }
    }

    /**
     * Reflects only the camera live state of the local user, not whether the microphone is open.
     */
    private fun syncVideoBtn() {
        if (rtcService.isVideoLiving(self?.id)) {
            viewBinding.bottomMenu.btnCamera.setImageResource(R.mipmap.ic_live_open_nor)
        } else {
            viewBinding.bottomMenu.btnCamera.setImageResource(R.mipmap.ic_live_close_nor)
        }
    }

    /**
     * Flips the seat/audience panel between shown and gone. The online-user strip and the online
     * layout both call it.
     */
    private fun switchSiteView() {
        viewBinding.siteList.root.apply {
            visibility = if (visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun closeSiteListView() {
        viewBinding.siteList.root.visibility = View.GONE
    }

    /**
     * Internal rather than private, so other code in the module can send through this fragment's
     * socket service.
     */
    internal val socketManager = WMServiceManager.getSocketService()
    private val rtcService = WMServiceManager.getRtcService()

    /**
     * Seat list. isOnSite, muteAll and the card's kick/mute options all read their "on mic" answer
     * from this adapter's data.
     */
    private val siteAdapter = MetaSiteAdapter()
    /**
     * Whether the panel footer is expanded; it starts collapsed.
     */
    private var siteExtend = false
    private val audienceAdapter = MetaAudienceAdapter()
    /**
     * Set from the "ApplySite" argument and consumed once, on the first CMD_S_0_LOGIN after the
     * socket logs in.
     */
    private var applySite = false
    /**
     * Sends an empty CMD_2107 message to request a seat. Admins receive other users' requests
     * under the same command in initSocketHandler.
     */
    private fun applySite() {
        socketManager.sendMsg(CEmptyMsg(SocketConstant.CMD_2107_APPLY_MIC))
    }

    private fun initMetaSiteView() {
        viewBinding.siteList.btnClose.setOnClickListener {
            closeSiteListView()
        }
        // Seats use a 6-column grid and the audience uses 7, each with a 10dp decoration.
        viewBinding.siteList.broadcasterList.layoutManager = GridLayoutManager(viewBinding.siteList.broadcasterList.context, 6)
        viewBinding.siteList.broadcasterList.addItemDecoration(GridDecoration(0, 10.getDp()))
        viewBinding.siteList.broadcasterList.adapter = siteAdapter

        siteAdapter.setOnItemClickListener { _, _, position ->
            val user = siteAdapter.getItem(position)
            // Tapping an empty seat while already seated opens the world share sheet with its last
            // flag set to true. Otherwise it requests a seat, asking first when the world is
            // locked. Tapping an occupied seat opens that user's card.
            if (user.siteState == SiteState.empty) {
                if (isOnSite(self?.id)) {
                    viewModel.worldSO?.run {
                        showShareWorld(id, name, isMaster(self?.id), true)
                    }
                } else {
                    if (viewModel.isLocked) {
                        showApplyDialog()
                    } else {
                        applySite()
                    }
                }
            } else {
                user.user?.id?.let { showUserCardMenu(it) }
            }
        }

        viewBinding.siteList.audienceList.layoutManager = GridLayoutManager(viewBinding.siteList.audienceList.context, 7)
        viewBinding.siteList.audienceList.addItemDecoration(GridDecoration(0, 10.getDp()))
        viewBinding.siteList.audienceList.adapter = audienceAdapter

        audienceAdapter.setOnItemClickListener { _, _, position ->
            val user = audienceAdapter.getItem(position).user
            user?.let { showUserCardMenu(it.id) }
        }

        // Expanding shows the audience grid and refreshes its count title. Collapsing hides the
        // grid and shrinks the seat list again.
        viewBinding.siteList.footerLayout.setOnClickListener {
            siteExtend = !siteExtend
            if (siteExtend) {
                viewBinding.siteList.footerContent.text = "Pick up"
                viewBinding.siteList.footerIcon.setImageResource(R.mipmap.ic_pickup)
                viewBinding.siteList.audienceTitle.visibility = View.VISIBLE
                viewBinding.siteList.audienceList.visibility = View.VISIBLE
                siteAdapter.expand()
                syncAudienceNum()
            } else {
                viewBinding.siteList.footerContent.text = "See more"
                viewBinding.siteList.footerIcon.setImageResource(R.mipmap.ic_seemore)
                viewBinding.siteList.audienceTitle.visibility = View.GONE
                viewBinding.siteList.audienceList.visibility = View.GONE
                siteAdapter.shrink()
            }
        }
    }


    /**
     * onRemove returns the small preview surface to the map for that uid and hides the big video
     * view.
     */
    private fun initVideoLiveMenu() {
        viewBinding.videoView.onRemove = { uid ->
            viewBinding.metaverseMap.putVideoBack(viewBinding.videoView.vb.smallSizePreview, uid)
            viewBinding.videoView.visibility = View.GONE
        }
        // The fullscreen title bar appears only when going fullscreen while the local user is
        // live; any other change hides it.
        viewBinding.videoView.onFullScreenChange = {
            if (it && rtcService.isVideoLiving(self?.id)) {
                showVideoMenu()
            } else {
                hideVideoMenu()
            }
        }
        viewBinding.btnLivePreview.setOnClickListener { startVideoLive() }
        // During a camera preview, back cancels the preview. Otherwise it only leaves fullscreen,
        // and does nothing when the view is already small.
        viewBinding.liveNavBack.setOnClickListener {
            if (viewBinding.videoView.previewing) {
                hideVideoMenu()
                viewBinding.videoView.stopLive(true)
            } else {
                if (viewBinding.videoView.isFullScreen)
                    viewBinding.videoView.switchSize()
            }
        }
        viewBinding.liveNavBeauty.setOnCheckedChangeListener { _, _ ->
            rtcService.switchBeauty()
        }
        viewBinding.rotateBtn.setOnClickListener {
            viewBinding.videoView.rotate()
        }
        viewBinding.liveNavCameraSwitch.setOnClickListener {
            rtcService.switchCamera()
        }
    }

    /**
     * Also hides the "start live" button, so it serves both for cancelling a preview and for going
     * live.
     */
    private fun hideVideoMenu() {
        viewBinding.fullscreenTitleBar.visibility = View.GONE
        viewBinding.btnLivePreview.visibility = View.GONE
    }

    private fun showVideoMenu() {
        viewBinding.fullscreenTitleBar.visibility = View.VISIBLE
    }

    /**
     * First step of going live: shows the title bar and start button and starts the local camera
     * in the big video view. startVideoLive is the second step.
     */
    fun startPreview() {
        showVideoMenu()
        viewBinding.btnLivePreview.visibility = View.VISIBLE
        viewBinding.videoView.startLocalVideo(true)
    }

    /**
     * Ends the preview and hands the small preview surface to the map, so the stream appears on
     * the local avatar. The camera icon is then refreshed from the RTC state.
     */
    private fun startVideoLive() {
        hideVideoMenu()
        rtcService.stopPreview()
        viewBinding.videoView.previewing = false
        viewBinding.metaverseMap.startVideoLive(viewBinding.videoView.vb.smallSizePreview)
        viewBinding.videoView.visibility = View.GONE
        syncVideoBtn()
    }

    /**
     * Lets the user pick exactly one image (the camera is allowed), so it[0] is the only result.
     * The file is uploaded as a wImage, and UploadBoardCallback receives this fragment and the
     * wrapped media. The add button switches to the edit icon as soon as the upload is started.
     */
    private fun uploadBoardImg() {
        Album.image(this).multipleChoice()
                .selectCount(1)
                .camera(true)
                .columnCount(3).onResult {
                    val media = wrapMedia(it[0])
                    WMServiceManager.getCommonService().uploadFile(this@MetaverseFragment,
                            OssType.wImage, Uri.parse(media.localPath), callback = UploadBoardCallback(this@MetaverseFragment, media))
                    viewBinding.boardEditDialog.btnAddPic.setImageResource(R.mipmap.ic_metaverse_edit_pic)
                }.start()
    }

    /**
     * Grid cell of the memo this user just dropped. It is cleared once the matching
     * CMD_2201_PROP_SET echo opens the editor.
     */
    private var dropTheBoardAt: Point? = null
    /**
     * Builds one ToolEffectExt seeded from the board's current memo text, image URL and thumbnail,
     * and wraps it in a new boardPicSO. The text watcher and the delete-picture button write into
     * that same ext, so confirm sends whatever the user last left. Tapping the backdrop or cancel
     * hides the overlay without sending.
     */
    private fun showEditBoardDialog(tool: WorldToolSO) {
        val ext = ToolEffectExt()
        boardPicSO = MetaPropModifySO(tool.mapId, listOf(ext))
        ext.type = "memo"
        ext.userId = self?.id
        ext.desc = tool.extMemoDesc
        ext.valX = tool.extMemoUrl
        ext.thumbVal = tool.extMemoThumb
        viewBinding.boardEditDialog.root.visibility = View.VISIBLE
        viewBinding.boardEditDialog.root.setOnClickListener {
            viewBinding.boardEditDialog.root.visibility = View.GONE
            viewBinding.boardEditDialog.content.hideKeyboard()
        }
        viewBinding.boardEditDialog.btnCancel.setOnClickListener {
            viewBinding.boardEditDialog.root.visibility = View.GONE
            viewBinding.boardEditDialog.content.hideKeyboard()
        }
        viewBinding.boardEditDialog.btnConfirm.setOnClickListener {
            boardPicSO?.run {
                socketManager.sendMsg(this)
            }
            viewBinding.boardEditDialog.root.visibility = View.GONE
            viewBinding.boardEditDialog.content.hideKeyboard()
        }
        viewBinding.boardEditDialog.btnDeletePic.setOnClickListener {
            // Clearing both fields makes the confirmed request carry no picture.
            ext.valX = null
            ext.thumbVal = null
            viewBinding.boardEditDialog.btnPic.visibility = View.GONE
            viewBinding.boardEditDialog.btnDeletePic.visibility = View.GONE
            viewBinding.boardEditDialog.btnAddPic.setImageResource(R.mipmap.ic_add_pic)
        }
        viewBinding.boardEditDialog.btnPic.setOnClickListener {
            show(viewBinding.boardEditDialog.btnPic, tool.extMemoUrl, tool.extMemoThumb)
        }
        viewBinding.boardEditDialog.btnAddPic.setOnClickListener {
            uploadBoardImg()
        }
        viewBinding.boardEditDialog.content.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Keeps ext.desc in step with the input and shows the length out of 100; for example,
            // 12 characters shows "12/100".
            override fun afterTextChanged(s: Editable?) {
                ext.desc = s.toString()
                viewBinding.boardEditDialog.contentIndicator.text = "${s?.length ?: 0}/100"
            }

        })
        viewBinding.boardEditDialog.btnDeletePic.visibility = if (tool.extMemoThumb != null) View.VISIBLE else View.GONE
        viewBinding.boardEditDialog.btnPic.visibility = if (tool.extMemoThumb != null) View.VISIBLE else View.GONE
        viewBinding.boardEditDialog.btnAddPic.setImageResource(if (tool.extMemoThumb != null) R.mipmap.ic_metaverse_edit_pic else R.mipmap.ic_add_pic)
        viewBinding.boardEditDialog.btnPic.loadIcon(tool.extMemoThumb)

        // setText fires the watcher registered above, which writes the same text back into
        // ext.desc.
        viewBinding.boardEditDialog.content.setText(tool.extMemoDesc)
        viewBinding.boardEditDialog.contentIndicator.text = "${tool.extMemoDesc?.length ?: 0}/100"
    }

    /**
     * Set only by minimize, just before leaving. onDestroy then keeps the socket and RTC channel
     * alive for the floating window.
     */
    private var miniBack = false
    /**
     * Needs overlay permission. Without it, a confirm dialog sends the user to the system settings
     * page; with it, a float view carrying the world icon and id is added before leaving.
     */
    private fun minimize() {
        if (checkFloatWindowPermission(requireContext())) {
            WMServiceManager.getCommonService().addFloatView(viewModel.worldSO?.icon ?: "", metaId = viewModel.worldSO?.id)
            miniBack = true
            navBack()
        } else {
            showConfirmDialog(this, getString(R.string.live_auth_float_permission)) {
                getFloatPermission(requireContext())
            }
        }
    }

    /**
     * Builds the "more" sheet from the user's role and live state. Report is always present, and
     * every item closes the sheet after its action. The binding is created by calling the
     * generated static inflate(LayoutInflater) through reflection.
     */
    private fun showMenuMore() {
        if (!isAdded || isDetached) {
            return
        }
        val dialogBinding = DialogLiveMoreBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, LayoutInflater.from(requireContext())) as DialogLiveMoreBinding
        val sheetDialog = buildDialogStyle(requireContext(), true)
        val dialogView = View.inflate(requireContext(), com.bribevex.widget.R.layout.dialog_custom_layout, null)
        dialogView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).run {
            addView(dialogBinding.root)
        }
        sheetDialog.setContentView(dialogView)
        sheetDialog.show()
        dialogBinding.btnClose.clickNoRepeat {
            sheetDialog.dismiss()
        }
        val menuList = mutableListOf<LiveVoiceFragment.LiveMenuItem>()
        // Also true for any world whose type is 1, which initWorldInfo labels Public, so sharing
        // is offered to everyone there.
        val isMasterOrAdmin = viewModel.worldSO?.isMaster(self?.id) == true || viewModel.worldSO?.isAdmin(self?.id) == true || viewModel.worldSO?.type == 1
        if (isMasterOrAdmin) {
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.SHARE, R.mipmap.voice_ic_share, "Share"))
        }
        if (viewModel.isAdmin || viewModel.isMaster) {
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.MUTE, R.mipmap.voice_ic_mute_all, getString(R.string.live_mute_all)))
        }
        menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.REPORT, R.mipmap.ic_meta_report, "Report"))

        if (viewModel.isMaster || viewModel.isAdmin) {
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.LOCK,
                    if (viewModel.isLocked) R.mipmap.voice_ic_locked
                    else R.mipmap.voice_ic_unlock,
                    if (viewModel.isLocked) "Unlock" else "Lock"))
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.APPLY_LIST,
                    if (isShowingApplyRedPoint()) R.mipmap.ic_meta_waitlist_unread else R.mipmap.ic_meta_waitlist,
                    "Waitlist"))
        }
        if (viewModel.isMaster) {
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.SETTING, R.mipmap.ic_meta_setting, "Setting"))
        }
        // In stopVideoLiveImpl, 1 goes with web sharing and 0 with phone screen sharing. Here -1
        // gets camera flip and beauty items, and null means the user is not live.
        val liveType = rtcService.getLiveType(self?.id)
        if (liveType == -1) {
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.FLIP, R.mipmap.voice_ic_flip, getString(R.string.live_flip_camera)))
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.BEAUTY,
                    if (rtcService.isBeautyOpen) R.mipmap.voice_ic_beauty_off
                    else R.mipmap.voice_ic_beauty_on, getString(R.string.live_beauty)))
        }
        // True for both sharing kinds (0 and 1), so the share-screen item then acts as "stop
        // sharing".
        val sharingScreen = liveType != null && liveType >= 0
        if (isOnSite(self?.id)) {
            menuList.add(LiveVoiceFragment.LiveMenuItem(LiveVoiceFragment.LiveMenuType.SHARE_SCREEN,
                    if (sharingScreen) R.mipmap.voice_ic_screen_share_stop else R.mipmap.voice_ic_screen_share,
                    getString(if (sharingScreen) R.string.live_stop_sharing else R.string.live_screen_share)))
        }
        // Four items per row in a vertical staggered grid.
        dialogBinding.recyclerView.layoutManager = StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL)
        dialogBinding.recyclerView.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
        val adapter = LiveVoiceFragment.LiveMenuAdapter()
        dialogBinding.recyclerView.adapter = adapter
        adapter.setNewInstance(menuList)
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            when (item.type) {
                LiveVoiceFragment.LiveMenuType.MUTE -> {
                    muteAll()
                }
                LiveVoiceFragment.LiveMenuType.FLIP -> {
                    rtcService.switchCamera()
                }
                LiveVoiceFragment.LiveMenuType.BEAUTY -> {
                    rtcService.switchBeauty()
                }
                LiveVoiceFragment.LiveMenuType.SHARE -> {
                    viewModel.worldSO?.run {
                        showShareWorld(id, name, isMaster(self?.id))
                    }
                }
                LiveVoiceFragment.LiveMenuType.TYPE -> {
                    viewModel.switchWorldType()
                }
                LiveVoiceFragment.LiveMenuType.REPORT -> {
                    showReportDialog(viewModel.worldSO?.id, ReportType.metaverse)
                }
                LiveVoiceFragment.LiveMenuType.SETTING -> {
                    nav(R.id.metaSettingFragment)
                }
                LiveVoiceFragment.LiveMenuType.SHARE_SCREEN -> {
                    if (sharingScreen) {
                        stopVideoLive()
                    } else {
                        showLiveMenu()
                    }
                }
                // Sends the opposite of the current lock. viewModel.isLocked changes only when the
                // CMD_2003_LOCK broadcast comes back.
                LiveVoiceFragment.LiveMenuType.LOCK -> {
                    val isLock = !viewModel.isLocked
                    socketManager.sendMsg(MetaLockSO(isLock))
                }
                LiveVoiceFragment.LiveMenuType.APPLY_LIST -> {
                    showApplyList()
                }
                else -> {

                }
            }
            sheetDialog.dismiss()
        }
    }

    /**
     * Targets every occupied seat except the local user, as a JSON array of ids sent over RTM.
     * Each receiver mutes itself if it finds its own id in the list.
     */
    private fun muteAll() {
        val ext = CmdExt()
        val users = siteAdapter.data.filter { it.user?.id != null && it.user?.isSelf != true }
        ext.to = users.map { it.user?.id }.toJsonElement()
        val cmd = com.bribevex.data.live.Cmd(com.bribevex.data.live.Cmd.RTM_CMD_MUTE, ext)
        rtcService.rtmChannelHandler?.sendCmd(cmd)
    }

    /**
     * Same RTM mute command with a one-element list, so receivers parse it the same way as
     * muteAll.
     */
    private fun muteUser(uid: Long) {
        val ext = CmdExt()
        ext.to = listOf(uid).toJsonElement()
        val cmd = com.bribevex.data.live.Cmd(com.bribevex.data.live.Cmd.RTM_CMD_MUTE, ext)
        rtcService.rtmChannelHandler?.sendCmd(cmd)
    }

    /**
     * Runs the live tip first, then camera and microphone permissions, and only then starts the
     * preview.
     */
    private fun videoLive() {
        this@MetaverseFragment.checkLiveTip {
            checkVideoPermission {
                startPreview()
            }
        }
    }

    private fun stopVideoLive() {
        showConfirmDialog(this, "Do you want to end the Live stream?") {
            stopVideoLiveImpl()
        }
    }

    /**
     * Also runs without confirmation when a remote camera-off command names the local user. Any
     * web (1) or phone screen (0) share is stopped before the big view and the map stream are torn
     * down. The camera icon is reset only for a camera stream (-1).
     */
    private fun stopVideoLiveImpl() {
        val liveType = rtcService.getLiveType(self?.id)
        if (liveType == 1) {
            viewModel.stopWebShare()
        } else if (liveType == 0) {
            rtcService.switchSharingScreen(false)
        }

        hideVideoMenu()
        viewBinding.videoView.stopLive(true)
        viewBinding.metaverseMap.onStopVideoStream(self?.id)
        if (liveType == -1) {
            viewBinding.bottomMenu.btnCamera.setImageResource(R.mipmap.ic_live_close_nor)
        }
    }

    /**
     * Sharing is refused while the camera is live. Index 0 starts phone screen sharing. Index 1
     * asks the view model for a QR scan, and its result reaches the qrScanResult observer.
     */
    private fun showLiveMenu() {
        if (rtcService.isVideoLiving(self?.id)) {
            ToastUtils.show(getString(R.string.live_sharing_when_live))
            return
        }
        val menuList = mutableListOf<DialogMenuItem>()
        menuList.add(0, DialogMenuItem("Screen share on phone", R.mipmap.ic_share_phone))

        val itemStr = "Screen share on PC"
        val item = DialogMenuItem(itemStr, R.mipmap.ic_share_pc)
        menuList.add(1, item)

        this@MetaverseFragment.showSelectDialog(menuList) { index, _ ->
            when (index) {
                0 -> rtcService.switchSharingScreen(true)
                1 -> viewModel.qrScanAction.value = QrScanAction.WEB_SHARE
            }
        }
    }

    /**
     * Reads the overlay-settings action constant by reflection and opens it for this package. Any
     * exception is shown as a toast instead of crashing.
     */
    private fun getFloatPermission(context: Context) {
        try {
            val field = Settings::class.java.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION")
            val permissionAction = field.get(null).toString()
            val intent = Intent(permissionAction)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:${context.packageName}")
            context.startActivity(intent)
        } catch (e: Exception) {
            ToastUtils.show(e.message)
        }
    }

    /**
     * Below API 23 (M) there is no overlay permission to check, so this always returns true.
     */
    private fun checkFloatWindowPermission(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }

    /**
     * Centered prop info dialog. The custom image thumbnail wins over the tool icon, the
     * description appears only when present, and tapping the image opens the full viewer only when
     * a thumbnail exists. Report and favourite act on this tool's id and map id.
     */
    private fun showPropDialog(tool: WorldToolSO) {
        if (!isAdded || isDetached) {
            return
        }
        val dialogBinding = DialogMetaPropBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, LayoutInflater.from(requireContext())) as DialogMetaPropBinding

        val sheetDialog = buildDialogStyle(requireContext(), false)
        val dialogView = View.inflate(requireContext(), com.bribevex.widget.R.layout.dialog_custom_center_layout, null)
        dialogView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).run {
            addView(dialogBinding.root)
        }
        sheetDialog.setContentView(dialogView)
        sheetDialog.show()

        dialogBinding.btnClose.setOnClickListener {
            sheetDialog.dismiss()
        }
        dialogBinding.btnReport.setOnClickListener {
            showReportDialog(tool.id, ReportType.metaProp, tool.mapId)
        }
        dialogBinding.addFav.setOnClickListener {
            viewModel.addFavTool(tool.id, tool.toolEffectExt)
        }
        if (tool.extImgThumb != null) {
            dialogBinding.icon.loadIcon(tool.extImgThumb)
        } else {
            dialogBinding.icon.loadIcon(tool.icon)
        }
        dialogBinding.title.text = tool.extImgDisplayName
        if (tool.extImgDesc != null) {
            dialogBinding.content.visibility = View.VISIBLE
            dialogBinding.content.text = tool.extImgDesc
        }
        dialogBinding.madeBy.text = tool.madeBy
        dialogBinding.icon.setOnClickListener {
            if (tool.extImgThumb != null) {
                show(dialogBinding.icon, tool.extImgUrl, tool.extImgThumb)
            }
        }
    }

    /**
     * Filled in two steps: showUserCardMenu opens an empty card and asks for details, and
     * bindUserCardMenu fills it when onGetUserDetail fires. The binding is cleared on dismiss, so
     * a late result for a closed card is dropped.
     */
    private var userCardBinding: LiveDialogMetaUserCardBinding? = null
    private var userCardDialog: Dialog? = null
    private fun showUserCardMenu(uid: Long) {
        // The detail request is sent before the attached check, so it goes out even when no card
        // can be shown.
        viewModel.showUserCard(uid)
        if (!isAdded || isDetached) {
            return
        }
        val binding = LiveDialogMetaUserCardBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, LayoutInflater.from(requireContext())) as LiveDialogMetaUserCardBinding
        val dialog = buildDialogStyle(requireContext(), true)
        dialog.setContentView(binding.root)
        dialog.show()

        userCardBinding = binding
        userCardDialog = dialog

        dialog.setOnDismissListener {
            userCardBinding = null
        }
    }

    /**
     * Rejects empty text and words that eventVM flags, then sends the text as an RTM barrage. The
     * local avatar shows the bubble at once, while other clients show it through the
     * RTM_CMD_BARRAGE branch of initRtmChannelHandler.
     */
    private fun sendMsg() {
        val msg = viewBinding.bottomMenu.btnMessage.text.toString()
        if (msg.isEmpty()) {
            ToastUtils.show("Can't send empty message")
            return
        }
        if (eventVM.isBadWord(msg)) {
            ToastUtils.show("You cannot send inappropriate words in Livevoice.")
            return
        }
        val cmd = com.bribevex.data.live.Cmd(com.bribevex.data.live.Cmd.RTM_CMD_BARRAGE, CmdExt(re = msg))
        rtcService.rtmChannelHandler?.sendCmd(cmd)
        viewBinding.metaverseMap.me.talk(msg)
        hideInput()
    }

    /**
     * Clears the text, which also hides the send button through the watcher, and closes the
     * keyboard.
     */
    private fun hideInput() {
        viewBinding.bottomMenu.btnMessage.setText("")
        viewBinding.bottomMenu.btnMessage.hideKeyboard()
        viewBinding.bottomMenu.btnSend.visibility = View.GONE
    }

    /**
     * Shows the delete drop zone with a slide-in while a prop is dragged, and slides it out when
     * the drag ends.
     */
    private fun deleteAreaAnim(show: Boolean) {
        if (show) {
            viewBinding.deleteArea.visibility = View.VISIBLE
            viewBinding.deleteArea.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.push_bottom_in))
        } else {
            viewBinding.deleteArea.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.push_bottom_out))
            viewBinding.deleteArea.visibility = View.GONE
        }
    }

    private fun closeMenu() {
        viewBinding.bottomMenu.menuTools.visibility = View.GONE
        viewBinding.bottomMenu.viewPager.visibility = View.GONE
    }

    private fun openMenu() {
        viewBinding.bottomMenu.menuTools.visibility = View.VISIBLE
        viewBinding.bottomMenu.viewPager.visibility = View.VISIBLE
    }

    /**
     * Removes any float window first, since the world is now shown full screen. With "fromMini",
     * the world is re-entered by id only. Otherwise a non-zero id enters that world with the
     * invite code, and anything else enters by template. Bundle.getLong gives 0 for a missing key.
     */
    override fun initData() {
        WMServiceManager.getCommonService().removeFloatView()
        miniIn = arguments?.getBoolean("fromMini") ?: false
        val metaTemp = arguments?.getString("MetaTemp")
        val metaID = arguments?.getLong("MetaID")
        val inviteCode = arguments?.getString("MetaInviteCode")
        applySite = arguments?.getBoolean("ApplySite") ?: false
        if (miniIn) {
            metaID?.let {
                viewModel.enterMetaverse(it)
            }
        } else {
            if (metaID != null && metaID != 0L) {
                viewModel.enterMetaverse(metaID, inviteCode)
            } else {
                viewModel.enterMetaverse(metaTemp)
            }
        }
    }

    /**
     * Loads the map, then the seat and audience lists. With no point users, only the seat list is
     * emptied. It stores the world, sets map edit rights from admin or master, refreshes the
     * camera icon and header, and rebuilds the online set from scratch. The world's worldSO must
     * be non-null here.
     */
    private fun initMetaverse(world: ApiWorldSO) {
        viewBinding.metaverseMap.initMap(world.pointTools, world.pointUsers)
        world.pointUsers?.run {
            initMetaSiteData(this)
        } ?: kotlin.run {
            siteAdapter.setNewInstance(null)
        }
        viewModel.apiWorldSO = world
        val isAdmin = world.worldSO!!.isAdmin(self?.id) || world.worldSO!!.isMaster(self?.id)
        viewBinding.metaverseMap.setAdmin(isAdmin)
        syncVideoBtn()
        initWorldInfo()
        onlineUsers.clear()
        world.pointUsers?.forEach {
            if (it.user != null) {
                onlineUsers.add(it.user!!)
            }
        }
        updateOnlineUsers()
    }

    /**
     * Users with voiceState true take seats and everyone else is audience. For example, A(true),
     * B(false), C(null) gives seats [A] and audience [B, C]. removeAll matches by equals.
     */
    private fun initMetaSiteData(userList: List<PointUser>) {
        val onSite = userList.filter { it.voiceState == true }.toMutableList()
        siteAdapter.setNewInstance(onSite)
        // everyone who is not on site is audience
        val onAudience = userList.toMutableList()
        onAudience.removeAll(onSite)
        audienceAdapter.setNewInstance(onAudience)
        syncAudienceNum()
    }

    /**
     * Title shows the audience adapter's item count, such as "Audience (7)".
     */
    private fun syncAudienceNum() {
        val itemCount = audienceAdapter.itemCount
        viewBinding.siteList.audienceTitle.text = "Audience ($itemCount)"
    }

    /**
     * Observers are tied to this fragment's lifecycle. This runs from both onGetMetaverse and
     * joinRtcSuccess, and each call observes the channel handler's LiveData again.
     */
    private fun initRtmChannelHandler() {
        rtcService.rtmChannelHandler?.onSendMsgSuccess()?.observe(this) {
            viewModel.syncMsg(it)
        }
        rtcService.rtmChannelHandler?.rtmCmd?.observe(this) {
            when (it.cmd!!.t) {
                com.bribevex.data.live.Cmd.RTM_CMD_BARRAGE -> {
                    viewBinding.metaverseMap.onTalk(it.fromId, it.cmd?.ext?.re)
                }
                // ext.to holds a JSON array of ids. If it contains the local id, mute() asks the
                // server to close the mic and a toast names the sender. A missing or malformed
                // payload is printed and ignored.
                com.bribevex.data.live.Cmd.RTM_CMD_MUTE -> {
                    val to = it.cmd?.ext?.to?.toString()
                    try {
                        val typeToken = object : TypeToken<List<Long?>>() {}.type
                        val ids = Gson().fromJson<List<Long?>>(to!!, typeToken)
                        if (ids.contains(self?.id)) {
                            mute()
                            it.from?.getDisplayName(false, true)?.run {
                                ToastUtils.show("You are muted by $this")
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // ext.to holds a single id. A match stops the local stream without the
                // confirmation that stopVideoLive shows.
                com.bribevex.data.live.Cmd.RTM_CMD_23_CAMERA_OFF -> { // request to close the camera
                    val to = it.cmd?.ext?.to?.toString()
                    val target: Long? = try {
                        Gson().fromJson(to, Long::class.javaObjectType)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (target != null && target == self?.id) {
                        stopVideoLiveImpl()
                    }
                }
            }
        }
    }

    /**
     * Sends the request only when not already muted, and switches the icon right away. The RTC
     * mute itself happens when the CMD_2105_MIC_SWITCH echo for the local user arrives.
     */
    private fun mute() {
        if (!rtcService.isMute) {
            val mic = MetaSwitchMic(false)
            viewBinding.bottomMenu.btnVoice.setImageResource(R.mipmap.voice_ic_bm)
            socketManager.sendMsg(mic)
        }
    }

    /**
     * Mirror of mute(): the icon changes now, and the RTC unmute waits for the server echo.
     */
    private fun unMute() {
        if (rtcService.isMute) {
            val mic = MetaSwitchMic(true)
            viewBinding.bottomMenu.btnVoice.setImageResource(R.mipmap.icon_microphone)
            socketManager.sendMsg(mic)
        }
    }

    /**
     * A seated user toggles the mic. Otherwise it requests a seat, asking first when locked, but
     * only if RTC does not already report the user as a broadcaster.
     */
    private fun onClickMicBtn() {
        if (isOnSite(self?.id)) {
            if (rtcService.isMute) {
                unMute()
            } else {
                mute()
            }
        } else {
            if (!rtcService.isBroadcaster) {
                if (viewModel.isLocked) {
                    showApplyDialog()
                } else {
                    applySite()
                }
            }
        }
    }

    /**
     * Confirm dialog with "Not now"/"Apply"; only the positive choice sends the seat request.
     */
    private fun showApplyDialog() {
        requireActivity().showConfirmDialog("Sorry this Livehouse is locked. You can apply as a speaker, once hosts approved, you will be able to speak. Apply now?",
                "Not now", "Apply") {
            applySite()
        }
    }

    /**
     * The muted icon shows whenever RTC is muted or the user holds no seat. The open-mic icon
     * needs both a seat and an unmuted RTC state.
     */
    private fun syncMuteState() {
        if (rtcService.isMute || !isOnSite(self?.id)) {
            viewBinding.bottomMenu.btnVoice.setImageResource(R.mipmap.voice_ic_bm)
        } else {
            viewBinding.bottomMenu.btnVoice.setImageResource(R.mipmap.icon_microphone)
        }
    }

    /**
     * Back does not leave; it tries to shrink the session into the floating window.
     */
    override val onBackPress: () -> Unit = {
        minimize()
    }

    /**
     * Connects view-model events, RTC LiveData and shared event LiveData to the views and to
     * outgoing socket messages.
     */
    override fun initObserver() {
        viewModel.onUseTemplate.observe(this) {
            val so = MetaUseTemplateSO(it.first, it.second)
            socketManager.sendMsg(so)
        }
        viewModel.onCloseMenu.observe(this) {
            closeMenu()
        }
        viewModel.onSaveTempAction.observe(this) {
            viewBinding.metaverseMap.saveTemplate()
        }
        viewBinding.metaverseMap.setOnTemplateSave {
            viewModel.saveTemplateImpl(it)
        }

        // applyAdapter exists only while the waitlist sheet is open, so list updates are dropped
        // otherwise.
        viewModel.onApplyListChange.observe(this) {
            applyAdapter?.notifyDataSetChanged()
        }
        viewModel.onGetApplyList.observe(this) {
            applyAdapter?.setNewInstance(it as MutableList<MetaApplyUser>)
        }
        // Only the "code" query parameter is used; a result ending "?code=ab12" passes "ab12" as
        // WebShareCode, along with the house id.
        viewModel.qrScanResult.observe(this) {
            val code = Uri.parse(it).getQueryParameter("code")
            nav(R.id.liveWebShareScreenFragment, bundleOf("houseID" to viewModel.houseToken?.houseId, "WebShareCode" to code))
        }

        // A stream that is already shown in the visible big view is not added to the map again. A
        // stopped stream is removed from the map, and the big view is stopped whatever uid it
        // shows.
        rtcService.onRemoteVideoStateChanged.observe(this) {
            val uid = it.first
            val isShow = it.second
            if (isShow) {
                if (viewBinding.videoView.uid == uid && viewBinding.videoView.visibility == View.VISIBLE) {
                    return@observe
                }
                viewBinding.metaverseMap.onReceiveVideoStream(uid)
            } else {
                viewBinding.metaverseMap.onStopVideoStream(uid)
                viewBinding.videoView.stopLive(true)
            }
        }
        // Losing broadcaster role ends that user's map stream, and the big view too if it shows
        // them.
        rtcService.roleChange.observe(this) {
            val uid = it.first
            val isBroadcaster = it.second
            if (!isBroadcaster) {
                viewBinding.metaverseMap.onStopVideoStream(uid)
                if (uid == viewBinding.videoView.uid) {
                    viewBinding.videoView.stopLive(false)
                }
            }
        }
        viewModel.onEnterError.observe(this) {
            navBack()
        }
        // An invite to the current world just requests a seat. For another world, the socket and
        // RTC channel are dropped and, 200 ms later, a new metaverse screen opens with ApplySite
        // set, so it applies after its own login.
        eventVM.onInviteOtherWorld.observe(this) { worldId ->
            if (worldId == viewModel.worldSO?.id) {
                applySite()
            } else {
                socketManager.release()
                rtcService.leaveChannel()
                com.bribevex.common.ext.delay(200) {
                    nav(
                            R.id.metaverseFragment,
                            bundleOf(
                                    "MetaID" to worldId,
                                    "ApplySite" to true
                            )
                    )
                }
            }
        }
        viewModel.onWorldEdited.observe(this) {
            initWorldInfo()
        }
        // Re-installs the RTM observers once RTC joins. With "ShowInvite" set, the share sheet
        // opens at this point.
        rtcService.joinRtcSuccess.observe(this) {
            initRtmChannelHandler()
            if (arguments?.getBoolean("ShowInvite") == true) {
                viewModel.worldSO?.run {
                    showShareWorld(id, name, isMaster(self?.id))
                }
            }
        }
        rtcService.volumeChange.observe(this) {
            viewBinding.metaverseMap.onSpeak(it)
        }
        viewModel.onEditWorld.observe(this) {
            socketManager.sendMsg(it)
        }
        viewModel.onGetUserDetail.observe(this) {
            bindUserCardMenu(it)
        }

        // A session returning from the floating window reuses the socket kept alive by minimize,
        // so only the handlers are attached. A fresh entry connects first. Either way the map is
        // then built and the tool list requested.
        viewModel.onGetMetaverse.observe(this) {
            if (!miniIn) {
                initRtmChannelHandler()
                initSocket(it.tcpAddress, it.worldToken)
            } else {
                initRtmChannelHandler()
                initSocketHandler()
            }

            initMetaverse(it)
            viewModel.getTools()
        }
        viewModel.onRefreshMetaverse.observe(this) {
            initMetaverse(it)
        }
        // Opens a new socket with the new address and token, rebuilds everything, and recentres
        // the map.
        viewModel.onReconnectMetaverse.observe(this) {
            initSocket(it.tcpAddress, it.worldToken)
            initMetaverse(it)
            viewBinding.metaverseMap.resetPos()
        }
        viewModel.onGetTools.observe(this) {
            initMetaTools(it)
        }
        // Any prop change clears the favourite selection and closes the tool menu. The button
        // shows the effect thumbnail first, then the emoji as text, then the tool icon, and the
        // close-prop button appears.
        eventVM.onMetaPropSelected.observe(this) {
            eventVM.onMetaPropFavSelected.value = null
            val menuBinding = viewBinding.bottomMenu
            closeMenu()
            if (it == null || it.id == -1L) {
                menuBinding.btnPropImg.visibility = View.VISIBLE
                menuBinding.btnPropTxt.visibility = View.GONE
                menuBinding.btnPropImg.setImageResource(R.mipmap.ic_metaverse_bag)
            } else {
                menuBinding.btnCloseProp.visibility = View.VISIBLE
                menuBinding.btnPropTxt.visibility = if (it.emoji != null) View.VISIBLE else View.GONE
                menuBinding.btnPropImg.visibility = if (menuBinding.btnPropTxt.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                if (it.toolEffectExt != null) {
                    menuBinding.btnPropImg.loadIcon(it.toolEffectExt!![0].thumbVal)
                } else if (it.emoji != null) {
                    menuBinding.btnPropTxt.text = it.emoji
                } else {
                    menuBinding.btnPropImg.loadIcon(it.icon)
                }
            }
        }
    }

    /**
     * Checks the seat list by user id. A null uid matches any entry whose user or id is null.
     */
    private fun isOnSite(uid: Long?): Boolean {
        return siteAdapter.data.any { it.user?.id == uid }
    }

    /**
     * Does nothing unless a card is still open. Buttons are only ever switched to VISIBLE here, so
     * their starting visibility comes from the layout. The local user loses report and follow. For
     * others, the world master gets remove, an account admin gets ban, and world admins or masters
     * get kick, camera-off and mute for seated users, or invite for the rest. Block is shown for
     * everyone but the local user.
     */
    private fun bindUserCardMenu(userInfo: UserInfoVO) {
        val userCardBinding = userCardBinding ?: return
        val userCardDialog = userCardDialog ?: return
        val tags = userInfo.displayTags
        val uid = userInfo.id
        userCardBinding.name.text = userInfo.getDisplayName()
        userCardBinding.icon.loadCircleIcon(userInfo.userIcon(), R.mipmap.img_logo_54)
        userCardBinding.closeBtn.setOnClickListener {
            userCardDialog.dismiss()
        }
        userCardBinding.tags.adapter = object : TagAdapter<Pair<String, Any>>(tags) {
            override fun getView(parent: FlowLayout, position: Int, t: Pair<String, Any>): View {
                return TextView(parent.context).apply {
                    text = t.first
                }
            }
        }

        // Shown only on the local user's own card while seated; it asks the server to leave the
        // seat.
        userCardBinding.offBtn.setOnClickListener {
            val site = MetaSwitchSite(false)
            socketManager.sendMsg(site)
            userCardDialog.dismiss()
        }

        userCardBinding.cameraOffBtn.setOnClickListener {
            val ext = CmdExt()
            // A single id rather than a list, matching the single-Long parse in the camera-off
            // branch of initRtmChannelHandler.
            ext.to = uid.toJsonElement()
            val cmd = com.bribevex.data.live.Cmd(com.bribevex.data.live.Cmd.RTM_CMD_23_CAMERA_OFF, ext) // request to close the camera
            rtcService.rtmChannelHandler?.sendCmd(cmd)
            userCardDialog.dismiss()
        }

        userCardBinding.videoToFrontBtn.setOnClickListener {
            bringVideoToFront(userInfo.toUserBrief())
            userCardDialog.dismiss()
        }
        userCardBinding.muteBtn.setOnClickListener {
            muteUser(uid)
            userCardDialog.dismiss()
        }
        // Only vacates the seat. removeBtn is the action that, per its prompt, bars the user from
        // rejoining.
        userCardBinding.kickBtn.setOnClickListener {
            val so = MetaRemoveSiteSO(uid)
            socketManager.sendMsg(so)
            userCardDialog.dismiss()
        }
        userCardBinding.inviteBtn.setOnClickListener {
            metaInvite(viewModel.worldSO?.name.orEmpty(), viewModel.worldSO!!.id, uid, true)
            userCardDialog.dismiss()
        }
        userCardBinding.followBtn.text = getString(if (userInfo.isFollowed) R.string.chat_followed else R.string.chat_follow)
        userCardBinding.followBtn.setOnClickListener {
            // The callback relabels the button from userInfo.isFollowed after the view model's
            // follow call.
            if (!isDetached && !isRemoving) {
                viewModel.follow(userInfo) {
                    userCardBinding.followBtn.text = getString(if (userInfo.isFollowed) R.string.chat_followed else R.string.chat_follow)
                }
            }
        }
        // The card closes immediately; the removal runs only if the confirm dialog is accepted.
        userCardBinding.removeBtn.setOnClickListener {
            showConfirmDialog(this, "This person won't be able join this Livehouse again. Are you sure to remove?") {
                KickUserAction(userInfo, this)()
            }
            userCardDialog.dismiss()
        }
        userCardBinding.homepageBtn.setOnClickListener {
            if (userInfo.isSelf) {
                nav(com.bribevex.module_chat.R.id.selfProfileFragment, bundleOf("ShowBack" to true))
            } else {
                rout(activity, "/page/user/profile").putExtra("UserID", userInfo.id)?.start()
            }
            userCardDialog.dismiss()
        }
        userCardBinding.reportBtn.setOnClickListener {
            showReportDialog(uid, ReportType.user)
            userCardDialog.dismiss()
        }
        userCardBinding.banBtn.setOnClickListener {
            showBanDialog(uid)
            userCardDialog.dismiss()
        }

        userCardBinding.videoToFrontBtn.visibility = if (rtcService.isVideoLiving(userInfo.id)) View.VISIBLE else View.GONE

        if (userInfo.isSelf) {
            userCardBinding.reportBtn.visibility = View.GONE
            userCardBinding.followBtn.visibility = View.GONE
            if (isOnSite(uid)) {
                userCardBinding.offBtn.visibility = View.VISIBLE
            }
        } else {
            if (viewModel.isMaster) {
                userCardBinding.removeBtn.visibility = View.VISIBLE
            }
            // self?.isAdmin is a flag on the local account, separate from viewModel.isAdmin, which
            // the other role checks use.
            if (self?.isAdmin == true) {
                userCardBinding.banBtn.visibility = View.VISIBLE
            }
            if (viewModel.isAdmin || viewModel.isMaster) {
                if (isOnSite(uid)) {
                    userCardBinding.kickBtn.visibility = View.VISIBLE
                    if (rtcService.isVideoLiving(uid)) {
                        userCardBinding.cameraOffBtn.visibility = View.VISIBLE
                    }
                    if(siteAdapter.isMicOpen(uid)){
                        userCardBinding.muteBtn.visibility = View.VISIBLE
                    }
                } else {
                    userCardBinding.inviteBtn.visibility = View.VISIBLE
                }
            }
            val blocked = WMServiceManager.getCommonService().blocked(userInfo.id)
            userCardBinding.blockBtn.text = if (blocked) "Unblock" else "Block"
            userCardBinding.blockBtn.visibility = View.VISIBLE
            userCardBinding.blockBtn.setOnClickListener {
                userCardDialog.dismiss()
                WMServiceManager.getCommonService().switchBlock(
                        userInfo.id,
                        userInfo.getDisplayName(false),
                        userInfo.userIcon().orEmpty())
            }
        }
    }

    /**
     * Puts the user's stream in the big view and has the map hand over the small preview surface
     * for that id.
     */
    private fun bringVideoToFront(user: UserBriefSO) {
        viewBinding.videoView.bringUserToFront(user)
        viewBinding.metaverseMap.bringVideoToFront(viewBinding.videoView.vb.smallSizePreview, user.id)
    }

    /**
     * Super admins get the account-ban option as well. The chosen text decides the type: "Ban user
     * acct" gives account, and anything else gives warning.
     */
    private fun showBanDialog(id: Long) {
        val banList = mutableListOf<String>()
        if (self?.isSuperAdmin == true) {
            banList.add("Ban user acct")
        }
        banList.add("Send warnings")
        val banItems = mutableListOf<DialogMenuItem>()
        banList.forEach {
            banItems.add(DialogMenuItem(it))
        }
        showSelectDialog(banItems, "Ban") { _, text ->
            val type = if (text == "Ban user acct") PunishType.account else PunishType.warning
            showPunishDialog(id, type, true)
        }
    }

    /**
     * The tool pages come from MetaToolsPagerAdapter, built from the tool list and this fragment.
     */
    private fun initMetaTools(tools: WorldToolsSO) {
        viewBinding.bottomMenu.viewPager.adapter = MetaToolsPagerAdapter(tools, this)
    }

    /**
     * Editing rights enable the prop button and show it at full opacity; without rights it is half
     * transparent. Type 0 is labelled Private and any other type Public.
     */
    private fun initWorldInfo() {
        val worldSO = viewModel.worldSO ?: return
        viewBinding.bottomMenu.btnProp.isEnabled = worldSO.canEdit(self?.id)
        viewBinding.bottomMenu.btnProp.alpha = if (viewBinding.bottomMenu.btnProp.isEnabled) 1f else 0.5f
        viewBinding.title.text = worldSO.name
        if (worldSO.type == 0) {
            viewBinding.roomType.text = "Private"
            viewBinding.roomType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_private, 0, 0, 0)
        } else {
            viewBinding.roomType.text = "Public"
            viewBinding.roomType.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_public, 0, 0, 0)
        }
        viewBinding.roomId.text = worldSO.id.toString()
    }

    /**
     * A set, so a user added twice by equals appears once. mutableSetOf keeps insertion order,
     * which is the order of the icons.
     */
    private var onlineUsers = mutableSetOf<UserBriefSO>()

    /**
     * The strip adapter gets only avatar icons; the counter shows the set size.
     */
    private fun updateOnlineUsers() {
        (viewBinding.onlineUsers.adapter as GroupOnlineAdapter).setNewInstance(
                onlineUsers.map {
                    it.userIcon()
                }.toMutableList()
        )
        viewBinding.onlineUsersNum.text = onlineUsers.size.toString()
    }

    /**
     * Replaces the socket's receive callback each time it runs. Every branch parses the body with
     * Gson, logs parse failures and carries on with null.
     */
    private fun initSocketHandler() {
        socketManager.onReceiveMsg = { data ->
            when (data.cmd) {
                // A template change is not patched in place; the whole world is fetched again.
                SocketConstant.CMD_2004_USE_TEMP -> {
                    viewModel.refreshMetaverse()
                }
                SocketConstant.CMD_2003_LOCK -> {
                    val vo: MetaLockVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaLockVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    // A failed or empty parse counts as unlocked.
                    viewModel.changeLock(vo?.locked == true)
                }
                SocketConstant.CMD_101_ERROR -> {
                    val so: SocketErrorSO? = try {
                        Gson().fromJson(
                                data.body,
                                SocketErrorSO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    XLog.e("error ${data.body}")
                    so?.desc?.run {
                        ToastUtils.show(this)
                    }
                }
                // Login must come first: only then is CMD_2101 sent to enter the world. A pending
                // ApplySite request is sent once and cleared.
                SocketConstant.CMD_S_0_LOGIN -> {
                    socketManager.sendMsg(CEmptyMsg(SocketConstant.CMD_2101_ENTER))
                    if (applySite) {
                        applySite = false
                        applySite()
                    }
                }
                SocketConstant.CMD_2001_EDIT -> {
                    val so: WorldSO? = try {
                        Gson().fromJson(
                                data.body,
                                WorldSO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    viewModel.worldSO = so
                    // Map edit rights are recomputed from the view model after the new world data
                    // is stored.
                    viewBinding.metaverseMap.setAdmin(viewModel.isAdmin || viewModel.isMaster)
                    viewModel.onWorldEdited.value = so
                    initWorldInfo()
                }
                SocketConstant.CMD_2101_ENTER -> {
                    val user: PointUser? = try {
                        Gson().fromJson(
                                data.body,
                                PointUser::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    // Everyone who enters, the local user included, goes through onEnterMetaverse.
                    // That is where the local user joins the RTC channel.
                    user?.let {
                        onEnterMetaverse(it)
                    }
                }
                SocketConstant.CMD_2002_DESTORY -> {
                    val vo: MetaDestoryVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaDestoryVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (vo?.desc != null) {
                        ToastUtils.show(vo.desc)
                    }
                }
                // The local user's own exit leaves the screen. For others, the avatar and online
                // entry are removed. Both lists drop the entry either way.
                SocketConstant.CMD_2102_EXit -> {
                    val user: PointUser? = try {
                        Gson().fromJson(
                                data.body,
                                PointUser::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (user?.user?.isSelf == true) {
                        navBack()
                    } else {
                        user?.user?.let {
                            onlineUsers.remove(it)
                            updateOnlineUsers()
                        }
                        viewBinding.metaverseMap.avatarExit(user!!.user?.id)
                    }
                    siteAdapter.remove(user)
                    audienceAdapter.remove(user)
                }
                // Kicking the local user shows the kicker's name and leaves. For others, rebuilt
                // PointUser values are removed from both lists, which relies on PointUser equality
                // matching the stored entries.
                SocketConstant.CMD_2104_AVATAR_KICK -> {
                    val kvo: MetaKicKVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaKicKVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (kvo?.kick?.user?.isSelf == true) {
                        ToastUtils.show("You are removed by ${kvo.from?.simpleName}.")
                        navBack()
                    } else {
                        kvo?.kick?.user?.let {
                            onlineUsers.remove(it)
                            updateOnlineUsers()
                        }
                        viewBinding.metaverseMap.avatarExit(kvo?.kick?.user?.id)
                        kvo?.kick?.user?.let {
                            siteAdapter.remove(PointUser(it))
                            audienceAdapter.remove(PointUser(it))
                        }
                    }
                }
                SocketConstant.CMD_2103_AVATAR_MOVE -> {
                    val vo: MetaUserMoveVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaUserMoveVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    // The payload's user, x and y are all required.
                    vo?.user?.let {
                        viewBinding.metaverseMap.moveAvatar(it.user!!, it.x!!, it.y!!)
                    }
                }
                // Adds the prop from the server echo. A pending board drop at the same cell then
                // opens the editor on the new prop. For example, a drop at (3,5) opens the editor
                // on a board echo at (3,5), while an echo at (4,5) leaves it waiting.
                SocketConstant.CMD_2201_PROP_SET -> {
                    val vo: MetaPropVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaPropVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (vo != null) {
                        val prop = viewBinding.metaverseMap.addProp(vo.id!!, vo.toolEffectExt, vo.tool, vo.x, vo.y)
                        dropTheBoardAt?.run {
                            if (this.x == vo.x && this.y == vo.y && vo.tool.isBoard) {
                                showEditBoardDialog(prop.prop!!)
                                dropTheBoardAt = null
                            }
                        }
                    }
                }
                SocketConstant.CMD_2202_PROP_MOVE -> {
                    val vo: MetaPropMoveVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaPropMoveVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (vo != null) {
                        viewBinding.metaverseMap.moveProp(vo.tool.tool, vo.tool.x, vo.tool.y)
                    }
                }
                SocketConstant.CMD_2203_PROP_REMOVE -> {
                    val vo: MetaPropVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaPropVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (vo != null) {
                        viewBinding.metaverseMap.removeProp(vo)
                    }
                }
                SocketConstant.CMD_2204_PROP_MODIFY -> {
                    val vo: MetaPropVO? = try {
                        Gson().fromJson(
                                data.body,
                                MetaPropVO::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (vo != null) {
                        viewBinding.metaverseMap.setProp(vo)
                    }
                }
                // The seat's mic icon follows microState. Only the local user's echo changes the
                // real RTC mute and the bottom button, completing a mute() or unMute() request.
                SocketConstant.CMD_2105_MIC_SWITCH -> {
                    val user: PointUser? = try {
                        Gson().fromJson(
                                data.body,
                                PointUser::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (user?.microState == true) {
                        siteAdapter.unMute(user.user?.id)
                    } else {
                        siteAdapter.mute(user?.user?.id)
                    }
                    if (user?.user?.isSelf == true) {
                        if (user.microState == true) {
                            rtcService.unMute()
                        } else {
                            rtcService.mute()
                        }
                        syncMuteState()
                    }
                }
                // voiceState true moves the user into a seat, and anything else moves them to the
                // audience.
                SocketConstant.CMD_2106_SITE_SWITCH -> {
                    val user: PointUser? = try {
                        Gson().fromJson(
                                data.body,
                                PointUser::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    user?.let {
                        if (it.voiceState == true) {
                            upToSite(it)
                        } else {
                            downToAudience(it)
                        }
                    }
                }
                SocketConstant.CMD_2109_REMOVE_SITE -> {
                    val user: PointUser? = try {
                        Gson().fromJson(
                                data.body,
                                PointUser::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    user?.let {
                        downToAudience(it)
                    }
                }
                // The red dot appears only for admins or masters while the waitlist sheet is
                // closed. The applicant is always added to the view model's list.
                SocketConstant.CMD_2107_APPLY_MIC -> {
                    val user: MetaApplyUser? = try {
                        Gson().fromJson(
                                data.body,
                                MetaApplyUser::class.java
                        )
                    } catch (e: Exception) {
                        XLog.ex(e)
                        null
                    }
                    if (applyAdapter == null && (viewModel.isAdmin || viewModel.isMaster)) {
                        viewBinding.bottomMenu.redPoint.visibility = View.VISIBLE
                    }
                    user?.run {
                        viewModel.addApplyUser(this)
                    }
                }
            }
        }
        // After a network error, the message handlers are installed again 10 seconds later; this
        // does not open a new connection.
        socketManager.onNetworkError = {
            com.bribevex.common.ext.delay(10000) {
                initSocketHandler()
            }
        }
    }

    private fun isShowingApplyRedPoint() = viewBinding.bottomMenu.redPoint.visibility == View.VISIBLE

    /**
     * Non-null only while the waitlist sheet is open; its dismiss listener clears it.
     */
    private var applyAdapter: MetaApplyAdapter? = null
    /**
     * Clears the red dot and opens the waitlist, whose rows arrive through onGetApplyList after
     * getApplyList. Accepting sends an approval and drops the row. Closing the sheet reopens the
     * "more" menu.
     */
    private fun showApplyList() {
        viewBinding.bottomMenu.redPoint.visibility = View.GONE
        applyAdapter = MetaApplyAdapter()
        if (isAdded && !isDetached) {
            val dialogBinding = DialogLiveMoreBinding::class.java.getMethod("inflate", LayoutInflater::class.java)
                    .invoke(null, LayoutInflater.from(requireContext())) as DialogLiveMoreBinding
            val sheetDialog = buildDialogStyle(requireContext(), true)
            val dialogView = View.inflate(requireContext(), com.bribevex.widget.R.layout.dialog_custom_layout, null)
            dialogView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).run {
                addView(dialogBinding.root)
            }
            sheetDialog.setContentView(dialogView)
            sheetDialog.show()

            dialogBinding.btnClose.clickNoRepeat {
                sheetDialog.dismiss()
            }
            dialogBinding.title.text = "WaitList"
            dialogBinding.recyclerView.adapter = applyAdapter
            dialogBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
            sheetDialog.setOnDismissListener {
                applyAdapter = null
                showMenuMore()
            }
        }
        applyAdapter?.addChildClickViewIds(R.id.btn_accept)
        applyAdapter?.setOnItemChildClickListener { _, view, position ->
            val user = applyAdapter?.getItem(position)?.user?.id
            when (view.id) {
                R.id.btn_accept -> {
                    val so = MetaApplySiteHandleSO(user, true)
                    socketManager.sendMsg(so)
                    // The row is removed while holding the view model's monitor.
                    synchronized(viewModel) { applyAdapter?.removeAt(position) }
                }
            }
        }
        viewModel.getApplyList()
    }

    /**
     * Places the avatar and lists the user as seat or audience by voiceState. For the local user,
     * it joins the RTC channel with the house token and id, as a broadcaster only when voiceState
     * is true, and mutes unless microState is true. miniIn is cleared after the first enter.
     */
    private fun onEnterMetaverse(pUser: PointUser) {
        viewBinding.metaverseMap.avatarEnter(pUser)
        if (pUser.voiceState == true) {
            siteAdapter.addData(pUser)
        } else {
            audienceAdapter.addData(pUser)
        }
        if (pUser.user != null) {
            onlineUsers.add(pUser.user!!)
            updateOnlineUsers()
            if (pUser.user!!.isSelf) {
                rtcService.joinChannel(
                        requireContext(),
                        viewModel.houseToken!!.token, viewModel.houseToken!!.houseId.toString(),
                        pUser.voiceState == true, true
                )
                if (pUser.microState != true) {
                    rtcService.mute()
                }
                syncMuteState()
            }
        }
        miniIn = false
    }


    /**
     * Stops the local voice broadcast, moves the user out of the seats, adds them to the audience
     * only if not already there, then refreshes the count and mic icon.
     */
    private fun downToAudience(user: PointUser) {
        rtcService.stopVoiceBroadCast()
        siteAdapter.remove(user)
        if (!audienceAdapter.data.contains(user)) {
            audienceAdapter.addData(user)
        }
        syncAudienceNum()
        syncMuteState()
    }

    /**
     * Mirror of downToAudience: leaves the audience, starts a broadcast and takes a seat without
     * duplicates.
     */
    private fun upToSite(user: PointUser) {
        audienceAdapter.remove(user)
        rtcService.startBroadCast(false)
        if (!siteAdapter.data.contains(user)) {
            siteAdapter.addData(user)
        }
        syncAudienceNum()
        syncMuteState()
    }

    /**
     * True when the screen was reopened from the floating window. onGetMetaverse then skips the
     * socket connect, and onEnterMetaverse resets it.
     */
    private var miniIn = false

    /**
     * The address is split on ':'; "h:9000" gives host "h" and port 9000. The token is set before
     * connecting, and the handlers are installed after connect is called.
     */
    private fun initSocket(addr: String, token: String) {
        // address is "host:port"
        val parts = addr.split(":")
        val host = parts[0]
        val port = parts[1].toInt()
        socketManager.token = token
        XLog.d("Robin", "token init")
        socketManager.connect(host, port)
        initSocketHandler()
    }

    /**
     * Detaches this fragment's socket callbacks first, so messages stop reaching its views. The
     * room is left and the socket and RTC channel are released only when the session was not
     * minimized.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelApplyTimer()
        eventVM.isInsideMetaverse = false
        socketManager.onReceiveMsg = {}
        socketManager.onNetworkError = null
        if (!miniBack) {
            viewModel.leaveRoom()
            socketManager.release()
            rtcService.stopVoiceBroadCast()
            rtcService.leaveChannel()
        }
    }

    /**
     * Asks for camera and microphone. The callback runs when all are granted, or on a partial
     * grant if both are in fact granted when checked.
     */
    private fun checkVideoPermission(callback: () -> Unit) {
        XXPermissions.with(context)
                .permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO")
                .request(OnPermissionCallback { _, all ->
                    if (!all) {
                        // check camera and microphone
                        if (XXPermissions.isGranted(requireContext(), "android.permission.CAMERA", "android.permission.RECORD_AUDIO")) {
                            callback()
                        }
                    } else {
                        callback()
                    }
                })
    }
}
