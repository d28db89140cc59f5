package com.bribevex.common.base

import android.content.Context
import com.bribevex.common.viewmodel.EventViewModel

// The function forms of appContext and eventVM, which part of the code calls.
fun getAppContext(): Context = appContext

fun getEventVM(): EventViewModel = eventVM
