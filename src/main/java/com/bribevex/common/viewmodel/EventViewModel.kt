/*
 * Shared hub for app-wide events and session state that screens exchange with each other. Callers
 * either use the helper methods, which build a value and hand it to `set` on one of the
 * `UnPeekLiveData` fields, or set the fields directly, and observers elsewhere react to them. The
 * class also keeps session flags, two small LRU caches, a bad-word check, the social platform
 * config (loaded once and then edited in place), and a pair of timestamps used to log elapsed time
 * between calls.
 */
package com.bribevex.common.viewmodel

import android.net.Uri
import android.os.Bundle
import android.util.LruCache
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.self
import com.bribevex.common.ext.set
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.fragment.SimplePreviewFragment
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.local.UploadResult
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.DynamicCommentVO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.data.network.response.SocialPlatformListSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.data.network.response.WorldToolFavSO
import com.bribevex.data.network.response.WorldToolSO
import com.previewlibrary.GPreviewBuilder
import com.previewlibrary.enitity.BondsView
import com.sankuai.waimai.router.Router
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.concurrent.TimeUnit

class EventViewModel : BaseViewModel() {
    var block = UnPeekLiveData<Long>()

    val config get() = CacheRepository.getConfig()
    val floatDeleteArea = MutableStateFlow(false)

    val enterLastChannel = UnPeekLiveData<Boolean>()
    val enterLastMetaverse = UnPeekLiveData<Long>()
    val rtmConnectionState = UnPeekLiveData<Pair<Int, Int>>()

    val onInvite = UnPeekLiveData<Int>()
    val onInviteOtherHouse = UnPeekLiveData<Long>()
    val onInviteOtherWorld = UnPeekLiveData<Long>()

    val appShowOrHide = MutableLiveData<Boolean>()

    val takePhotoUploadResult = UnPeekLiveData<UploadResult>()
    val takePhotoLocalResult = UnPeekLiveData<String>()
    /**
     * `choosePicture`, `takePhoto` and `selectGif` all post to `takePhotoAction` and differ only
     * in the mode number (0, 1, 2). `upload` must not be null, because the `!!` throws when it is.
     */
    fun choosePicture(type: OssType, upload: Boolean? = true) {
        takePhotoAction.set(TakePhotoAction(type, 0, upload!!))
    }

    fun takePhoto(type: OssType, upload: Boolean? = true) {
        takePhotoAction.set(TakePhotoAction(type, 1, upload!!))
    }

    /**
     * GIF selection always uses `OssType.d_gif` with mode 2, whatever upload target other screens
     * use.
     */
    fun selectGif(upload: Boolean? = true) {
        takePhotoAction.set(TakePhotoAction(OssType.d_gif, 2, upload!!))
    }

    val takePhotoAction = UnPeekLiveData<TakePhotoAction>()

    val refreshMsgList = UnPeekLiveData<Boolean>()
    val reportSuccess = UnPeekLiveData<Pair<Int, String?>>()

    val backToMain = UnPeekLiveData<Boolean>()
    fun backToMain() {
        backToMain.set(true)
    }

    val enterLiveHouseAction = UnPeekLiveData<Bundle>()
    fun enterLiveHouse(
        houseId: Long,
        linkHouseID: Long? = null,
        openVideo: Boolean? = false,
        showInvite: Boolean? = false
    ) {
        // Null arguments are still stored in the bundle as null entries under their keys, so
        // receivers must read them as nullable. The same bundle is also passed to `logFirebase`.
        val bd = bundleOf(
            "houseID" to houseId,
            "LinkHouseID" to linkHouseID,
            "OpenVideo" to openVideo,
            "ShowInvite" to showInvite
        )
        enterLiveHouseAction.set(bd)
        logFirebase(FirebaseConstant.lh_page_livevoice, bd)
    }

    val enterMetaverseAction = UnPeekLiveData<Bundle>()
    fun enterMetaverse(
        id: Long? = null, code: String? = null, showInvite: Boolean? = false, applySite: Boolean? = false
    ) {
        val bd = bundleOf("MetaID" to id, "MetaInviteCode" to code, "ShowInvite" to showInvite, "ApplySite" to applySite)
        enterMetaverseAction.set(bd)
    }

    val enterGroupAction = UnPeekLiveData<Pair<String, Boolean>>()
    fun enterGroup(groupID: String?, autoJoin: Boolean? = false) {
        // The analytics event is logged even when `groupID` is null. Only a non-null id posts an
        // event, and `autoJoin` must then be non-null for the `!!`.
        logFirebase(FirebaseConstant.lh_page_livehouse)
        if (groupID != null) {
            enterGroupAction.set(groupID to autoJoin!!)
        }
    }

    val openUserProfileAction = UnPeekLiveData<Long>()
    fun openProfile(userId: Long) {
        openUserProfileAction.set(userId)
    }

    val onUserInfoUpdate = MutableLiveData<UserInfoVO>()

    val onAuthBindSuccess = UnPeekLiveData<Boolean>()

    val onInviteNewUsers = UnPeekLiveData<Pair<ImGroupDetailSO, List<UserBriefSO>>>()

    val onNewPushMsg = UnPeekLiveData<Boolean>()

    val onQuitGroup = UnPeekLiveData<String>()

    val onDestinationChange = UnPeekLiveData<Pair<CharSequence?, CharSequence?>>()
    var lastDestination: CharSequence? = null
    /**
     * Each call posts the previous destination together with the new one, then remembers the new
     * one. For example, navigating to A and then to B posts (null, A) and then (A, B).
     */
    fun naviTo(className: CharSequence?) {
        XLog.d("Tobin", "navi from $lastDestination to  $className")
        onDestinationChange.set(Pair(lastDestination, className))
        lastDestination = className
    }

    val onMainTabDoubleClick = UnPeekLiveData<Int>()

    val onPostDynamic = UnPeekLiveData<ImGroupDynamicItemSO>()
    val onPostSelfDynamic = UnPeekLiveData<ImGroupDynamicItemSO>()
    val onPostDynamicComment = UnPeekLiveData<DynamicCommentVO>()
    val onDeleteComment = UnPeekLiveData<String>()
    /**
     * Starts at -1 until a chat target is assigned.
     */
    var curPrivateChatTarget: Long = -1
    var currentEmojiTag: String? = null

    val regOnNext = XLiveData<Boolean>()
    val regUserIcon = UnPeekLiveData<String>()
    val regOnFinished = UnPeekLiveData<Boolean>()

    var unreadCount: Long = 0
    var unreadCountChanged = UnPeekLiveData<Boolean>()
    var registerByInvite: Boolean = false

    var isEnteringVoiceRoom = false
    var isSignedByGoogle: Boolean = false
    var isInsideMetaverse: Boolean = false

    var onInviteLink = UnPeekLiveData<Long>()
    var onIntentLink: Uri? = null

    val onLinkRandomMatch = UnPeekLiveData<Long>()

    val onGroupListRefresh = UnPeekLiveData<Boolean>()

    val onMetaPropSelected = UnPeekLiveData<WorldToolSO>()
    val onMetaPropFavSelected = UnPeekLiveData<WorldToolFavSO>()

    val onSelectTemplate = UnPeekLiveData<String>()
    val onCreateSelectTemplate = UnPeekLiveData<String>()

    /**
     * With the default `sizeOf`, each entry counts as 1, so at most 10 houses are kept. The 11th
     * `put` evicts the least recently used entry, and `put` on an existing id replaces its data.
     */
    val liveHouseCache = LruCache<Long, VoiceHouseDetailSO>(10)
    fun cacheLiveHouse(id: Long, data: VoiceHouseDetailSO) {
        liveHouseCache.put(id, data)
    }
    val groupListCache = LruCache<Long, List<IMGroupItemSO>>(10)

    fun startPreView(bv: BondsView) {
        // `currentActivity` must be non-null here, otherwise the `!!` throws before the preview
        // opens.
        GPreviewBuilder.from(currentActivity!!)
            .setUserFragment(SimplePreviewFragment::class.java)
            .setSingleData(bv)
            .start()
    }

    /**
     * Splits the trimmed text on single spaces and tests each piece for containing any `swords` or
     * `dwords` entry, ignoring case. It returns true at the first hit. For example, "hi BADx"
     * matches an entry "bad". Null or empty text, missing word lists, or no match all give false.
     */
    fun isBadWord(text: String?): Boolean {
        if (text.isNullOrEmpty()) {
            return false
        }
        val badWords = CacheRepository.getBadWords()
        badWords?.run {
            text.trim().split(" ").forEach { s ->
                swords?.forEach { w -> if (s.contains(w, true)) return true }
                dwords?.forEach { w -> if (s.contains(w, true)) return true }
            }
        }
        return false
    }

    var socialPlatformListSO: SocialPlatformListSO? = null
    fun checkPlatformConfig() {
        // The config is requested only while the field is still null. Calls made before the first
        // response arrives each start another request, because the field is assigned only after
        // the call completes.
        if (socialPlatformListSO == null) {
            launchNet {
                socialPlatformListSO = CommonRepository.getPlatformConfig()
            }
        }
    }
    /**
     * Edits the first entry whose `platform` matches, in place. It does nothing if the config has
     * not loaded or no entry matches.
     */
    fun changePlatform(platform: String, content: String) {
        socialPlatformListSO?.platforms?.firstOrNull { it.platform == platform }
            ?.also { it.content = content }
    }

    /**
     * `tik` is the last checkpoint and `tikStart` is the start of the whole measurement, both
     * taken from `System.nanoTime()`.
     */
    private var tik: Long = 0
    private var tikStart: Long = 0

    fun tikStart() {
        XLog.d("Tobin", "tikStart")
        tikStart = System.nanoTime()
        tik = tikStart
    }

    /**
     * `cost` is measured since the previous mark and `costWhole` since `tikStart()`. For example,
     * marks at 150 ms and 400 ms log "sec(150) whole(150)" and then "sec(250) whole(400)".
     */
    fun tikTag(tag: String = "") {
        val nowTime = System.nanoTime()
        val cost = TimeUnit.NANOSECONDS.toMillis(nowTime - tik)
        val costWhole = TimeUnit.NANOSECONDS.toMillis(nowTime - tikStart)
        tik = nowTime
        XLog.d("Tobin", "$tag sec($cost) whole($costWhole)")
    }
    fun checkRegister(callback: (() -> Unit)? = null) {
        // Visitor users are sent to the bind page and `callback` is skipped. Everyone else,
        // including when `self` is null, gets the callback.
        if (self?.visitor == true) {
            Router.startPageUri(currentActivity, "/path/bind")
        } else {
            callback?.invoke()
        }
    }
}
