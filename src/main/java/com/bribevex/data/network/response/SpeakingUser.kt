/*
 * Holds a channel id, icon, volume and uid, all non-null.
 */
package com.bribevex.data.network.response

data class SpeakingUser(val channel:Long,val icon: String, val volume:Int, val uid: Long)
