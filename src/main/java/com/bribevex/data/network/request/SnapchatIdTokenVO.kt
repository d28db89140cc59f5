/*
 * Carries a Snapchat access token and external id, serialized by Gson under the keys accessToken
 * and externalId.
 */
package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

data class SnapchatIdTokenVO(
        @SerializedName("accessToken")
        var accessToken: String? = null,
        @SerializedName("externalId")
        var externalId: String? = null
)
