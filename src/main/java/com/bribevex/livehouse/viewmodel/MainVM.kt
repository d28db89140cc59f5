package com.bribevex.livehouse.viewmodel

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.livehouse.R
import com.bribevex.module_chat.repository.ChatRepository
import kotlinx.coroutines.Job

/**
 * The main tabs' state: the tab last chosen (kept across view re-creation, the live tab at the
 * start) and the unread message count shown on the chats tab.
 */
class MainVM : BaseViewModel() {
    var lastPage = R.id.live_navi
    val onNavToTab = UnPeekLiveData<Int>()
    val onUnreadMsgCount = MutableLiveData<Long>()

    private var syncJob: Job? = null

    fun syncUnreadCount() {
        syncJob?.cancel()
        syncJob = request(ignoreError = true) {
            onUnreadMsgCount.value = ChatRepository.getUnreadCount().longValue()
        }
    }

    fun cancelSyncUnreadCount() {
        syncJob?.cancel()
    }
}
