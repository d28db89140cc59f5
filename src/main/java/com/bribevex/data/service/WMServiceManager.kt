package com.bribevex.data.service

import com.sankuai.waimai.router.Router

/**
 * Every getter resolves its interface through Router.getService with the same "/singleton" key.
 * That key must match the one under which each implementation is registered.
 */
object WMServiceManager {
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
