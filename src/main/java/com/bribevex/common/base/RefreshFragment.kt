/*
 * Contract for screens that can reload their content when asked.
 */
package com.bribevex.common.base

interface RefreshFragment {
    fun refresh()
}
