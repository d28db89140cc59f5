/*
 * Wraps one group dynamic item as a multi-type list entry whose itemType starts at 0 and can be
 * reassigned.
 */
package com.bribevex.module_live_voice.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.data.network.response.ImGroupDynamicItemSO

/**
 * 动态对象
 * @property item ImGroupDynamicItemSO
 */
data class CommunityVO(var item: ImGroupDynamicItemSO) : MultiItemEntity {
    override var itemType: Int = 0

}
