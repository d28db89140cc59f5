package com.bribevex.common.ext

import android.app.Activity
import com.bribevex.data.network.response.UserInfoVO

// The forms of self and getCurrentActivity() that part of the code uses.
val currentActivity: Activity?
    get() = getCurrentActivity()

fun getSelf(): UserInfoVO? = self

val selfId: Long?
    get() = self?.id
