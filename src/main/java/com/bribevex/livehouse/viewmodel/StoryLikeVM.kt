/*
 * Pages the story list through the base class, and separately fetches a fresh first page that is
 * pushed to onGetDataListExt. It also deletes a story and reports the id once the delete succeeds.
 */
package com.bribevex.livehouse.viewmodel

import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.ImGroupDynamicItemSO
import com.bribevex.module_live_voice.repository.LiveRepository

class StoryLikeVM : BaseListViewModel<ImGroupDynamicItemSO>() {

    val onDeleteDynamicSuccess = UnPeekLiveData<String>()
    val onGetDataListExt = XLiveData<List<ImGroupDynamicItemSO>>()

    var type: Int = 0

    override suspend fun onRequest(
        offset: Long, keyword: String?
    ): Pair<MutableList<ImGroupDynamicItemSO>, Long> {
        val listSO = CommonRepository.getStoryList(offset)
        // A null list becomes an empty mutable list.
        return listSO.list.orEmpty().toMutableList() to listSO.offset
    }

    fun deleteDynamic(id: String) {
        request(true) {
            LiveRepository.postDeleteDynamic(id)
            onDeleteDynamicSuccess.value = id
        }
    }

    fun getStoryList() {
        offset = 0L
        requestError({
            val listSO = CommonRepository.getStoryList(offset)
            offset = listSO.offset
            onGetDataListExt.value = listSO.list.orEmpty().toMutableList()
        }, {
            // On failure observers still get a value, an empty list, so they are not left waiting.
            onGetDataListExt.value = emptyList()
        }, false)
    }
}
