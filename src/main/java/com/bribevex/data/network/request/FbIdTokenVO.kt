package com.bribevex.data.network.request

import com.google.gson.annotations.SerializedName

/**
 * A Firebase sign-in handed to the server: the Firebase token, how the user signed in, and the
 * phone (with country code) or email account used.
 */
data class FbIdTokenVO(
    @SerializedName("countryCode")
    var countryCode: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("account")
    var account: String? = null,
    @SerializedName("idToken")
    var idToken: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("type")
    var type: LoginType = LoginType.fb_google,
) {
    constructor(account: String?, loginType: LoginType) : this(null, null, account, null, null, loginType)
}
