/*
 * Keeps the app's shared state in memory behind ICommonService. Id sets for following, followers,
 * blocked and blocked-by are filled by syncFollowIds and updateBlockList, and follow and
 * switchBlock change them only after their network call returns. loadCache puts an in-memory map
 * in front of an MMKV store: it hands back what it has at once and reloads through launchNet
 * according to the cache type. Location work runs as a chain (permission, then the newest
 * last-known fix, then reverse geocoding), and each step runs only if the one before it succeeds.
 */
package com.bribevex.common.service

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.activity.ComponentActivity
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bribevex.common.BuildConfig
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.addIcon
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.launchIO
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.launchUI
import com.bribevex.common.ext.nav
import com.bribevex.common.ext.set
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.view.FloatView
import com.bribevex.common.ui.view.IFlowViewCallBack
import com.bribevex.data.NaviParams
import com.bribevex.data.local.FontSet
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.OssParamsResult
import com.bribevex.data.service.ICommonService
import com.bribevex.data.service.ICommonService.CacheType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.sankuai.waimai.router.Router
import com.tencent.mmkv.MMKV
import java.io.File
import java.lang.reflect.Type
import java.util.Locale

/**
 * The app's shared services: follow and block state, cached configuration, uploads, location,
 * the hand-drawn font, the floating room window and routes from links.
 */
class CommonService : ICommonService {
    private val gson = Gson()
    /**
     * The store is opened on first use, so building the service does not touch MMKV.
     */
    private val cacheStore: MMKV by lazy { MMKV.mmkvWithID("cache") }
    /**
     * Holds values by cache tag for the life of the process and is never cleared here. It is read
     * before the disk store.
     */
    private val ramCache = HashMap<String, Any?>()
    /**
     * Holds the tags already reloaded under CacheType.CACHE in this process. A true result from
     * add is what allows the single reload.
     */
    private val refreshed = HashSet<String>()

    /**
     * Each change assigns a new set rather than mutating the old one, so observers always see a
     * whole set.
     */
    private val following = MutableLiveData<Set<Long>>(emptySet())
    /**
     * Filled only by syncFollowIds, so isFollower is false for everyone until that request
     * returns.
     */
    private var followers: Set<Long> = emptySet()
    private var blocks: Set<Long> = emptySet()
    /**
     * Holds the ids that have blocked this user. Only updateBlockList sets it.
     */
    private var beBlocks: Set<Long> = emptySet()
    override val onFollowSuccess = UnPeekLiveData<Long>()
    override val onBlockChange = UnPeekLiveData<Long>()

    private var address: Address? = null
    private var lastLocation: Location? = null
    private var fontSet: FontSet? = null
    private var floatView: FloatView? = null

    /**
     * Returns null when the config is not loaded yet, when the tag has no entry, or when its icon
     * is empty.
     */
    override fun getTagIcon(tag: String): Any? = eventVM.config?.tagIconMap?.get(tag)?.takeIf { it.isNotEmpty() }

    override fun getApplication(): Application = appContext

    /**
     * The repository call runs first. If it throws, the local set and the event stay as they were.
     */
    override suspend fun follow(uid: Long, follow: Boolean): FollowState? {
        val result = if (follow) CommonRepository.follow(uid) else CommonRepository.unFollow(uid)
        // For example, with {1, 2}, following 3 gives {1, 2, 3} and unfollowing 2 gives {1, 3}.
        // Following an id already in the set changes nothing. The assignment uses setValue, so it
        // must run on the main thread.
        following.value = following.value.orEmpty().let { if (follow) it + uid else it - uid }
        onFollowSuccess.value = uid
        return result.followStatus
    }

    override fun isDebug(): Boolean = BuildConfig.DEBUG

    /** Opens what a link names: a user's profile, a group, a voice room, a world or a story (among its writer's); anything else goes to the router. */
    override fun route(route: String?) {
        if (route.isNullOrBlank()) return
        // Links without an id query parameter go to the router. With an id, the first path branch
        // that matches wins. For example, a path holding "user" with id=42 opens profile 42, while
        // id=abc on that path does nothing because toLongOrNull gives null.
        val uri = Uri.parse(route)
        val path = uri.path.orEmpty()
        val id = uri.getQueryParameter("id")
        when {
            id == null -> Router.startUri(currentActivity ?: appContext, route)
            path.contains("user") -> id.toLongOrNull()?.let { eventVM.openProfile(it) }
            path.contains("group") -> eventVM.enterGroup(id)
            path.contains("house") || path.contains("voice") -> id.toLongOrNull()?.let { eventVM.enterLiveHouse(it) }
            // A non-numeric id reaches enterMetaverse as null.
            path.contains("world") || path.contains("meta") -> eventVM.enterMetaverse(id.toLongOrNull())
            // Nothing opens when no activity is current. A missing or non-numeric userId is passed
            // as null.
            path.contains("dynamic") -> currentActivity?.nav(R.id.StoryListFragment, bundleOf("dynamicId" to id, "UserID" to uri.getQueryParameter("userId")?.toLongOrNull()))
            else -> Router.startUri(currentActivity ?: appContext, route)
        }
    }

    override fun matchTag(tag: String): Pair<String, Any?> = tag to getTagIcon(tag)

    override fun getShortLink(link: String, result: (String) -> Unit) {
        // result runs only after the request returns. If the request fails, result is never called
        // here.
        launchNet {
            result(CommonRepository.postShortLink(link).data.toString())
        }
    }

    override fun isFollower(uid: Long): Boolean = uid in followers

    override fun getLastAddress(): Address? = address

    override fun setLastAddress(address: Address?) {
        this.address = address
    }

    override fun getFollowIds(): LiveData<Set<Long>> = following

    override fun syncFollowIds() {
        // Errors are ignored, so a failed sync keeps the old sets. Null lists from the server
        // become empty sets.
        launchNet(ignoreError = true) {
            val ids = CommonRepository.getFollowIds()
            followers = ids.followerIds.orEmpty().toSet()
            following.value = ids.followingIds.orEmpty().toSet()
        }
    }

    override fun updateBlockList(block: List<Long>, beBlock: List<Long>) {
        // Both sets are replaced whole, and duplicate ids collapse.
        blocks = block.toSet()
        beBlocks = beBlock.toSet()
    }

    override fun addIcon(text: CharSequence, icon: Int, pos: Int): SpannableString = text.addIcon(icon, pos)

    override fun getIconSpan(icon: Int): ImageSpan = ImageSpan(appContext, icon)

    /**
     * This is also false while the flag has never been set.
     */
    override fun isAppInFront(): Boolean = eventVM.appShowOrHide.value == true

    /**
     * The file is read once and the result is kept. force re-reads it. A missing file, or JSON
     * that parses to null, gives an empty FontSet.
     */
    override fun loadFontSet(force: Boolean?): FontSet {
        if (force == true || fontSet == null) {
            val file = appContext.getFileStreamPath(FONT_FILE)
            fontSet = FontSet().apply {
                if (file.exists()) {
                    // The full generic type is needed because Gson cannot otherwise rebuild the
                    // Char keys and PointF lists after erasure.
                    val type = object : TypeToken<HashMap<Char, List<List<PointF>>>>() {}.type
                    gson.fromJson<HashMap<Char, List<List<PointF>>>?>(file.readText(), type)?.let { items.putAll(it) }
                }
            }
        }
        // This cannot be null, because the branch above assigns the field whenever it was null.
        return fontSet!!
    }

    /** Stores the font and hands it to the server, so another install of the user finds it. */
    override fun saveFontSet(set: FontSet?) {
        // The memory copy changes first. After a null set, the next loadFontSet finds the field
        // empty and the file deleted, so it returns an empty FontSet.
        fontSet = set
        val file = appContext.getFileStreamPath(FONT_FILE)
        if (set == null) {
            file.delete()
            return
        }
        // The items are written in the same map shape that loadFontSet reads back.
        file.writeText(gson.toJson(set.items))
        // The upload comes after the write, because it sends this file.
        CacheRepository.uploadFont()
    }

    override fun removeFont() {
        saveFontSet(null)
    }

    override fun removeFloatView() {
        // This does nothing when no window exists.
        floatView?.hide()
        floatView = null
    }

    /** The window floats over the app while a room is minimised; a tap goes back into the room. */
    override fun addFloatView(icon: String?, houseId: Long?, metaId: Long?) {
        // Any existing window is hidden before the new one is made, so the field holds at most
        // one.
        removeFloatView()
        val metrics = appContext.resources.displayMetrics
        // This is the bottom fifth of the screen, handed to FloatView. For example, a 1080×1920
        // display gives Rect(0, 1536, 1080, 1920).
        val closeRect = Rect(0, metrics.heightPixels * 4 / 5, metrics.widthPixels, metrics.heightPixels)
        floatView = FloatView(appContext, closeRect, object : IFlowViewCallBack {
            override fun onClick() {
                removeFloatView()
                // The room opens "fromMini": it keeps the channel it never left.
                if (houseId != null) eventVM.enterLiveHouseAction.set(bundleOf(NaviParams.HouseID to houseId, NaviParams.FromMini to true))
                else if (metaId != null) eventVM.enterMetaverse(metaId)
            }

            override fun showDeleteArea() {
                // onClose below sets this back to false, and removes the window only when delete
                // is true.
                eventVM.floatDeleteArea.value = true
            }

            override fun onClose(delete: Boolean) {
                eventVM.floatDeleteArea.value = false
                if (delete) removeFloatView()
            }
        }).apply { show(icon) }
    }

    /**
     * This is false when there is no window, or when the window exists but is not showing.
     */
    override fun hasFloatView(): Boolean = floatView?.isShowing() == true

    override fun uploadFile(
        lifecycleOwner: LifecycleOwner?, type: OssType, uri: Uri, showLoading: Boolean?,
        callback: ((OssParamsResult?, Throwable?) -> Unit)?
    ) {
        // On failure the callback gets (null, error). After a successful upload it gets (params,
        // null).
        val onError: (Throwable) -> Unit = { callback?.invoke(null, it) }
        // The upload parameters are fetched first; their URL and fields drive the upload. The file
        // is read from uri.path, which fits file URIs such as the one uploadNetworkLog passes.
        val upload: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
            val params = CommonRepository.getUploadParams(type)
            CommonRepository.uploadFile(params.uploadUrl!!, HashMap(params.params.orEmpty()), uri.path!!)
            callback?.invoke(params, null)
        }
        // With an owner, launchNet is started on that owner; otherwise the global launchNet is
        // used.
        if (lifecycleOwner != null) lifecycleOwner.launchNet(showLoading, onError, block = upload)
        else launchNet(showLoading, onError, block = upload)
    }

    override fun getLocationPermission(context: Context, func: () -> Unit) {
        XXPermissions.with(context)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .request(object : OnPermissionCallback {
                // func runs whenever onGranted fires and ignores the all flag. When permission is
                // denied, func does not run.
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    func()
                }
            })
    }

    /**
     * The lint check is suppressed because each call goes through getLocationPermission first.
     */
    @SuppressLint("MissingPermission")
    override fun getLocation(context: Context, callback: (Location) -> Unit) {
        getLocationPermission(context) {
            val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // This takes the newest last-known fix among the enabled providers. For example, gps
            // at time 100 and network at time 200 gives the network fix. When no provider has a
            // fix, the callback never runs and lastLocation keeps its old value.
            val location = manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time }
            if (location != null) {
                lastLocation = location
                callback(location)
            }
        }
    }

    /** Uploads this run's network log (written by the start-up tasks) for the server's log. */
    override fun uploadNetworkLog() {
        val file = File(appContext.getExternalFilesDir("")?.absolutePath + File.separator + "network.log")
        // currentActivity is passed only when it is a LifecycleOwner, otherwise null. No callback
        // is given.
        if (file.exists()) uploadFile(currentActivity as? LifecycleOwner, OssType.log, file.toUri(), true)
    }

    override fun switchBlock(id: Long?, name: CharSequence, icon: String) {
        // A null id does nothing.
        id ?: return
        // The direction is decided from the local set before the request is sent.
        val block = !blocked(id)
        launchNet(showLoading = true) {
            if (block) CommonRepository.blockUser(id) else CommonRepository.unblockUser(id)
            // The set and the event change only after the server call succeeds.
            blocks = if (block) blocks + id else blocks - id
            onBlockChange.value = id
        }
    }

    /**
     * Unknown types give null.
     */
    override fun getBadge(type: String): Int? = when (type) {
        "groupSupport" -> R.mipmap.badge_groupsupport_l
        "starUser" -> R.mipmap.badge_staruser_l
        "earlyUser" -> R.mipmap.badge_earlyuser_l
        else -> null
    }

    override fun getAddress(context: Context, callback: (Address) -> Unit) {
        getLocation(context) { location ->
            launchIO {
                @Suppress("DEPRECATION")
                val address = runCatching {
                    // This asks for one result in English. An exception or an empty list ends the
                    // chain, with no callback and no change to the stored address.
                    Geocoder(context, Locale.ENGLISH).getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
                }.getOrNull() ?: return@launchIO
                // The qualifier is needed because the local val address shadows the field.
                this@CommonService.address = address
                // Geocoding runs on the IO dispatcher, and the callback is moved back to the UI.
                launchUI { callback(address) }
            }
        }
    }

    override fun monitorLocation(context: ComponentActivity) {
        // This only requests permission and refreshes lastLocation; the callback is empty.
        getLocation(context) { }
    }

    /**
     * Returns the last fix stored by getLocation, or null before the first one.
     */
    override fun getLocationSync(): Location? = lastLocation

    /**
     * A null id is never in the set, so it gives false.
     */
    override fun blocked(id: Long?): Boolean = id in blocks

    override fun beBlocked(id: Long?): Boolean = id in beBlocks

    override fun isFollowed(uid: Long?): Boolean = uid in following.value.orEmpty()

    /** While the speaking user's room is minimised, the window shows that user. */
    override fun changeIcon(uid: Long, icon: String) {
        // This does nothing when no window exists.
        floatView?.changeIcon(icon)
    }

    /**
     * CACHE_RAM keeps the value in memory only; the others keep it on disk too. A cached value is
     * handed back at once (and to callback); it is reloaded when there is none, with FORCE and
     * CACHE_UPDATE, and once a run with CACHE. callback gets each loaded value.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> loadCache(
        cacheTag: String, cls: Type, cacheType: CacheType,
        callback: ((T) -> Unit)?, loadData: suspend () -> T
    ): T? {
        // Memory is checked first. A null held in memory falls through to disk, except under
        // CACHE_RAM, which skips disk. JSON that fails to parse counts as nothing cached.
        val cached = (ramCache[cacheTag] ?: if (cacheType == CacheType.CACHE_RAM) null else
            cacheStore.decodeString(cacheTag)?.let { runCatching { gson.fromJson<T>(it, cls) }.getOrNull() }) as T?
        if (cached != null) {
            // A hit from disk is copied into memory.
            ramCache[cacheTag] = cached
            callback?.invoke(cached)
        }
        // For example, under CACHE the first call for tag x with a value cached adds x and
        // reloads, and later calls in the same process do not. The add runs only when a value was
        // cached and the type is CACHE.
        val reload = cached == null || cacheType == CacheType.FORCE || cacheType == CacheType.CACHE_UPDATE ||
            (cacheType == CacheType.CACHE && refreshed.add(cacheTag))
        if (reload) {
            // With errors ignored, a failed load leaves both caches unchanged and skips the
            // callback.
            launchNet(ignoreError = true) {
                val value = loadData()
                ramCache[cacheTag] = value
                // The value is written with toJsonStr and read back with Gson using cls, so cls
                // must describe T.
                if (cacheType != CacheType.CACHE_RAM) cacheStore.encode(cacheTag, value.toJsonStr())
                callback?.invoke(value)
            }
        }
        // Only the cached value, or null, is returned. A freshly loaded value reaches the caller
        // only through callback.
        return cached
    }

    private companion object {
        // The file the font is downloaded to and uploaded from (CacheRepository).
        const val FONT_FILE = "FONT_FILE.txt"
    }
}
