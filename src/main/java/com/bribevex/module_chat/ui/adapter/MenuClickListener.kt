/*
 * Callback for a chosen menu action on a group item, passing the MenuType, the item and its
 * position.
 */
package com.bribevex.module_chat.ui.adapter

import com.bribevex.data.network.response.IMGroupItemSO

interface MenuClickListener {

    fun onClickItem(type: MenuType, item: IMGroupItemSO, pos: Int)

}
