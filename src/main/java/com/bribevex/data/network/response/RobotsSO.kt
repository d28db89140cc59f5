/*
 * Holds one list of user entries plus an offset, both nullable.
 */
package com.bribevex.data.network.response

class RobotsSO {
    var list: List<UserBriefFollowSO>? = null
    var offset: Long? = null
}
