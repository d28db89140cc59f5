/*
 * Runs a group chat screen. initData reads the group arguments, shows cached messages first, then
 * either joins by share code or asks the view model for group info. The arrival of that info
 * enables joining, message paging, the live-house strip and the real-time channel. Channel events
 * come through a handler whose LiveData streams are observed in initRtmHandler and fed into the
 * message adapter. The bottom input builds text with @-mention spans and passes it to the font
 * button for sending. Fields such as loadCache, replyMsg, menu and the notice and voice tip items
 * link the observers to the click handlers. Back navigation saves the recent messages to a
 * repository cache and to an MMKV store keyed by group id, and loadCacheMsg reads them back on the
 * next visit.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.gyf.immersionbar.ImmersionBar
import com.hjq.toast.ToastUtils
import com.branezo.eastat.KeyCodeDeleteHelper
import com.branezo.eastat.NoCopySpanEditableFactory
import com.branezo.eastat.SpanFactory
import com.branezo.eastat.watcher.DirtySpanWatcher
import com.bribevex.common.EventBus
import com.bribevex.common.EventType
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.clickNoRepeat
import com.bribevex.common.ext.hideKeyboard
import com.bribevex.common.ext.showKeyboard
import com.bribevex.common.ext.getStringArrayExt
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.ext.toJsonElement
import com.bribevex.common.ext.launchIO
import com.bribevex.common.ext.set
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.logNet
import com.bribevex.common.ext.self
import com.bribevex.common.ext.addFavorite
import com.bribevex.common.ext.showShareGroup
import com.bribevex.common.ext.showReportDialog
import com.bribevex.common.ext.showAtDialog
import com.bribevex.common.ext.showLinkDialog
import com.bribevex.common.ext.showCreateVoiceRoom
import com.bribevex.common.ext.showShareImageDialog
import com.bribevex.common.ext.isEmpty
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.onScroll
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.ReportType
import com.bribevex.common.ui.ext.init
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.TimeUtil
import com.bribevex.common.util.XLog
import com.bribevex.common.viewmodel.show
import com.bribevex.data.live.Cmd
import com.bribevex.data.live.CmdExt
import com.bribevex.data.live.CustomMsg
import com.bribevex.data.live.EmojiMsg
import com.bribevex.data.live.ID
import com.bribevex.data.live.ImgMsg
import com.bribevex.data.live.OP
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.live.RtmType
import com.bribevex.data.live.STLType
import com.bribevex.data.live.TipMsg
import com.bribevex.data.live.TxtMsg
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.ImGroupBriefSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.VoiceHouseBriefSO
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatDialogGroupOnlineBinding
import com.bribevex.module_chat.databinding.ChatFragmentGroupBinding
import com.bribevex.module_chat.repository.ChatRepository
import com.bribevex.module_chat.ui.adapter.GroupLiveAdapter
import com.bribevex.module_chat.ui.adapter.GroupOnlineAdapter
import com.bribevex.module_chat.ui.adapter.MenuAdapter
import com.bribevex.module_chat.ui.adapter.MessageAdapter
import com.bribevex.module_chat.ui.adapter.MsgItem
import com.bribevex.module_chat.ui.adapter.OnlineAdapter
import com.bribevex.module_chat.ui.adapter.toMsgItem
import com.bribevex.module_chat.ui.data.AtUser
import com.bribevex.module_chat.ui.data.MenuSO
import com.bribevex.module_chat.ui.view.GroupMsgPopMenu
import com.bribevex.module_chat.viewmodel.GroupVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showConfirmDialog
import com.bribevex.widget.ext.showContentDialog
import com.bribevex.widget.ext.showSelectDialog
import com.bribevex.widget.views.AutoLoadMoreRecyclerView
import com.tencent.mmkv.MMKV

/**
 * Pairs ChatFragmentGroupBinding with GroupVM. Listeners are wired in initView, arguments and
 * cache are handled in initData, and view model streams are observed in initObserver, with
 * onGetGroupInfo driving most of the later setup.
 */
class GroupFragment : BaseVmFragment<ChatFragmentGroupBinding, GroupVM>() {
    // 数据相关属性
    private val rtmService = WMServiceManager.rtmService


    // UI 相关属性
    private var msgAdapter: MessageAdapter? = null
    /**
     * Adapter for the horizontal live-house strip. Position 0 is always an empty VoiceHouseBriefSO
     * that opens the voice menu. When the world feature is enabled, position 1 is a second empty
     * entry, as built in initGroupInfo and onGroupLiveHouseUpdate.
     */
    private var liveAdapter: GroupLiveAdapter? = null
    /**
     * Set only while the online-users dialog is open. Its dismiss listener sets it back to null,
     * so the onMoreActiveMembers observer does nothing to it when no dialog is showing.
     */
    private var onlineAdapter: OnlineAdapter? = null
    private var onlineListView: AutoLoadMoreRecyclerView? = null

    // 状态相关属性
    private var adapterClickTrigger = false
    /**
     * Read from the "AutoJoin" argument. initGroupInfo uses it once to join a group the user is
     * not in, then clears it so a later info refresh does not join again.
     */
    private var autoJoin: Boolean = false
    /**
     * When true, the next onGetMsgList result is merged with the rows already shown instead of
     * being prepended as older history. It is set after cached rows are shown or after a
     * reconnect, and cleared once the merge is done.
     */
    private var loadCache = false
    /**
     * Target of the reply bar. It is passed along by sendMsg and cleared after each send or when
     * the reply bar is closed.
     */
    private var replyMsg: RtmMsg? = null
    /**
     * Message action pop-up. It is kept so onPause, a fresh message list and its own item handler
     * can dismiss it, and so incoming messages do not auto-scroll while it is showing.
     */
    private var menu: PopupWindow? = null

    /**
     * Per-group store opened in initData with the id "group_<groupId>". It stays null if the
     * fragment has no arguments.
     */
    private var mmkv: MMKV? = null
    // 消息相关属性
    private var noticeMsg: MsgItem? = null
    /**
     * Tip rows built in initGroupInfo from the group notice and quick-mode text. onGetMsgList adds
     * them only when the adapter is empty at merge time.
     */
    private var voiceMsg: MsgItem? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Sends the input text together with its mention ranges and any reply target, then clears the
     * reply bar and the input. Empty text only shows a toast and nothing is sent.
     */
    internal fun sendMsg() {

        var msg =
            viewBinding.bottomMenu.editText.text.toString()
        if (msg.isEmpty()) {
            ToastUtils.show("Can't send empty message")
            return
        }

        logNet("group", "new_message")
        val spannable = viewBinding.bottomMenu.editText.text
        // Each AtUser span becomes an "at" operation holding the user id and the span's start and
        // end offsets. For example, a span over "@Ann " inside "hi @Ann " gives start 3 and end 8.
        val keys = mutableListOf<OP>()
        spannable?.getSpans(
            0,
            viewBinding.bottomMenu.editText.length(),
            AtUser::class.java
        )?.forEach {
            val start = spannable.getSpanStart(it)
            val end = spannable.getSpanEnd(it)
            keys.add(OP("at", ID(it.id), start, end))
        }

        // The font button does the actual send through the sendMsgCallback set in initView. That
        // callback forwards to viewModel.rtmChannelHandler, which is null until a channel handler
        // has been installed.
        viewBinding.bottomMenu.btnDiyFont.sendMsg(
            msg, keys, replyMsg
        )


        // The reset runs right after handing off, so the reply target and text are not kept for
        // the next message.
        replyMsg = null
        viewBinding.bottomMenu.replyLayout.visibility = View.GONE
        viewBinding.bottomMenu.editText.setText("")

    }

    /**
     * Wires the view listeners and adapters. The bottom bar starts dimmed with emoji and add
     * disabled; syncJoinStatus later sets these according to whether the user is a member.
     */
    override fun initView(savedInstanceState: Bundle?) {


        viewBinding.bottomMenu.btnDiyFont.let {
            it.bindUI(getDp(16).toFloat(), getDp(240))
            it.sendImgCallback = { file: String, type: OssType ->
                (viewModel.rtmChannelHandler)?.sendImage(file, type)
            }
            it.sendMsgCallback = { msg: String, keys: List<OP>?, reply: RtmMsg? ->
                (viewModel.rtmChannelHandler)?.sendMessage(msg, keys, reply)
            }
        }

        viewBinding.bottomMenu.root.alpha = 0.5f;

        viewBinding.bottomMenu.btnEmoji.isEnabled = false;

        viewBinding.bottomMenu.btnAdd.isEnabled = false;

        // A finger lift on the message list hides the keyboard unless an adapter click or
        // long-click set adapterClickTrigger during that gesture. The flag is cleared on every
        // lift.
        viewBinding.msgList.setOnInterceptTouchListener {
            if (it.action == MotionEvent.ACTION_UP) {
                if (!adapterClickTrigger) {
                    hideKeyboard(viewBinding.bottomMenu.editText)
                }
                adapterClickTrigger = false
            }
        }

        viewBinding.bottomMenu.replyClose.setOnClickListener {
            replyMsg = null
            viewBinding.bottomMenu.replyLayout.visibility = View.GONE
        }

        viewBinding.onlineUsers.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.HORIZONTAL,
            false
        )

        viewBinding.onlineUsers.adapter = GroupOnlineAdapter()

        viewBinding.onlineUsers.addItemDecoration(
            SpacingDecoration(-10, 0, false)
        )

        viewBinding.msgList.setHasFixedSize(true)

        viewBinding.titleBar.share.clickNoRepeat {
            // Sharing needs both the group id and the loaded group name; until both exist the tap
            // does nothing.
            if (viewModel.groupId != null && viewModel.groupInfo?.name != null) {
                showShareGroup(
                    viewModel.groupId!!, viewModel.groupInfo!!.name!!
                )
            }
        }

        viewBinding.onlineLayout.clickNoRepeat {
            showOnlineUsers()
        }

        viewBinding.bottomMenu.btnEmoji.clickNoRepeat {

            eventVM.checkRegister {
                eventVM.currentEmojiTag = "ChatBottom"
                nav(
                    this@GroupFragment,
                    R.id.emojiFragment,
                    bundleOf("EmojiTag" to "gif", "SendMode" to true)
                )
            }
        }

        // 注意：需要 Spannable 支持自定义 EditableFactory
        viewBinding.bottomMenu.editText.setEditableFactory(
            NoCopySpanEditableFactory(
                DirtySpanWatcher(GroupFragmentDirtySpanFilter))
        )

        // At each delete key-down, KeyCodeDeleteHelper gets the current text. Returning false
        // leaves the key event unconsumed, so the EditText still applies its normal deletion.
        viewBinding.bottomMenu.editText.setOnKeyListener { v: View, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                if (KeyEvent.ACTION_DOWN == event.action) {
                    KeyCodeDeleteHelper.onDelDown((v as EditText).text)
                }
            }
            false
        }

        viewBinding.bottomMenu.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Opens the mention picker only when exactly one "@" character was inserted at
                // start. The bounds check guards s.get, and the chosen user then replaces that
                // single "@". For example, typing "@" after "hi " gives start 3 and count 1.
                if (start < (s?.length ?: 0) && "@" == s?.get(start)?.toString() && count == 1) {
                    showAtDialog(viewModel.groupId!!, { user ->
                        atUser(user, start)

                    })
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })

        viewBinding.bottomMenu.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // A separate watcher from the mention one; it only toggles the send button's selected
            // state on non-empty text.
            override fun afterTextChanged(s: Editable?) {
                // 有输入内容时高亮发送按钮
                viewBinding.bottomMenu.btnSend.isSelected = !s.isNullOrEmpty()
            }

        })

        // Sending runs only after eventVM's registration check passes.
        viewBinding.bottomMenu.btnSend.clickNoRepeat {
            eventVM.checkRegister {
                sendMsg()
            }
        }

        viewBinding.bottomMenu.btnAdd.clickNoRepeat {
            showOrHideMenu()
        }

        viewBinding.bottomMenu.btnPicture.clickNoRepeat {
            eventVM.checkRegister {
                nav(
                    this@GroupFragment, R.id.emojiFragment,
                    bundleOf(
                        "MediaType" to "Photo",
                        "EmojiTag" to "gif",
                        "SendMode" to true
                    )

                )
            }
        }

        viewBinding.bottomMenu.btnCamera.clickNoRepeat {
            eventVM.checkRegister {
                eventVM.currentEmojiTag = "ChatBottom"
                nav(this@GroupFragment, R.id.cameraFragment, bundleOf("ChatFragment" to true))
            }
        }

        viewBinding.bottomMenu.btnPopular.clickNoRepeat {
            eventVM.checkRegister {
                eventVM.currentEmojiTag = "ChatBottom"
                nav(
                    this@GroupFragment,
                    R.id.emojiFragment,
                    bundleOf(
                        "EmojiTag" to "memory_popular",
                        "SendMode" to true
                    )
                )
            }
        }

        msgAdapter = MessageAdapter()

        // Dispatches item clicks by itemType. Type 5 enters the group voice house. Type 6 reads a
        // CustomMsg and either shows its link in a dialog or, for any other dynamic type, opens
        // this group's story list.
        msgAdapter?.setOnItemClickListener { _, _, position ->

            msgAdapter?.getItem(position)?.let {
                if (it.itemType == 5) {
                    viewModel.enterGroupVoiceHouse()
                } else if (it.itemType == 6) {
                    // Type 6 items are expected to carry a CustomMsg payload; any other payload
                    // would throw ClassCastException at this cast.
                    val msg = it.msg.msg as CustomMsg
                    if (msg.data?.type == Dynamic.DynamicType.link) {
                        msg.data?.link?.let { link ->
                            showLinkDialog(
                                link.title,
                                link.url
                            )
                        }
                    } else {

                        nav(
                            this, R.id.StoryListFragment, bundleOf(
                                "GroupID" to (viewModel.groupInfo?.id),
                                "GroupName" to (viewModel.groupInfo?.name)
                            )
                        )
                    }
                }
            }
        }

        // stackFromEnd keeps a short message list pinned to the bottom, next to the input.
        viewBinding.msgList.layoutManager = LinearLayoutManager(requireContext()).also {
            it.stackFromEnd = true
        }

        viewBinding.msgList.adapter = msgAdapter
        msgAdapter?.addChildLongClickViewIds(
            R.id.msg_text, R.id.msg_img, R.id.icon_other
        )
        msgAdapter?.addChildClickViewIds(
            R.id.msg_error, R.id.msg_img, R.id.msg_reply, R.id.icon_me
        )
        // Child clicks set adapterClickTrigger at the end, so the touch interceptor on the list
        // leaves the keyboard open for this gesture.
        msgAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {

                R.id.icon_me -> {
                    nav(
                        this, R.id.selfProfileFragment, bundleOf("ShowBack" to true)
                    )
                }

                // Clears the failed mark on that row and resends the same message object through
                // the channel handler.
                R.id.msg_error -> {
                    msgAdapter?.hideError(position)
                    (viewModel.rtmChannelHandler)?.resendMessage(msgAdapter!!.getItem(position).msg)
                }

                R.id.msg_img -> {
                    val item = msgAdapter!!.getItem(position)
                    if (item.msg.tp == RtmType.img) {
                        val msg = item.msg.msg as ImgMsg
                        (view as ImageView).show(msg.url)
                    }
                }

                // Tapping a quoted reply opens image replies full-size and text replies in a
                // content dialog. Other quoted types do nothing.
                R.id.msg_reply -> {
                    val re = msgAdapter!!.getItem(position).msg.re
                    if (re?.tp == RtmType.img) {
                        val msg = re.msg as? ImgMsg
                        (view as ImageView).show(msg?.url)
                    } else if (re?.tp == RtmType.txt) {
                        val msg = re.msg as? TxtMsg
                        this.showContentDialog(msg?.txt)
                    }

                }
            }

            adapterClickTrigger = true;
        }

        // Long presses mark adapterClickTrigger first. Text and image bubbles open the pop-up only
        // for img, txt, emoji, or custom messages holding a TxtMsg or CustomMsg. Long-pressing
        // another user's avatar appends an @-mention. Returning true consumes the press.
        msgAdapter?.setOnItemChildLongClickListener { _, view, position ->

            adapterClickTrigger = true;

            val item = msgAdapter?.getItem(position)

            when (view.id) {

                R.id.msg_text -> {
                    if (item?.msg?.tp == RtmType.img ||
                        item?.msg?.tp == RtmType.txt ||
                        item?.msg?.tp == RtmType.emoji ||
                        (item?.msg?.tp == RtmType.custom &&
                                (item.msg.msg is TxtMsg || item.msg.msg is CustomMsg))
                    ) {
                        this.showPopMenu(view, item)
                    }
                }

                R.id.msg_img -> {
                    if (item?.msg?.tp == RtmType.img ||
                        item?.msg?.tp == RtmType.txt ||
                        item?.msg?.tp == RtmType.emoji ||
                        (item?.msg?.tp == RtmType.custom &&
                                (item.msg.msg is TxtMsg || item.msg.msg is CustomMsg))
                    ) {
                        this.showPopMenu(view, item)
                    }
                }

                R.id.icon_other -> {
                    atUser(item?.msg?.from)
                }
            }

            true
        }

        liveAdapter = GroupLiveAdapter()
        // Position 0 opens the voice menu. When the world feature is enabled, position 1 enters
        // the group's world directly, or requests meta info whose result onGetMetaInfo then
        // enters. Any other position enters that live house by id. With the world feature off,
        // position 1 is a real house.
        liveAdapter?.setOnItemClickListener { _, _, position ->
            if (position == 0) {
                showVoiceMenu()
            } else if (position == 1 && eventVM.config?.enableWorld == true) {
                viewModel.groupInfo?.world?.let {
                    eventVM.enterMetaverse(it.id)
                } ?: viewModel.getMetaInfo()
            } else {
                val item = liveAdapter?.getItem(position)
                if (item != null) {
                    item.id?.let { eventVM.enterLiveHouse(it) }
                }
            }
        }
        viewBinding.livehouseList.layoutManager =
            LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.HORIZONTAL, false
            )

        viewBinding.livehouseList.addItemDecoration(
            SpacingDecoration(getDp(8), 0, false)
        )

        viewBinding.livehouseList.adapter = liveAdapter

        viewBinding.btnJoinGroup.setOnClickListener {
            joinGroup()
        }

    }

    private fun joinGroup() {
        viewModel.joinGroup()
    }

    /**
     * Calls syncActive(false), then joins the channel for this group id and installs the handler
     * that the join callback returns. groupId must already be set.
     */
    private fun initJoinedGroup() {
        viewModel.syncActive(false)
        rtmService.joinChannel(viewModel.groupId!!) {
            initRtmHandler(it)
        };
    }

    /**
     * Inserts an @-mention span. A null offset appends it to the end. A given offset replaces the
     * single "@" character there: for "hi @" with offset 3, the range 3 to 4 becomes the span. The
     * cast assumes the EditText's Editable is a SpannableStringBuilder.
     */
    internal fun atUser(u: UserBriefSO?, offset: Int? = null) {
        if (u == null) {
            return
        }

        // The AtUser span keeps the id that sendMsg later reads. The visible text uses
        // getDisplayName(false) followed by a space.
        val user = AtUser(u.id, u.getDisplayName())
        val span = SpanFactory.newSpannable("@${u.getDisplayName(false)} ", user)

        val spannable = viewBinding.bottomMenu.editText.text as SpannableStringBuilder

        if (offset == null) {
            spannable.append(span)
        } else {
            spannable.replace(offset, offset + 1, span)
        }

        showKeyboard(viewBinding.bottomMenu.editText)
    }

    /**
     * Toggles the extra menu row. The add button rotates 45 degrees while the row is open and
     * returns to 0 when it closes.
     */
    fun showOrHideMenu() {
        if (viewBinding.bottomMenu.menuExtra.visibility == View.VISIBLE) {
            viewBinding.bottomMenu.btnAdd.rotation = 0f;
        } else {
            viewBinding.bottomMenu.btnAdd.rotation = 45f;
        }
        viewBinding.bottomMenu.menuExtra.visibility =
            if (viewBinding.bottomMenu.menuExtra.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /**
     * Does nothing until groupInfo has loaded. It passes the id and member type to the info
     * screen.
     */
    private fun enterDetail() {
        viewModel.groupInfo?.let { group ->
            nav(
                this,
                R.id.groupInfoFragment, bundleOf(
                    "GroupID" to (group.id),
                    "memberType" to (group.memberType)
                )
            )
        }
    }

    override fun onPause() {
        super.onPause()
        menu?.dismiss()
    }

    /**
     * Builds a PopupWindow of message actions, shown only to joined members. The entries depend on
     * message type, sender and manager rights. The handler dispatches on each entry's icon
     * resource, so that icon identifies the action; Mute and UnMute share an icon and are told
     * apart by their label.
     */
    private fun showPopMenu(
        parent: View,
        item: MsgItem,

        ) {

        if (viewModel.groupInfo?.isJoined != true) {
            return
        }


        val popup = GroupMsgPopMenu(requireContext())
        menu = PopupWindow(popup, getDp(290), ViewGroup.LayoutParams.WRAP_CONTENT)

        val popBinding = popup.viewBinding

        // Five columns of action icons inside a popup 290dp wide.
        popBinding.menuList.layoutManager =
            StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL)


        popBinding.menuList.addItemDecoration(
            SpacingDecoration(0, getDp(10), false)
        )
        val adapter = MenuAdapter()
        popBinding.menuList.adapter = adapter

        val uid = item.msg.from?.id

        val menuList = mutableListOf<MenuSO>()
        if (item.msg.tp == RtmType.img) {
            menuList.add(MenuSO("Share", R.mipmap.ic_msg_share))
        }

        // Copy is offered for custom messages too, but the handler copies only when the payload is
        // a TxtMsg.
        if (item.msg.tp == RtmType.txt || item.msg.tp == RtmType.custom) {
            menuList.add(MenuSO("Copy", R.mipmap.icon_copy))
        }

        if (item.msg.tp != RtmType.custom) {
            menuList.add(MenuSO("Reply", R.mipmap.icon_reply))
        }

        if (item.msg.tp == RtmType.emoji) {
            menuList.add(MenuSO("Favorite", R.mipmap.icon_favorite))
        }

        // Delete is added for every message. The handler below chooses a group-wide or a local
        // delete.
        menuList.add(MenuSO("Delete", R.mipmap.icon_del))

        if (!item.isSelf && item.msg.tp != RtmType.custom) {
            menuList.add(MenuSO("Report", R.mipmap.icon_report))
        }

        // Managers also get Remove and either Mute or UnMute for other users' messages. UnMute
        // appears when the group lists a mute time for the sender.
        if (viewModel.groupInfo?.hasManagerRight() == true && !item.isSelf) {
            menuList.add(MenuSO("Remove", R.mipmap.icon_remove))

            if (viewModel.groupInfo?.getMuteUserTime(uid) != null) {
                menuList.add(MenuSO("UnMute", R.mipmap.icon_mute))
            } else {
                menuList.add(MenuSO("Mute", R.mipmap.icon_mute))
            }

        }

        // Block or Unblock is always the last entry, labelled from the sender's current blocked
        // state.
        val blockName =
            if (WMServiceManager.commonService.blocked(uid)) "Unblock" else "Block"

        menuList.add(MenuSO(blockName, R.mipmap.ic_block))
        adapter.setNewInstance(menuList)

        adapter.setOnItemClickListener { _, _, position ->
            val menuItem = adapter.getItem(position)
            val menu = menuItem.menu
            // The local menu holds the entry's label; the popup field is reached through
            // this@GroupFragment further down.
            when (menuItem.icon) {

                R.mipmap.ic_block -> {
                    WMServiceManager.commonService.switchBlock(
                        uid, item.msg.from?.getDisplayName(false).orEmpty(), item.msg.from?.userIcon().orEmpty()
                    )
                }

                R.mipmap.ic_msg_share -> {
                    item.image?.get()?.let {
                        showShareImageDialog(it)
                    }
                }

                R.mipmap.icon_copy -> {
                    (item.msg.msg as? TxtMsg)?.let { txtMsg ->
                        AppUtils.copyStringToClipBoard(
                            requireContext(),
                            txtMsg.txt
                        )
                    }
                }

                R.mipmap.icon_favorite -> {

                    // The cast to EmojiMsg is reached only for emoji messages, because Favorite is
                    // added only for that type.
                    addFavorite((item.msg.msg as EmojiMsg).toGif())
                }

                // A reply also mentions the sender in the input, stores the quoted message for
                // sendMsg, fills the reply bar and opens the keyboard.
                R.mipmap.icon_reply -> {
                    atUser(item.msg.from)

                    replyMsg = item.msg
                    viewBinding.bottomMenu.replyLayout.visibility = View.VISIBLE
                    viewBinding.bottomMenu.replyContent.text = item.msg.msgToReply()

                    showKeyboard(viewBinding.bottomMenu.editText)

                }

                // Managers delete through the view model using the message id. Everyone else
                // removes the row locally and lets the view model record it.
                R.mipmap.icon_del -> {
                    if (viewModel.groupInfo?.hasManagerRight() == true) {
                        viewModel.delMsg(item.msg.id!!)
                    } else {
                        msgAdapter?.deleteItem(item)
                        viewModel.onDeleteMsg(item.msg)
                    }
                }

                R.mipmap.icon_report -> {
                    uid?.let {
                        showReportDialog(
                            it,
                            ReportType.user
                        )
                    }
                }

                // Banning goes through a confirmation dialog whose action object receives this
                // fragment and the sender id.
                R.mipmap.icon_remove -> {
                    this.showConfirmDialog(
                        "Ban someone for this Livehouse\n\nOnce you ban someone, the person won't be able to join this Livehouse again.\nAre you sure to ban ${item.msg.from?.getDisplayName()}",
                        GroupFragmentKickAction(this, uid)
                    );
                }

                R.mipmap.icon_mute -> {
                    // "Mute" asks for a duration from the mute_menu array; "UnMute" asks for
                    // confirmation instead.
                    if ("Mute" == menu) {
                        showSelectDialog(
                            this,
                            getStringArrayExt(com.bribevex.common.R.array.mute_menu).toList(),
                            GroupFragmentMuteAction(uid, this)
                        )
                    } else {
                        this.showConfirmDialog(
                            "Are you sure to unmute ${item.msg.from?.firstName}?",
                            GroupFragmentUnmuteAction(uid, this)
                        )
                    }
                }
            }

            // The popup is dismissed after any entry is tapped.
            this@GroupFragment.menu?.dismiss()
        }

        menu?.isOutsideTouchable = true

        // measure(0, 0) passes UNSPECIFIED specs, so measuredHeight is the popup's natural height
        // before it is shown.
        popup.measure(0, 0)

        // showAsDropDown places the popup below the bubble. Shifting it up by the bubble height,
        // the popup height and 10dp puts it above the bubble. For example, a 120px bubble, a 200px
        // popup and 30px for 10dp give -350.
        val yOffset = -parent.height - popup.measuredHeight - getDp(10)

        menu?.showAsDropDown(parent, 0, yOffset)

    }

    /**
     * Requires groupInfo to be loaded and the user to be a member. Option 0 enters a random group
     * voice house, option 1 opens voice-room creation, and option 2 (cancel) matches no branch.
     */
    private fun showVoiceMenu() {
        if (!viewModel.groupInfo!!.isJoined) {
            return
        }

        getString(R.string.chat_join_random).let { joinRandom ->
            getString(R.string.chat_live_house).let { string ->
                getString(R.string.cancel).let {
                    showSelectDialog(
                        this, arrayListOf(
                            DialogMenuItem(joinRandom, R.mipmap.icon_mic_2),
                            DialogMenuItem(string),
                            DialogMenuItem(it)
                        ), null
                    ) { pos, _ ->
                        when (pos) {
                            0 -> {
                                viewModel.enterGroupVoiceHouse()
                            }

                            1 -> {
                                showCreateVoiceRoom(
                                    viewModel.groupId,
                                    viewModel.groupInfo?.name
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the arguments and shows cached messages. It then joins when a share code is present;
     * otherwise it fetches group info, whose observer continues the setup.
     */
    override fun initData() {
        arguments?.let { mArgs ->
            viewBinding.titleBar.icons.init(
                mArgs.getStringArrayList("GroupIcons"), mArgs.getString(
                    "GroupGifIcon"
                )
            )
            mArgs.getString("GroupName")?.let {
                viewBinding.titleBar.title.text = it
            }
            viewModel.groupShareCode = mArgs.getString("GroupShareCode")
            viewModel.groupId = mArgs.getString("GroupID")


            // The store is opened before loadCacheMsg runs, so the MMKV fallback there can find
            // it.
            mmkv = MMKV.mmkvWithID("group_${viewModel.groupId}")
            autoJoin = mArgs.getBoolean("AutoJoin")
        }

        // loadCacheMsg dereferences groupId, so the arguments must carry "GroupID".
        loadCacheMsg()

        if (viewModel.groupShareCode != null) {
            joinGroup()
        } else {
            viewModel.getGroupInfo_2();
        }


    }

    /**
     * Prefers the repository's cache and falls back to the MMKV "msg" JSON array, parsed with
     * Gson. Either path sets loadCache, so the first fetched page is merged with these rows
     * instead of being prepended.
     */
    private fun loadCacheMsg() {
        ChatRepository.getCache(viewModel.groupId!!)?.let {
            msgAdapter?.setNewInstance(it.toMutableList())
            loadCache = true
        } ?: run {

            mmkv?.let {
                if (it.containsKey("msg")) {
                    loadCache = true
                    val cachedJson = it.decodeString("msg")
                    val items = Gson().fromJson(cachedJson, Array<MsgItem>::class.java)
                    if (msgAdapter != null) {
                        msgAdapter!!.setNewInstance(items.toMutableList())
                    }
                }

            }


        }
    }

    /**
     * Saves the recent messages, calls syncActive(true), asks the message list to refresh, then
     * navigates back.
     */
    override val onBackPress: () -> Unit get() {
        return {
            saveLast20Messages()
            viewModel.syncActive(true)

            eventVM.refreshMsgList.value = true
            navBack(this)
        }
    }

    /**
     * Runs on the IO dispatcher. The repository cache is always updated, but MMKV is written only
     * for a non-empty list, so an empty list keeps the stored JSON. onNewPushMsg is then set.
     */
    private fun saveLast20Messages() {
        msgAdapter?.last20Messages?.let {
            launchIO {
                ChatRepository.putCache(viewModel.groupId!!, it)
                if (it.isNotEmpty()) {

                    val str = it.toJsonStr()
                    mmkv?.encode("msg", str)
                }
                eventVM.onNewPushMsg.set(true)
            }
        }
    }

    /**
     * Leaves the channel when the fragment is destroyed, if a handler was installed.
     */
    override fun onDestroy() {
        super.onDestroy()
        (viewModel.rtmChannelHandler)?.leaveChannel()
    }


    override fun initObserver() {

        EventBus.subEvent<Pair<Boolean, Int>>(this, EventType.KeyboardChange) {

        }

        // Redraws every row, because block state changes how rows are shown.
        WMServiceManager.commonService.onBlockChange.observe(this) {
            msgAdapter?.notifyDataSetChanged()
        }

        // For a deleted message, builds a text "@<self name> removed this content from the group"
        // with a highlight over "@name". For a name "Ann", length 3 plus 1 gives the range 0 to 4.
        // It replaces the row locally and sends an update command carrying the original id so
        // other clients replace theirs.
        viewModel.onMsgDelete.observe(this) {
            val msg = (viewModel.rtmChannelHandler)?.baseChannelMsg(RtmType.txt, it.from)
            val content = "@${self!!.getDisplayName(false)} " +
                    "removed this content from the group";
            val txtMsg = TxtMsg(content, null);
            txtMsg.addHighLight(0, self!!.getDisplayName(false).length + 1, self!!.id)

            msg?.co = JsonParser.parseString(txtMsg.toJsonStr())

            msgAdapter?.replaceMsg(it, it.id)

            val ext = CmdExt();
            ext.to = toJsonElement(it.id)
            ext.msg = msg

            val cmd = Cmd(Cmd.RTM_CMD_1005_MSG_UPDATE, ext);

            (viewModel.rtmChannelHandler)?.sendCmd(cmd)
        }

        viewModel.onGetMetaInfo.observe(this) {
            liveAdapter?.initMetaverse(it)
            eventVM.enterMetaverse(it.id)
        }

        // After a join succeeds, installs the handler, sets memberStatus to 1, refreshes the
        // join-dependent UI and calls syncActive(false).
        viewModel.onGetRtmHandler.observe(this) { rtmChannelHandler ->
            initRtmHandler(rtmChannelHandler)
            viewModel.groupInfo?.memberStatus = 1
            syncJoinStatus()
            viewModel.syncActive(false)
        }

        // At zero or below, the mute bar hides and the input returns. The countdown text is still
        // updated on every tick, including the last one.
        viewModel.onMuteTickCount.observe(this) {

            if (it <= 0) {
                viewBinding.muteLayout.visibility = View.GONE

                viewBinding.bottomMenu.root.visibility = View.VISIBLE
            }

            viewBinding.muteText.text = "You can speak after ${
                TimeUtil.to24Time(it)
            }."
        }

        // Removes members already listed, compared by equals, and appends the rest. It then stops
        // the loading indicator and disables further loading once onlineMoreOffset is -1.
        viewModel.onMoreActiveMembers.observe(this) {

            val members = ArrayList(it)
            val container = onlineAdapter?.data
            container?.let { mList ->
                members.removeAll(mList)
            }

            onlineAdapter?.addData(members)

            onlineListView?.setLoadingMore(false)
            if (viewModel.onlineMoreOffset == -1L) {
                onlineListView?.setLoadMoreEnable(false)
            }
        }

        viewModel.onJoinLiveVoice.observe(this) {
            nav(
                this,
                R.id.liveVoiceFragment, bundleOf("houseID" to it)
            )
        }

        // The error dialog appears after 500ms; confirming it leaves the screen.
        viewModel.onJoinError.observe(this) {
            delay(500) {
                showConfirmDialog(it) {
                    navBack(this)
                };
            };
        }

        // Has two modes. When the adapter is empty or loadCache is set, fetched and shown rows are
        // merged, de-duplicated through a HashSet and sorted by time. For example, shown rows A
        // (tm 1) and B (tm 3) plus fetched C (tm 2) give A, C, B. Otherwise the page is older
        // history and is inserted at the top.
        viewModel.onGetMsgList.observe(this) {

            if (msgAdapter?.isEmpty() == true || loadCache) {
                // 去重

                val newList = it.map { msg ->
                    msg.toMsgItem()
                }.toHashSet()

                // 初始化消息
                if (msgAdapter?.isEmpty() == true) {
                    // Notice and voice tips join only a first fill, so a later merge does not add
                    // them twice.
                    noticeMsg?.let { newList.add(it) };
                    voiceMsg?.let { newList.add(it) };
                }

                msgAdapter?.data?.filter { dp ->
                    dp.error || dp.sending
                }?.let { existList ->
                    existList.forEach { p ->
                        p.sending = false
                        // Rows still pending or failed are marked failed and stamped with the
                        // current time, so after sorting they sit at the end of the list.
                        p.error = true
                        p.msg.tm = System.currentTimeMillis()
                    }
                }

                if (!(msgAdapter?.isEmpty() == true)) {
                    newList.addAll(msgAdapter!!.data)
                }

                // A null tm sorts as 0, which puts such rows at the top.
                newList.toList().sortedBy { item ->
                    item.msg.tm ?: 0L
                }.let { list ->
                    msgAdapter?.setNewInstance(list.toMutableList())
                    menu?.dismiss()
                    // Saving after each merge keeps the repository cache and the MMKV store in
                    // step with the visible list.
                    saveLast20Messages()
                    viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
                    loadCache = false
                }
            } else {
                // 更早的消息插入到列表头部
                msgAdapter?.addData(
                    0, it.map { msg ->
                        msg.toMsgItem()
                    }.asReversed()
                )
            }
        }

        // Rebuilds the strip with the same leading placeholders as initGroupInfo, so click
        // positions 0 and 1 keep their meaning.
        viewModel.onGroupLiveHouseUpdate.observe(this) {
            val data = ArrayList<VoiceHouseBriefSO>().apply {
                add(VoiceHouseBriefSO())
                if (eventVM.config?.enableWorld == true) {
                    add(VoiceHouseBriefSO())
                }
                addAll(it)
            }
            liveAdapter?.setNewInstance(data)
        }

        // A false result triggers a fetch of the active members.
        viewModel.onSyncActiveFinish.observe(this) {
            if (!it) {
                viewModel.getActiveMembers()
            }
        }

        viewModel.onRandomLiveHouse.observe(this) {
            nav(
                this, R.id.liveVoiceFragment, bundleOf(
                    "houseID" to it,
                    "LivePos" to 0
                )
            )
        }

        // The pair holds a members list and a total. A null list leaves the row unchanged, an
        // empty list hides it, and otherwise the row shows the avatars and "<total> online".
        viewModel.onActiveMembers.observe(this) {
            val (members, total) = it
            if (members != null) {
                if (members.isNotEmpty()) {
                    viewBinding.onlineLayout.visibility = View.VISIBLE
                    val adapter = viewBinding.onlineUsers.adapter as GroupOnlineAdapter
                    adapter.setNewInstance(members.map {
                        it.member?.userIcon()
                    }.toMutableList())
                    viewBinding.onlineText.text = "$total ${getString(R.string.chat_online)}"
                } else {
                    viewBinding.onlineLayout.visibility = View.GONE
                }
            }
        }

        viewModel.onGetGroupInfo.observe(this) {
            if (it != null) {
                initGroupInfo(it)
            }
        }

        eventVM.takePhotoLocalResult.observe(this) {
            if (isHidden) return@observe // picked for the screen in front

            (viewModel.rtmChannelHandler)?.sendImage(it, OssType.g_img)
        }

        // Setting loadCache makes the re-fetched page merge with the current rows instead of being
        // inserted as older history.
        rtmService.reconnectSuccess.observe(this) {
            loadCache = true
            viewModel.getMsg(true)
        }

    }

    /**
     * Applies loaded group info: tap targets, title, icons, the live strip, tip rows, the channel
     * join, message paging, auto-join and mute state. Only groups of type "normal" open the detail
     * screen from the title bar.
     */
    private fun initGroupInfo(it: ImGroupBriefSO) {


        if (it.type == "normal") {
            viewBinding.titleBar.icons.root.setOnClickListener { enterDetail() }

            viewBinding.titleBar.title.setOnClickListener { enterDetail() }

            viewBinding.titleBar.setting.setOnClickListener { enterDetail() }
        }

        syncJoinStatus()

        viewBinding.titleBar.icons
            .init(it.icons, it.iconGif)

        viewBinding.titleBar.title.text = it.name

        val data = ArrayList<VoiceHouseBriefSO>().apply {
            add(VoiceHouseBriefSO())
            if (eventVM.config?.enableWorld == true) {
                add(VoiceHouseBriefSO())
            }
            it.houses?.let { houses ->
                addAll(houses)
            }
        }

        if (it.icons.isNotEmpty()) {
            liveAdapter?.groupIcon = it.icons[0]
        }

        it.world?.let { w ->
            liveAdapter?.metaInfoSO = w
        }

        liveAdapter?.setNewInstance(data)

        viewModel.startSync()


        // The tip rows are built before getMsg is called below, so they exist when onGetMsgList
        // does its first merge. The notice uses id "0" and the quick-mode tip uses id "1".
        if (it.notice != null) {
            val noticeMsg = TxtMsg(it.notice!!);
            val rtmMsg = RtmMsg(
                "0",
                tp = RtmType.tip,
                co = toJsonElement(TipMsg(noticeMsg, STLType.notice))
            );
            this.noticeMsg = MsgItem(rtmMsg)
        }

        if (it.quickMode != null) {
            val voiceMsg = TxtMsg(it.quickMode!!);
            val rtmMsg1 = RtmMsg(
                "1",
                tp = RtmType.tip,
                co = toJsonElement(TipMsg(voiceMsg, STLType.voice))
            );
            this.voiceMsg = MsgItem(rtmMsg1);
        }

        if (it.isJoined) {
            initJoinedGroup()
        }

        // When memberStatus is -2, the message fetch and scroll paging are skipped.
        if (viewModel.groupInfo!!.memberStatus != -2) {

            // 获取消息列表
            viewModel.getMsg()

            viewBinding.msgList.onScroll {
                hideKeyboard(viewBinding.bottomMenu.editText)
                // When onScroll reports -1 and no load is running, the view model fetches the next
                // older page, which onGetMsgList prepends.
                if (it == -1 && (viewModel.loadingMsg.not())) {
                    viewModel.getMsg(false)
                }
            }
        }

        if (viewModel.groupInfo?.isJoined != true) {
            if (autoJoin) {
                joinGroup()
                autoJoin = false
            }
        }

        // If the group lists a mute time for the current user, the mute bar is shown right away.
        it.getMuteUserTime(self?.id)?.let {
            startMute(it)
        }

    }

    /**
     * Hides the input and starts the view model countdown from time. Channel mutes pass minutes
     * times 60, so 10 minutes gives 600.
     */
    private fun startMute(time: Long) {
        viewBinding.muteLayout.visibility = View.VISIBLE
        viewBinding.bottomMenu.root.visibility = View.GONE
        viewModel.startMuteTick(time)
    }

    private fun stopMute() {
        viewBinding.muteLayout.visibility = View.GONE
        viewBinding.bottomMenu.root.visibility = View.VISIBLE
        viewModel.stopMuteTick()
    }

    /**
     * Stores the handler in the view model and observes its message, send, success, error and
     * command streams, using this fragment as lifecycle owner.
     */
    private fun initRtmHandler(rtmChannelHandler: IRtmChannelHandler) {
        viewModel.rtmChannelHandler = rtmChannelHandler

        XLog.d("registerRtmHandler ${(viewModel.rtmChannelHandler)?.onMsgReceived()}")

        (viewModel.rtmChannelHandler)?.onMsgReceived()?.observe(this) {
            // Incoming messages update lastMsgId, are appended and are recorded by the view model.
            // Auto-scroll is skipped while the action popup is showing, so the popup stays next to
            // its bubble.
            viewModel.lastMsgId = it.id
            msgAdapter?.addData(it.toMsgItem())
            viewModel.onNewMsg(it)
            if (menu?.isShowing != true) {
                viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
            }
        }

        (viewModel.rtmChannelHandler)?.onMsgSend()?.observe(this) {
            // Outgoing messages appear at once with sending set. onSendMsgSuccess and
            // onSendMsgError later update the same row.
            it.toMsgItem().let { msgItem ->
                XLog.d("Alex", " loading: $msgItem")

                msgItem.sending = true
                msgAdapter?.addData(msgItem)

                viewModel.onNewMsg(it)

                viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
            }
        }

        (viewModel.rtmChannelHandler)?.onSendMsgSuccess()?.observe(this) {
            msgAdapter?.updateMsg(it)
        }

        (viewModel.rtmChannelHandler)?.onSendMsgError()?.observe(this) {
            msgAdapter?.showMsgError(it)
        }

        (viewModel.rtmChannelHandler)?.rtmCmd?.observe(this) {

            // Each command event is expected to carry a cmd. lastMsgId is copied from the handler
            // before the command type is dispatched.
            val cmd = it.cmd!!
            XLog.d("self: ${self?.id} cmd: ${cmd}")
            viewModel.lastMsgId = (viewModel.rtmChannelHandler)?.lastMsgId

            // The reason falls back to an empty string and is used as toast text or tip text
            // below.
            val reason = cmd.ext?.re ?: ""
            when (cmd.t) {
                // 被移出群组
                Cmd.RTM_CMD_GROUP_KICK -> {
                    // Acts only when the kick targets the current user: it shows the reason, hides
                    // the keyboard, reports the quit group id and returns to the main screen.
                    if (cmd.ext?.to?.asLong == self?.id) {
                        ToastUtils.show(reason)
                        hideKeyboard(viewBinding.bottomMenu.editText)
                        eventVM.onQuitGroup.value = (viewModel.groupId)
                        eventVM.backToMain()
                    }
                }

                // 系统提示
                1002 -> {
                    // Command 1002 appends a plain tip row with the reason text and scrolls to the
                    // last row.
                    val msg = RtmMsg()
                    val txtMsg = TxtMsg(reason);
                    msg.tp = RtmType.tip
                    msg.msg = TipMsg(txtMsg, STLType.plain)
                    msgAdapter?.addData(msg.toMsgItem())
                    viewModel.onNewMsg(msg)
                    viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount - 1)
                }

                // 禁言
                Cmd.RTM_CMD_GROUP_MUTE -> {

                    // Only a mute aimed at the current user matters. A non-null minutes value
                    // starts the countdown, and the toast names the sender.
                    val id = cmd.ext?.to?.asLong
                    val minutes = cmd.ext?.minutes
                    if (id == self?.id) {
                        if (minutes != null) {
                            startMute(minutes * 60L)
                        }
                        ToastUtils.show(
                            "${
                                it.from?.getDisplayName(
                                    false, true
                                )
                            } muted you for ${minutes} mins.")
                    }
                }

                // 解除禁言
                Cmd.RTM_CMD_GROUP_UNMUTE -> {
                    if (cmd.ext?.to?.asLong == self?.id) {
                        stopMute()
                    }
                }

                // 删除消息
                Cmd.RTM_CMD_1005_MSG_UPDATE -> {
                    // Replaces the row whose id equals the command's target string with the
                    // message carried in the command.
                    cmd.ext?.msg?.let { msg ->
                        msgAdapter?.replaceMsg(msg, cmd.ext?.to?.asString)
                    }
                }
            }
        }
    }

    /**
     * Non-members see the join button while the input is hidden and disabled and the title actions
     * are turned off; members get the reverse. Title clicks have listeners only for "normal"
     * groups.
     */
    private fun syncJoinStatus() {
        if (viewModel.groupInfo?.isJoined != true) {
            viewBinding.btnJoinGroup.visibility = View.VISIBLE
            viewBinding.bottomMenu.root.visibility = View.GONE

            viewBinding.bottomMenu.root.alpha = 0.5f;
            viewBinding.bottomMenu.editText.isEnabled = false;
            viewBinding.bottomMenu.btnSend.isClickable = false;

            viewBinding.bottomMenu.btnAdd.isEnabled = false;

            viewBinding.bottomMenu.btnEmoji.isEnabled = false;

            viewBinding.titleBar.setting.visibility = View.GONE;

            viewBinding.titleBar.title.isClickable = false;

            viewBinding.titleBar.share.visibility = View.GONE;
            viewBinding.titleBar.icons.root.isClickable = false;
        } else {
            viewBinding.btnJoinGroup.visibility = View.GONE
            viewBinding.bottomMenu.root.visibility = View.VISIBLE

            viewBinding.bottomMenu.root.alpha = 1f;

            viewBinding.titleBar.title.isClickable = true;

            viewBinding.titleBar.share.visibility = View.VISIBLE;
            viewBinding.bottomMenu.btnEmoji.isEnabled = true;
            viewBinding.bottomMenu.editText.isEnabled = true;
            viewBinding.bottomMenu.btnSend.isClickable = true;
            viewBinding.titleBar.setting.visibility = View.VISIBLE;
            viewBinding.titleBar.icons.root.isClickable = true;

            viewBinding.bottomMenu.btnAdd.isEnabled = true;
        }
    }

    /**
     * Shows a bottom dialog of active members with a fresh adapter each time. The list is set up
     * only if active members have already loaded. Dismissing the dialog clears the adapter and
     * list references and resets onlineMoreOffset to 0, so the next opening pages from the start.
     */
    private fun showOnlineUsers() {
        onlineAdapter = OnlineAdapter()
        // The adapter is created before the attachment check, so onMoreActiveMembers may see a
        // non-null adapter even when the dialog is not shown.
        if (!isAdded || isDetached) {
            return
        }

        val context = requireContext()
        val binding = ChatDialogGroupOnlineBinding.inflate(LayoutInflater.from(context))

        val dialog = context.buildDialogStyle(true)

        // 底部弹出样式的容器布局
        val contentView = View.inflate(context, com.bribevex.widget.R.layout.dialog_custom_layout, null)
        contentView.findViewById<FrameLayout>(com.bribevex.widget.R.id.content).addView(binding.root)
        dialog.setContentView(contentView)
        dialog.show()


        viewModel.onActiveMembers.value?.let {


            binding.titleBar.closeBtn.setOnClickListener {
                dialog.dismiss()
            }

            binding.titleBar.title.text =
                "${viewModel.onlineTotal} ${getString(R.string.chat_people_active)}"

            onlineListView = binding.list
            binding.list.loadMore {
                viewModel.getMoreActiveMembers()
            }

            binding.list.layoutManager = LinearLayoutManager(requireContext())
            binding.list.addItemDecoration(
                SpacingDecoration(0, getDp(15), false)
            )

            binding.list.adapter = onlineAdapter

            onlineAdapter?.setOnItemClickListener { _, _, pos ->
                onlineAdapter?.getItem(pos)?.member?.let {
                    dialog.dismiss()
                    nav(
                        this,
                        R.id.otherProfileFragment,
                        bundleOf("UserID" to (it.id))
                    )
                }
            }

            viewModel.onActiveMembers.value?.let {
                // The pair's first element is the member list; the total is read from onlineTotal
                // for the title.
                onlineAdapter?.setNewInstance(viewModel.onActiveMembers.value!!.first)
            }
        }

        dialog.setOnDismissListener {
            onlineListView = null
            onlineAdapter = null
            viewModel.onlineMoreOffset = 0
        }


    }


    /**
     * Uses pan mode for the keyboard. When the keyboard opens it closes the extra menu and scrolls
     * to the end. Every keyboard change is posted globally as KeyboardChange with the shown state
     * and height.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .keyboardEnable(true, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            .statusBarDarkFont(true)
            .setOnKeyboardListener { isPopup, keyboardHeight ->
                if (isPopup) {

                    if (viewBinding.bottomMenu.menuExtra.visibility == View.VISIBLE) {
                        showOrHideMenu()
                    }

                    viewBinding.msgList.smoothScrollToPosition(msgAdapter!!.itemCount)
                }

                EventBus.postEventGlobal(EventType.KeyboardChange, Pair(isPopup, keyboardHeight))

            }
            .init()
    }


}
