/*
 * Collects analytics event names and parameter keys as plain strings. Every event name starts with
 * lh_, and so does every parameter key but one. The values are declared as val rather than const
 * val, so they are read through the object's properties at run time instead of being inlined at
 * compile time. The object holds no mutable state.
 */
package com.bribevex.data

object FirebaseConstant {
    val lh_login_signout = "lh_login_signout"
    val lh_login_phone_start = "lh_login_phone_start"
    val lh_login_phone_completed = "lh_login_phone_completed"
    /**
     * The property name repeats the lh_ prefix, but the string it holds has the prefix only once,
     * so the event is logged as lh_login_phone_failed.
     */
    val lh_lh_login_phone_failed = "lh_login_phone_failed"
    val lh_login_email_start = "lh_login_email_start"
    val lh_login_email_completed = "lh_login_email_completed"
    val lh_login_email_failed = "lh_login_email_failed"
    val lh_login_google_start = "lh_login_google_start"
    val lh_login_guest_start = "lh_login_guest_start"
    val lh_login_snapchat_start = "lh_login_snapchat_start"
    val lh_login_snapchat_error = "lh_login_snapchat_error"
    val lh_login_snapchat_completed = "lh_login_snapchat_completed"
    val lh_login_google_cancel = "lh_login_google_cancel"
    val lh_login_google_error = "lh_login_google_error"
    val lh_login_google_auth_token_error = "lh_login_google_auth_token_error"
    val lh_login_google_signin_token_error = "lh_login_google_signin_token_error"
    val lh_login_google_signin_error = "lh_login_google_signin_error"
    val lh_login_google_request_error = "lh_login_google_request_error"
    val lh_login_google_completed = "lh_login_google_completed"
    val lh_login_google_completed_quick = "lh_login_google_completed_quick" // google 登录 完成
    val lh_login_phoneemail_start = "lh_login_phoneemail_start" // 点击 phone 登录 事件
    val lh_login_phoneemail_cancel = "lh_login_phoneemail_cancel"
    val lh_push_token_error = "lh_push_token_error"
    val lh_main_page = "lh_main_page"
    val lh_im_sendmsg = "lh_im_sendmsg"
    val lh_page_livehouse = "lh_page_livehouse" // 进入群里 事件
    val lh_create_livehouse = "lh_create_livehouse" // 创建群里 事件
    val lh_join_livehouse = "lh_join_livehouse"
    val lh_page_p2pchat = "lh_page_p2pchat"
    val lh_page_livevoice = "lh_page_livevoice" // 进入聊天室 事件
    val lh_create_livevoice = "lh_create_livevoice" // 创建聊天室 事件
    val lh_mike_on = "lh_mike_on" // 真正开始推流/发送语音消息 事件
    val lh_report = "lh_report"
    val lh_share = "lh_share"

    val lh_network_error = "lh_network_error"
    val lh_oss_upload_error = "lh_oss_upload_error"
    val lh_oss_download_error = "lh_oss_download_error"

    val lh_reg_enter_page = "lh_reg_enter_page"
    val lh_reg_leave_page = "lh_reg_leave_page"
    val lh_reg_skip = "lh_reg_skip"

    /** 请求接口的服务器 */
    val param_host = "lh_api_host"
    val param_id_path_reason = "lh_id_path_reason"
    val param_host_reason = "lh_host_reason"
    /**
     * Unlike the other parameter keys, this one has no lh_ prefix, so it is logged under the bare
     * key reason.
     */
    val param_reason = "reason"

    // google 登录 部分参数
    /** 地址 */
    val param_loc = "lh_loc"
    /** 网络环境 */
    val param_net_type = "lh_net_type"

    // 登录完成的部分参数
    // 年龄区间
    val param_age_range = "lh_age_range"
    // 头像
    val param_has_icon = "lh_has_icon"
    // 介绍
    val param_has_introduction = "lh_has_introduction"
    // 是否新用户
    val param_new_user = "lh_new_user"
    // 性别
    val param_gender = "lh_gender"

    // 唤醒 参数
    /** 首日 是否曾发消息 */
    val param_send_msg_in_first_day = "lh_send_msg_in_first_day"
    /** 首日 是否曾关注 */
    val param_follow_in_first_day = "lh_follow_in_first_day"
    /** 是否已登录 */
    val param_logined_user = "lh_logined_user"
    /**
     * Here the lh_ prefix is part of the property name as well as the value, unlike the other
     * param_ properties.
     */
    val param_lh_new_open_users = "lh_new_open_users"
}
