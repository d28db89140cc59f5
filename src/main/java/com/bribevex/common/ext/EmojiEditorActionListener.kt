/*
 * Hands editor actions from the emoji dialog's input field to handleEmojiEditorAction. It passes
 * the dialog binding, the fragment and the Ref holders for input text, send text, input view,
 * dialog and callback.
 */
package com.bribevex.common.ext

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bribevex.widget.databinding.DialogEmojiBinding
import kotlin.jvm.internal.Ref

class EmojiEditorActionListener(
    val binding: DialogEmojiBinding,
    val inputRef: Ref.ObjectRef<String>,
    val fragment: Fragment,
    val sendRef: Ref.ObjectRef<String>,
    val inputViewRef: Ref.ObjectRef<EditText>,
    val dialogRef: Ref.ObjectRef<*>,
    val callbackRef: Ref.ObjectRef<*>
) : TextView.OnEditorActionListener {
    /**
     * event is nullable because actions that do not come from an enter key arrive without a
     * KeyEvent.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
    return handleEmojiEditorAction(binding, inputRef, fragment, sendRef, inputViewRef, dialogRef, callbackRef, v, actionId, event)
    }
}
