/*
 * Holds the choices for a new story and posts it. The screen sets groupId, isSelf and shareType,
 * then calls postStory. postStory sends the story JSON with the permission and an optional group,
 * then publishes the server's item on one of two eventVM streams.
 */
package com.bribevex.common.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.ext.toJsonStr
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.request.Dynamic
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import rxhttp.toResponse
import rxhttp.wrapper.param.RxHttp

/**
 * A new story: posted to the associated group (if any) for everyone, the group, or only the
 * poster; the posted story goes out on eventVM.
 */
class PostStoryVM : BaseViewModel() {
    enum class ShareType(val text: String) { OPEN("Public"), GROUP("Group"), SECRET("Only me") }

    var groupId: String? = null
    var groupName: String? = null
    var isSelf: Boolean = false
    val onShareTypeChanged = MutableLiveData<ShareType>()
    var shareType: ShareType = ShareType.OPEN
        set(value) {
            // Every assignment is announced, even a repeat of the same value; the initial OPEN is
            // never announced.
            field = value
            onShareTypeChanged.value = value
        }

    fun postStory(dynamic: Dynamic) {
        request(showLoading = true) {
            val request = RxHttp.postJson(Api.POST_GROUP_DYNAMIC).addAll(dynamic.toJsonStr())
                .add("permission", shareType.name.lowercase())
            // Without a group the field is left out rather than sent empty.
            groupId?.let { request.add("groupId", it) }
            val item = request.toResponse<ImGroupDynamicItemSO>().await()
            // Runs only once await has returned an item: onPostSelfDynamic when isSelf is true,
            // onPostDynamic otherwise.
            if (isSelf) eventVM.onPostSelfDynamic.value = item else eventVM.onPostDynamic.value = item
        }
    }
}
