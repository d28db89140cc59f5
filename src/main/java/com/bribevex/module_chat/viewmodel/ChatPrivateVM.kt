/*
 * Holds the state of a one-to-one chat with targetID. Message history is paged from ChatRepository
 * into onGetMsgList, with msgOffset and loadingMsg carried between calls. A session brief is also
 * loaded, and syncSessionSetting reads it later, so getSessionBrief must have posted first.
 * Network results reach observers through the LiveData fields.
 */
package com.bribevex.module_chat.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.ext.getSelf
import com.bribevex.common.ext.logNet
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.live.RtmMsg
import com.bribevex.data.network.request.CreateGroupVO
import com.bribevex.data.network.request.ImSessionOperationVO
import com.bribevex.data.network.response.IMGroupItemSO
import com.bribevex.data.service.IRtmPeerHandler
import com.bribevex.module_chat.repository.ChatRepository

class ChatPrivateVM : BaseViewModel() {

    var targetID: Long = 0L

    /**
     * This is the paging cursor: 0 requests the first page, and -1, which can only come from a
     * response offset, stops further loading.
     */
    var msgOffset: Long = 0
    var loadingMsg = false
    val onGetMsgList = XLiveData<MutableList<RtmMsg>>()
    var peerHandler : IRtmPeerHandler? = null
    var lastMsgId: String? = null

    fun getMsgList(refresh: Boolean? = true) {

        // A refresh restarts at offset 0 even after paging reached -1. Without a refresh, the call
        // continues from the offset of the last response.
        if (refresh == true) {
            msgOffset = 0
        }

        if (loadingMsg || msgOffset == -1L) {
            return
        }

        loadingMsg = true
        // Both the success and error paths clear loadingMsg, otherwise every later call would
        // return early.
        requestError(request = {
            val list = ChatRepository.getPrivateMsgList(targetID, msgOffset)
            val rlt = list.list?.toMutableList() ?: arrayListOf()
            if (rlt.isNotEmpty()) {
                lastMsgId = rlt[0].id
            }
            onGetMsgList.value = rlt
            msgOffset = list.offset!!
            loadingMsg = false
        }, onError = {
            loadingMsg = false
        })
    }

    /**
     * Appends to the list already held by onGetMsgList without setting a new value; it does
     * nothing before a first page has loaded.
     */
    fun onNewMsg(msg: RtmMsg) {
        onGetMsgList.value?.add(msg)
    }

    fun onDeleteMsg(msg: RtmMsg) {
        onGetMsgList.value?.remove(msg)
    }


    val onGetSessionBrief = UnPeekLiveData<IMGroupItemSO>()

    fun syncActive() {
        request(request = {
            ChatRepository.syncActive(targetID.toString())
        })
    }

    fun getSessionBrief() {
        request(request = {
            onGetSessionBrief.value = ChatRepository.getSessionBrief(targetID.toString())
        })
    }

    /**
     * Reads onGetSessionBrief.value with !!, so it fails unless getSessionBrief has already posted
     * a brief.
     */
    fun syncSessionSetting() {
        request(request = {
            ChatRepository.sessionControl(ImSessionOperationVO().apply {
                target = onGetSessionBrief.value!!.id
                type = onGetSessionBrief.value!!.type?.toString()
                top = onGetSessionBrief.value!!.top
                quiet = onGetSessionBrief.value!!.quiet
            })
        })
    }


    val onCreateLiveHouse = UnPeekLiveData<Long>()
    val onCreateGroup = UnPeekLiveData<String>()

    fun createGroup() {
        logNet("recommend","new_group")
        val vo = CreateGroupVO().apply {
            permission = "secret"
            // The new group has exactly two members: the chat target and the user returned by
            // getSelf.
            members = arrayListOf(targetID, getSelf()!!.id)
            name = "${getSelf()!!.getDisplayName()} ${onGetSessionBrief.value?.name}"
        }
        request(request = {
            val group = ChatRepository.createGroup(vo)
            group.id?.let {
                onCreateGroup.value = it
            }
        })
    }

    /**
     * type defaults to 0, and onCreateLiveHouse updates only when the response carries a houseId.
     */
    fun call(type: Int? = 0) {
        request(request = {
            CommonRepository.createLiveHouse(type).await().houseId?.let {
                onCreateLiveHouse.value = it
            }
        })
    }


}
