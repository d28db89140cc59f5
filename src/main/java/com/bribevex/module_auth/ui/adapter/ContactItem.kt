/*
 * Pairs a row payload with the view type that ContactsAdapter dispatches on.
 */
package com.bribevex.module_auth.ui.adapter

import com.chad.library.adapter.base.entity.MultiItemEntity

class ContactItem(
    override val itemType: Int,
    val item: Any
) : MultiItemEntity
