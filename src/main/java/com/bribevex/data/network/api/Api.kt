/*
 * Holds the backend's base address and the relative REST endpoint paths as members of one
 * singleton object. A caller builds a request address by taking the base from domain() and adding
 * one of the path strings. domain() reads a JVM system property and falls back to a fixed address
 * when it is unset. A process-wide flag records whether a switch to a backup domain was requested:
 * switchBackupDomain() sets it and switchedBackup() reports it, and no member here clears it.
 * Paths that end in a slash are only prefixes, and a further segment must be added after them.
 */
package com.bribevex.data.network.api

/**
 * As a Kotlin object, this has exactly one instance per process, so every caller reads and writes
 * the same backup-domain flag.
 */
object Api {
    const val DOMAIN = "https://www.fake.com/"

    /**
     * 营造接口主域名不可用切换次域名的场景
     */
    private var mainDomainFailed: Boolean = false //false-未切换 true-切换

    /** 次域名-接口是否切换 */
    fun switchBackupDomain() {
        // The switch only goes one way. After the first call, switchedBackup() returns true for
        // the rest of the process, and later calls change nothing.
        mainDomainFailed = true
    }

    /** 次域名-是否已经切换 */
    fun switchedBackup(): Boolean {
        // This only reports the flag. domain() never reads it, so any choice between main and
        // backup addresses has to be made by the caller.
        return mainDomainFailed
    }

    /** 主域名 (the JVM system property api.domain, when set, points the app at another server) */
    fun domain(): String {
        // The property is read again on every call, so setting it at runtime changes the result of
        // the next call. When the property is unset, the fixed fallback is returned.
        return System.getProperty("api.domain", "https://api.service.example")
    }


    /**
     * Each path starts with a slash and the fallback base ends without one, so plain concatenation
     * puts exactly one slash between host and path. For example, the fallback base followed by
     * CREATE_ORDER gives host then "/api/order/create".
     */
    val CREATE_ORDER = "/api/order/create"
    val GET_PRODUCT_LIST = "/api/product/list"
    val GET_GIFT_CONFIG = "/api/gift/config"

    /**
     * The two BIND paths sit under the visitor prefix, not the auth prefix, so each provider has
     * separate endpoints for signing in and for binding.
     */
    val AUTH_FIREBASE = "/api/auth/fb"
    val AUTH_FIREBASE_BIND = "/api/visitor/bind-fb"
    val AUTH_SNAPCHAT = "/api/auth/snapchat"
    val AUTH_SNAPCHAT_BIND = "/api/visitor/bind-snapchat"
    val AUTH_GUEST = "/api/auth/visitor"
    val POST_LIVE_DURATION = "/api/event/use_time"
    val GET_HOT_TAGS = "/api/config/hot-tags"
    val JOIN_PARTY = "/api/discover/join-party"
    val JOIN_WORLD = "/api/discover/join-world"

    val GET_METAVERSE_APPLY_LIST = "/api/world/voice-apply-users"
    /**
     * GET_METAVERSE_SHARE, GET_METAVERSE_DETAIL and GET_METAVERSE_BRIEF end with a slash. Each
     * becomes a complete path only after a trailing segment is added.
     */
    val GET_METAVERSE_SHARE = "/api/share/world/"
    val POST_CREATE_METAVERSE = "/api/world/create-world"
    val META_INVITE_LIVE = "/api/world/invite-user-voice"
    val GET_METAVERSE_DETAIL = "/api/world/detail/"
    val GET_METAVERSE_TOOLS = "/api/world/tool-config"
    val GET_ENTER_MY_METAVERSE = "/api/world/enter-mine"
    val GET_METAVERSE_MY_FAV = "/api/world/tool-fav-list"
    val ADD_METAVERSE_FAV = "/api/world/tool-fav-add"
    val DEL_METAVERSE_FAV = "/api/world/tool-fav-cancel"
    val METAVERSE_SHARE_CODE = "/api/world/share"
    val ENTER_GROUP_METAVERSE = "/api/world/enter-group"
    val GET_METAVERSE_BRIEF = "/api/world/brief/"
    val POST_SYNC_METAVERSE_MSG = "/api/world/syn-message"
    val SAVE_META_TEMPLATE = "/api/world/custom-template-save"
    val GET_META_SYS_TEMPLATE = "/api/world/templates"
    val VOICE_TO_META = "/api/world/convert-house"


    val CONFIG_WORDS = "/api/config/words" //配置信息


    val USER_INFO_SELF = "/api/user/self"
    /**
     * USER_INFO_OTHER ends with a slash and needs a segment added, while USER_INFO_SELF is
     * complete as it stands.
     */
    val USER_INFO_OTHER = "/api/user/detail/"
    val CHECK_USER_NAME = "/api/user/check/username"
    val GET_UPLOAD_PARAMS = "/api/oss/upload-params"
    val POST_MEDIA_SCAN = "/api/media/scan"
    val GET_CONFIG_TAGS = "/api/config/tags"
    val UPDATE_USER_INFO = "/api/user/edit"
    val QUERY_USER = "/api/user/query"
    val GET_USERS_BRIEF = "/api/user/batch/brief"
    val POST_BLOCK_USER = "/api/user-block/add"
    val POST_UNBLOCK_USER = "/api/user-block/remove"
    val GET_BLOCK_INFO = "/api/user-block/info"

    /**
     * POST_FOLLOW, POST_UNFOLLOW and GET_USER_BRIEF all end with a slash and need a segment added.
     * GET_USER_BRIEF points at the follow-status path, not at a user path.
     */
    val POST_FOLLOW = "/api/follow/add/"
    val POST_UNFOLLOW = "/api/follow/cancel/"
    val GET_USER_BRIEF = "/api/follow/status/"
    val GET_FRIENDS = "/api/follow/friends"  //互相关注 成员
    val GET_ALL_FRIENDS = "/api/follow/friends-online"  //在线好友
    val GET_FOLLOW_IDS = "/api/follow/ship-ids" //互相关注 uid
    val POST_LIKE = "/api/im-group-dynamic-like/add"
    val POST_UNLIKE = "/api/im-group-dynamic-like/cancel"
    val GET_FOLLOWING_LIST = "/api/follow/following"
    val GET_FOLLOWERS_LIST = "/api/follow/followers"
    val GET_FOLLOW_MULTI_STATUS = "/api/follow/multi-status"
    val GET_RECOMMEND_USERS = "/api/recommend-user/follow"
    val GET_RECENT_FOLLOWERS = "/api/follow/recent-followers" //获取近期的新粉丝

    val POST_REPORT = "/api/report"
    val POST_PUNISH = "/api/punish"

    val GET_RTM_TOKEN = "/api/im/rtm-token"

    val GET_RECOMMEND_TAG = "/api/discover/rec-by-tag"//根据标签推荐房间
    val GET_DISCOVER_SPREAD = "/api/discover/spread"//扩散页推荐房间
    val PUSH_SETTING = "/api/push/settings"
    val POST_PUSH_FB_TOKEN = "/api/push/fb-token"

    val POST_SYNC_VOICE_MSG = "/api/voice-house/syn-message"
    val SET_ADMIN = "/api/voice-house/set-admin"
    /**
     * This ends with a slash and needs a segment added. GET_VOICE_ID further down begins with this
     * same prefix.
     */
    val GET_LIVE_HOUSE_TOKEN = "/api/voice-house/token/"

    val CREATE_LIVE_HOUSE = "/api/voice-house"
    val GET_VOICE_HOUSE_DETAIL = "/api/voice-house/detail/"//获取房间详情
    val PUT_END_LIVE = "/api/voice-house/end-live"
    val PUT_START_LIVE = "/api/voice-house/start-live"
    val PUT_CHANGE_MIC = "/api/voice-house/micro-state"
    val PUT_VOICE_EXIT = "/api/voice-house/exit"
    val PUT_VOICE_HOUSE_UPDATE = "/api/voice-house/update"
    val PUT_KICK_OFF = "/api/voice-house/move-to-audie"
    val GET_JOIN_RANDOM = "/api/voice-house/random-join"
    val GET_INVITE = "/api/voice-house/invitation"

    val PUT_LOCK_SITE = "/api/voice-house/lock-mic"
    val GET_SHARE_VOICE = "/api/voice-house/share"
    val PUT_TRANSFER_MASTER = "/api/voice-house/transfer-master"

    val GET_HOST = "/api/voice-house/vie-master"
    val GET_INVITE_USERS = "/api/voice-house/invitation-users"
    /**
     * This begins with the full GET_LIVE_HOUSE_TOKEN prefix plus "u/". Code that matches on that
     * prefix alone cannot tell the two endpoints apart.
     */
    val GET_VOICE_ID = "/api/voice-house/token/u/"
    val PUT_VOICE_KICK = "/api/voice-house/kick"
    /**
     * GET_VOICE_LIKE_NUMBER and POST_VOICE_LIKE hold the identical path. Only how a caller sends
     * the request can distinguish them.
     */
    val GET_VOICE_LIKE_NUMBER = "/api/voice-house-like"
    val POST_VOICE_LIKE = "/api/voice-house-like"
    val GET_VOICE_LIKE_RANK = "/api/voice-house-like/rank"
    val POST_GROUP_EDIT_ID = "/api/im-group/edit-number-id"


    /**
     * GET_GROUP_INFO_BRIEF and GET_GROUP_INFO end with a slash, so a group segment has to be added
     * after each.
     */
    val GET_GROUP_INFO_BRIEF = "/api/im-group/brief/" // 圈子信息
    val GET_GROUP_INFO = "/api/im-group/detail/" // 圈子信息
    val POST_CREATE_GROUP = "/api/im-group/create" //创建圈子
    val POST_GROUP_EDIT = "/api/im-group/edit" //编辑圈子
    val POST_GROUP_INVITE = "/api/im-group/invite" //邀请入组
    val POST_GROUP_JOIN = "/api/im-group/join" //加入公开圈子
    val POST_GROUP_KICK = "/api/im-group/kick" //踢出
    val POST_GROUP_KICK_BY_BOT = "/api/im-group/kick-by-bot" //机器人踢人
    val POST_GROUP_TOP = "/api/im-group/member-ops" //组内置顶，取消置顶
    val GET_GROUP_MEMBER = "/api/im-group/members" //组内成员列表
    val GET_MY_SESSION_LIST = "/api/im-session/mine" //我的会话列表
    val GET_USER_GROUP_LIST = "/api/im-group/list" //我的圈子列表
    val GET_MY_SESSION_LIST_REFRESH = "api/im-session/refresh"//刷新会话列表
    val POST_GROUP_QUIT = "/api/im-group/quit" //退出圈子
    val POST_GROUP_TRANS = "/api/im-group/transfer-master" //转让圈主
    val GET_GROUP_ACTIVE_MEMBERS = "/api/im-group/active-members" //获取圈内头顶活跃成员
    val GET_GROUP_SHARE = "/api/im-group/share" //分享圈子
    val GET_GROUP_INVITE_FOLLOWS = "/api/im-group/invite-friend" //获取可邀请用户列表
    val GET_GROUP_SYNC = "/api/im-session/syn-active-time" //同步圈子活跃时间
    /**
     * This ends with a slash and needs a trailing segment to name the group.
     */
    val GET_GROUP_LIVE_HOUSES = "/api/im-group/houses/" //圈子当前房间
    val GET_UNREAD_FOLLOWERS = "/api/follow/recent-followers-count" //未读新粉丝
    val GET_GROUP_SHARE_CODE = "/api/im-group/share-code" //圈子分享码
    val POST_GROUP_JOIN_BY_SHARE = "/api/im-group/join-by-share" //通过分享码加入圈子

    /**
     * The comment and reply endpoints use parallel prefixes, one for comments and one for replies.
     * Editing one list without the other leaves the two sets out of step.
     */
    val GET_DYNAMIC_COMMENTS = "/api/im-group-dynamic-comment/list"
    val GET_DYNAMIC_COMMENTS_REPLY =
        "/api/im-group-dynamic-comment-reply/list"
    val POST_DYNAMIC_COMMENTS = "/api/im-group-dynamic-comment/add"

    val POST_COMMENT_REPLY = "/api/im-group-dynamic-comment-reply/add"
    val POST_DELETE_COMMENT = "/api/im-group-dynamic-comment/remove"
    val POST_LIKE_DYNAMIC_COMMENT = "/api/im-group-dynamic-comment/like"
    val POST_UNLIKE_DYNAMIC_COMMENT = "/api/im-group-dynamic-comment/like-cancel"
    val POST_LIKE_COMMENT_REPLY =
        "/api/im-group-dynamic-comment-reply/like"
    val POST_UNLIKE_COMMENT_REPLY = "/api/im-group-dynamic-comment-reply/like-cancel"
    val POST_DELETE_COMMENT_REPLY = "/api/im-group-dynamic-comment-reply/remove"
    val POST_GROUP_MUTE = "/api/im-group/mute-member"
    val POST_GROUP_UNMUTE = "/api/im-group/cancel-mute-member"
    val POST_GROUP_SET_ADMIN = "/api/im-group/set-admin"

    val GET_GROUP_RANK_DAILY = "/api/im-group-score/rank-daily"
    val GET_GROUP_RANK_TOTAL = "/api/im-group-score/rank-total"

    val POST_REMOVE_SESSION = "/api/im-session/remove"//移除会话列表
    val POST_SESSION_CONTROL = "/api/im-session/operation"
    /**
     * This ends with a slash, so a session segment has to be added.
     */
    val GET_SESSION_BRIEF = "/api/im-session/brief/" //会话详情
    val GET_PRIVATE_MSG_LIST = "/api/im-peer-message/list"//一对一聊天的消息列表
    val GET_PRIVATE_MSG_LIST_MORE = "/api/im-peer-message/greater-list"
    val DEL_GROUP_MSG = "/api/im-group-message/remove"
    val POST_MSG_SYNC = "/api/im-session/syn"
    val GET_MSG_LIST = "/api/im-group-message/list"
    val GET_MSG_LIST_MORE = "/api/im-group-message/greater-list"
    val GET_NEARBY_GROUP = "/api/im-group/nearby"
    /**
     * This holds the same path as GET_RECOMMEND_USERS, so both constants reach one endpoint, and
     * changing one does not change the other.
     */
    val GET_RECOMMOND_USERS_MAIN_PAGE = "/api/recommend-user/follow"
    val POST_LOG = "/api/log"
    val POST_ADD_EMOJI = "/api/user-emoji/add"
    val GET_USER_EMOJIS = "/api/user-emoji/list"
    val POST_DEL_EMOJI = "/api/user-emoji/remove"
    val GET_USER_CONTACT = "/api/user-contact/info"
    val POST_CONTACT_SYNC = "/api/user-contact/syn"
    val GET_UNREAD_COUNT = "/api/im-session/unread-count"
    val GET_SEARCH = "/api/search"
    val GET_SEARCH_VOICE = "/api/search/voice"
    val GET_SEARCH_GROUP = "/api/search/group"
    val GET_SEARCH_USER = "/api/search/user"
    val GET_PLATFORM_CONFIG = "/api/user-platform/config"
    val POST_PLATFORM_CONFIG = "/api/user-platform/syn"
    /**
     * The version segment is part of the literal path, so switching versions means editing this
     * string.
     */
    val POST_GROUP_DYNAMIC = "/api/im-group-dynamic/v1300/create"
    val GET_GROUP_DYNAMIC_LIST = "/api/im-group-dynamic/list"
    val POST_DELETE_DYNAMIC = "/api/im-group-dynamic/delete"
    val GET_ACTIVITY = "/api/activity/list"//消息列表
    val GET_ACTIVITY_UNREAD = "/api/activity/unread-count"//消息未读数
    val GET_PERSONAL_DYNAMIC = "/api/im-group-dynamic/list-by-uid"//获取个人的动态



    /**
     * GET_CONFIG asks for the whole config, while CONFIG_WORDS, GET_CONFIG_TAGS, GET_HOT_TAGS and
     * GET_LIVE_TAGS each ask for a single part under the same config prefix.
     */
    val GET_CONFIG = "/api/config/all"
    val GET_USER_SCORE = "/api/user-score"
    val GET_GROUP_SCORE = "/api/im-group-score"
    val GET_ROBOT_CONFIG = "/api/bot/group"

    val GET_HEART_BEAT = "/api/event/heartbeat"
    val GET_REG_INVITE = "/api/invite"
    val POST_OFFICE_GROUP = "/api/im-group/office-group-by-tag" //官方群
    val POST_GROUP_FOR_REGISTER = "/api/im-group/group-for-register"

    val PUT_LIVE_STATE = "/api/voice-house/live-state"




    val GET_STORY = "/api/discover/rec-story"  //推荐的story
    val GET_FOLLOW_FEED = "/api/im-group-dynamic/follow-feed" //订阅流
    val GET_WELCOME_GROUP = "/api/user/welcome-group" //欢迎圈子

    val POST_LOG_FAIL = "/api/log/fail-response"


    /**
     * PUT_LINK_ACCEPT and PUT_LINK_INVITE_PUSH end with a slash and need a segment added. The
     * other link-mic paths are complete as they stand.
     */
    val PUT_LINK_ACCEPT = "/api/link-mic/accept/"
    val LINK_SWITCH = "/api/link-mic/can-link-mic"
    val PUT_LINK_INVITE_PUSH = "/api/link-mic/invite-push/"
    val GET_LINK_RANDOM_MATCH = "/api/link-mic/random-match"
    val GET_LINK_RECOMMEND_USERS = "/api/link-mic/recommend"
    val POST_LINK_TOKEN = "/api/link-mic/token"
    val PUT_LINK_CANCEL = "/api/link-mic/cancel"
    val GET_LINK_CANCEL_MATCH = "/api/link-mic/cancel-random-match"


    val POST_VOICE_SHARE_ON = "/api/voice-house-share-screen/on-share"
    val POST_VOICE_SHARE_OFF = "/api/voice-house-share-screen/off-share"
    /**
     * This lives under the user prefix, not the share-screen prefix of its neighbours, as
     * POST_QR_LOGIN does too.
     */
    val POST_VOIC_SHARE_PC = "/api/user/allow-share-screen-code"
    val POST_WEB_SHARE_OFF = "/api/web-live/off-share"
    val POST_QR_LOGIN = "/api/user/allow-code-login"

    val POST_SHORT_LINK = "/api/share/url-to-short"

    val GET_LIVE_HEART_BEAT = "/api/event/live-heartbeat"

    /**
     * This shares the voice-house prefix with the room endpoints further up and is listed apart
     * from them.
     */
    val PUT_UPDATE_GROUP_ID = "/api/voice-house/update-group-id"


    /**
     * This is separate from GET_CONFIG_TAGS. Both sit under the config prefix but end in different
     * final segments.
     */
    val GET_LIVE_TAGS = "/api/config/tags-query"
    val POST_FONT = "/api/user/hand-char"//自定义文字

}
