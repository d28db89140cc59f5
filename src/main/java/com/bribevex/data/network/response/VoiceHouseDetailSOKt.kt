/*
 * Turns a follow entry into a house user by copying its user and status.
 */
package com.bribevex.data.network.response

fun UserBriefFollowSO.toVoiceUser(): VoiceHouseUser {
    return VoiceHouseUser(user, status)
}
