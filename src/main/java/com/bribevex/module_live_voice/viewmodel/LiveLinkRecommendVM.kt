/*
 * Loads paged link-recommendation users and runs random matching. randomMatch asks the repository
 * for a match: a nonzero result is posted to eventVM.onLinkRandomMatch, while zero starts a
 * coroutine that updates onMatchCounting once a second until it is cancelled. cancelMatch clears
 * isMatching, stops that coroutine and asks the repository to cancel the match.
 */
package com.bribevex.module_live_voice.viewmodel

import androidx.lifecycle.rxLifeScope
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.BaseListViewModel
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

class LiveLinkRecommendVM : BaseListViewModel<com.bribevex.data.network.response.UserBriefSO>() {

    override suspend fun onRequest(offset: Long, keyword: String?): Pair<List<*>, Long> {
        val vo = CommonRepository.getLinkRecommendList(offset)
        // A null list becomes empty and a null offset becomes -1.
        return Pair(vo.list ?: emptyList(), vo.offset ?: -1L)
    }

    fun randomMatch() {
        request(true) {
            val gender = CommonRepository.linkRandomMatch().longValue()
            // Zero means no match yet, so the waiting display starts.
            if (gender != 0L) {
                eventVM.onLinkRandomMatch.value = gender
            } else {
                matching()
            }
        }
    }

    /**
     * 匹配中显示效果
     */
    private var matchingCount = 0
    var isMatching = false
    private var matchingJob: Job? = null
    val onMatchCounting = XLiveData<String>()

    private fun matching() {
        isMatching = true
        matchingCount = 0
        // Cancelling any earlier job keeps a single loop writing onMatchCounting.
        matchingJob?.cancel()
        matchingJob = rxLifeScope.launch {
            while (true) {
                when (matchingCount) {
                    0 -> {
                        onMatchCounting.value = ""
                    }
                    1 -> {
                        onMatchCounting.value = "."
                    }
                    2 -> {
                        onMatchCounting.value = ".."
                    }
                    3 -> {
                        onMatchCounting.value = "..."
                    }
                }

                // The counter wraps from 3 to 0, so after "..." the text returns to "".
                matchingCount++
                if (matchingCount >= 4) {
                    matchingCount = 0
                }

                delay(1000L)
            }
        }
    }

    fun cancelMatch() {
        isMatching = false
        matchingJob?.cancel()
        request {
            CommonRepository.cancelLinkMatch()
        }
    }
}
