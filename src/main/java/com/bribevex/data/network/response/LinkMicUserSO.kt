/*
 * Holds a linked user's mic, live and share states; equals and hashCode use only user, so entries
 * whose states differ still match.
 */
package com.bribevex.data.network.response

data class LinkMicUserSO(
    var user: UserBriefSO? = null,
    var microState: Boolean? = null,  // 是否开麦
    var liveState: Boolean = false,
    var houseId: Long? = null,
    var appShareState: Boolean = false,
    var webShareState: Boolean = false
) {

    /**
     * Declared in the body, so copy() and toString() leave token out.
     */
    var token: String? = null
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is LinkMicUserSO -> {
                when {
                    user != other.user ->false
                    else -> true
                }
            }
            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        return user.hashCode()
    }


}
