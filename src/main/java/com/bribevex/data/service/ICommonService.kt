/*
 * Gathers app-wide helpers under one contract: following and blocking, tag and icon lookup,
 * routing and short links, location and address, fonts, a floating view, file upload, log upload
 * and a generic cache loader. Follow and block changes reach observers as UnPeekLiveData events,
 * while the followed ids are exposed as LiveData. Several calls report results through callbacks
 * instead of return values.
 */
package com.bribevex.data.service

import android.app.Application
import android.content.Context
import android.location.Address
import android.location.Location
import android.net.Uri
import android.text.SpannableString
import android.text.style.ImageSpan
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.data.local.FontSet
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.FollowState
import com.bribevex.data.network.response.OssParamsResult
import java.lang.reflect.Type

interface ICommonService {
    fun getTagIcon(tag: String): Any?
    fun getApplication(): Application
    /**
     * Suspends until done; the result is nullable, so callers must handle a missing FollowState.
     */
    suspend fun follow(uid: Long, follow: Boolean): FollowState?

    fun isDebug(): Boolean

    fun route(route: String?)

    fun matchTag(tag: String): Pair<String, Any?>

    fun getShortLink(link: String, result: (String) -> Unit)

    fun isFollower(uid: Long): Boolean

    fun getFollowIds(): LiveData<Set<Long>>
    @Suppress("INAPPLICABLE_JVM_NAME")
    val followIds: LiveData<Set<Long>> @JvmName("followIds") get() = getFollowIds()

    fun syncFollowIds()
    fun updateBlockList(block: List<Long>, beBlock: List<Long>)

    val onFollowSuccess: UnPeekLiveData<Long>
    val onBlockChange: UnPeekLiveData<Long>


    fun addIcon(text: CharSequence, icon: Int, pos: Int): SpannableString

    fun getIconSpan(icon: Int): ImageSpan

    fun getLastAddress(): Address?
    fun setLastAddress(address: Address?)
    @Suppress("INAPPLICABLE_JVM_NAME")
    var lastAddress: Address?
        @JvmName("lastAddress") get() = getLastAddress()
        @JvmName("lastAddress") set(value) = setLastAddress(value)

    fun isAppInFront(): Boolean

    fun loadFontSet(force: Boolean? = false): FontSet

    fun saveFontSet(set: FontSet?)

    fun removeFont()

    fun removeFloatView()

    fun addFloatView(icon: String?, houseId: Long? = null, metaId: Long? = null)

    fun hasFloatView(): Boolean

    /**
     * The callback gets a nullable result and a nullable Throwable as separate arguments;
     * showLoading is nullable and defaults to true.
     */
    fun uploadFile(
        lifecycleOwner: LifecycleOwner?, type: OssType,
        uri: Uri, showLoading: Boolean? = true,
        callback: ((OssParamsResult?, Throwable?) -> Unit)? = null,
    )

    fun getLocationPermission(context: Context, func: () -> Unit)

    fun getLocation(context: Context, callback: (Location) -> Unit)

    fun uploadNetworkLog()

    fun switchBlock(id: Long?, name: CharSequence, icon: String)

    fun getBadge(type: String): Int?

    fun getAddress(context: Context, callback: (Address) -> Unit)

    fun monitorLocation(context: ComponentActivity)

    fun getLocationSync(): Location?

    fun blocked(id: Long?): Boolean

    fun beBlocked(id: Long?): Boolean

    fun isFollowed(uid: Long?): Boolean

    fun changeIcon(uid: Long, icon: String)

    /**
     * T is erased at runtime, so cls supplies the reflected Type; loadData is the suspend producer
     * of fresh data, callback optionally receives a T, and the nullable return leaves room for
     * having no value. cacheType defaults to CACHE_UPDATE.
     */
    fun <T> loadCache(
        cacheTag: String, cls: Type, cacheType: CacheType = CacheType.CACHE_UPDATE,
        callback: ((T) -> Unit)? = null,
        loadData: suspend () -> T
    ): T?

    enum class CacheType {
        CACHE,
        CACHE_UPDATE,
        FORCE,
        CACHE_RAM
    }
}
