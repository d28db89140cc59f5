/*
 * Wraps a non-null array of nullable floats; data class equality compares that array by reference.
 */
package com.bribevex.data.network.response

data class ScoreResultSO(
    val scores: Array<Float?>
)
