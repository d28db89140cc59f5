package com.bribevex.module_live_voice.viewmodel

/**
 * Chooses how a house detail load runs: first page, pull refresh, or cache.
 */
enum class GetHouseDetailType {
    INIT, //初始化，即PageOne
    REFRESH, //下拉刷新
    CACHE // 仅用缓存
}
