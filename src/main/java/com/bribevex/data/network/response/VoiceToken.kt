/*
 * Pairs a voice token with the house and world ids.
 */
package com.bribevex.data.network.response

data class VoiceToken(var houseId: Long = 0,
                      var worldId:Long = 0,
                      var token: String = "")
