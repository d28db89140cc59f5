package com.bribevex.data.network.response

/**
 * 获取是否为主播
 */
class GetHostVO {
    /**

     * 是否为主播
     */
    var success: Boolean = false
}// success 是否为主播
