/*
 * Holds one discover entry; it has no SerializedName annotations, so each JSON key must match the
 * property name.
 */
package com.bribevex.data.network.response

data class DiscoverVO(
    /**
     *icons:icon数组,1的是角标icon,2的原icon
     *   */
    var icons: List<String>? = null,
    var iconGif: String? = null,
    var id: String? = null,
    var jumpId: String? = null,
    var jumpType: Int? = null,
    var name: String? = null,
    var type: Int? = null
)
