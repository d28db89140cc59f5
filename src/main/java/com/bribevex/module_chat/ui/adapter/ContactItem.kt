/*
 * Wraps any payload with a caller-chosen view type for multi-type adapters.
 */
package com.bribevex.module_chat.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class ContactItem(itemType: Int, val item: Any) : MultiItemEntity {
    override val itemType: Int = itemType
}
