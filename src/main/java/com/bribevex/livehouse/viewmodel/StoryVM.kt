/*
 * Pages feed items for the base list class, choosing the follow feed or the story list per
 * request. deleteDynamic and getStoryList run through the base request helpers and publish through
 * their own live data, and getStoryList shares the base offset.
 */
package com.bribevex.livehouse.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.module_live_voice.repository.LiveRepository

class StoryVM : BaseListViewModel<ImGroupDynamicItemSO>() {
    var followNoData = false

    override suspend fun onRequest(offset: Long, keyword: String?): Pair<List<ImGroupDynamicItemSO?>?, Long> {
        // The first page (offset 0) always comes from the follow feed; later pages switch to the
        // story list only once followNoData is true.
        val data = if (!followNoData || offset == 0L) {
            CommonRepository.getFollowFeed(offset)
        } else {
            CommonRepository.getStoryList(offset)
        }
        return (data.list?.toMutableList() ?: ArrayList()) to data.offset
    }

    val onDeleteDynamicSuccess = UnPeekLiveData<String>()

    fun deleteDynamic(id:String) {
        request(true){
            LiveRepository.postDeleteDynamic(id)
            onDeleteDynamicSuccess.value = id
        }
    }

    val onGetDataListExt: XLiveData<List<ImGroupDynamicItemSO?>?> = XLiveData<List<ImGroupDynamicItemSO?>?>()

    fun getStoryList() {
        // Resetting offset here also restarts the paging that onRequest continues from.
        offset = 0
        requestError({
            val result = CommonRepository.getStoryList(offset)

            offset = result.offset;
            onGetDataListExt.value = result.list?.toMutableList() ?: ArrayList()
        }, {
            onGetDataListExt.value =  emptyList()
        }, false)
    }
}
