package com.bribevex.data.network.request

/** How the user signed in. */
enum class LoginType {
    fb_google, fb_email, fb_sms, snapchat, visitor
}
