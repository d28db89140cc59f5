package com.bribevex.data.network.response

/**
 * 用来判断 关注状态 显示效果的 枚举类
 */
enum class FollowState {
    //目标用户 关注了自己
    beFollowed,

    //互相关注
    eachFollow,

    //已关注
    follow,

    //无关注关系
    none
}
