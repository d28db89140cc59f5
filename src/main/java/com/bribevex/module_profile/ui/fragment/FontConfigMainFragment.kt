/*
 * Reuses the parent font screen but sends item clicks and preview to other destinations.
 * super.initView runs first, so these listeners replace the parent's.
 */
package com.bribevex.module_profile.ui.fragment

import android.os.Bundle
import androidx.core.os.bundleOf
import com.bribevex.common.ext.nav
import com.bribevex.module_profile.R

class FontConfigMainFragment : FontConfigFragment() {

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)

        fontAdapter.setOnItemClickListener { _, _, position ->
            nav(R.id.fontEditMainFragment, bundleOf("UpperCase" to (position == 1)))
        }

        viewBinding.btnPreview.setOnClickListener {
            nav(R.id.fontPreviewMainFragment)
        }
    }

}
