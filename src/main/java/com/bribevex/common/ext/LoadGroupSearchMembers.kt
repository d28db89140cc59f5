/*
 * Pages group members exactly as loadAtMembers does, but fills a SearchUserAdapter instead. It
 * sends offset.element and keyword.element, stores the returned offset for the next call, appends
 * any members, and stops loading more when the offset comes back as -1.
 */
package com.bribevex.common.ext

import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchUserAdapter
import kotlin.jvm.internal.Ref

private suspend fun loadGroupSearchMembers(
    groupId: String,
    offset: Ref.ObjectRef<Long?>,
    keyword: Ref.ObjectRef<String?>,
    binding: DialogAtSearchBinding,
    adapter: SearchUserAdapter
) {
    val so = CommonRepository.getGroupMembers(groupId, offset.element, keyword.element)
    binding.listView.loadingMore = false
    // A null offset in the reply is stored as well and sent unchanged on the next call.
    offset.element = so.offset
    val members = so.members
    if (members != null) {
        adapter.addData(members)
    }
    binding.listView.loadingMore = false
    // An offset of -1 marks the last page
    if (offset.element == -1L) {
        // Once this is off, later calls cannot turn it back on.
        binding.listView.loadMoreEnable = false
    }
}
