/*
 * Carries an optional recommended live and an optional recommended group as one multi-type list
 * entry.
 */
package com.bribevex.module_live_voice.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.bribevex.data.network.response.RecommendGroupVO
import com.bribevex.data.network.response.RecommendLiveVO

data class DiscoverItemVO(
    var liveItem: RecommendLiveVO? = null,
    val groupItem: RecommendGroupVO? = null,
) : MultiItemEntity {
    override var itemType: Int = 0
    /**
     * Generated data-class equality uses only constructor properties, so this version also
     * compares itemType; entries with the same items but different types are therefore not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DiscoverItemVO

        if (liveItem != other.liveItem) return false
        if (groupItem != other.groupItem) return false
        if (itemType != other.itemType) return false

        return true
    }

    /**
     * Combines the same three fields as equals, with null items counting as 0, so equal entries
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = liveItem?.hashCode() ?: 0
        result = 31 * result + (groupItem?.hashCode() ?: 0)
        result = 31 * result + itemType
        return result
    }
}
