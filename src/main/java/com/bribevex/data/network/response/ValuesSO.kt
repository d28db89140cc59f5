/*
 * Holds an optional list of strings, which stays null when none is given.
 */
package com.bribevex.data.network.response

data class ValuesSO(
    val value: List<String>? = null
)
