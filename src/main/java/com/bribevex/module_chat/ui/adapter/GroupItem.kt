/*
 * Wraps an IMGroupItemSO as a multi-item entity whose type is always 1. Equality and hash delegate
 * to the wrapped item, so two wrappers around equal items compare equal.
 */
package com.bribevex.module_chat.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.data.network.response.IMGroupItemSO

class GroupItem(val item: IMGroupItemSO) : MultiItemEntity {

    override val itemType: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as GroupItem
        if (item != other.item) return false
        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }
}
