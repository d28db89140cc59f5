/*
 * Registration step for choosing up to 10 interest tags from grouped recommendations. initData
 * starts the refresher, and its refresh callback runs loadData. loadData fetches the config and
 * then the tags through CacheRepository. It fills the adapter with the groups and preselects any
 * previously saved tags that still exist. The adapter's selection callbacks update the counter and
 * the next button's state. Next submits the selected tags, and skip clears the saved ones first.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.hjq.toast.ToastUtils
import com.bribevex.common.ext.refresh
import com.bribevex.common.repository.CacheRepository
import com.bribevex.common.ui.adapter.CateTagAdapter
import com.bribevex.common.ui.adapter.TagSelectorListener
import com.bribevex.module_auth.R
import com.bribevex.module_auth.databinding.FragmentRegHobbyBinding
import com.bribevex.module_auth.viewmodel.RegViewModel

class RegHobbyFragment: BaseRegFragment<FragmentRegHobbyBinding, RegViewModel>() {
    /**
     * Set when either the config or the tags fetch returns null; while it is true, pull-to-refresh
     * stays on so the user can retry.
     */
    var loadFailed = false
    val recommendAdapter = CateTagAdapter()

    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = javaClass.simpleName
        viewBinding.skipBtn.setOnClickListener {
            // 置空已存选择
            viewModel.userInfo.tags = null
            viewModel.skip()
        }

        // This 10 must match the "/10" written into both counter texts.
        recommendAdapter.setMaxSelected(10)
        recommendAdapter.setTagSelectListener(object : TagSelectorListener {
            override fun onItemSelect(tag: String) {
                // For example, three picked tags show "(3/10)".
                viewBinding.selectNumber.text = "(" + recommendAdapter.selectedNum + "/10)"
                checkEnable()
            }

            override fun onSelectToMax(num: Int) {
                ToastUtils.show(getString(R.string.profile_up_to_max_tag))
            }

        })

        viewBinding.hobbyRecommend.run {
            adapter = recommendAdapter
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
        }

        viewBinding.nextBtn.nextButton.setOnClickListener {
            viewModel.submitHobby(recommendAdapter.selectedTags)
        }

        viewBinding.refresher.setEnableLoadMore(false)
        viewBinding.refresher.refresh {
            loadData()
        }
        // Enabled up front; checkEnable only re-evaluates it after a selection event, disabling it
        // once the count drops to zero.
        viewBinding.nextBtn.nextButton.isEnabled = true
    }

    private fun loadData() {
        // Reset so a retry starts clean; the config result only feeds this flag, and tags are
        // fetched either way.
        loadFailed = false
        CacheRepository.getConfig { config ->
            if (config == null) {
                loadFailed = true
            }
            CacheRepository.getTags {
                // The callback may arrive after the fragment has left its host, so the views are
                // touched only while it is still added.
                if (isAdded && !isDetached) {
                    if (it == null) {
                        loadFailed = true
                    }
                    if (!loadFailed) {
                        // A successful load turns pull-to-refresh off, so the list is not
                        // reloaded; a failed one leaves it on for retry.
                        viewBinding.refresher.setEnableRefresh(false)
                    }
                    var tags = ArrayList<String>()
                    if (it != null) {
                        // Flattens every group's tags into one list, skipping groups whose tags
                        // are null.
                        for (tag in it.groups ?: arrayListOf()) {
                            tag.tags ?: continue
                            tags.addAll(tag.tags!!)
                        }
                    }
                    viewModel.userInfo.tags?.let { userInfoTags ->
                        var selected = userInfoTags.toMutableList()
                        // Keeps only saved tags that still exist, e.g. saved [a, b, x] against
                        // loaded [a, b, c] preselects [a, b] and shows "(2/10)".
                        selected.retainAll(tags)
                        recommendAdapter.selectedTags = selected
                        viewBinding.selectNumber.text = "(" + selected.size + "/10)"
                    }
                    // The adapter receives the groups, while the flat list serves only to filter
                    // the preselection.
                    recommendAdapter.setNewInstance(it?.groups?.toMutableList())

                    viewBinding.refresher.finishRefresh()
                }
            }
        }
    }

    override fun initData() {
        // Starts a refresh immediately, which fires the refresh listener set in initView and so
        // runs loadData.
        viewBinding.refresher.autoRefresh(0)
    }

    private fun checkEnable() {
        viewBinding.nextBtn.nextButton.isEnabled = recommendAdapter.selectedNum != 0
    }
}
