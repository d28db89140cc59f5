/*
 * Extension functions that open the report, punish, share, invite and template-picker dialogs and
 * send the requests that go with them. The report and punish flows run only inside
 * eventVM.checkRegister. They build a menu from the R.array.report strings and map the tapped
 * position back into that same array to get the reason. The share, group-share and invite dialogs
 * first require eventVM.config, inflate a view binding into a bottom dialog frame, and wire their
 * copy and external-share buttons only after WMServiceManager.commonService returns a short link.
 * Sharing or inviting a single user pairs a CommonRepository call with a peer-to-peer RTM command
 * built by Cmd.wrap. The template picker publishes the confirmed template id through eventVM live
 * values.
 */
package com.bribevex.common.ext

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogInviteBinding
import com.bribevex.common.databinding.DialogSelectTemplateBinding
import com.bribevex.common.databinding.DialogShareBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.MetaTemplateAdapter
import com.bribevex.common.ui.adapter.ShareListAdapter
import com.bribevex.common.ui.adapter.ShareVoiceListAdapter
import com.bribevex.common.ui.ext.init
import com.bribevex.common.util.AppUtils
import com.bribevex.data.live.Cmd
import com.bribevex.data.network.response.FollowerItemSO
import com.bribevex.data.network.response.FollowersSO
import com.bribevex.data.network.response.InvitationUserSO
import com.bribevex.data.service.WMServiceManager
import com.bribevex.widget.adapter.GridDecoration
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.dialog.DialogMenuItem
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.getDp
import com.bribevex.widget.ext.showSelectDialog
import com.bribevex.widget.R as WidgetR

/**
 * Activity variant: after a report succeeds it shows an informational dialog whose dismissal
 * finishes this Activity, while the Fragment variant only shows a toast.
 */
fun Activity.showReportDialog(
    id: Any?,
    type: ReportType,
    secondId: String? = null
) {
    // Nothing below runs unless checkRegister invokes this block.
    eventVM.checkRegister {
        getStringArrayExt(R.array.report).also { reports ->
            this@showReportDialog.showSelectDialog(
                arrayListOf<DialogMenuItem>().apply {
                    // Each report string becomes exactly one DialogMenuItem in array order, so
                    // menu position i maps to reports[i], which the select listeners rely on when
                    // they index the array.
                    for (s in reports) {
                        addAll(arrayListOf(DialogMenuItem(s)))
                    }
                },
                getString(R.string.report_reason),
                reportActivitySelectListener(reports, id, type, secondId)
            )
        }
    }
}

/**
 * Fragment variant of the report menu: the chosen reason is sent through CommonRepository.report
 * and the returned text is toasted.
 */
fun Fragment.showReportDialog(
    id: Any?,
    type: ReportType,
    secondId: String? = null
) {
    eventVM.checkRegister {
        getStringArrayExt(R.array.report).also { reports ->
            showSelectDialog(
                this@showReportDialog, arrayListOf<DialogMenuItem>().apply {
                    for (s in reports) {
                        addAll(arrayListOf(DialogMenuItem(s)))
                    }
                },
                getString(R.string.report_reason),
                reportFragmentSelectListener(reports, id, type, secondId)
            )
        }
    }
}

/**
 * Uses the same reason list as reporting; isBan only switches the dialog title between ban and
 * report reason and is passed, negated, to punish.
 */
fun Fragment.showPunishDialog(
    id: Any?,
    type: PunishType,
    isBan: Boolean,
    secondId: String? = null
) {
    eventVM.checkRegister {
        getStringArrayExt(R.array.report).also { reports ->
            showSelectDialog(
                this@showPunishDialog,
                arrayListOf<DialogMenuItem>().apply {
                    for (s in reports) {
                        addAll(arrayListOf(DialogMenuItem(s)))
                    }
                },
                getString(if (isBan) R.string.ban_reason else R.string.report_reason),
                punishSelectListener(reports, id, type, isBan, secondId)
            )
        }
    }
}

/**
 * The returned listener ignores its second argument and uses position only as an index into
 * reports, so the menu must be built from this same array.
 */
private fun Fragment.reportFragmentSelectListener(
    reports: Array<String>,
    id: Any?,
    type: ReportType,
    secondId: String?
): (Int, Any?) -> Unit = { position, _ ->
    reports[position].also { reason ->
        launchLoading {
            // reportType is the enum ordinal, so reordering ReportType constants changes the value
            // sent for every existing type.
            val reportName = CommonRepository.report(
                reason = reason,
                repoterId = selfId,
                objectId = id,
                secondObjectId = secondId,
                reportType = type.ordinal
            )
            // Whatever string CommonRepository.report returns is shown to the user as is.
            ToastUtils.show(reportName)
        }
    }
}

/**
 * The flag passed to punish is the inverse of isBan, so opening the dialog with isBan = true calls
 * punish with false.
 */
private fun Fragment.punishSelectListener(
    reports: Array<String>,
    id: Any?,
    type: PunishType,
    isBan: Boolean,
    secondId: String?
): (Int, Any?) -> Unit = { position, _ ->
    reports[position].also { reason ->
        punish(id, type, !isBan, reason, secondId)
    }
}

/**
 * Same reason lookup as the Fragment listener, but the result ends in a dialog instead of a toast.
 */
private fun Activity.reportActivitySelectListener(
    reports: Array<String>,
    id: Any?,
    type: ReportType,
    secondId: String?
): (Int, Any?) -> Unit = { position, _ ->
    reports[position].also { reason ->
        launchLoading {
            // Positional arguments follow the same order as the named call in the Fragment
            // listener: reason, reporter (selfId), object id, second object id, type ordinal.
            val reportName = CommonRepository.report(reason, selfId, id, secondId, type.ordinal)
            // The informed dialog embeds reportName in its body, and dismissing it calls finish(),
            // which closes the Activity the report was made from.
            getString(R.string.informed).init(
                dismissFun = { finish() },
                content = getString(R.string.live_report_content_detail, reportName)
            ).show()
        }
    }
}


/**
 * Sends the invite command over RTM right away, then records the invite on the server together
 * with the target's online state.
 */
fun voiceInvite(
    title: CharSequence,
    houseId: Long,
    id: Long,
    pos: Int?
) {
    // The same share text builder is used for plain voice shares, so invite and share messages
    // carry identical text.
    val content = getShareVoiceContent(title, "voice")
    // The command is sent before the online check, so it goes out whether or not the target is
    // online; a null pos is encoded as -1.
    WMServiceManager.rtmService.sendP2PCmd(
        cmd = Cmd.wrap(
            msgId = Cmd.RTM_CMD_INVITE, key = houseId,
            pos = pos ?: -1,
            text = content
        ),
        target = id
    )

    // The status map is keyed by the id as a string; a missing key or a non-true value counts as
    // offline, e.g. {"42": true} for id 42 gives online = true, and an empty map gives false.
    WMServiceManager.rtmService.queryOnlineStatus(setOf(id.toString())) {
        launchNet {
            CommonRepository.getInvite(houseId, id, it[id.toString()] == true)
        }
    }
}


/**
 * Everything runs in one launchNet block, so the repository call must return before the RTM
 * command is sent, and a thrown error there skips both the command and the toast.
 */
fun metaInvite(title: CharSequence, worldId: Long, id: Long, toLive: Boolean) {
    launchNet {
        val content = getShareVoiceContent(title, "world")
        // toLive picks the live-site invite (no link) over the world invite, which fetches a link
        // first.
        if (toLive) {
            CommonRepository.inviteMetaverseLive(worldId = worldId, uid = id)
            WMServiceManager.rtmService.sendP2PCmd(
                cmd = Cmd.wrap(
                    msgId = Cmd.RTM_CMD_4001_WORLD_INVITE_SITE,
                    key = worldId,
                    text = content
                ),
                target = id
            )
            ToastUtils.show(getStringExt(R.string.live_invite_success))
        } else {
            // The response data is cast to String; any other type yields a null link in the
            // command. online is always sent as true here.
            val link = CommonRepository.inviteMetaverse(
                worldId = worldId,
                invitor = id,
                online = true
            ).data as? String
            WMServiceManager.rtmService.sendP2PCmd(
                cmd = Cmd.wrap(
                    msgId = Cmd.RTM_CMD_4000_WORLD_INVITE,
                    key = worldId,
                    pos = -1,
                    text = content,
                    link = link
                ), target = id
            )
            ToastUtils.show(getStringExt(R.string.live_invite_success))
        }
    }
}

/**
 * World share: records the share on the server, then sends the world invite command with no link
 * and pos -1.
 */
fun metaShare(
    title: CharSequence,
    houseId: Long,
    id: Long,
) {
    launchNet {
        CommonRepository.shareMetaverse(worldId = houseId, id = id)
        WMServiceManager.rtmService.sendP2PCmd(
            cmd = Cmd.wrap(
                msgId = Cmd.RTM_CMD_4000_WORLD_INVITE,
                key = houseId, pos = -1,
                text = getShareVoiceContent(title, "world"),
            ), target = id
        )
        ToastUtils.show(getStringExt(R.string.live_invite_success))
    }
}

/**
 * A null or false invite both fall through to ShareType.SHARE.
 */
fun Fragment.showShareVoice(
    voiceId: Long,
    title: String,
    invite: Boolean? = false,
    pos: Int? = null
) {
    share(voiceId, "voice", title, if (invite == true) ShareType.INVITE else ShareType.SHARE, pos)
}

/**
 * inviteToLive is checked first, so passing both flags true gives INVITE_LIVE. title is
 * force-unwrapped, so an explicit null throws while the default empty string passes.
 */
fun Fragment.showShareWorld(
    voiceId: Long,
    title: String? = "",
    invite: Boolean? = false,
    inviteToLive: Boolean? = false
) = share(
    voiceId, "world", title!!, when {
        inviteToLive == true -> ShareType.INVITE_LIVE
        invite == true -> ShareType.INVITE
        else -> ShareType.SHARE
    }
)

/**
 * Builds the share or invite dialog for a voice room or world; type is used both as a URL path
 * segment and as the "voice" versus other switch for per-user actions.
 */
fun Fragment.share(
    houseId: Long,
    type: String,
    title: String,
    invite: ShareType = ShareType.SHARE,
    pos: Int? = null
) {
    // config supplies h5Host for the share URL, so the dialog is refused without it.
    if (eventVM.config == null) {
        ToastUtils.show("Get share link failed")
        return
    }
    val adapter = ShareVoiceListAdapter()
    if (isAdded && !isDetached) {
        val shouldInit = true
        if (isAdded && !isDetached) {
            val ctx = requireContext()
            // Calls the binding's static inflate(LayoutInflater) reflectively with a null
            // receiver, then casts the result to the binding type.
            val binding = DialogShareBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java
            ).invoke(null, LayoutInflater.from(ctx))
                .let { it as DialogShareBinding }
            // shouldInit is true, so this is a bottom dialog using dialog_custom_layout; show() is
            // called inside apply, so the dialog is visible before the binding views are filled in
            // below.
            val dialog = buildDialogStyle(ctx, isBottom = shouldInit).apply {
                val dialogView = View.inflate(
                    ctx,
                    if (shouldInit) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
                    null
                )
                dialogView.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
                setContentView(dialogView)
                show()
            }

            // INVITE and INVITE_LIVE both get the invite title; only SHARE shows the share title.
            binding.title.text = getString(
                if (invite == ShareType.SHARE) R.string.share
                else R.string.profile_invite
            )
            // Search and the friend grid require a non-null self whose visitor flag is false; a
            // null self is treated like a visitor.
            if (self?.visitor == false) {
                binding.searchLayout.init {
                    adapter.search(binding.searchLayout.editView.text?.toString())
                }
            } else {
                binding.searchLayout.searchLayoutRoot.visibility = View.GONE
            }
            binding.closeBtn.setOnClickListener { dialog.dismiss() }
            val shareContent =
                getShareVoiceContent(title, type)
            // URL is h5Host + type + "/" + self id + "/" + houseId, e.g. type "voice", self id 7,
            // houseId 99 gives "{h5Host}voice/7/99". The item listener, list loading and share
            // buttons are wired only in this callback, so those buttons do nothing until the link
            // arrives.
            WMServiceManager.commonService.getShortLink(
                "${eventVM.config?.h5Host}$type/${self?.id}/$houseId"
            ) { content ->
                adapter.setOnItemClickListener { _, _, i ->
                    adapter.selectItem(i)
                    (adapter.data[i] as InvitationUserSO).user?.id?.apply {
                        // Tapping a user in invite mode routes to voiceInvite or metaInvite by
                        // type; INVITE_LIVE only affects the world path.
                        if (invite == ShareType.INVITE || invite == ShareType.INVITE_LIVE) {
                            if (type == "voice") {
                                voiceInvite(title, houseId, this, pos)
                            } else {
                                metaInvite(title, houseId, this, invite == ShareType.INVITE_LIVE)
                            }
                        } else {
                            if (type == "voice") {
                                // A plain voice share reuses RTM_CMD_INVITE but with the prepared
                                // share text, then records the share on the server.
                                WMServiceManager.rtmService.sendP2PCmd(
                                    cmd = Cmd.wrap(
                                        msgId = Cmd.RTM_CMD_INVITE,
                                        key = houseId,
                                        pos = pos ?: -1,
                                        text = shareContent
                                    ),
                                    target = this
                                )
                                launchNet {
                                    CommonRepository.shareVoice(houseId, this@apply)
                                    // The toast appears only after shareVoice returns without
                                    // throwing.
                                    ToastUtils.show("sent successfully")
                                }
                            } else {
                                // Any type other than "voice" is treated as a world share.
                                metaShare(title, houseId, this)
                            }
                        }
                    }
                }
                if (self?.visitor == false) {
                    binding.loadingView.visibility = View.VISIBLE
                    // Five users per row.
                    binding.shareList.layoutManager = GridLayoutManager(ctx, 5)
                    binding.shareList.addItemDecoration(
                        GridDecoration(getDp(16), getDp(10))
                    )
                    binding.shareList.adapter = adapter
                    // onFinally hides the spinner whether the list request succeeds or fails.
                    launchNet(onFinally = { binding.loadingView.visibility = View.GONE }) {
                        val data = CommonRepository.getInviteList(houseId, true)
                        adapter.setNewInstance(data.toMutableList())
                    }
                } else {
                    binding.loadingView.visibility = View.GONE
                    binding.shareList.visibility = View.GONE
                }
                "$shareContent $content".let { c ->
                    binding.btnCopyLink.setOnClickListener {
                        // Every button shares the same text, the share content followed by a space
                        // and the short link, and then closes the dialog.
                        AppUtils.copyStringToClipBoard(requireContext(), c)
                        dialog.dismiss()
                    }
                    binding.btnSnap.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.SNAPCHAT)
                        dialog.dismiss()
                    }
                    binding.btnContact.setOnClickListener {
                        // Only the contact share also receives the Fragment.
                        AppUtils.shareMsg(c, AppUtils.ShareType.CONTACT, this@share)
                        dialog.dismiss()
                    }
                    binding.btnSms.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.SMS)
                        dialog.dismiss()
                    }
                    binding.btnMore.setOnClickListener {
                        AppUtils.shareMsg(c)
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}

/**
 * Group share: the friend list request starts immediately, even before the added check, and fills
 * the adapter whenever it returns.
 */
fun Fragment.showShareGroup(groupId: String, groupName: String) {
    if (eventVM.config == null) {
        ToastUtils.show("Get share link failed")
        return
    }
    val adapter = ShareListAdapter()
    launchNet {
        val data: FollowersSO = CommonRepository.getShareFriends(groupId, 0)
        // A null list leaves the adapter unchanged.
        data.list?.let { adapter.setNewInstance(it) }
    }
    if (isAdded && !isDetached) {
        val shouldInit = true
        if (isAdded && !isDetached) {
            val ctx = requireContext()
            val binding = DialogShareBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java
            ).invoke(null, LayoutInflater.from(ctx))
                .let { it as DialogShareBinding }
            val dialog = buildDialogStyle(ctx, isBottom = shouldInit).apply {
                val dialogView = View.inflate(
                    ctx,
                    if (shouldInit) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
                    null
                )
                dialogView.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
                setContentView(dialogView)
                show()
            }

            binding.searchLayout.init {
                adapter.search(binding.searchLayout.editView.text?.toString())
            }
            binding.closeBtn.setOnClickListener { dialog.dismiss() }
            adapter.setOnItemClickListener { _, _, i ->
                adapter.selectItem(i)
                // Online state is read once and drives both the server record and whether an RTM
                // message is sent.
                val isOnline = (adapter.data[i] as FollowerItemSO).online == true
                (adapter.data[i] as FollowerItemSO).user?.id?.apply {
                    // The server call runs asynchronously; the RTM share and the toast below do
                    // not wait for it, so the toast shows even if the request fails.
                    launchNet {
                        CommonRepository.shareGroup(this@apply, groupId, isOnline)
                    }
                    // Only users marked online get the RTM group-share message.
                    if (isOnline) {
                        WMServiceManager.rtmService.shareGroup(
                            groupId,
                            groupName,
                            this
                        )
                    }
                    ToastUtils.show("sent successfully")
                }
            }
            binding.shareList.layoutManager = GridLayoutManager(requireContext(), 5)
            binding.shareList.setHasFixedSize(true)
            binding.shareList.addItemDecoration(
                GridDecoration(getDp(10), getDp(10))
            )
            binding.shareList.adapter = adapter
            // Group link path is "group/" + self id + "/" + groupId; the share text is built from
            // the group name.
            WMServiceManager.commonService.getShortLink(
                "${eventVM.config?.h5Host}group/${self?.id}/$groupId"
            ) { content ->
                "${getShareGroupContent(groupName)} $content".let { c ->
                    binding.btnCopyLink.setOnClickListener {
                        AppUtils.copyStringToClipBoard(requireContext(), c)
                        dialog.dismiss()
                    }
                    binding.btnSnap.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.SNAPCHAT)
                        dialog.dismiss()
                    }
                    binding.btnContact.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.CONTACT, this@showShareGroup)
                        dialog.dismiss()
                    }
                    binding.btnSms.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.SMS)
                        dialog.dismiss()
                    }
                    binding.btnMore.setOnClickListener {
                        AppUtils.shareMsg(c)
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}

/**
 * Invite dialog without a user list: only the short link to "share/" + self id is offered through
 * the copy and external-share buttons.
 */
fun Fragment.showInvite() {
    if (eventVM.config == null) {
        ToastUtils.show("Get share link failed")
        return
    }
    if (isAdded && !isDetached) {
        val shouldInit = true
        if (isAdded && !isDetached) {
            val ctx = requireContext()
            val binding = DialogInviteBinding::class.java.getMethod(
                "inflate",
                LayoutInflater::class.java
            ).invoke(null, LayoutInflater.from(ctx))
                .let { it as DialogInviteBinding }
            val dialog = buildDialogStyle(ctx, isBottom = shouldInit).apply {
                val dialogView = View.inflate(
                    ctx,
                    if (shouldInit) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
                    null
                )
                dialogView.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
                setContentView(dialogView)
                show()
            }

            binding.closeBtn.setOnClickListener { dialog.dismiss() }
            WMServiceManager.commonService.getShortLink(
                "${eventVM.config?.h5Host}share/${self?.id}"
            ) { content ->
                "${getShareContent()} $content".let { c ->
                    binding.btnCopyLink.setOnClickListener {
                        AppUtils.copyStringToClipBoard(requireContext(), c)
                        dialog.dismiss()
                    }
                    binding.btnSnap.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.SNAPCHAT)
                        dialog.dismiss()
                    }
                    binding.btnContact.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.CONTACT, this@showInvite)
                        dialog.dismiss()
                    }
                    binding.btnSms.setOnClickListener {
                        AppUtils.shareMsg(c, AppUtils.ShareType.SMS)
                        dialog.dismiss()
                    }
                    binding.btnMore.setOnClickListener {
                        AppUtils.shareMsg(c)
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}

/**
 * Template picker. It uses the Context receiver directly for inflation and the dialog, with no
 * lifecycle check, and it reports the choice through eventVM instead of a return value.
 */
fun Context.showSelectTemplate(
    create: Boolean? = false
) {
    val adapter = MetaTemplateAdapter()
    // Templates load asynchronously and may arrive after the dialog is already showing; a null
    // list is passed to the adapter as is.
    launchNet {
        val data = CommonRepository.getSysMetaTemplateList()
        adapter.setNewInstance(data.list?.toMutableList())
    }
    val shouldInit = true
    val binding = DialogSelectTemplateBinding::class.java.getMethod(
        "inflate",
        LayoutInflater::class.java
    ).invoke(null, LayoutInflater.from(this)).let { it as DialogSelectTemplateBinding }
    val dialog = buildDialogStyle(this, isBottom = shouldInit).apply {
        val dialogView = View.inflate(
            this@showSelectTemplate,
            if (shouldInit) WidgetR.layout.dialog_custom_layout else WidgetR.layout.dialog_custom_center_layout,
            null
        )
        dialogView.findViewById<FrameLayout>(WidgetR.id.content).addView(binding.root)
        setContentView(dialogView)
        show()
    }
    binding.titleBar.title.text = "Livehouse template"
    // INVISIBLE keeps the back button's space in the title bar while hiding it.
    binding.titleBar.navBack.visibility = View.INVISIBLE
    binding.titleBar.iconRight.visibility = View.VISIBLE
    binding.titleBar.iconRight.setImageResource(R.mipmap.ic_close_20)
    binding.titleBar.iconRight.setOnClickListener {
        dialog.dismiss()
    }
    // Templates scroll horizontally in one row.
    binding.listView.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
    binding.listView.addItemDecoration(
        SpacingDecoration(getDp(10), getDp(0), true)
    )
    binding.listView.adapter = adapter

    // create = true publishes to onCreateSelectTemplate; false or null publishes to
    // onSelectTemplate. selectedItem is force-unwrapped, so it must have been set by the item
    // click listener below.
    binding.btnConfirm.setOnClickListener {
        if (create == true) {
            eventVM.onCreateSelectTemplate.value = adapter.selectedItem!!.id
        } else {
            eventVM.onSelectTemplate.value = adapter.selectedItem!!.id
        }
        dialog.dismiss()
    }
    adapter.setOnItemClickListener { _, _, i ->
        adapter.selectedItem = adapter.getItem(i)
        binding.btnConfirm.isEnabled = true
    }
}
