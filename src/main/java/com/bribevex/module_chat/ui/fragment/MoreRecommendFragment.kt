/*
 * Shows recommended users passed in under the key "MoreRecommend", reusing the
 * ChatFragmentSearchBinding layout with its search bar hidden. MoreRecommendVM is the view model
 * type, but neither method here calls it. initView attaches RecommendAdapter, and initData fills
 * it once from the bundle.
 */
package com.bribevex.module_chat.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.bribevex.common.base.BaseListFragment
import com.bribevex.common.ext.BaseBindingAdapter
import com.bribevex.data.network.response.RecommendUserVO
import com.bribevex.module_chat.R
import com.bribevex.module_chat.databinding.ChatFragmentSearchBinding
import com.bribevex.module_chat.ui.adapter.RecommendAdapter
import com.bribevex.module_chat.viewmodel.MoreRecommendVM
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.getDp
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MoreRecommendFragment : BaseListFragment<ChatFragmentSearchBinding, MoreRecommendVM, RecommendUserVO>() {

    /**
     * Created with the fragment, before any view exists, so initView can attach it to the list
     * directly.
     */
    override val listAdapter: BaseBindingAdapter<RecommendUserVO, out ViewBinding> = RecommendAdapter()

    override val refresher: SmartRefreshLayout get() = viewBinding.refresher

    override fun initView(savedInstanceState: Bundle?) {
        viewBinding.run {
            titleBar.title.text = getString(R.string.chat_new_friends)
            listView.adapter = listAdapter
            listView.layoutManager = LinearLayoutManager(requireContext())
            listView.addItemDecoration(SpacingDecoration(0, 15.getDp(), false))
            // GONE rather than INVISIBLE, so the hidden search bar takes no space in the layout.
            searchBar.root.visibility = View.GONE
        }
    }

    override fun initData() {
        // loadDefault is switched off before the bundle's rows are handed to the adapter.
        loadDefault = false
        arguments?.let {
            val list = it.getParcelableArrayList<RecommendUserVO>("MoreRecommend")
            listAdapter.setNewInstance(list)
        }
    }
}
