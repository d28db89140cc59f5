/*
 * Lets the user pick up to 10 interest tags from grouped lists. initView sets up a CateTagAdapter
 * capped at 10. Each selection updates the "(n/10)" count and whether Save is enabled, and
 * reaching the cap shows a toast. initData loads tag groups from CacheRepository behind a loading
 * indicator, then pre-selects the user's saved tags that still appear in those groups before
 * handing the groups to the adapter. Save passes the selection to selectTags and navigates back.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.bribevex.common.base.BaseVmFragment
import com.bribevex.common.ext.dismissLoading
import com.bribevex.common.ext.navBack
import com.bribevex.common.ext.showLoading
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.ui.adapter.CateTagAdapter
import com.bribevex.common.ui.adapter.TagSelectorListener
import com.bribevex.module_profile.R
import com.bribevex.module_profile.databinding.ProfileFragmentSettingTagsBinding
import com.bribevex.module_profile.viewmodel.SelfSettingViewModel

class EditTagFragment : BaseVmFragment<ProfileFragmentSettingTagsBinding, SelfSettingViewModel>() {

    private var adapter: CateTagAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        adapter = CateTagAdapter()
        adapter?.setMaxSelected(10)
        viewBinding.bottomButton.btnSave.text = "Save"
        viewBinding.list.layoutManager = LinearLayoutManager(context)
        viewBinding.list.adapter = adapter
        viewBinding.titleBar.title.text = getString(R.string.profile_my_interest)
        adapter?.setTagSelectListener(object : TagSelectorListener {
            override fun onItemSelect(tag: String) {
                viewBinding.selectNumber.text = "(${adapter?.selectedNum}/10)"
                checkEnable()
            }

            override fun onSelectToMax(num: Int) {
                ToastUtils.show(getString(R.string.profile_up_to_max_tag))
            }

        })
        viewBinding.bottomButton.btnSave.setOnClickListener {
            // If selectedTags is null, nothing is saved and the fragment stays open.
            adapter?.selectedTags?.let {
                viewModel.selectTags(it)
                navBack()
            }
        }
    }

    private fun checkEnable(){
        // Save is enabled while at least one tag is selected; a null adapter gives a null count,
        // which also counts as enabled.
        viewBinding.bottomButton.btnSave.isEnabled = !(adapter?.selectedNum == 0)
    }


    override fun initData() {
        showLoading()
        CacheRepository.getTags {
            dismissLoading()
            // The callback can arrive after the fragment has left the screen, so it returns early
            // and touches no views.
            if (!isAdded || isDetached) return@getTags
            val tags = arrayListOf<String>()
            if (it != null) {
                it.groups?.forEach { g ->
                    g.tags?.let { r -> tags.addAll(r) }
                }
            }
            viewModel.tempUser!!.tags?.toMutableList()?.let { r ->
                r.retainAll(tags)
                adapter?.selectedTags = r
                viewBinding.selectNumber.text = "(${r.size}/10)"
            }
            adapter?.setNewInstance(it?.groups?.toMutableList())
        }
    }
}
