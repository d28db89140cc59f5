/*
 * Bridges an editor action in the member search dialog to handleSearchEditorAction. It carries the
 * query holder, binding, adapter, fragment and keyword captured at construction.
 */
package com.bribevex.common.ext

import android.view.KeyEvent
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bribevex.common.databinding.DialogAtSearchBinding
import com.bribevex.common.ui.adapter.SearchMemberAdapter
import kotlin.jvm.internal.Ref

class CommonDialogEditorActionListener(
    val queryRef: Ref.ObjectRef<String?>,
    val binding: DialogAtSearchBinding,
    val adapter: SearchMemberAdapter,
    val memberRef: Ref.ObjectRef<*>,
    val selectedRef: Ref.ObjectRef<*>,
    val fragment: Fragment,
    val keyword: String
) : TextView.OnEditorActionListener {
    /**
     * Returns the handler's result unchanged; under the TextView contract, true marks the action
     * as consumed.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return handleSearchEditorAction(queryRef, binding, adapter, memberRef, selectedRef, fragment, keyword, v, actionId, event)
    }
}
