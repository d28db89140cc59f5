package com.bribevex.common.ext

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bribevex.common.util.XLog
import com.bribevex.widget.views.AutoLoadMoreRecyclerView
import com.sankuai.waimai.router.common.DefaultUriRequest

// The receiver-first forms of extensions that part of the code calls (in their own file: on the
// JVM they have the extensions' signatures).

fun nav(fragment: Fragment, destId: Int, args: Bundle? = null) = fragment.nav(destId, args)

fun navBack(fragment: Fragment) = fragment.navBack()

fun rout(context: Context, path: String): DefaultUriRequest = context.rout(path)

fun loadBitmap(url: String?, width: Int, height: Int, callback: (Bitmap) -> Unit) = url.loadBitmap(width, height, callback)

fun loadMore(view: AutoLoadMoreRecyclerView, block: () -> Unit) = view.loadMore(block)

fun String.logE() = XLog.e(this)
