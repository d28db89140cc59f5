/*
 * Models one user's place in a voice site with live, share, follow and membership flags, and
 * derives admin rights and a live id from them.
 */
package com.bribevex.data.network.response

import com.bribevex.data.service.WMServiceManager

data class VoiceSiteUser(
    var user:UserBriefSO? = null,
    var canLive:Boolean = false,
    var microState:Boolean = false,
    var liveState:Boolean = false,
    var order:Int = 0,
    var followState: FollowState = FollowState.none,
    var siteState: SiteState = SiteState.empty,
    var appShareState:Boolean = false,
    var webShareState:Boolean = false,
    var memberType:Int? = null,
)
{
    var likeCount:Long = 0
    /**
     * A memberType of 1 or 5 counts as admin, while only 1 counts as master.
     */
    val isAdmin:Boolean get() = (memberType != null && memberType == 1) || (memberType != null && memberType == 5)
    val isMaster:Boolean get() = (memberType != null && memberType == 1)
    
    private val liveType:Int get(){
    	return if(liveState) -1
        else {
            if(appShareState) 0
            else 1
		}
    }
    
    /**
     * Offsets the user id by liveType; for example, id 5 with appShareState and no liveState gives
     * 1900000005. Throws when user is null.
     */
    val liveId:Long get() = when(liveType){
                            0 -> user!!.id+1900000000
                            1 -> user!!.id+1600000000
                            else -> user!!.id
                        }
    val  isSelf:Boolean get() = (WMServiceManager.accountService.getUserInfo()?.id == user?.id)
    
    fun toVoiceHouseUser():VoiceHouseUser
    {
        // Throws when user is null.
        return VoiceHouseUser(user = user!!, followState = followState)
    }
}
