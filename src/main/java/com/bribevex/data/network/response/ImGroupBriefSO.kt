/*
 * Holds a group's brief info and derives the joined and role checks from the memberStatus and
 * memberType codes. Its muted-member list is edited in place by the add, remove and lookup
 * methods, and adding replaces any earlier entry for the same uid.
 */
package com.bribevex.data.network.response

data class ImGroupBriefSO(
    var houses: List<VoiceHouseBriefSO>? = null,
    var icons: List<String> = emptyList(),
    var iconGif: String? = null,
    var id: String = "",
    var introduce: String = "",
    var memberStatus: Int = 0,
    var memberType: Int = 0,
    var name: String = "",
    var notice: String? = null,
    var quickMode: String? = null,
    var permission: String = "",
    var tags: List<String> = emptyList(),
    var type: String = "",
    var muteMembers: ArrayList<ImGroupMemberMuteSO>? = null,
    var world: MetaInfoSO? = null
) {
    val isJoined
        get() = memberStatus == 1

    val isManager get() = memberType == 5

    /**
     * True for memberType 5 or 1, so the codes checked by both isManager and isMaster pass.
     */
    fun hasManagerRight(): Boolean {
        return memberType == 5 || memberType == 1
    }

    val isMaster get() = memberType == 1

    /**
     * Returns the mute seconds of the first entry whose member equals uid, or null when the list
     * is null or nothing matches.
     */
    fun getMuteUserTime(uid: Long?): Long? {
        return muteMembers?.find { it.member == uid }?.muteSeconds
    }

    // Stores the mute duration in seconds.
    fun addMuteUser(uid: Long?, minutes: Int) {
        if(uid == null) return
        // The list starts as null, so it is created on the first mute.
        if(muteMembers == null)
            muteMembers = arrayListOf()
        // Replaces any existing entry for this uid. For example, 30 minutes is stored as
        // 1800.
        muteMembers?.removeAll { it.member == uid }
        muteMembers?.add(ImGroupMemberMuteSO(member = uid, (minutes * 60).toLong()))
    }

    fun removeMuteUser(uid: Long?) {
        if(uid == null) return
        if(muteMembers == null) return
        // Only the first entry matching uid is removed; -1 means no match and leaves the list
        // unchanged.
        val index = muteMembers?.indexOfFirst { it.member == uid } ?: -1
        if(index >= 0) muteMembers?.removeAt(index)
    }
}
