/*
 * Pairs a Long house id with a non-null token string.
 */
package com.bribevex.data.network.response

data class HouseToken(
    val houseId: Long,
    val token: String
)
