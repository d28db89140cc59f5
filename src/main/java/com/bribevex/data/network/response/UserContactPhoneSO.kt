/*
 * Holds registerPhones as String keys to Long values, plus total, version and nextVersion; no
 * field is nullable or defaulted.
 */
package com.bribevex.data.network.response

data class UserContactPhoneSO(
  val nextVersion: Long,
  val registerPhones: Map<String, Long>,
  val total: Int,
  val version: Long
)
