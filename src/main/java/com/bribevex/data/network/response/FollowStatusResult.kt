/*
 * Wraps a nullable list of FollowStatusSO entries, null until assigned.
 */
package com.bribevex.data.network.response

class FollowStatusResult {
    var list : List<FollowStatusSO>?=null
}
