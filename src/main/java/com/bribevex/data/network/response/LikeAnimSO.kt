/*
 * Holds an immutable x, y position and an optional uid, null by default.
 */
package com.bribevex.data.network.response

data class LikeAnimSO(val x: Int, val y: Int, val uid: Long? = null)
