/*
 * Section header holding a title string, with fixed view type 2 for multi-type adapters.
 */
package com.bribevex.module_chat.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class TitleItem(val item: String) : MultiItemEntity {
    override val itemType: Int = 2

}
