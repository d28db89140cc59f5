/*
 * Keeps the bottom menu's tool buttons in step with a ViewPager2 by checking the button that
 * matches each newly selected page.
 */
package com.bribevex.module_live_voice.ui.fragment

import androidx.viewpager2.widget.ViewPager2
import com.bribevex.module_live_voice.R
import com.bribevex.module_live_voice.databinding.LiveMetaverseBottomMenuBinding

class BottomMenuPageCallback(private val binding: LiveMetaverseBottomMenuBinding) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The mapping is by index: 0 package, 1 like, 2 clean, 3 pic, 4 template. Any other
        // position leaves the current check unchanged.
        when (position) {
            0 ->
                binding.menuTools.check(R.id.btn_package)

            1 ->
                binding.menuTools.check(R.id.btn_like)

            2 ->
                binding.menuTools.check(R.id.btn_clean)

            3 ->
                binding.menuTools.check(R.id.btn_pic)

            4 ->
                binding.menuTools.check(R.id.btn_template)

            else -> {
                // Do nothing
            }
        }
    }

}
