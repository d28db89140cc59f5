/*
 * Runs a one-to-one chat screen. It first shows recent messages from the ChatRepository memory
 * cache or a per-peer MMKV store, then merges in the list that ChatPrivateVM fetches, ordered by
 * message time. Outgoing text and images go through the peer handler returned by
 * rtmService.setTarget, whose messageSend, messageSuccess and messageError streams add, confirm or
 * flag rows in MessageAdapter. Incoming messages are shown only when they come from the current
 * target and are addressed to the current user. On back press the last 20 messages are saved so
 * the next visit can show them before the fetch returns.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.getStringArrayExt
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.showKeyboard
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.ext.showShareImageDialog
import com.bribevex.common.ext.onScroll
import com.bribevex.common.ext.showEmoji
import com.bribevex.common.ext.addFavorite
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.isEmpty
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.ReportType
import com.bribevex.common.util.AppUtils
import com.bribevex.common.viewmodel.show
import com.bribevex.data.live.EmojiMsg
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.live.TxtMsg
import com.bribevex.data.network.request.OssType
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentPrivateBinding
import com.bribevex.module_chat.repository.ChatRepository
import com.bribevex.module_chat.ui.adapter.MenuAdapter
import com.bribevex.module_chat.ui.adapter.MessageAdapter
import com.bribevex.module_chat.ui.adapter.toMsgItem
import com.bribevex.module_chat.ui.adapter.MsgItem
import com.bribevex.module_chat.ui.data.MenuSO
import com.bribevex.module_chat.ui.view.GroupMsgPopMenu
import com.bribevex.module_chat.viewmodel.ChatPrivateVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp
import com.bribevex.widget.ext.showSelectDialog
import com.tencent.mmkv.MMKV

/**
 * Screen state lives in viewModel: targetID, peerHandler and lastMsgId. The fields below hold only
 * view-side state.
 */
class ChatPrivateFragment : BaseVmFragment<ChatFragmentPrivateBinding, ChatPrivateVM>() {

    private val rtmService = WMServiceManager.rtmService
    private var msgAdapter: MessageAdapter? = null
    /**
     * The message being replied to. It is set from the long-press menu and cleared when the reply
     * bar closes or a message is sent.
     */
    private var replyMsg: RtmMsg? = null
    private var mmkv: MMKV? = null
    private var menu: PopupWindow? = null
    /**
     * True while the list holds cached or stale rows. The next onGetMsgList result is then merged
     * and re-sorted instead of being prepended as an older page.
     */
    private var loadCache = false

    /**
     * Saves the last 20 messages to the in-memory cache under the target id string. They are also
     * written as JSON to MMKV key "msg", but only when non-empty, so an empty list never
     * overwrites an earlier saved one.
     */
    override val onBackPress: () -> Unit
        get() = {
            msgAdapter?.last20Messages?.let {
                ChatRepository.putCache(viewModel.targetID.toString(), it)
                if (it.isNotEmpty()) {
                    val value = it.toJsonStr()
                    mmkv?.encode("msg", value)
                }
            }
            navBack()
        }

    override fun initImmersionBar() {

        ImmersionBar.with(this).apply {
            keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            statusBarDarkFont(true)
            // When the keyboard closes, the add button replaces send even if text is typed. When
            // it opens, send is shown, the extra menu is closed if open, and the list scrolls to
            // the end.
            setOnKeyboardListener { isPopup, keyboardHeight ->
                if (!isPopup) {
                    viewBinding.bottomMenu.btnSend.visibility = View.GONE
                    viewBinding.bottomMenu.btnAdd.visibility = View.VISIBLE
                } else {
                    viewBinding.bottomMenu.btnSend.visibility = View.VISIBLE
                    viewBinding.bottomMenu.btnAdd.visibility = View.GONE
                    if (viewBinding.bottomMenu.menuExtra.visibility == View.VISIBLE) {
                        showOrHideMenu()
                    }
                    // Scrolls to itemCount, one past the last index, which scrolls to the end.
                    viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
                }
                // Other screens receive the keyboard state as Pair(shown, height).
                EventBus.postEventGlobal(EventType.KeyboardChange, Pair(isPopup, keyboardHeight))
            }
        }.init()

    }

    override fun initView(savedInstanceState: Bundle?) {

        // Any touch-down on the message list hides the keyboard.
        viewBinding.msgList.setOnInterceptTouchListener {
            if (it.action == MotionEvent.ACTION_DOWN)
                viewBinding.bottomMenu.editText.hideKeyboard()
        }
        viewBinding.bottomMenu.replyClose.setOnClickListener {
            replyMsg = null
            viewBinding.bottomMenu.replyLayout.visibility = View.GONE
        }
        viewBinding.bottomMenu.editText.isEnabled = true
        viewBinding.bottomMenu.root.visibility = View.VISIBLE
        viewBinding.bottomMenu.btnPopular.visibility = View.GONE
        viewBinding.bottomMenu.btnLivePrivate.visibility = View.VISIBLE
        viewBinding.bottomMenu.btnLivePublic.visibility = View.VISIBLE
        msgAdapter = MessageAdapter()
        val manager = LinearLayoutManager(requireContext())
        // stackFromEnd keeps a short conversation pinned to the bottom, next to the input bar.
        manager.stackFromEnd = true
        viewBinding.msgList.setHasFixedSize(true)
        viewBinding.msgList.layoutManager = manager
        viewBinding.msgList.adapter = msgAdapter
        // Scrolled to the top: load older messages
        viewBinding.msgList.onScroll {
            // The loadingMsg check stops repeated scroll callbacks from starting overlapping page
            // requests. The result arrives in the onGetMsgList observer.
            if (it == -1 && !viewModel.loadingMsg) {
                viewModel.getMsgList(false)
            }
        }
        msgAdapter?.apply {
            addChildLongClickViewIds(R.id.msg_text, R.id.msg_img)
            addChildClickViewIds(R.id.msg_error, R.id.msg_img)
            setOnItemChildClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.msg_error -> {
                        // Tapping the error icon hides it and resends the same RtmMsg through the
                        // peer handler. Nothing is resent if peerHandler is null.
                        hideError(position)
                        viewModel.peerHandler?.resendMessage(getItem(position).msg)
                    }

                    R.id.msg_img -> {
                        // Only img messages open the image viewer; taps on other message types do
                        // nothing here.
                        if (getItem(position).msg.tp == RtmType.img) {
                            val msg = getItem(position).msg.msg
                            (msg as ImgMsg).let {
                                (view as ImageView).show(it.url)
                            }
                        }
                    }

                    else -> {}
                }
            }
            setOnItemChildLongClickListener { adapter, view, position ->
                val item = (getItem(position) as? MsgItem)
                // The popup is offered only for img, txt and emoji messages. A matching tp means
                // item is non-null here. Returning true consumes the long press.
                if (item?.msg?.tp == RtmType.img || item?.msg?.tp == RtmType.txt || item?.msg?.tp == RtmType.emoji) {
                    showPopMenu(view, item!!)
                }
                true
            }
        }

        viewBinding.bottomMenu.apply {
            btnLivePrivate.clickNoRepeat {
                viewModel.call()
            }
            btnLivePublic.clickNoRepeat {
                viewModel.call(1)
            }
            btnEmoji.clickNoRepeat {
                showEmoji {
                    // The emoji code "/title" is inserted at the cursor and the cursor is moved
                    // past it. Example: cursor 3, title "smile" inserts "/smile" at 3 and sets the
                    // selection to 3+6=9. setText resets the selection, so it must be set again
                    // afterwards.
                    val insertIndex = editText.selectionStart
                    val msg =
                        SpannableStringBuilder(editText.text).insert(insertIndex, "/${it.title}")
                    editText.setText(msg)
                    editText.setSelection(insertIndex + "/${it.title}".length)
                }
            }
            editText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Non-empty text swaps the add button for send. Empty text only re-shows add; send
                // stays visible until the keyboard closes.
                override fun afterTextChanged(s: Editable) {
                    val length = s.length
                    if (length > 0) {
                        if (btnAdd.visibility == View.VISIBLE) {
                            btnSend.visibility = View.VISIBLE
                            btnAdd.visibility = View.GONE
                        }
                    } else {
                        if (btnAdd.visibility == View.GONE) {
                            btnAdd.visibility = View.VISIBLE
                        }
                    }
                }
            })
            btnSend.setOnClickListener {
                sendMsg()
            }
            btnAdd.clickNoRepeat {
                showOrHideMenu()
            }
            btnPicture.clickNoRepeat {
                nav(R.id.emojiFragment, bundleOf("MediaType" to "Photo"))
            }
            btnCamera.clickNoRepeat {
                nav(R.id.cameraFragment)
            }
        }

        viewBinding.titleBar.apply {
            icon.apply {
                clickNoRepeat {
                    nav(R.id.otherProfileFragment, bundleOf("UserID" to viewModel.targetID))
                }
            }
            btnMenu.clickNoRepeat {
                showMenu()
            }
        }
        viewBinding.bottomMenu.apply {
            // Text and images produced by btnDiyFont reach the peer handler through these two
            // callbacks. If peerHandler is null, both calls are skipped.
            btnDiyFont.bindUI(16.dp.toFloat(), 240.dp)
            btnDiyFont.sendImgCallback = { path, ossType ->
                viewModel.peerHandler?.sendImage(path, ossType)
            }
            btnDiyFont.sendMsgCallback = { msg, ops, rtmMsg ->
                viewModel.peerHandler?.sendMessage(msg, ops, rtmMsg)
            }
        }

    }

    /**
     * Labels come from R.array.peer_menu; entries 3, 4 and 6 are relabeled to match the current
     * top, mute and block state. The when below maps fixed positions to actions, so the array
     * order must match it, and it needs at least 7 entries.
     */
    private fun showMenu() {
        val menuArray = getStringArrayExt(R.array.peer_menu)
        if (viewModel.onGetSessionBrief.value?.top == true) {
            menuArray[3] = getString(R.string.chat_untop)
        }
        if (viewModel.onGetSessionBrief.value?.quiet == true) {
            menuArray[4] = getString(R.string.chat_unmute)
        }
        val targetID = viewModel.targetID
        val blocked = WMServiceManager.commonService.blocked(targetID)
        if (blocked) {
            menuArray[6] = "UnBlock"
        }
        showSelectDialog(this, menuArray.toList()) { position, str ->
            when (position) {
                0 -> {
                    nav(R.id.otherProfileFragment, bundleOf("UserID" to viewModel.targetID))
                }

                1 -> {
                    viewModel.createGroup()
                }

                2 -> {
                    viewModel.call()
                }

                3 -> {
                    // Flips the top flag, with null counting as false, so null becomes true. Then
                    // it syncs. If no session brief has loaded yet, nothing is flipped, but
                    // syncSessionSetting still runs.
                    viewModel.onGetSessionBrief.value?.top =
                        viewModel.onGetSessionBrief.value?.top != true
                    viewModel.syncSessionSetting()
                }

                4 -> {
                    viewModel.onGetSessionBrief.value?.quiet =
                        viewModel.onGetSessionBrief.value?.quiet != true
                    viewModel.syncSessionSetting()
                }

                5 -> {
                    showReportDialog(viewModel.targetID, ReportType.user)
                }
                6 -> {
                    // Toggles blocking, passing the session name and the animated icon, or else
                    // the first static icon, or else an empty string.
                    val value = viewModel.onGetSessionBrief.value
                    WMServiceManager.commonService.switchBlock(
                        targetID,
                        value?.name.orEmpty(),
                        value?.iconGif ?: value?.icons?.firstOrNull().orEmpty()
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * The target comes from the "targetID" argument. Bundle.getLong gives 0 when the key is
     * absent. The MMKV store id embeds the target, e.g. 42 gives "peer_42". curPrivateChatTarget
     * is reset to -1 in onDestroy. If there are no arguments, the cache load and fetches still run
     * with the view model's default targetID.
     */
    override fun initData() {
        arguments?.let {
            viewModel.targetID = it.getLong("targetID")
            mmkv = MMKV.mmkvWithID("peer_${viewModel.targetID}")
            eventVM.curPrivateChatTarget = viewModel.targetID
            viewModel.peerHandler = rtmService.setTarget(viewModel.targetID)
            initPeerHandler()
        }
        loadCacheMsg()
        viewModel.syncActive()
        viewModel.getSessionBrief()
        viewModel.getMsgList()
    }


    override fun onDestroy() {
        viewModel.syncActive()
        eventVM.curPrivateChatTarget = -1
        super.onDestroy()
    }

    private fun initPeerHandler() {
        // Each outgoing message is added at once as a row marked sending. messageSuccess later
        // updates it, or messageError flags it. Scroll failures are swallowed so a send update
        // does not crash the screen.
        viewModel.peerHandler?.messageSend?.observe(this) {
            msgAdapter?.addData((it.toMsgItem()).apply {
                sending = true
            })
            viewModel.onNewMsg(it)
            try {
                viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
            } catch (e: Exception) {
            }
        }
        viewModel.peerHandler?.messageSuccess?.observe(this@ChatPrivateFragment) {
            // lastMsgId follows both confirmed sends and received messages.
            viewModel.lastMsgId = it.id
            msgAdapter?.updateMsg(it)
        }
        viewModel.peerHandler?.messageError?.observe(this@ChatPrivateFragment) {
            msgAdapter?.showMsgError(it)
        }
    }

    /**
     * The in-memory cache is preferred; the MMKV JSON is read only when it is absent. Either
     * source sets loadCache, so the first fetched list is merged with these rows rather than
     * prepended.
     */
    private fun loadCacheMsg() {
        val cache = ChatRepository.getCache(viewModel.targetID.toString())
        if (cache != null) {
            msgAdapter?.setNewInstance(cache.toMutableList())
            loadCache = true
        } else {
            if (mmkv?.containsKey("msg") == true) {
                loadCache = true
                val msgList = Gson().fromJson(mmkv?.decodeString("msg"), Array<MsgItem>::class.java)
                msgAdapter?.setNewInstance(msgList.toMutableList())
            }
        }
    }

    /**
     * Empty text is rejected with a toast. Otherwise the text and any reply target go to
     * btnDiyFont, and the reply bar and input are cleared.
     */
    private fun sendMsg() {
        val txt = viewBinding.bottomMenu.editText.text.toString()
        if (txt.isEmpty()) {
            ToastUtils.show("Can't send empty message")
            return
        }
        viewBinding.bottomMenu.btnDiyFont.sendMsg(txt, re = replyMsg)
        viewBinding.bottomMenu.replyLayout.visibility = View.GONE
        replyMsg = null
        viewBinding.bottomMenu.editText.setText("")
    }

    override fun initObserver() {
        // After a reconnect the list is fetched again with loadCache set, so it is merged with the
        // shown rows and missed messages are filled in by time.
        rtmService.reconnectSuccess.observe(this@ChatPrivateFragment) {
            loadCache = true
            viewModel.getMsgList(true)
        }
        WMServiceManager.commonService.onBlockChange.observe(this) {
            // Block state can change how every row is drawn, so the whole list is rebound.
            msgAdapter?.notifyDataSetChanged()
        }
        viewModel.onCreateLiveHouse.observe(this) {
            nav(
                R.id.liveVoiceFragment,
                bundleOf("houseID" to it, "LiveInvite" to viewModel.targetID)
            )
        }
        viewModel.onCreateGroup.observe(this) {
            eventVM.enterGroup(it)
        }
        viewModel.onGetSessionBrief.observe(this) {
            viewBinding.titleBar.icon.loadCircleIcon(
                it.iconGif ?: it.icons?.firstOrNull(),
                R.mipmap.img_logo_40
            )
            viewBinding.titleBar.title.text = it.name
            viewBinding.titleBar.btnMenu.visibility = View.VISIBLE
        }
        viewModel.onGetMsgList.observe(this) {
            // The merge branch runs when the list is empty or holds cached rows. Otherwise the
            // result is treated as an older page.
            if (msgAdapter?.isEmpty() == true || loadCache) {
                // Merge with the shown messages and order by time
                val msgItemList = it.flatMap { msg -> listOf(msg.toMsgItem()) }
                // Duplicates are removed through MsgItem equality. The set starts with the fetched
                // items, and addAll keeps an element that is already present, so a fetched item
                // wins over an equal shown row.
                val newList = msgItemList.toHashSet()
                if (msgAdapter?.isEmpty() != true) {
                    newList.addAll(msgAdapter!!.data)
                }
                // Rows are sorted by tm, with a missing time counting as 0, so untimed rows come
                // first. Example: shown times 5 and 9, fetched 7 and 9 (equal items) give 5, 7, 9.
                msgAdapter?.setNewInstance(newList.toList().sortedBy { item ->
                    item.msg.tm ?: 0L
                }.toMutableList())
                viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
                loadCache = false
            } else {
                // An older page goes at index 0, inserted in the reverse of the order received,
                // above the rows already shown.
                msgAdapter?.addData(
                    0,
                    it.map { it.toMsgItem() }.asReversed()
                )
            }

        }
        rtmService.messageReceived.observe(this@ChatPrivateFragment) {
            // Only messages addressed to the current user id (compared as a string) and sent by
            // this target are shown. Messages for other conversations are ignored here.
            if (it.to == getSelf()!!.id.toString() && it.from?.id == viewModel.targetID) {
                viewModel.lastMsgId = it.id
                msgAdapter?.addData(it.toMsgItem())
                viewModel.onNewMsg(it)
                viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
            }
        }
        eventVM.takePhotoLocalResult.observe(this) {
            if (isHidden) return@observe // picked for the screen in front
            // Images picked on the photo screen are uploaded as OssType.peer_img.
            viewModel.peerHandler?.sendImage(it, OssType.peer_img)
        }

    }


    private fun showOrHideMenu() {
        // The rotation is chosen from the visibility before it is toggled: 45 degrees when opening
        // the menu, 0 when closing it.
        viewBinding.bottomMenu.btnAdd.rotation =
            if (viewBinding.bottomMenu.menuExtra.visibility == View.VISIBLE) {
                0f
            } else {
                45f
            }
        val isVisible = viewBinding.bottomMenu.menuExtra.visibility == View.VISIBLE
        viewBinding.bottomMenu.menuExtra.visibility =
            if (isVisible) View.GONE else View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // Any open message popup is dismissed so it does not stay on screen after the fragment
        // pauses.
        menu?.dismiss()
    }

    /**
     * Each long press builds a new popup in a 5-column grid. The item order is: Share for images
     * or Copy for text, Reply, Favorite for emoji, Delete, Report only for others' messages, then
     * Block or Unblock.
     */
    private fun showPopMenu(anchorView: View, msgItem: MsgItem) {
        val menuBinding = GroupMsgPopMenu(requireContext())
        menu = PopupWindow(menuBinding, WRAP_CONTENT, WRAP_CONTENT)
        menuBinding.viewBinding.menuList.layoutManager = GridLayoutManager(requireContext(), 5)
        menuBinding.viewBinding.menuList.addItemDecoration(SpacingDecoration(0, 10.dp, false))
        val adapter = MenuAdapter()
        menuBinding.viewBinding.menuList.adapter = adapter
        // The block and report actions use the sender's id. This can be null when the message has
        // no sender.
        val uid = msgItem.msg.from?.id
        val menuList = mutableListOf<MenuSO>()
        if (msgItem.msg.tp == RtmType.img)
            menuList.add(MenuSO("Share", R.mipmap.ic_msg_share))
        if (msgItem.msg.tp == RtmType.txt)
            menuList.add(MenuSO("Copy", R.mipmap.icon_copy))
        menuList.add(MenuSO("Reply", R.mipmap.icon_reply))
        if (msgItem.msg.tp == RtmType.emoji)
            menuList.add(MenuSO("Favorite", R.mipmap.icon_favorite))
        menuList.add(MenuSO("Delete", R.mipmap.icon_del))
        if (!msgItem.isSelf)
            menuList.add(MenuSO("Report", R.mipmap.icon_report))
        menuList.add(
            if (WMServiceManager.commonService.blocked(uid)) {
                MenuSO("Unblock", R.mipmap.ic_block)
            } else {
                MenuSO("Block", R.mipmap.ic_block)
            }
        )
        adapter.setNewInstance(menuList)
        // Clicks are dispatched by icon rather than position, because positions vary with message
        // type. Block and Unblock share ic_block and both toggle through switchBlock.
        adapter.setOnItemClickListener { _, _, position ->
            when (adapter.getItem(position).icon) {
                R.mipmap.ic_block -> {
                    WMServiceManager.commonService.switchBlock(
                        uid, msgItem.msg.from?.getDisplayName(false).orEmpty(),
                        msgItem.msg.from?.userIcon().orEmpty()
                    )
                }

                R.mipmap.ic_msg_share -> {
                    // Sharing happens only when msgItem.image yields an image.
                    msgItem.image?.get()?.let {
                        showShareImageDialog(it)
                    }
                }

                R.mipmap.icon_copy -> {
                    AppUtils.copyStringToClipBoard(
                        requireContext(),
                        (msgItem.msg.msg as TxtMsg).txt
                    )
                }

                R.mipmap.icon_favorite -> {
                    addFavorite((msgItem.msg.msg as EmojiMsg).toGif())
                }

                R.mipmap.icon_reply -> {
                    replyMsg = msgItem.msg
                    viewBinding.bottomMenu.replyLayout.visibility = View.VISIBLE
                    viewBinding.bottomMenu.replyContent.text = msgItem.msg.msgToReply()
                    viewBinding.bottomMenu.editText.showKeyboard()
                }

                R.mipmap.icon_del -> {
                    // The row is removed locally first, and then the view model is told about the
                    // deletion.
                    msgAdapter?.deleteItem(msgItem)
                    viewModel.onDeleteMsg(msgItem.msg)
                }

                R.mipmap.icon_report -> {
                    if (uid != null) {
                        showReportDialog(uid, ReportType.user)
                    }
                }
            }
            // The popup closes after any item is chosen.
            menu?.dismiss()
        }
        menu?.isOutsideTouchable = true
        // The popup is measured before it is shown so that measuredHeight is known for the offset
        // below.
        menuBinding.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        // Show the menu above the pressed message
        menu?.showAsDropDown(
            anchorView,
            0,
            -anchorView.height - menuBinding.measuredHeight - 10.dp
        )
    }
}
