/*
 * Gives extensions a top-level form that takes the receiver as its first argument and forwards to
 * the extension unchanged. No form adds logic of its own, and defaults such as args = null are the
 * same as the extension's.
 */
package com.bribevex.common.ext

import android.content.Context
import android.graphics.Bitmap
import com.bribevex.data.network.response.RichSO
import com.bribevex.data.network.response.UserBriefSO
import com.bribevex.data.network.response.Gif
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bribevex.common.util.XLog
import com.bribevex.widget.views.AutoLoadMoreRecyclerView
import com.sankuai.waimai.router.common.DefaultUriRequest

// The receiver-first forms of extensions that part of the code calls (in their own file: on the
// JVM they have the extensions' signatures).

fun nav(fragment: Fragment, destId: Int, args: Bundle? = null) = fragment.nav(destId, args)

/**
 * Same steps as navBack: a call from a screen that is no longer current does nothing, and at the
 * graph's first screen the activity finishes.
 */
fun navBack(fragment: Fragment) = fragment.navBack()

fun rout(context: Context, path: String): DefaultUriRequest = context.rout(path)

/**
 * The callback runs only when a bitmap is ready; a failed load calls nothing.
 */
fun loadBitmap(url: String?, width: Int, height: Int, callback: (Bitmap) -> Unit) = url.loadBitmap(width, height, callback)

fun loadMore(view: AutoLoadMoreRecyclerView, block: () -> Unit) = view.loadMore(block)

/**
 * Takes the text as its receiver, unlike logE(msg), and both log through XLog.e.
 */
fun String.logE() = XLog.e(this)

fun showEmoji(fragment: Fragment, onSelected: (Gif) -> Unit) = fragment.showEmoji(onSelected)

fun addFavorite(fragment: Fragment, gif: Gif) = fragment.addFavorite(gif)

fun showInvite(fragment: Fragment) = fragment.showInvite()

fun checkLiveTip(fragment: Fragment, callback: (Boolean) -> Unit) = fragment.checkLiveTip(callback)

fun showShareImageDialog(fragment: Fragment, bitmap: Bitmap) = fragment.showShareImageDialog(bitmap)

fun showRichBadgeDialog(fragment: Fragment, richSO: RichSO) = fragment.showRichBadgeDialog(richSO)

fun showAtDialog(fragment: Fragment, groupId: String, callback: (UserBriefSO) -> Unit) = fragment.showAtDialog(groupId, callback)

fun hasPermission(context: Context, permission: String) = context.hasPermission(permission)

/**
 * Int and Long each forward to their own formatNum overload.
 */
fun formatNum(n: Int) = n.formatNum()

fun formatNum(n: Long) = n.formatNum()
