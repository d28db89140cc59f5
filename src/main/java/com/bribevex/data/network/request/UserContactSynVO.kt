/*
 * Holds one batch of contact phones together with a finish flag and a version number.
 */
package com.bribevex.data.network.request

data class UserContactSynVO(
        val contactPhones: List<ContactUser>,
        val finish: Boolean,
        val version: Long
)
