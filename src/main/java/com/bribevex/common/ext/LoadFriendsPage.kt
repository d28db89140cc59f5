/*
 * Fetches one page of a group's friends for the search dialog and appends the users to the
 * adapter, keeping the paging offset in a shared reference between calls.
 */
package com.bribevex.common.ext

import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchUserAdapter

import kotlin.jvm.internal.Ref

suspend fun loadFriendsPage(offset: Ref.ObjectRef<Long?>, keyword: Ref.ObjectRef<String?>, groupId: String, binding: DialogAtSearchBinding, adapter: SearchUserAdapter) {
    val page = CommonRepository.getFriends(offset.element, keyword = keyword.element, groupId = groupId)
    // The next call resumes from this offset.
    offset.element = page.offset
    page.list?.let { list ->
        adapter.addData(list.map { it.user!! })
    }
    // Clears the loading-more state before deciding whether paging stops.
    binding.listView.setLoadingMore(false)
    // An offset of -1 marks the last page
    if (page.offset == -1L) {
        binding.listView.setLoadMoreEnable(false)
    }

}
