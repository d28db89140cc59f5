/*
 * Wraps a single Long id, which is null until it is set.
 */
package com.bribevex.data.live

data class ID(var id: Long? = null)
