package com.bribevex.data.live

import com.google.gson.Gson

/**
 * t defaults to 0, which equals RTM_CMD_KICK.
 */
data class Cmd(
    val t: Int? = 0,
    val ext: CmdExt? = null,
) {
    /**
     * The label says ContentCmd, not Cmd.
     */
    override fun toString(): String {
        return "ContentCmd(t=$t, ext=$ext)"
    }

    companion object {
        /**
         * These are numeric wire codes, so they must stay unique and unchanged. The gaps and order
         * don't matter.
         */
        const val RTM_CMD_KICK = 0 //踢出房间
        const val RTM_CMD_LOCK = 1 //锁定房间
        const val RTM_CMD_UNLOCK = 2 //解锁房间
        const val RTM_CMD_UPDATE_TOPIC = 3 //房间修改主题
        const val RTM_CMD_NEW_ADMIN = 4 //新增或者减少管理员
        const val RTM_CMD_ENTER = 5 //房间有新用户进入
        const val RTM_CMD_EXIT = 6 //房间有用户退出
        const val RTM_CMD_ROOM_CLOSE = 7 //房间已关闭
        const val RTM_CMD_UP_MIC = 8 //用户上麦
        const val RTM_CMD_INVITE = 9 //用户被邀请上麦
        const val RTM_CMD_DOWN_MIC = 10 //用户下麦
        /**
         * Codes 11 to 13 are declared out of numeric order; only the values matter.
         */
        const val RTM_CMD_BARRAGE = 13 //用户消息
        const val RTM_CMD_CREATED_GROUP = 12 //群创建
        const val RTM_CMD_GROUP_SHARE = 11 // 群分享
        const val RTM_CMD_BE_KICKED = 14 // 你被踢了
        const val RTM_CMD_100_GIFT = 100 // 礼物
        const val RTM_CMD_5000_RTM = 5000 // 转发rtm消息
        const val RTM_CMD_MUTE = 17 // 静音
        const val RTM_CMD_18_CONNECTED = 18 // 已连接
        const val RTM_CMD_19_LINK_DISCONNECT = 19 //连麦断开
        const val RTM_CMD_20_LINK_INVITE = 20 //一对一邀请
        const val RTM_CMD_21_LIKE = 21 //点赞
        const val RTM_CMD_22_LIKE_LINK = 22 // 点赞连麦
        const val RTM_CMD_23_CAMERA_OFF = 23 // 关闭摄像头
        const val RTM_CMD_30_PK_END = 30 //pk结束
        const val RTM_LIVE_START = 15 //直播开始
        const val RTM_LIVE_END = 16 //直播结束
        const val RTM_CMD_40_SHARE_START = 40 //推流分享开始
        const val RTM_CMD_41_SHARE_END = 41 //推流分享结束

        const val RTM_CMD_50_TURN_META = 50 // 控制是否传递meta

        //多频道
        const val RTM_CMD_35_MULTI_LIVE_OPEN = 35
        const val RTM_CMD_36_MULTI_LIVE_CLOSE = 36

        //消息更新
        const val RTM_CMD_1005_MSG_UPDATE = 1005

        const val RTM_CMD_GROUP_KICK = 1001
        const val RTM_CMD_GROUP_PERMISSION = 1002
        const val RTM_CMD_GROUP_MUTE = 1003 // 群禁言
        const val RTM_CMD_GROUP_UNMUTE = 1004 // 取消群禁言

        // 禁言
        const val RTM_CMD_3001_BAN = 3001

        // 世界频道邀请
        const val RTM_CMD_4000_WORLD_INVITE = 4000
        const val RTM_CMD_4001_WORLD_INVITE_SITE = 4001 //世界频道邀请进入现场

        // Names the link channel's handler uses for the codes above.
        const val LINK_AGREE = RTM_CMD_40_SHARE_START
        const val MUTE = RTM_CMD_MUTE
        const val DISCONNECT = RTM_CMD_19_LINK_DISCONNECT
        const val OPEN_VIDEO = RTM_LIVE_START
        const val CLOSE_VIDEO = RTM_LIVE_END

        //构造带扩展参数的指令
        fun <T> wrap(msgId:Int,key:T? = null,pos:Int? = null,text:String? = null,link:String? = null):Cmd{
           // A new Gson turns key into a JSON tree, and a null key becomes JsonNull. minutes, ls and
           // msg stay null.
           return Cmd(msgId, CmdExt(Gson().toJsonTree(key), pos, text, link ))
        }

    }
}
