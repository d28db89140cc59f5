/*
 * Holds one font entry: a count, a name and a finished flag.
 */
package com.bribevex.module_profile.repository

data class FontItem(
    var num: Int,
    var name: String,
    var isFinished: Boolean
)
