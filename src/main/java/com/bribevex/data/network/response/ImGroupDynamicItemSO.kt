/*
 * Holds one group dynamic entry with its author, group, counters and the viewer's like and pin
 * state. Equality and hashing look only at dynamic, so entries sharing a dynamic match in sets and
 * maps whatever their counts.
 */
package com.bribevex.data.network.response

import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.service.WMServiceManager

class ImGroupDynamicItemSO {
    var commentCount = 0
    var dmUserFollow: FollowState? = null
    var dynamic: Dynamic? = null
    var dynamicUser: UserInfoVO? = null
    var groupInfo: ImGroupSimpleSO? = null
    var id: String? = null
    var likeCount = 0
    var permission: String? = null
    var pinned = false
    var liked: Boolean? = false
    var shareCount: Int? = 0
    var viewCount: Int? = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ImGroupDynamicItemSO

        // Counters, ids and flags are left out, so an updated copy still equals the old entry.
        if (dynamic != other.dynamic) return false

        return true
    }

    override fun hashCode(): Int {
        return dynamic?.hashCode() ?: 0
    }

    /**
     * Asks the shared common service about the author's id, and throws NullPointerException when
     * dynamicUser is null.
     */
    val isFollowed: Boolean
        get() {
            val commonService = WMServiceManager.commonService
            return commonService.isFollowed(dynamicUser!!.id)
        }
}
