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
 */
class MyBottomSheetDialogFragment<VB : ViewBinding>(
    private val height: Int,
    private val binding: VB,
    private val callback: (VB, DialogFragment) -> Unit
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding outlives a recreated view, so it is taken out of its old parent first.
        (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        callback(binding, this)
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
