/*
 * Describes a world with its master, admins and followers, and answers permission checks for a
 * user id.
 */
package com.bribevex.data.network.response

data class WorldSO (
    val admins      : List<UserBriefSO>? = null,
    val master     : Long,
    var editMode    : String? = null,
    val icon        : String? = null,
    val id          : Long,
    val name        : String? = null,
    val type        : Int = 1,
    var followerCount      : Int = 0,
    var followers   : List<UserBriefSO>? = null,
    var groupId         : String? = null,
    var locked    : Boolean? = false
){
    fun isAdmin(id:Long?):Boolean{
        return admins?.firstOrNull { id != null && it.id == id } != null
    }

    fun isMaster(id: Long?):Boolean{
        return id != null && master == id
    }

    /**
     * Editing is open to anyone when editMode is exactly "Everyone"; otherwise a null id fails,
     * and only the master or a listed admin passes.
     */
    fun canEdit(id: Long?) = (editMode == "Everyone") || isMaster(id) || isAdmin(id)
}
