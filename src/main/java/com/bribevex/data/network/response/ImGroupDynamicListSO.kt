/*
 * One page of group dynamics with its offset; list may be null.
 */
package com.bribevex.data.network.response

data class ImGroupDynamicListSO(
    val list: List<ImGroupDynamicItemSO>? = null,
    val offset: Long = 0L
)
