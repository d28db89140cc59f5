package com.bribevex.common.ext

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.util.XLog
import com.sankuai.waimai.router.common.DefaultUriRequest

/** The NavController of the activity's navigation host, if it has one. */
fun nav(activity: Activity): NavController? =
    (activity as? FragmentActivity)?.supportFragmentManager?.let {
        (it.primaryNavigationFragment as? NavHostFragment ?: it.fragments.firstOrNull { f -> f is NavHostFragment } as NavHostFragment?)
    }?.navController

/** Opens destId of the activity's graph; singleTop reuses it when it is already on top. */
fun Activity.nav(destId: Int, args: Bundle? = null, singleTop: Boolean = false) {
    val controller = nav(this) ?: return
    try {
        controller.navigate(destId, args, NavOptions.Builder().setLaunchSingleTop(singleTop).build())
    } catch (e: IllegalArgumentException) {
        XLog.ex(e)
    }
}

fun Fragment.nav(destId: Int, args: Bundle? = null) {
    val controller = try {
        NavHostFragment.findNavController(this)
    } catch (e: IllegalStateException) {
        null
    }
    if (controller == null) {
        activity?.nav(destId, args)
        return
    }
    try {
        controller.navigate(destId, args)
    } catch (e: IllegalArgumentException) {
        XLog.ex(e)
    }
}

/** Goes back one screen; at the first screen of its graph the activity closes. */
fun Fragment.navBack() {
    val controller = try {
        NavHostFragment.findNavController(this)
    } catch (e: IllegalStateException) {
        null
    }
    // A screen of the graph that is no longer the current one was popped already (a second call before the pop ran).
    if (parentFragment is NavHostFragment && controller?.currentBackStackEntry?.id != tag) return
    if (controller?.popBackStack() != true) activity?.finish()
}

/** A router request for a page path, to add extras to and start. */
fun Context.rout(path: String): DefaultUriRequest = DefaultUriRequest(this, path)

fun Fragment.rout(path: String): DefaultUriRequest = requireContext().rout(path)
