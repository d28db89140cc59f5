/*
 * Wraps an untyped value; longValue truncates a Double toward zero (3.9 gives 3), otherwise 0.
 */
package com.bribevex.data.network.response

data class SimpleFieldSO(val data: Any) {
    fun longValue(): Long {
        val d = data as? Double
        return d?.toLong() ?: 0
    }
}
