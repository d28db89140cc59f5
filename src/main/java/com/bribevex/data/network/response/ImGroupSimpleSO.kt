/*
 * Holds nullable group summary fields and derives manager rights from memberType.
 */
package com.bribevex.data.network.response

data class ImGroupSimpleSO(
    var icons: List<String>? = null,
    var iconGif: String? = null,
    var id: String? = null,
    var memberType: Int? = null,
    var name: String? = null,
    var numberId: String? = null,
    var permission: String? = null,
    var tags: List<String>? = null,
    var verifies: List<String>? = null
) {
    fun hasManagerRight(): Boolean {
        return memberType?.let {
            when (it) {
                // Only types 5 and 1 grant it; a null memberType falls to the elvis, giving false.
                5, 1 -> true
                else -> false
            }
        } ?: false
    }
}
