package com.bribevex.network.entity

/**
 * A show or dismiss of the loading indicator, with its kind and text.
 */
data class LoadingEntity(
    var loadingType: Int = 1,
    var loadingMessage: String? = null,
    var isShow: Boolean = false,
)
