/*
 * Fills a rank brief layout by setting its title and binding the first three entries of rankList
 * into rank1, rank2 and rank3 in order. Entries past index 2 are ignored, and with a null or
 * shorter list the unused slots are left unchanged.
 */
package com.bribevex.module_chat.ext

import com.bribevex.data.network.response.RankSO
import com.bribevex.module_chat.databinding.ChatLayoutRankBriefBinding
import com.bribevex.module_chat.ui.fragment.GroupContributorRankPageFragment

fun ChatLayoutRankBriefBinding.init(title: String, rankList: List<RankSO>? = null){
    rankBriefTitle.text = title
    rankList?.forEachIndexed {
        index, rankSO ->
        when(index){
            0 -> GroupContributorRankPageFragment.RankAdapter.bindRankItem(rank1, rankSO)
            1 -> GroupContributorRankPageFragment.RankAdapter.bindRankItem(rank2, rankSO)
            2 -> GroupContributorRankPageFragment.RankAdapter.bindRankItem(rank3, rankSO)
        }
    }
}
