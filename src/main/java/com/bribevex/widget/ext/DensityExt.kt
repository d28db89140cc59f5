package com.bribevex.widget.ext

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Sizes in dp turned into pixels with the display density, and the display's size in pixels.
 * Resources.getSystem() needs no Context, so these work anywhere, also before the app starts.
 */
private val density: Float
    get() = Resources.getSystem().displayMetrics.density

val Int.dp: Int
    get() = (this * density).roundToInt()

@JvmName("intGetDp")
fun Int.getDp(): Int = dp

@JvmName("getDpOf")
fun getDp(value: Int): Int = value.dp

fun dp2px(value: Float): Int = (value * density).roundToInt()

fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

@get:JvmName("screenWidthValue")
val screenWidth: Int
    get() = getScreenWidth()
