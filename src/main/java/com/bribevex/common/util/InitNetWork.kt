/*
 * Startup task that builds the shared OkHttp client for RxHttp and adds a per-request hook that
 * puts headers and a signature on calls to Api.DOMAIN. Country code, operator, time zone, version
 * code and channel are read once in run and captured by the hook. The mid, token and user info are
 * read again for each request. sign returns a timestamp, a nonce and an MD5 signature, which the
 * hook sends as u1, u2 and u3. HttpDns is a separate Dns implementation with its own per-host
 * cache.
 */
package com.bribevex.common.util

import android.content.Context
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import com.effective.android.anchors.task.Task
import com.bribevex.common.BuildConfig
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.self
import com.bribevex.common.ext.toJsonStr
import com.bribevex.common.net.HostChangeIpInterceptor
import com.bribevex.common.util.string.StringUtil
import com.bribevex.data.network.api.Api
import com.bribevex.data.service.WMServiceManager
import com.bribevex.network.interception.LogInterceptor
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.TimeZone
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Dns
import okhttp3.OkHttpClient
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.param.IRequest
import rxhttp.wrapper.param.JsonParam

class InitNetWork : Task(TASK_ID, true) {
    companion object {
        const val TASK_ID = "InitNetWork"
    }

    override fun run(name: String) {
        val telManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // These values are read only at startup, so a later SIM, network or time-zone change does
        // not reach the headers until the process restarts.
        val cc1 = telManager.networkCountryIso.encode()
        val cc2 = telManager.networkOperator.encode()
        val tz = TimeZone.getDefault().id
        val ver = AppUtils.getAppVersionCode(appContext).toString()
        val channel =
            AppUtils.getMetaData(appContext, "CHANNEL") as String?
        val okHttpClientBuilder = getDefaultOkHttpClient()
        // Application interceptors run in the order they are added, so HostChangeIpInterceptor
        // sees each request before LogInterceptor does.
        okHttpClientBuilder.addInterceptor(HostChangeIpInterceptor())
        // Any build type other than "product" also gets request logging.
        if (BuildConfig.BUILD_TYPE != "product") {
            okHttpClientBuilder.addInterceptor(LogInterceptor())
        }
        // AuthErrorInterceptor is a network interceptor, so it runs for each request that goes
        // over the network, such as each hop of a redirect. The assembly hook runs for every
        // request before it is sent and returns the same param.
        RxHttpPlugins.init(
            okHttpClientBuilder.addNetworkInterceptor(AuthErrorInterceptor()).build()
        ).setOnParamAssembly { p ->
            val domain = p.simpleUrl
            // Common headers and the signature go only to the app's own API (Api.DOMAIN, which
            // HostChangeIpInterceptor points at the server); other hosts get none of them.
            if (domain.startsWith(Api.DOMAIN)) {
                p.addHeader("mid", DeviceUuidFactory.getMid(appContext))
                p.addHeader("cc1", cc1)
                p.addHeader("cc2", cc2)
                p.addHeader("tz", tz)
                p.addHeader("lng", "0.0")
                p.addHeader("lat", "0.0")
                p.addHeader("client", "android")
                p.addHeader("channel", channel)
                p.addHeader("cversion", ver)
                p.addHeader("Accept-Encoding", "identity")
                val token = WMServiceManager.accountService.getToken()
                // Only signed-in requests get Authorization, uid, User-Agent and Connection:
                // close; a null or blank token sends none of them, and missing user info sends uid
                // 0.
                if (!token.isNullOrBlank()) {
                    val info = WMServiceManager.accountService.getUserInfo()
                    p.addHeader("Authorization", token)
                    p.addHeader("uid", (info?.id ?: 0).toString())
                    p.addHeader("User-Agent", "gzip," + Build.MODEL + "," + Build.DEVICE + "," + Build.VERSION.SDK_INT)
                    p.addHeader("Connection", "close")
                }
                // u3 is null-checked because the array type allows null, but sign fills all three
                // slots.
                sign(p).also {
                    p.addHeader("u1", it[0])
                    p.addHeader("u2", it[1])
                    it[2]?.also { u3 ->
                        p.addHeader("u3", u3)
                    }
                }
            }

            p
        }
    }

    private fun sign(p: IRequest): Array<String?> {
        // Slot 0 holds the timestamp in milliseconds, slot 1 the nonce after encode(), and slot 2
        // the signature.
        val result = arrayOfNulls<String>(3)
        val timestamp = System.currentTimeMillis().toString()
        val nonceStr = StringUtil.get32UUID()
        result[0] = timestamp
        // The u2 header carries the nonce after encode(), while the signature below hashes the raw
        // nonceStr.
        result[1] = nonceStr.encode()
        // Falls back to 0 when self is null, the same fallback the uid header uses, though the two
        // read the user from different sources.
        val uid = self?.id ?: 0
        val mid = DeviceUuidFactory.getMid(appContext)
        // Only the path is signed here; a GET query string goes into bodyParamStr below.
        val path = Uri.parse(p.simpleUrl).path

        val method = p.method.name

        // GET 请求按参数名排序拼接查询参数，其它请求使用 JSON 请求体
        val bodyParamStr = if (p.method.isGet){
            // For ?page=2&id=7 this gives "id=7&page=2". queryParameterNames is a set, so a
            // repeated name adds one pair with its first value, and a URL with no query gives "".
            p.httpUrl.queryParameterNames.sorted().fold(StringBuilder()) { acc, name ->
                acc.append(name).append("=").append(p.httpUrl.queryParameter(name))
                    .append("&")
            }.removeSuffix("&").toString()
        }else{
            // Non-GET requests that are not a JsonParam pass null to toJsonStr.
            val bodyParam = p as? JsonParam
            toJsonStr(bodyParam?.bodyParam)
        }

        val bodyParamStrMd5 = StringUtil.makeMd5(bodyParamStr)
        // The hashed string joins, with no separators, the timestamp, path, method name, params
        // MD5, mid, uid, a fixed literal, the raw nonce, "android" and the version code; changing
        // this order changes u3.
        val u3 = StringUtil.makeMd5("${timestamp}${path}${method}${bodyParamStrMd5}${mid}${uid}SIGN_SALT_PLACEHOLDER${nonceStr}android${
            AppUtils.getAppVersionCode(appContext)
        }")
        result[2] = u3
        return result
    }


    /**
     * Keeps the first resolved address for each host for as long as the instance lives. A cache
     * hit returns just that one address, while a miss returns every address from a new lookup.
     */
    inner class HttpDns : Dns {
        // 缓存host
        private val cacheHost: HashMap<String, InetAddress> = HashMap()

        /**
         * 解析域名
         */
        @Throws(UnknownHostException::class)
        override fun lookup(hostname: String): List<InetAddress> {
            // 如果存在，则从map中获取
            if (cacheHost.containsKey(hostname)) {
                val inetAddress = cacheHost[hostname]
                if (inetAddress != null) {
                    return mutableListOf(inetAddress)
                }
            }
            return try {
                // 网络中获取，get方法返回一个对象，或抛异常
                val inetAddresses: Array<InetAddress> = InetAddress.getAllByName(hostname)
                // The address taken here is the one later cache hits return on their own.
                val inetAddress = inetAddresses.first()
                inetAddress?.also {
                    // 保存
                    cacheHost[hostname] = it
                }
                val arrayOf: Array<InetAddress> = InetAddress.getAllByName(hostname)
                mutableListOf<InetAddress>(*arrayOf)
            } catch (e: NullPointerException) {
                // A NullPointerException from the system resolver is rethrown as
                // UnknownHostException with the original as its cause, so callers see only the
                // usual lookup failure.
                val unknownHostException =
                    UnknownHostException("Broken system behaviour for dns lookup of $hostname")
                unknownHostException.initCause(e)
                throw unknownHostException
            }
        }
    }

    /**
     * Lets OkHttp retry after a connection failure; connect, read and write each time out after 60
     * seconds.
     */
    private fun getDefaultOkHttpClient(): OkHttpClient.Builder =
        OkHttpClient.Builder().retryOnConnectionFailure(true)
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
}
