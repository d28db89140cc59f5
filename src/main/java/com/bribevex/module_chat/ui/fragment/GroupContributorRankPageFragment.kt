/*
 * Loads one rank page at a time through launchNet, choosing the total or the daily repository call
 * from the Total argument. A refresh resets offset to 0 and replaces the list. A load-more sends
 * the offset that the previous response returned and appends the rows. Each response also sets
 * whether more can load and shows or hides the user's own row.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.common.ext.VBViewHolder
import com.bribevex.common.ext.launchNet
import com.bribevex.common.ext.loadCircleIcon
import com.bribevex.common.ext.loadMore
import com.bribevex.common.ext.refresh
import com.bribevex.data.network.response.RankSO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentContributorRankPageBinding
import com.bribevex.module_chat.databinding.ChatItemRankBinding
import com.bribevex.module_chat.repository.ChatRepository

/**
 * One page of a group's contributor rank ("GroupID", "Total": daily or all-time), paged by the
 * offset the server hands back (-1 once the end is reached), with the user's own row on top.
 */
class GroupContributorRankPageFragment :
    BaseVmFragment<ChatFragmentContributorRankPageBinding, BaseViewModel>() {

    private val rankAdapter = RankAdapter()
    /**
     * Cursor for the next request: 0 to start, otherwise the value from the last page. A negative
     * value means there are no more pages.
     */
    private var offset = 0L

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.recyclerView.adapter = rankAdapter
        viewBinding.refresher.refresh { loadRank(true) }
        viewBinding.refresher.loadMore { loadRank(false) }
    }

    override fun initData() {
        loadRank(true)
    }

    private fun loadRank(refresh: Boolean) {
        val groupId = arguments?.getString("GroupID") ?: return
        // Resetting here stops a pull-to-refresh that follows several load-mores from continuing
        // at the old cursor.
        if (refresh) offset = 0
        // Both finish calls run whichever gesture started this load, so neither indicator is left
        // spinning.
        launchNet(onFinally = {
            viewBinding.refresher.finishRefresh()
            viewBinding.refresher.finishLoadMore()
        }) {
            val page = if (arguments?.getBoolean("Total") == true) {
                ChatRepository.getRankTotal(groupId, offset)
            } else {
                ChatRepository.getRankDaily(groupId, offset)
            }
            offset = page.offset
            // For example, an offset of 20 keeps load-more on, while -1 turns it off so the end is
            // not requested again.
            viewBinding.refresher.setEnableLoadMore(offset >= 0)
            val self = page.self
            viewBinding.selfRank.root.visibility = if (self == null) View.GONE else View.VISIBLE
            self?.let { RankAdapter.bindRankItem(viewBinding.selfRank, it) }
            // A null list counts as empty, so a refresh with no rows clears the adapter.
            val list = page.list.orEmpty().toMutableList()
            if (refresh) rankAdapter.setNewInstance(list) else rankAdapter.addData(list)
        }
    }

    class RankAdapter : BaseBindingAdapter<RankSO, ChatItemRankBinding>() {
        override fun convert(holder: VBViewHolder<ChatItemRankBinding>, item: RankSO) {
            bindRankItem(holder.vb, item)
        }

        companion object {
            /**
             * The list rows and the pinned selfRank row share this method, so both are filled the
             * same way.
             */
            fun bindRankItem(binding: ChatItemRankBinding, rankSO: RankSO) {
                binding.rankText.text = rankSO.rank.toString()
                binding.rankScore.text = rankSO.score.toString()
                binding.rankUserName.text = rankSO.user?.getDisplayName(false)
                binding.rankUserImg.loadCircleIcon(rankSO.user?.userIcon(), R.mipmap.img_logo_40)
            }
        }
    }

    companion object {
        fun newInstance(groupId: String?, total: Boolean) = GroupContributorRankPageFragment().apply {
            arguments = bundleOf("GroupID" to groupId, "Total" to total)
        }
    }
}
