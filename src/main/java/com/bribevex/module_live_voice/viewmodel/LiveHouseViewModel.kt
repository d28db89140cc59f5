/*
 * Loads voice-house details, RTC tokens and a paged recommend list, and posts each result to an
 * XLiveData field for the UI to observe. Fetched details are also handed to the shared event view
 * model's cache. A "voice.house.finish" error posts that house id and drops the house from the
 * held recommend list. The paging offset persists between getRecommend calls, and refresh resets
 * it.
 */
package com.bribevex.module_live_voice.viewmodel

import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.getEventVM
import com.bribevex.common.ext.parseError
import com.bribevex.common.repository.CommonRepository
import com.bribevex.data.network.response.RecommendVO
import com.bribevex.data.network.response.VoiceHouseDetailSO
import com.bribevex.module_live_voice.repository.LiveRepository
import kotlinx.coroutines.Job

class LiveHouseViewModel : BaseViewModel() {

    fun joinLive(houseId: Long) {
        // Cancelling the earlier join first means only the latest call's token is meant to reach
        // onVoiceToken.
        joinHouseJob?.cancel()
        joinHouseJob = request {
            val resp = CommonRepository.getRtcToken(houseId).await()
            // A null token posts nothing; otherwise the token is paired with the house id it was
            // requested for.
            resp.token?.let {
                onVoiceToken.value = it to houseId
            }
        }
    }

    fun getVoiceHouseDetail(houseId: Long) {
        requestError({
            onGetLiveDetail.value = LiveRepository.getVoiceDetail(houseId, 1)
            getEventVM().cacheLiveHouse(houseId, onGetLiveDetail.value!!)
        }, { e ->
            e.parseError()?.let {
                // Only the finished-house code is handled, and other errors are dropped. The house
                // is removed from the held list in place, without posting a new onRecommend value.
                if (it.code == "voice.house.finish") {
                    onGetHouseFinished.value = houseId
                    onRecommend.value?.first?.let {
                        it.removeIf { lst -> lst.voiceHouse?.houseId == houseId }
                    }
                }
            }
        })
    }

    fun cacheVoiceHouseDetail(houseId: Long) {
        // A house already in the shared cache triggers no request.
        if (getEventVM().liveHouseCache[houseId] != null) {
            return
        }
        requestError({
            getEventVM().cacheLiveHouse(houseId, LiveRepository.getVoiceDetail(houseId, 1))
        }, { e ->
            e.parseError()?.let {
                if (it.code == "voice.house.finish") {
                    // Unlike getVoiceHouseDetail, a finished house is reported here through
                    // onCacheHouseError.
                    onCacheHouseError.value = houseId
                    onRecommend.value?.first?.let {
                        it.removeIf { lst -> lst.voiceHouse?.houseId == houseId }
                    }
                }
            }
        })
    }

    /**
     * Holds the offset the server returned last; a refresh resets it to 0 before the request.
     */
    private var offset = 0L
    fun getRecommend(refresh: Boolean) {
        if (refresh) {
            offset = 0L
        }
        requestError({
            val resp = LiveRepository.getRecommends("", offset)
            offset = resp.offset
            if (!refresh) {
                // 加载更多
                val oldData = onRecommend.value?.first ?: resp.list?.toMutableList() ?: mutableListOf()
                resp.list?.let {
                    // Dropping equal items before appending moves repeats to the end instead of
                    // duplicating them. For example, held [A,B,C] with page [B,D] gives [A,C,B,D].
                    oldData.removeAll(it)
                    oldData.addAll(it)
                }
                onRecommend.value = oldData to false
            } else {
                onRecommend.value = (resp.list?.toMutableList() ?: mutableListOf()) to true
                // A refresh with at most one item chains a load-more call unless the offset is -1.
                // For example, one item with offset 20 fetches the next page and appends it.
                if ((resp.list?.size ?: 0) <= 1 && offset != -1L) {
                    getRecommend(false)
                }
            }
        }, {
            // On a failed refresh the list is emptied; a failed further page keeps the loaded list.
            onRecommend.value = (if (refresh) mutableListOf<RecommendVO>() else onRecommend.value?.first ?: mutableListOf()) to refresh
        })
    }

    /** The "join group" sheet: opens an official group of the chosen tag, to be joined on entry. */
    fun joinGroup(tags: List<String>) {
        request(true) {
            // Only the first group returned for the tags is entered; a null or empty result does
            // nothing.
            CommonRepository.getOfficialGroupByTag(tags).value?.firstOrNull()?.let {
                getEventVM().enterGroup(it, true)
            }
        }
    }

    var firstEnter = false
    var joinHouseJob: Job? = null
    val enterVoiceHouse: XLiveData<Long> = XLiveData()
    /**
     * The list is paired with true after a refresh and false after loading more. The finish
     * handlers edit this list in place.
     */
    val onRecommend: XLiveData<Pair<MutableList<RecommendVO>, Boolean>> = XLiveData()
    val onVoiceToken: XLiveData<Pair<String, Long>> = XLiveData()
    val onJoinLiveVoice: XLiveData<Long> = XLiveData()
    val onGetHouseFinished: XLiveData<Long> = XLiveData()
    val onCacheHouseError: XLiveData<Long> = XLiveData()
    val onGetLiveDetail: XLiveData<VoiceHouseDetailSO> = XLiveData()
}
