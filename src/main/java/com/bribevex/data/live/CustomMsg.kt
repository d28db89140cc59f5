/*
 * Pairs a CustomData payload with a string value t.
 */
package com.bribevex.data.live

data class CustomMsg(
    var data: CustomData? = null,
    var t: String? = null,
)
