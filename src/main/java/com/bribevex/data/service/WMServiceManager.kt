/*
 * Fetches service implementations from the Router library by interface class and the key
 * "/singleton", so callers depend only on the interfaces. The property forms call the get
 * functions on every read, so nothing is stored here.
 */
package com.bribevex.data.service

import com.sankuai.waimai.router.Router

object WMServiceManager {
    // Property forms of the getters below, for callers that read the services as properties.
    val accountService: IAuthService @JvmName("accountService") get() = getAccountService()
    val commonService: ICommonService @JvmName("commonService") get() = getCommonService()
    val rtmService: IRtmService @JvmName("rtmService") get() = getRtmService()
    val rtcService: IRtcService @JvmName("rtcService") get() = getRtcService()

    /**
     * Router.getService returns a platform type; declaring a non-null return makes Kotlin throw at
     * this call if it gives null.
     */
    fun getAccountService(): IAuthService =
        Router.getService(
            IAuthService::class.java,
            "/singleton"
        )

    fun getCommonService(): ICommonService =
        Router.getService(
            ICommonService::class.java,
            "/singleton"
        )

    fun getRtmService(): IRtmService =
        Router.getService(
            IRtmService::class.java,
            "/singleton"
        )

    fun getRtcService(): IRtcService =
        Router.getService(
            IRtcService::class.java,
            "/singleton"
        )
    fun getSocketService(): ISocketService =
        Router.getService(
            ISocketService::class.java,
            "/singleton"
        )
}
