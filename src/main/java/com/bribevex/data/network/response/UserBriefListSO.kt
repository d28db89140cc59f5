/*
 * Holds a nullable list of UserBriefSO members and an offset that defaults to -1, not null.
 */
package com.bribevex.data.network.response

data class UserBriefListSO (
    var members: MutableList<UserBriefSO>? = null,
    var offset: Long? = -1
)
