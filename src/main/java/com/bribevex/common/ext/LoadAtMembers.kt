/*
 * Fetches one page of group members matching the keyword, starting from the stored offset, and
 * appends them to the adapter. Both offset and keyword are Ref holders, so the offset written back
 * here is the one the next call sends.
 */
package com.bribevex.common.ext

import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.ui.adapter.SearchMemberAdapter
import kotlin.jvm.internal.Ref

private suspend fun loadAtMembers(
    groupId: String,
    offset: Ref.ObjectRef<Long?>,
    keyword: Ref.ObjectRef<String?>,
    binding: DialogAtSearchBinding,
    adapter: SearchMemberAdapter
) {
    val so = CommonRepository.getGroupMembers(groupId, offset.element, keyword.element)
    // Cleared as soon as the reply arrives, even when it holds no members.
    binding.listView.loadingMore = false
    offset.element = so.offset
    val members = so.members
    if (members != null) {
        adapter.addData(members)
    }
    // An offset of -1 marks the last page
    if (offset.element == -1L) {
        // Nothing here turns loading back on once it is disabled.
        binding.listView.loadMoreEnable = false
    }
}
