/*
 * Defines route path strings as compile-time constants. Splash through reg start with /path, while
 * setting, report and user profile start with /page.
 */
package com.bribevex.data

object RouterConstant {
    //路由统一在这里管理
    const val PAGE_SPLASH = "/path/splash"
    const val PAGE_MAIN = "/path/main"
    const val PAGE_LOGIN = "/path/login"
    const val PAGE_BIND = "/path/bind"
    const val PAGE_INVITE_WELCOME = "/path/welcome"
    const val PAGE_REG = "/path/reg"
    const val PAGE_SETTING = "/page/setting"
    const val PAGE_REPORT = "/page/report"
    const val PAGE_USER_PROFILE = "/page/user/profile"
    /**
     * This is an alias that holds the same string as PAGE_USER_PROFILE, so both names resolve to
     * one route.
     */
    const val RouterUserCollection = PAGE_USER_PROFILE
    const val SINGLETON = "/singleton"
}
