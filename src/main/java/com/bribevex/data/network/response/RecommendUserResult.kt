/*
 * Wraps a recommended user list that other code can read but not assign.
 */
package com.bribevex.data.network.response

class RecommendUserResult {
    var users : List<RecommendUserVO>? = null
        private set
}
