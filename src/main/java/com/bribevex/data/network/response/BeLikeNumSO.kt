/*
 * Pairs a user id with a like count; both stay null if missing.
 */
package com.bribevex.data.network.response

import com.google.gson.annotations.SerializedName

data class BeLikeNumSO (

    @SerializedName("likeNum")
    var likeNum : Long? = null,
    @SerializedName("userId")
    var userId : Long? = null

)
