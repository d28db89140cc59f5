/*
 * Pages through a group's members, using offset as the cursor the server returns. Each page is
 * paired with the refresh flag, and a failed request emits an empty page.
 */
package com.bribevex.module_chat.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.UserBriefSO

class GroupMembersVM : GroupBaseVM() {

    var offset: Long? = 0

    val onGetMembers = XLiveData<Pair<List<UserBriefSO>, Boolean>>()

    var groupTitle: String? = null

    fun getMembers(refresh: Boolean) {
        if (refresh) {
            // A refresh restarts from the first page even after the end marker.
            offset = 0
        } else if (offset == -1L) {
            // -1 marks that there are no more pages
            return
        }
        requestError({
            CommonRepository.getGroupMembers(groupID, offset).let {
                offset = it.offset
                onGetMembers.value = (it.members ?: emptyList()) to refresh
            }
        }, {
            onGetMembers.value = emptyList<UserBriefSO>() to refresh
        })
    }
}
