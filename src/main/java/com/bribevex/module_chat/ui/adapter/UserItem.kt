/*
 * Wraps a recommended user for a multi-type list, with fixed view type 3.
 */
package com.bribevex.module_chat.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.data.network.response.RecommendUserVO

class UserItem(val item: RecommendUserVO) : MultiItemEntity {
    override val itemType: Int = 3
}
