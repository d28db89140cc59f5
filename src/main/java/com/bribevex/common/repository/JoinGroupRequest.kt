/*
 * Joins a group in two stages: it logs a Firebase join event, posts the group id and member ids,
 * and awaits the parsed group detail, then joins the RTM channel named by that id. A failed
 * request throws out of the await, so no channel join happens. Inside the join callback it sends a
 * welcome message when the group has a "welcome" bot with a user.
 */
package com.bribevex.common.repository

import androidx.core.os.bundleOf

import com.bribevex.common.ext.logFirebase
import com.bribevex.common.ext.self
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.api.Api
import com.bribevex.data.service.IRtmChannelHandler
import com.bribevex.data.service.WMServiceManager

import rxhttp.toParser
import rxhttp.wrapper.param.RxHttp

suspend fun joinGroupRequest(groupId: String, memberIds: List<Long>, onSuccess: ((IRtmChannelHandler) -> Unit)?) {
    logFirebase(FirebaseConstant.lh_join_livehouse, bundleOf("groupId" to groupId))

    val group = RxHttp.postJson(Api.POST_GROUP_JOIN).apply {
        add("groupId", groupId)
        add("members", memberIds)
    }.toParser(JoinGroupParser()).await()

    // The callback only runs after the await has returned, so group is always set here.
    WMServiceManager.rtmService.joinChannel(groupId) { handler ->
        // Greet the joining user via the group's welcome bot, if it has one
        try {
            val welcomeBot = group.bots?.firstOrNull { it.type == "welcome" }
            if (welcomeBot != null && welcomeBot.user != null) {
                // A null self or group name throws inside this try and is caught below.
                handler.sendWelcomeMsg(
                    welcomeBot.user!!,
                    self!!.toUserBrief(),
                    group.name!!
                )
            }
        } catch (e: Exception) {
            XLog.ex(e)
            e.printStackTrace()
        }

        // Runs even when the welcome step threw, because the catch swallows the exception.
        onSuccess?.invoke(handler)
    }
}
