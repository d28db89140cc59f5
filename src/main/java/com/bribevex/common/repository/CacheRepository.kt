/*
 * Wraps the common service's cache loading for several remote resources (words, tags, config,
 * world tools, live tags) and manages one font file. Each getter hands loadCache a cache tag, a
 * target type, a cache mode and a suspending network fetch parsed by LiveHouseParser. The font
 * functions share the private file FONT_FILE.txt. downloadFont writes it and then reloads the font
 * set, and uploadFont sends it through uploadFile and passes the resulting URL to
 * CommonRepository.
 */
package com.bribevex.common.repository

import androidx.core.net.toUri
import com.bribevex.common.base.getAppContext
import com.bribevex.common.ext.getType
import com.bribevex.common.ext.launchIO
import com.bribevex.common.ext.launchNet
import com.bribevex.common.util.XLog
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.parser.LiveHouseParser
import com.bribevex.data.network.request.OssType
import com.bribevex.data.network.response.ApiPageSO
import com.bribevex.data.network.response.BadWords
import com.bribevex.data.network.response.ConfigSO
import com.bribevex.data.network.response.TagConfigSO
import com.bribevex.data.network.response.WorldToolsSO
import com.bribevex.data.service.ICommonService
import com.bribevex.data.service.WMServiceManager
import rxhttp.toDownload
import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

object CacheRepository {

    /**
     * 词汇
     * 会自动从网络更新！
     */
    fun getBadWords(): BadWords? = WMServiceManager.commonService.loadCache(
        cacheTag = "badWords",
        cls = BadWords::class.java,
        cacheType = ICommonService.CacheType.CACHE
    ) {
        // The empty anonymous subclass records BadWords in its superclass signature, so the parser
        // can see the generic type at runtime.
        RxHttp.get(Api.CONFIG_WORDS).toParser(object : LiveHouseParser<BadWords>() {}).await()
    }

    /**
     * 标签
     * 会自动从网络更新！
     */
    fun getTags(callback: ((TagConfigSO) -> Unit)? = null): TagConfigSO? =
        WMServiceManager.commonService.loadCache(
            cacheTag = "tag",
            cls = TagConfigSO::class.java,
            cacheType = ICommonService.CacheType.CACHE,
            callback = callback
        ) {
            RxHttp.get(Api.GET_CONFIG_TAGS).toParser(object : LiveHouseParser<TagConfigSO>() {}).await()
        }

    /**
     * 配置
     * 会自动从网络更新！
     */
    fun getConfig(force: Boolean? = false, callback: ((ConfigSO) -> Unit)? = null): ConfigSO? =
        WMServiceManager.commonService.loadCache(
            cacheTag = "config",
            cls = ConfigSO::class.java,
            cacheType = if (force == true) ICommonService.CacheType.FORCE else ICommonService.CacheType.CACHE,
            callback = callback
        ) {
            // Only force == true selects FORCE, and both null and false fall back to CACHE.
            RxHttp.get(Api.GET_CONFIG).toParser(object : LiveHouseParser<ConfigSO>() {}).await()
        }

    /**
     * 元宇宙的一切
     * 会自动从网络更新！
     * 使用内存暂存！
     */
    fun getMetaverseTools(callback: ((WorldToolsSO) -> Unit)? = null) {
        // The value returned by loadCache is discarded here, so callers receive the tools only
        // through the callback.
        WMServiceManager.commonService.loadCache(
            cacheTag = "worldTools",
            cls = WorldToolsSO::class.java,
            cacheType = ICommonService.CacheType.CACHE_RAM,
            callback = callback
        ) {
            RxHttp.get(Api.GET_METAVERSE_TOOLS).toParser(object : LiveHouseParser<WorldToolsSO>() {}).await()
        }
    }

    /**
     * 热门话题
     * 会自动从网络更新！
     */
    fun getLiveTags(callback: ((ApiPageSO<String>) -> Unit)? = null): ApiPageSO<String>? =
        WMServiceManager.commonService.loadCache(
            cacheTag = "liveTag",
            cls = getType(ApiPageSO::class.java, String::class.java),
            cacheType = ICommonService.CacheType.CACHE_UPDATE,
            callback = callback
        ) {
            // The generic parser type must match the ApiPageSO<String> type built with getType
            // above, since a class literal alone cannot carry String.
            RxHttp.get(Api.GET_LIVE_TAGS).toParser(object : LiveHouseParser<ApiPageSO<String>>() {}).await()
        }

    // Downloads the user's font when the local font set is empty and a source is known
    fun cacheFontSetIfNeed() {
        // If loadFontSet returns null, count is null and null == 0 is false, so a download starts
        // only when the set exists with exactly zero items.
        val count = WMServiceManager.commonService.loadFontSet()?.itemCount()
        if (count == 0 && !WMServiceManager.accountService.getUserInfo()?.handCharSource.isNullOrBlank()) {
            // downloadFont suspends, so it runs in a launched IO coroutine rather than blocking
            // the caller.
            launchIO {
                downloadFont()
            }
        }
    }

    suspend fun downloadFont() {
        val file = getAppContext().getFileStreamPath("FONT_FILE.txt")
        XLog.e("downloadFont to " + file.absolutePath)
        // This returns without downloading when user info or handCharSource is null. Blank sources
        // are filtered only in cacheFontSetIfNeed.
        val url = WMServiceManager.accountService.getUserInfo()?.handCharSource ?: return
        // await returns only after the download completes, so the reload below sees the new file.
        RxHttp.get(url).toDownload(file.absolutePath).await()
        launchIO {
            WMServiceManager.commonService.loadFontSet(true)
        }
    }

    fun uploadFont() {
        val file = getAppContext().getFileStreamPath("FONT_FILE.txt")
        // Without a previously downloaded file, there is nothing to upload and the call ends
        // silently.
        if (!file.exists()) {
            return
        }
        WMServiceManager.commonService.uploadFile(
            null, OssType.json, file.toUri(), true
        ) { result, _ ->
            if (result != null) {
                // A result without finalUrl is ignored and nothing is reported to
                // CommonRepository.
                result.finalUrl?.let { url ->
                    launchNet {
                        CommonRepository.uploadFont(url)
                    }
                }
            }
        }
    }
}
