/*
 * Lists the three states a site can take.
 */
package com.bribevex.data.network.response

enum class SiteState {
    empty,
    occupied,
    locked
}
