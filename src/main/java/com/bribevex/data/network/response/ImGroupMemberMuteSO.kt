/*
 * Pairs a group member id with a mute length in seconds.
 */
package com.bribevex.data.network.response

data class ImGroupMemberMuteSO(
    val member: Long? = null,
    val muteSeconds: Long? = null,
) {
    /**
     * Only member counts, so two entries for one member with different muteSeconds are equal, and
     * a set keeps the first one added.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImGroupMemberMuteSO

        if (member != other.member) return false

        return true
    }

    override fun hashCode(): Int {
        return member?.hashCode() ?: 0
    }
}
