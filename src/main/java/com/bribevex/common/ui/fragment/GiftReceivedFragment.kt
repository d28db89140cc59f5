/*
 * Shows the gifts passed in the fragment arguments as a four-column grid under a fixed title;
 * nothing is loaded through the view model.
 */
package com.bribevex.common.ui.fragment

import com.bribevex.data.network.response.GiftSO
import android.os.Bundle
import android.os.Parcelable
import androidx.recyclerview.widget.GridLayoutManager
import com.bribevex.common.base.BaseViewModel
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.databinding.FragmentGiftsBinding
import com.bribevex.common.ui.adapter.GiftAdapter
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class GiftReceivedFragment:BaseVmFragment<FragmentGiftsBinding, BaseViewModel>(){
	override fun initView(savedInstanceState:Bundle?){
		val giftAdapter = GiftAdapter()
		viewBinding.titleBar.title.text = "Received gifts"
		// If the arguments carry no "GiftList" entry, the grid gets no adapter or layout manager
		// and stays empty; entries that are not GiftSO are dropped by filterIsInstance.
		arguments?.getParcelableArrayList<Parcelable>("GiftList")?.let{
			viewBinding.giftList.adapter = giftAdapter
			viewBinding.giftList.layoutManager = GridLayoutManager(context, 4)
			viewBinding.giftList.addItemDecoration(SpacingDecoration(0, 15.dp, false))
			giftAdapter.setNewInstance(it.filterIsInstance<GiftSO>().toMutableList())
		}
	}
}
