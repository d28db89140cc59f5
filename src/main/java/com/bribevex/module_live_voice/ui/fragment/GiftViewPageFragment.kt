/*
 * Shows one page of gifts in a four-column grid. newInstance puts the gift array in the arguments
 * under "GiftData", and initView reads it back into the adapter. A fragment made without
 * newInstance has no arguments and shows an empty grid.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.data.network.response.GiftConfigSO
import com.bribevex.module_live_voice.databinding.FragmentGiftPageBinding
import com.bribevex.module_live_voice.ui.adapter.GiftSendAdapter
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class GiftViewPageFragment : BaseVmFragment<FragmentGiftPageBinding, BaseViewModel>(){

    /**
     * Built with the fragment, then attached to the list in initView.
     */
    private val giftAdapter = GiftSendAdapter()

    companion object {
        fun newInstance(data: Array<GiftConfigSO>): GiftViewPageFragment {
            val args = Bundle()
            args.putParcelableArray("GiftData", data)
            val fragment = GiftViewPageFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.listView.run {
            adapter = giftAdapter
            layoutManager = GridLayoutManager(requireContext(), 4)
            addItemDecoration(SpacingDecoration(5, 10.dp, false))
        }

        arguments?.getParcelableArray("GiftData")?.run {
            // getParcelableArray returns plain Parcelables, so filterIsInstance casts them back
            // and drops any of another type.
            giftAdapter.setNewInstance(this.filterIsInstance<GiftConfigSO>().toMutableList())
        }
    }

}
