/*
 * Holds one bot message read by Gson from the response: a type string, a list of actions and a
 * brief user, all nullable and null by default.
 */
package com.bribevex.data.network.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so every property type, including Action and
 * UserBriefSO, must be Parcelable for it to build.
 */
@Parcelize
data class Bot(
    @SerializedName("actions")
    var actions: List<Action>? = null,
    /*
     *   机器人类型，类型如下
     *       SayHello:机器人入群欢迎
     *       PublicText:机器人公屏送礼名称
     *       HotIndex:机器人发送热度相关
     *       Lucky:机器人发送抽奖相关
     *       TopRider:机器人发送星骑士相关
     *       WorldGift:(补充)机器人发送世界送礼推送
     *       WorldLucky:(补充)机器人发送世界红包推送
     *       WorldBlindBox:(补充)机器人发送世界盲盒推送
     *       WorldShare:(补充)机器人发送世界转发推送
     *   */
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("user")
    var user: UserBriefSO? = null
) : Parcelable
