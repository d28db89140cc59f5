/*
 * Routes each request by its URI. http and https links are opened by an external app through
 * ACTION_VIEW, and the user profile path navigates inside the app using the UserID extra.
 * Everything else falls through to the default root handler. Each branch handled here reports its
 * own result through the callback.
 */
package com.bribevex.common.util

import android.content.Context
import android.content.Intent
import android.os.BaseBundle
import androidx.core.os.bundleOf
import com.bribevex.common.R
import com.bribevex.common.base.BaseVmActivity
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.nav
import com.sankuai.waimai.router.common.DefaultRootUriHandler
import com.sankuai.waimai.router.core.UriCallback
import com.sankuai.waimai.router.core.UriRequest
import com.sankuai.waimai.router.core.UriResult

/**
 * 路由处理中心：http/https 链接交给外部应用打开，用户资料页在应用内跳转，其余交给默认处理
 */
class LHUriHandler(context: Context) : DefaultRootUriHandler(context) {

    override fun handle(request: UriRequest, callback: UriCallback) {
        var data: Intent
        if ("http".equals(request.uri.scheme, ignoreCase = true) ||
            "https".equals(request.uri.scheme, ignoreCase = true)
        ) {
            try {
                data = Intent()
                data.action = Intent.ACTION_VIEW
                data.data = request.uri
                // If no installed activity can open the link, nothing starts, yet the callback
                // below still reports success.
                if (data.resolveActivity(appContext.packageManager) != null) {
                    request.context.startActivity(data)
                }
                callback.onComplete(UriResult.CODE_SUCCESS)
            } catch (e: Exception) {
                // Any exception while starting the activity is reported as an error code instead
                // of propagating.
                callback.onComplete(UriResult.CODE_ERROR)
            }
        } else if (request.uri.path == "/page/user/profile") {
            val extras: BaseBundle = request.fields["com.sankuai.waimai.router.activity.intent_extra"] as BaseBundle
            // Bundle.getLong returns 0 when the UserID key is absent.
            val userId = extras.getLong("UserID")
            // Navigation happens only when the current activity is a BaseVmActivity; otherwise
            // no navigation happens, but the request still completes with 200.
            val activity = currentActivity as? BaseVmActivity<*, *>
            activity?.nav(R.id.otherProfileFragment, bundleOf("UserID" to userId), true)
            callback.onComplete(UriResult.CODE_SUCCESS)
        } else {
            // Other schemes and paths get the router's default handling.
            super.handle(request, callback)
        }

    }

}
