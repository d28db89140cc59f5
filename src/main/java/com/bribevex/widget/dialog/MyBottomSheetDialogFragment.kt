package com.bribevex.widget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.bribevex.widget.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet showing an already inflated binding. The sheet opens fully expanded at [height]
 * pixels (or a LayoutParams constant such as WRAP_CONTENT). [callback] runs once the view is
 * created and gets the binding and this fragment, so it can dismiss it or host child fragments.
 * The system recreates it (after a rotation) with no arguments; having nothing to show, it closes.
 */
class MyBottomSheetDialogFragment<VB : ViewBinding>(
    private val height: Int = 0,
    private val binding: VB? = null,
    private val callback: ((VB, DialogFragment) -> Unit)? = null
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
        if (binding == null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = binding?.root ?: return null
        // The binding outlives a recreated view, so it is taken out of its old parent first.
        (root.parent as? ViewGroup)?.removeView(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { callback?.invoke(it, this) }
    }

    override fun onStart() {
        super.onStart()
        val sheet = view?.parent as? View ?: return
        sheet.layoutParams = sheet.layoutParams.also { it.height = height }
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            if (height > 0) peekHeight = height
            skipCollapsed = true
            state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
