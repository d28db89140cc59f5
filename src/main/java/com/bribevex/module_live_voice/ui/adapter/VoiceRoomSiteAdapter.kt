/*
 * Backs a grid of voice-room seats, one row per seat, each holding a seated user or an empty or
 * locked slot. Room events come in through public methods keyed by user id; they update the
 * backing list, then either redraw a visible row directly through convert or notify the adapter.
 * convert picks the row's look from siteState and, for seated users with a live camera or screen
 * share, attaches the RTC video surface and may add a follow overlay. A one-time follow tip is
 * kept as a weak reference in the row view's tag so alignPopView and dismissPopView can reach it
 * later.
 */
package com.bribevex.module_live_voice.ui.adapter

import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.alignParent
import com.bribevex.common.ext.delay
import com.bribevex.common.ext.isVisible
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadIcon
import com.bribevex.common.ext.multiClick
import com.bribevex.data.network.response.BeLikeNumSO
import com.bribevex.data.network.response.LikeAnimSO
import com.bribevex.data.network.response.SiteState
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.network.response.VoiceSiteUser
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_chat.ui.view.LiveFollowTip
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveVoiceItemUserSiteBinding
import com.bribevex.widget.ext.getDp
import java.lang.ref.WeakReference
import kotlin.random.Random
import kotlinx.coroutines.Job

class VoiceRoomSiteAdapter : BaseBindingAdapter<VoiceSiteUser, LiveVoiceItemUserSiteBinding>() {

    /**
     * Shared by setNewInstance and openVideo, so the follow tip pops up at most once for each
     * adapter instance.
     */
    private var showFollowTip = false
    var onItemClick: ((VoiceSiteUser, Int, Int) -> Unit)? = null
    var onItemFinishClick: ((VoiceSiteUser, Int) -> Unit)? = null
    /**
     * Mirrors the last lock request; changeLock turns every empty seat into a locked one, or back.
     */
    var locked = false

    override fun convert(holder: VBViewHolder<LiveVoiceItemUserSiteBinding>, item: VoiceSiteUser) {
        holder.vb.apply {
            root.multiClick(onClick = { _, _, _, count ->
                // The click type is the taps before this one: 0 for a tap, 1 for the second of a double tap.
                onItemClick?.invoke(item, holder.adapterPosition, count - 1)
            }) { count ->
                onItemFinishClick?.invoke(item, count)
            }
            // Each branch sets every view it depends on, because holders are recycled between
            // seats.
            when (item.siteState) {
                SiteState.occupied -> {
                    siteBG.visibility = View.GONE
                    icon.visibility = View.VISIBLE
                    if (item.likeCount > 0) {
                        val n = numberFormat(item.likeCount)
                        // Counts of ten or less get a leading space; syncSiteInfo pads with the
                        // same rule, e.g. 7 becomes " 7" and 11 stays "11".
                        likeNum.text = if (item.likeCount <= 10) " $n" else n
                        likeLayout.visibility = View.VISIBLE
                    }
                    if (item.user?.id != null) {
                        icon.loadCircleIcon(item.user?.userIcon(), R.mipmap.img_logo_54)
                        val name = item.user?.getDisplayName(false)
                        if (item.isAdmin) {
                            // 管理员名字前加图标
                            val iconSpan = WMServiceManager.commonService.getIconSpan(R.mipmap.ic_fz)
                            val builder = SpannableStringBuilder()
                            builder.append(" ").setSpan(iconSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            builder.append(name).append(UserInfoVO.verifiesToIcons(item.user?.verifies))
                            text.text = builder
                        } else {
                            text.text = SpannableStringBuilder().append(name)
                                .append(UserInfoVO.verifiesToIcons(item.user?.verifies))
                        }
                        iconVoice.visibility = if (item.microState) View.GONE else View.VISIBLE
                    }
                    // If this user's video is already shown in the front view, the row shows no
                    // speaking stroke and no second video surface is opened.
                    if (!WMServiceManager.rtcService.removedFrontVideo
                        && WMServiceManager.rtcService.frontLiveUid == item.user?.id
                    ) {
                        // 该用户的视频已在前台显示
                        voiceStroke.visibility = View.GONE
                    } else if (isLiving(item)) {
                        openVideo(holder.vb, item)
                    } else {
                        voiceStroke.visibility = View.GONE
                    }
                    // The follow overlay covers the video only for another user who is live, not
                    // yet followed, and when the room config asks viewers to follow before
                    // watching.
                    if (!item.isSelf
                        && !WMServiceManager.commonService.isFollowed(item.user?.id)
                        && isLiving(item)
                        && eventVM.config?.watchLiveNeedFollow == true
                    ) {
                        showFollowBG(holder.vb, item)
                    } else {
                        followLayout.visibility = View.GONE
                    }
                }
                SiteState.empty, SiteState.locked -> {
                    siteBG.visibility = View.VISIBLE
                    icon.visibility = View.GONE
                    followLayout.visibility = View.GONE
                    videoView.visibility = View.GONE
                    likeLayout.visibility = View.GONE
                    iconVoice.visibility = View.GONE
                    if (item.siteState == SiteState.empty) {
                        siteBG.setImageResource(R.mipmap.ic_live_site)
                    } else {
                        siteBG.setImageResource(R.mipmap.ic_live_site_lock)
                    }
                    // Empty and locked seats are labelled by 1-based position, so the first row
                    // reads "No.1".
                    text.text = "No.${holder.adapterPosition + 1}"
                }
                else -> {
                }
            }
        }
    }

    /**
     * Positions shift by headerLayoutCount because holders are looked up by adapter position; rows
     * that are off screen or have no tip are skipped.
     */
    fun alignPopView() {
        for (i in 0 until data.size) {
            val view = findHolderByIndex(i + headerLayoutCount)?.itemView ?: continue
            // The tag holds the popup set by showFollowTip; a cleared weak reference leaves
            // nothing to align.
            val reference = view.tag as? WeakReference<*> ?: continue
            (reference.get() as PopupWindow?)?.alignParent(view, 10.getDp(), 0)
        }
    }

    /**
     * Only occupied seats count; empty and locked placeholders have no user.
     */
    fun getSiteUsers(): List<UserBriefSO> {
        val list = mutableListOf<UserBriefSO>()
        data.forEach {
            if (it.siteState == SiteState.occupied) {
                it.user?.let { user -> list.add(user) }
            }
        }
        return list
    }

    fun dismissPopView() {
        for (i in 0 until data.size) {
            val view = findHolderByIndex(i + headerLayoutCount)?.itemView ?: continue
            val reference = view.tag as? WeakReference<*> ?: continue
            (reference.get() as PopupWindow?)?.dismiss()
        }
    }

    fun notifyByUid(uid: Long) {
        indexOf(uid)?.let {
            notifyItemChanged(it)
        }
    }

    /**
     * Rebuilds the seat list from scratch: the slot count comes from the highest seat order, e.g.
     * a highest order of 12 gives 15 slots and that user sits at index 12.
     */
    fun setSiteUsers(users: List<VoiceSiteUser>?, lock: Boolean) {
        data.clear()
        var maxOrder = 0
        users?.forEach {
            if (it.order > maxOrder) {
                maxOrder = it.order
            }
        }
        repeat(getSiteNum(maxOrder)) {
            data.add(VoiceSiteUser())
        }
        locked = lock
        users?.forEach {
            val order = it.order
            // A user whose order is not below the slot count is skipped rather than placed.
            if (order < data.size) {
                data[order] = it
                data[order].microState = it.microState
                data[order].siteState = SiteState.occupied
            }
        }
        // changeLock locks the remaining empty seats and notifies, so a second notify is not
        // needed.
        if (lock) {
            changeLock(true)
        } else {
            notifyDataSetChanged()
        }
    }

    /**
     * Leaves out empty seats and the signed-in user, then sorts by each user's firstLetter.
     */
    fun getAllUsers(): List<UserBriefSO> {
        val currentUserId = WMServiceManager.accountService.userInfo?.id
        return data.mapNotNull {
            if (it.user == null || it.user?.id == currentUserId) null
            else it.user!!
        }.sortedBy {
            it.firstLetter()
        }
    }

    fun getAdminNum() = data.count { it.isAdmin }

    fun contains(uid: Long?): Boolean {
        if (uid == null) return false
        return indexOf(uid) != null
    }

    /**
     * Counts camera, app share and web share alike, and does not exclude the signed-in user.
     */
    fun hasOtherVideoLiveUser() = data.any { it.liveState || it.appShareState || it.webShareState }

    /**
     * A matched row always has a user, since the search compares user ids, so user is non-null
     * here; flags are cleared before the video view is torn down.
     */
    fun onVideoEnd(uid: Long) {
        data.firstOrNull { it.user?.id == uid }?.apply {
            liveState = false
            appShareState = false
            webShareState = false
            closeVideo(user!!.id)
        }
    }

    fun isLiving(uid: Long): Boolean {
        return data.firstOrNull { it.user?.id == uid }?.run { liveState || appShareState || webShareState }
            ?: false
    }

    private fun isLiving(siteUser: VoiceSiteUser?): Boolean {
        return siteUser != null && (siteUser.liveState || siteUser.appShareState || siteUser.webShareState)
    }

    /**
     * Returns the first row with any kind of video, or null when no seat is live.
     */
    fun nextLiveIndex(): Int? {
        return data
            .indexOfFirst { it.liveState || it.appShareState || it.webShareState }
            .takeIf { it >= 0 }
    }

    fun getItemById(uid: Long?): VoiceSiteUser? {
        return data.firstOrNull { it.user?.id == uid }
    }

    /**
     * True when the signed-in user is seated and no seat holds an admin.
     */
    fun needGetHost(): Boolean {
        return contains(WMServiceManager.accountService.userInfo?.id) && noMaster()
    }

    fun noMaster(): Boolean {
        return !data.any { it.isAdmin }
    }

    /**
     * Redraws only that row; a user not found on a seat is ignored.
     */
    fun newAdmin(uid: Long) {
        val index = data.indexOfFirst { it.user?.id == uid }
        if (index >= 0) {
            data[index].memberType = 5
            notifyItemChanged(index)
        }
    }

    /**
     * Occupied seats keep their state; only empty and locked placeholders switch.
     */
    fun changeLock(lock: Boolean) {
        locked = lock
        if (locked) {
            data.forEach {
                if (it.siteState == SiteState.empty) {
                    it.siteState = SiteState.locked
                }
            }
        } else {
            data.forEach {
                if (it.siteState == SiteState.locked) {
                    it.siteState = SiteState.empty
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Writes to the list first, then reruns convert on the visible holder without a notify; an
     * off-screen row picks up the change on its next bind.
     */
    fun onMicStateChange(uid: Long, micOpen: Boolean) {
        indexOfItem(uid) { index ->
            data[index].microState = micOpen
            findHolderByIndex(index)?.apply {
                convert(this, data[index])
            }
        }
    }

    /**
     * A user who is not seated reads as mic closed.
     */
    fun isMicOpen(uid: Long): Boolean {
        var micOpen = false
        indexOfItem(uid) { index ->
            micOpen = data[index].microState
        }
        return micOpen
    }

    /**
     * pos：要上的座位
     */
    fun upToSite(user: UserBriefSO, pos: Int? = null) {
        // A user already seated is not added twice.
        if (indexOf(user.id) != null) return
        val voiceUser = VoiceSiteUser().apply {
            this.user = user
            microState = true
            siteState = SiteState.occupied
        }
        // Without a position the user takes the first empty or locked seat; if none is left,
        // nothing is placed.
        if (pos == null) {
            // 就近上座
            firstEmptySite { index ->
                setData(index, voiceUser)
            }
        } else {
            // 扩展座位
            if (pos >= data.size) {
                // Grows the list to the next size step, e.g. pos 12 on 10 seats adds 5 to reach
                // 15.
                val siteNum = getSiteNum(pos)
                if (siteNum > data.size) {
                    val diff = siteNum - data.size
                    if (diff > 0) {
                        repeat(diff) {
                            data.add(VoiceSiteUser())
                        }
                    }
                    notifyDataSetChanged()
                }
            }
            // A position still past the end after growing places nobody.
            if (pos < data.size) {
                // If the chosen seat is taken, the user falls back to the first free seat.
                if (data[pos].siteState != SiteState.occupied) {
                    // 上座位
                    setData(pos, voiceUser)
                } else {
                    // 就近上座
                    firstEmptySite { index ->
                        setData(index, voiceUser)
                    }
                }
            }
        }
        val size = data.size
        val upSiteNum = data.count { it.siteState == SiteState.occupied }
        // When every seat is filled and fewer than 20 exist, five empty seats are added so there
        // is always room; 10 full seats become 15.
        if (size == upSiteNum && size < 20) {
            repeat(5) {
                data.add(VoiceSiteUser())
            }
            notifyDataSetChanged()
        }
    }

    /**
     * @return 当前麦位信息
     */
    fun offSite(uid: Long, lock: Boolean): UserBriefSO? {
        // Returns the user who was on the seat, or null if the id was not seated.
        var u: UserBriefSO? = null
        indexOfItem(uid) { index ->
            u = data[index].user
            // A fresh placeholder clears all flags on the seat, including likes and video state;
            // with lock it shows as locked.
            val bean = VoiceSiteUser()
            if (lock) {
                bean.siteState = SiteState.locked
            }
            data[index] = bean
            findHolderByIndex(index)?.apply {
                convert(this, data[index])
            }
        }
        return u
    }

    /**
     * Only the user id of each pair is read; the second value is ignored.
     */
    fun onSpeaking(list: List<Pair<Long, Int>>) {
        list.forEach {
            var uid: Long? = it.first
            // An id of 0 stands for the signed-in user and is mapped to their account id.
            if (uid == 0L) {
                uid = WMServiceManager.accountService.userInfo?.id
            }
            indexOfItem(uid) { index ->
                findHolderByIndex(index)?.apply {
                    // While the user's video is on screen, speaking flashes the stroke around the
                    // video; otherwise it adds a ripple around the avatar.
                    if (isLiving(uid!!) && vb.videoView.isVisible()) {
                        vb.voiceStroke.visibility = View.VISIBLE
                        // Each row keeps its own hide job in the stroke tag, so a new flash cancels
                        // only that row's pending hide and restarts its 300 ms timer.
                        val stroke = vb.voiceStroke
                        (stroke.tag as? Job)?.cancel()
                        // The stored job lets the next flash cancel this hide, so steady speech
                        // keeps the stroke lit.
                        stroke.tag = delay(300) {
                            stroke.visibility = View.GONE
                            stroke.tag = null
                        }
                    } else {
                        vb.voiceStroke.visibility = View.GONE
                        vb.userVoiceRipple.addRipple()
                    }
                }
            }
        }
    }

    /**
     * Returns the icon of the first seated admin, or null when none is seated.
     */
    fun getMasterIcon(): String? {
        return data.firstOrNull { it.user != null && it.isAdmin }?.user?.userIcon()
    }

    fun isAdmin(id: Long): Boolean {
        return data.firstOrNull { it.user?.id == id }?.isAdmin == true
    }

    fun isMaster(id: Long?): Boolean {
        if (id == null) return false
        return data.firstOrNull { it.user?.id == id }?.isMaster == true
    }

    /**
     * Runs the callback only when the id is seated, so callers need no bounds check.
     */
    private fun indexOfItem(uid: Long?, callback: (Int) -> Unit) {
        val index = data.indexOfFirst { it.user?.id == uid }
        if (index >= 0) {
            callback(index)
        }
    }

    fun indexOf(uid: Long?): Int? {
        return data.indexOfFirst { it.user?.id == uid }.takeIf { it >= 0 }
    }

    private fun firstEmptySite(callback: (Int) -> Unit) {
        // Locked seats count as free here, so placing a user may fill a locked seat.
        val index = data.indexOfFirst { it.siteState == SiteState.empty || it.siteState == SiteState.locked }
        if (index >= 0) callback(index)
    }

    /**
     * Returns null for negative positions and for rows not currently laid out.
     */
    internal fun findHolderByIndex(index: Int): VBViewHolder<LiveVoiceItemUserSiteBinding>? {
        if (index < 0) return null
        return recyclerView.findViewHolderForAdapterPosition(index) as? VBViewHolder<LiveVoiceItemUserSiteBinding>
    }

    /**
     * Adds one like, updates the visible badge and returns the avatar's on-screen top-left corner
     * for a like animation.
     */
    fun syncSiteInfo(uid: Long): LikeAnimSO? {
        val index = indexOf(uid) ?: return null
        data[index].likeCount++
        findHolderByIndex(index)?.apply {
            vb?.let {
                it.likeLayout.visibility = View.VISIBLE
                val n = numberFormat(data[index].likeCount)
                it.likeNum.text = if (data[index].likeCount > 10) n else " $n"
                val re = Rect()
                it.icon.getGlobalVisibleRect(re)
                // The early return hands back the position; an unseated user or an off-screen row
                // gives null, though the count still rises.
                return LikeAnimSO(re.left, re.top)
            }
        }
        return null
    }

    /**
     * A null count leaves the seat unchanged; unlike syncSiteInfo, the text is not padded.
     */
    private fun updateLikeNumber(uid: Long?, number: Long?) {
        if (number == null) return
        val index = indexOf(uid) ?: return
        data[index].likeCount = number
        findHolderByIndex(index)?.apply {
            vb?.apply {
                likeLayout.visibility = View.VISIBLE
                val n = numberFormat(data[index].likeCount)
                likeNum.text = n
            }
        }
    }

    fun updateLikeNumber(list: List<BeLikeNumSO>?) {
        list?.forEach {
            updateLikeNumber(it.userId, it.likeNum)
        }
    }

    /**
     * Shortens counts by truncating, e.g. 1500 gives "1k", 2500000 gives "2m"; anything past the
     * billions range gives "INF".
     */
    private fun numberFormat(num: Long?): String {
        if (num == null) return "0"
        return if (num in 0..999) {
            num.toString()
        } else if (num in 1000..999999) {
            "${(num / 1000)}k"
        } else if (num in 1000000..999999999) {
            "${(num / 1000000)}m"
        } else if (num in 1000000000..999999999999) {
            "${(num / 1000000000)}b"
        } else {
            "INF"
        }
    }

    /**
     * Ids follow the seat slot, not the user, so a seat keeps its id when its occupant changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * On the first list set, shows the follow tip on one random row whose user is not followed, if
     * that row is laid out.
     */
    override fun setNewInstance(list: MutableList<VoiceSiteUser>?) {
        super.setNewInstance(list)
        if (!showFollowTip) {
            showFollowTip = true
            val indexes = mutableListOf<Int>()
            data.forEachIndexed { index, voiceSiteUser ->
                if (!WMServiceManager.commonService.isFollowed(voiceSiteUser.user?.id)) {
                    indexes.add(index)
                }
            }
            if (indexes.size > 0) {
                // Picks among the collected row indexes, not among all rows.
                val index = Random.nextInt(0, indexes.size)
                findHolderByIndex(indexes[index])?.apply {
                    showFollowTip(vb.root)
                }
            }
        }
    }

    /**
     * Does nothing when the user is not seated or the row is off screen.
     */
    fun openVideo(uid: Long) {
        indexOf(uid)?.let {
            val item = data[it]
            findHolderByIndex(it)?.apply {
                vb?.let {
                    openVideo(it, item)
                }
            }
        }
    }

    /**
     * Counts seats with a camera, app share or web share active.
     */
    fun getVideoUserCount(): Int {
        return data.count { it.liveState || it.appShareState || it.webShareState }
    }

    private fun openVideo(vb: LiveVoiceItemUserSiteBinding, item: VoiceSiteUser) {
        // A visible video view means a surface is already attached, so it is not set up again.
        if (vb.videoView.isVisible()) return
        vb.videoView.visibility = View.VISIBLE
        if (item.isSelf) {
            if (item.liveState) {
                // 自己视频
                WMServiceManager.rtcService.setupLocalView(vb.videoView)
            } else if (item.appShareState) {
                // 自己分享
                WMServiceManager.rtcService.switchSharingScreen(true)
                // The app share case switches screen sharing on before rendering the shared stream
                // by liveId.
                WMServiceManager.rtcService.setupRemoteView(vb.videoView, item.liveId)
            } else if (item.webShareState) {
                // 自己分享
                WMServiceManager.rtcService.setupRemoteView(vb.videoView, item.liveId)
            }
        } else {
            // 其他人视频
            if (!WMServiceManager.commonService.isFollowed(item.user?.id)) {
                // Uses the shared flag, so the tip shows only if setNewInstance has not already
                // shown one.
                if (!showFollowTip) {
                    showFollowTip = true
                    showFollowTip(vb.root)
                }
                showFollowBG(vb, item)
            }
            WMServiceManager.rtcService.setupRemoteView(vb.videoView, item.liveId)
        }
    }

    private fun showFollowBG(vb: LiveVoiceItemUserSiteBinding, item: VoiceSiteUser) {
        vb.followLayout.visibility = View.VISIBLE
        vb.followBg.loadIcon(item.user?.icon, crossFade = false)
        vb.followIcon.loadCircleIcon(item.user?.userIcon())
        // The listener consumes every touch and acts on ACTION_DOWN, asking for registration
        // before following.
        vb.followBtn.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                eventVM.checkRegister {
                    launchNet {
                        // If the follow call yields null, the previous followState is kept; the
                        // overlay is hidden either way.
                        item.followState = WMServiceManager.commonService.follow(item.user!!.id, true) ?: item.followState
                        vb.followLayout.visibility = View.GONE
                    }
                }
            }
            true
        }
    }

    fun closeVideo(uid: Long) {
        indexOf(uid)?.let {
            findHolderByIndex(it)?.apply {
                vb?.let {
                    closeVideo(it)
                }
            }
        }
    }

    /**
     * Removing the child views detaches the RTC surface before the view is hidden.
     */
    private fun closeVideo(vb: LiveVoiceItemUserSiteBinding) {
        vb.followLayout.visibility = View.GONE
        vb.videoView.removeAllViews()
        vb.videoView.visibility = View.GONE
        vb.voiceStroke.visibility = View.GONE
    }

    /**
     * Shows the tip anchored to the row, offset 10dp right and 150dp up.
     */
    private fun showFollowTip(parent: View) {
        val view = LiveFollowTip(context)
        val popupWindow =
            PopupWindow(
                view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        popupWindow.animationStyle = com.bribevex.common.R.style.popupAnim
        popupWindow.isOutsideTouchable = true
        view.measure(0, 0)
        val yOff = (-150).getDp()
        popupWindow.showAsDropDown(parent, 10.getDp(), yOff)
        // Only a weak reference is stored, so the row view does not keep the popup alive.
        parent.tag = WeakReference(popupWindow)
    }

    /**
     * Maps a seat order to a slot count: 0–9 give 10, 10–14 give 15, 15 and above give 20.
     */
    private fun getSiteNum(pos: Int): Int {
        return when {
            pos >= 15 -> {
                20
            }
            pos >= 10 -> {
                15
            }
            else -> {
                10
            }
        }
    }

    /**
     * Returns null when the user is not seated or the row is not laid out.
     */
    fun findViewById(uid: Long): View? {
        val index = indexOf(uid) ?: return null
        val holder = findHolderByIndex(index)
        return holder?.itemView
    }

}
