/*
 * Loads the invite list, asks the messaging service which of the listed users are online, marks
 * each item, then refreshes the adapter in the fragment's scope.
 */
package com.bribevex.common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.rxLifeScope

import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.ShareVoiceListAdapter
import com.bribevex.data.service.WMServiceManager

suspend fun shareVoiceInvites(id: Long, fragment:Fragment, adapter: ShareVoiceListAdapter) {
    val items = CommonRepository.getInviteList(id, false)
    WMServiceManager.rtmService.queryOnlineStatus(items.map { (it.user?.id ?: 0L).toString() }.toSet()) { statusMap ->
        items.forEach {
            // Items with no user or no status entry count as offline.
            it.online = it.user?.let { user -> statusMap[user.id.toString()] } ?: false
        }
        fragment.rxLifeScope.launch {
            adapter.setNewInstance(items.toMutableList())
        }

    }
}
