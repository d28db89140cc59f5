/*
 * Loads hot tags from the repository and shows their recommended tags in the tag adapter.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.bribevex.common.ext.launchUI
import com.bribevex.common.repository.CommonRepository
import com.bribevex.module_live_voice.ui.adapter.TagAdapter

internal class HotTagsLoad(private val tagAdapter: TagAdapter) {

    suspend fun run() {
        val hotTags = CommonRepository.getHotTags()
        // The adapter is only updated inside launchUI, after the fetch has returned.
        launchUI {
            tagAdapter.setNewInstance(hotTags.recTags.toMutableList())
        }
    }
}
