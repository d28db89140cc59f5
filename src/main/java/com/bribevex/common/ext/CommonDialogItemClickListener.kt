/*
 * Routes item clicks from a BaseQuickAdapter list to handleUserItemClick, along with the user
 * adapter, selection flags, target list, dialog and callback it was built with.
 */
package com.bribevex.common.ext

import android.app.Dialog
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.bribevex.common.ui.adapter.SearchUserAdapter

class CommonDialogItemClickListener(
    val userAdapter: SearchUserAdapter,
    val singleChoice: Boolean,
    val list: MutableList<*>?,
    val isSelectWithDelete: Boolean?,
    val atSearchDialog: Dialog,
    val callback: Function1<*, *>
) : OnItemClickListener {
    /**
     * The adapter that fired the click is forwarded next to userAdapter, together with the view
     * and position.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
    return handleUserItemClick(userAdapter, singleChoice, list, isSelectWithDelete, atSearchDialog, callback, adapter, view, position)
    }
}
