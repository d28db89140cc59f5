/*
 * Holds the state of one group, keyed by groupID. groupID must be set before any call, since every
 * repository request here passes it. getGroupInfo fills groupInfo and isMaster and then publishes
 * the detail. inviteMembers and kickMember send changes, confirm them with a toast and report them
 * through LiveData.
 */
package com.bribevex.module_chat.viewmodel

import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.getStringExt
import com.bribevex.data.network.response.ImGroupDetailSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.repository.ChatRepository

open class GroupBaseVM : BaseViewModel() {
    open var groupID = ""
    val onGroupInfo = XLiveData<ImGroupDetailSO>()
    var groupInfo: ImGroupDetailSO? = null

    // 群组信息
    var memberType: Int? = null //群成员类型：0.普通用户 1.管理员 5.进阶管理员
    var isMaster: Boolean? = false //是否群主
    val onKickSuccess = XLiveData<List<Long>>() //踢人成功
    var getGroupInfoFinished = false // 群详情是否加载成功

    /**
     * True only for memberType 1 or 5; null, 0 or any other value gives false.
     */
    fun isManager() = memberType == 1 || memberType == 5

    // 邀请用户,
    fun inviteMembers(list: List<Long>, isMaster: Boolean? = false) {
        requestError({
            val imGroup = ChatRepository.postInviteGroup(groupID, list)
            ToastUtils.show(getStringExt(R.string.chat_invite_success))
            // 更新群组页面人数, 如果是群主
            if (isMaster == true) {
                getEventVM().onInviteNewUsers.value =
                    Pair(imGroup, ChatRepository.getUsersBrief(list))
            }
        }, {}, true)
    }

    // 获取群详情
    fun getGroupInfo() {
        request(true) {
            // 获取群详情
            groupInfo = ChatRepository.getGroupDetail(groupID)
            // A null detail falls back to false, so isMaster is not null after this line.
            isMaster = groupInfo?.isMaster() ?: false
            onGroupInfo.value = groupInfo
        }
    }

    // 踢出群成员
    fun kickMember(members: List<Long>) {
        request {
            ChatRepository.kickGroupMember(groupID, members)
            ToastUtils.show(getStringExt(R.string.chat_delete_success))
            // 更新
            onKickSuccess.value = members
        }
    }
}
