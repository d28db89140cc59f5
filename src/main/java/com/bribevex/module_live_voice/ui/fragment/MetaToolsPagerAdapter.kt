/*
 * Supplies the five metaverse tool pages to a ViewPager2 and creates each page fragment on demand
 * from its position.
 */
package com.bribevex.module_live_voice.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.bribevex.data.network.response.WorldToolsSO

class MetaToolsPagerAdapter(
    private val tools: WorldToolsSO,
    private val fragment: MetaverseFragment,
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 5

    /**
     * Any position outside 0 to 4 gets a prop page without arguments.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> MetaPropFragment().apply {
            // Only the first page receives arguments: the whole tools object, stored as a
            // Serializable under the key "MetaProps".
            this.arguments = tools.run { Bundle().apply { putSerializable("MetaProps", this@run) } }
        }

        1 -> MetaFavFragment()
        2 -> MetaCleanFragment()
        3 -> MetaImageFragment()
        4 -> MetaTemplateFragment()
        else -> MetaPropFragment()
    }
}
