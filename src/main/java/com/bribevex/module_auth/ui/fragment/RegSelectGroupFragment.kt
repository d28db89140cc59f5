/*
 * Registration step that loads the groups matching the user's saved tags into a pull-to-refresh
 * list and joins the selected ones. initData starts a refresh, and the refresh listener asks the
 * view model for the groups. The groupsByTag observer then ends the refresh, shows the groups and
 * preselects all of them. The next button submits the adapter's selected ids.
 */
package com.bribevex.module_auth.ui.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.bribevex.common.ext.refresh
import com.bribevex.module_auth.databinding.FragmentRegSelectGroupBinding
import com.bribevex.module_auth.ui.adapter.RegGroupAdapter
import com.bribevex.module_auth.viewmodel.RegViewModel
import com.bribevex.widget.adapter.SpacingDecoration
import com.bribevex.widget.ext.dp

class RegSelectGroupFragment : BaseRegFragment<FragmentRegSelectGroupBinding, RegViewModel>() {
    private val adapter: RegGroupAdapter = RegGroupAdapter()
    override fun initView(savedInstanceState: Bundle?) {
        viewModel.curPage = this::class.java.simpleName

        viewBinding.skipBtn.setOnClickListener { viewModel.skip() }
        viewBinding.nextBtn.nextButton.setOnClickListener {
            viewModel.joinGroups(adapter.selectedGroupsId)
        }

        viewBinding.groupList.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.groupList.adapter = adapter
        viewBinding.groupList.addItemDecoration(SpacingDecoration(0, 15.dp, false))

        viewBinding.refresher.setEnableLoadMore(false)
        viewBinding.refresher.refresh {
            val tags = viewModel.userInfo.tags
            // With no tags, no request is made and nothing else on this path ends the refresh, so
            // it is finished here after 300 ms.
            if (!tags.isNullOrEmpty()) {
                viewModel.getGroups(viewModel.userInfo.tags!!)
            } else {
                viewBinding.refresher.finishRefresh(300)
            }
        }

        // Starts enabled. After that, only adapter selection changes re-evaluate it; the
        // observer's preselection does not call checkEnable.
        viewBinding.nextBtn.nextButton.isEnabled = true
        adapter.onItemSelected = { checkEnable() }
    }

    override fun initData() {
        viewBinding.refresher.autoRefresh(0)
    }

    override fun initObserver() {
        viewModel.groupsByTag.observe(this) { groups ->
            viewBinding.refresher.finishRefresh()
            adapter.setNewInstance(groups)
            // Preselect every loaded group
            groups?.forEach {
                // A group with a null id is shown in the list but is never added to the selection.
                it.id?.let { id ->
                    adapter.selectedGroupsId.add(id)
                }
            }
        }
    }

    private fun checkEnable() {
        viewBinding.nextBtn.nextButton.isEnabled = adapter.selectedGroupsId.isNotEmpty()
    }
}
