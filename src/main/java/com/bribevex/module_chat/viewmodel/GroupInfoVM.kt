/*
 * Backs the group-settings actions: each one wraps a ChatRepository or CommonRepository call in
 * request and reports results through the UnPeekLiveData fields. Edits replace the inherited
 * groupInfo with the detail the server returns before publishing it, so later edits start from the
 * latest state. Leaving the group also notifies eventVM.
 */
package com.bribevex.module_chat.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.data.network.response.TagConfigSO
import com.bribevex.module_chat.repository.ChatRepository

class GroupInfoVM : GroupBaseVM() {

    val onGetTags = UnPeekLiveData<TagConfigSO>()
    val onEditSuccess = UnPeekLiveData<ImGroupDetailSO>()
    val onModifyIdSuccess = UnPeekLiveData<String>()

    var modified = false

    fun exitGroup() = request {
        ChatRepository.postQuitGroup(groupID)
        eventVM.onQuitGroup.value = groupID
        eventVM.backToMain()
    }


    /**
     * exit must be non-null. With the default true, the caller leaves the group after handing it
     * over; otherwise the group info is reloaded.
     */
    fun transferOwner(member: Long, exit: Boolean? = true) = request {
        ChatRepository.transferGroup(groupID, member)
        if (exit!!) {
            exitGroup()
        } else {
            getGroupInfo()
        }
    }

    fun setGroupAdmin(admins: List<Long>) = request {
        CommonRepository.setGroupAdmin(groupID, admins)
    }

    fun setMember(quiet: Boolean, top: Boolean) = request {
        ChatRepository.postSetMember(groupID, quiet, top)
    }

    /**
     * Only the first tag counts. The result is null when groupInfo or its tags are null or the
     * list is empty.
     */
    fun getGroupTag(): String? {
        return if ((groupInfo?.tags?.size ?: 0) > 0) {
            groupInfo?.tags?.get(0)
        } else {
            null
        }
    }

    fun editGroupInfo() {
        // Nothing is sent while groupInfo is still unloaded.
        val editVO = groupInfo?.toIMGroupEditVO() ?: return
        request(true) {
            groupInfo = ChatRepository.postGroupEdit(editVO)
            onEditSuccess.value = groupInfo
        }
    }

    fun getTags() {
        // Assigning the cached config to itself makes observers fire again without another network
        // call.
        if (onGetTags.value != null) {
            onGetTags.value = onGetTags.value
        } else request {
            onGetTags.value = ChatRepository.getTags()
        }
    }

    fun editGroupId(showID: String) = request(true) {
        groupInfo = CommonRepository.editGroupId(groupID, showID)
        onModifyIdSuccess.value = showID
        onEditSuccess.value = groupInfo
    }

}
