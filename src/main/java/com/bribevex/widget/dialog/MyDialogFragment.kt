package com.bribevex.widget.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.bribevex.widget.R
import com.bribevex.widget.ext.dp

/**
 * Centred dialog showing an already inflated binding, full width less 30dp on each side.
 * [callback] runs once the view is created and gets the binding and this fragment. The system
 * recreates it (after a rotation) with no arguments; having nothing to show, it closes.
 */
class MyDialogFragment<VB : ViewBinding>(
    private val binding: VB? = null,
    private val callback: ((VB, DialogFragment) -> Unit)? = null
) : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.ConfirmDialog)
        if (binding == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = binding?.root ?: return null
        (root.parent as? ViewGroup)?.removeView(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { callback?.invoke(it, this) }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.decorView.setPadding(30.dp, 0, 30.dp, 0)
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            window.setGravity(Gravity.CENTER)
        }
    }
}
