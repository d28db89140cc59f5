/*
 * Shows a seven-column grid that holds a single prop entry. Tapping an entry publishes it to the
 * shared event view model, so other screens observing onMetaPropSelected can react without a
 * direct reference to this fragment.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.base.eventVM
import com.bribevex.data.network.response.WorldToolSO
import com.bribevex.module_live_voice.databinding.FragmentMetaCleanBinding
import com.bribevex.module_live_voice.ui.adapter.MetaPropAdapter
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class MetaCleanFragment : BaseVmFragment<FragmentMetaCleanBinding, BaseViewModel>() {
    override fun initView(savedInstanceState: Bundle?) {
        val adapter = MetaPropAdapter()
        viewBinding.itemList.let {
            it.adapter = adapter
            it.layoutManager = GridLayoutManager(requireContext(),7)
            it.addItemDecoration(SpacingDecoration(0,8.dp,false))
        }
        // The grid is filled with exactly one hard-coded item, built with id -2L and an emoji, and
        // is never loaded from the network.
        adapter.setNewInstance(mutableListOf(WorldToolSO(-2L).apply {
            emoji = "\uD83E\uDDF9"
        }))

        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            // Setting the value directly assumes the click arrives on the main thread, which it
            // does for item clicks.
            eventVM.onMetaPropSelected.value = item
        }

    }

}
