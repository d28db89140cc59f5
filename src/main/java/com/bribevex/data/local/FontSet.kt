/*
 * Maps each character to a list of point lists and checks which characters are present, including
 * the full a–z and A–Z sets. Only the bulk update saves the set through the common service, after
 * merging.
 */
package com.bribevex.data.local

import android.graphics.PointF
import com.bribevex.data.service.WMServiceManager

/**
 * @description       : 字库
 */
class FontSet {
    val items = HashMap<Char, List<List<PointF>>>()

    fun update(c: Char, points: List<List<PointF>>) {
        items[c] = points
    }

    fun itemCount(): Int {
        return items.size
    }


    fun containAtLeastOneChar(str: String): Boolean {
        // An empty str or an empty set gives false.
        return items.isNotEmpty() && str.indexOfFirst {
            items.containsKey(it)
        } >= 0
    }

    fun getPoints(c: Char): List<List<PointF>>? {
        return items[c]
    }

    fun isLowCaseComplete(): Boolean {
        return "abcdefghijklmnopqrstuvwxyz".indexOfFirst {
            getPoints(it) == null
        } < 0
    }

    fun isUpperCaseComplete(): Boolean {
        return "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOfFirst {
            getPoints(it) == null
        } < 0
    }

    /**
     * Incoming values overwrite existing keys.
     */
    fun update(updateItems: HashMap<Char, List<List<PointF>>>) {
        updateItems.forEach { (t, u) ->
            items[t] = u
        }
        WMServiceManager.getCommonService().saveFontSet(this)
    }
}
