/*
 * Describes one navigation step: a fragment class, optional arguments, an inclusive flag and an
 * optional fragment id. The nested builder holds the same fields as mutable defaults.
 */
package com.bribevex.data.local

import android.os.Bundle
import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

data class NaviAction(
    val fragment: KClass<out Fragment>?,
    val bundle: Bundle? = null,
    val inclusive:Boolean? = false,
    val fragmentId: Int? = null
){
    class NaviActionBuilder{
        var fragment: KClass<out Fragment>? = null
        var bundle: Bundle? = null
        var fragmentId: Int? = null
        var inclusive:Boolean = false
    }
}
