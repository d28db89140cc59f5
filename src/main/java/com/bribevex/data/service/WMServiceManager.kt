package com.bribevex.data.service

import com.sankuai.waimai.router.Router

/**
 * Every getter resolves its interface through Router.getService with the same "/singleton" key.
 * That key must match the one under which each implementation is registered.
 */
object WMServiceManager {
    // The property forms most callers use.
    @get:JvmName("accountService")
    val accountService: IAuthService get() = getAccountService()
    @get:JvmName("commonService")
    val commonService: ICommonService get() = getCommonService()
    @get:JvmName("rtmService")
    val rtmService: IRtmService get() = getRtmService()
    @get:JvmName("rtcService")
    val rtcService: IRtcService get() = getRtcService()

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
