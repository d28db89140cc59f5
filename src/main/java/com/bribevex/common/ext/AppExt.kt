/*
 * Top-level helpers shared across the app: an in-memory activity stack, process and package
 * lookups, network callbacks and connectivity checks, and event logging to a backend endpoint and
 * to Firebase Analytics. The activity stack is one private LinkedList that callers keep in step by
 * calling addActivity when an activity starts and a remove function when it ends.
 * getCurrentActivity reads the tail of that list. User-scoped logging reads the signed-in user
 * through self, which is null when the account service holds no user. The Firebase instance is
 * created lazily on the first read of fa.
 */
package com.bribevex.common.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.os.Process

import com.google.firebase.analytics.FirebaseAnalytics
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.hjq.toast.ToastUtils
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.XLog
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.ext.getDayCount
import com.bribevex.data.network.request.LogRequestVO
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager

import java.util.LinkedList

/**
 * Ordered oldest first, so the last element is treated as the current activity; LinkedList is not
 * synchronized.
 */
private val activityList = LinkedList<Activity>()

val self: UserInfoVO?
    get() = WMServiceManager.accountService.userInfo

val currentProcessName: String?
    get() {
        val pid = Process.myPid()
        val am =
            appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        try {
            // Scans running processes for the entry whose pid matches this process; an exception
            // during the scan, or no match, yields null.
            for (procInfo in am.runningAppProcesses) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

fun getPackageNameName(context: Context): String {
    try {
        // Looks up this app's own package, so the name returned equals context.packageName; a
        // failed lookup yields an empty string.
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        return pi.packageName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}

fun getAppVersion(context: Context): String {
    try {
        val pi = context.packageManager.getPackageInfo(context.packageName, 0)
        // Returns the manifest versionName, or an empty string when the package cannot be found.
        return pi.versionName
    } catch (e: PackageManager.NameNotFoundException) {
        e.printStackTrace()
    }
    return ""
}

/**
 * activity 栈操作
 */
fun getCurrentActivity(): Activity? {
    // The most recently added activity still in the list, or null when the list is empty.
    return if (activityList.isEmpty()) {
        null
    } else {
        activityList.last
    }
}

fun addActivity(activity: Activity) {
    activityList.add(activity)
}

fun removeActivity(activity: Activity) {
    // Finishes the activity unless it is already finishing, then drops it; an activity that is not
    // in the list is still finished.
    if (!activity.isFinishing) {
        activity.finish()
    }
    activityList.remove(activity)
}

fun removeActivity(cls: Class<*>) {
    if (activityList.isEmpty()) return
    // Matches the exact runtime class, so subclasses do not match, and only the first match goes:
    // with two instances of one class, the older is finished and removed while the newer stays.
    val idx = activityList.indexOfFirst {
        it.javaClass == cls
    }
    if (idx == -1) return
    if (!activityList[idx].isFinishing) {
        activityList[idx].finish()
    }
    activityList.removeAt(idx)
}

fun removeAllActivity() {
    // Finishes every tracked activity first, then empties the list in one step instead of removing
    // entries during iteration.
    activityList.forEach {
        if (!it.isFinishing) {
            it.finish()
        }
    }
    activityList.clear()
}

/**
 * 网络相关
 */
fun registerNetWork(context: Context, callback: ConnectivityManager.NetworkCallback) {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // From API 24 the callback follows the system default network; older versions request a
    // network with internet capability over Wi-Fi or cellular.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        connectivityManager.registerDefaultNetworkCallback(callback)
    } else {
        connectivityManager.requestNetwork(
            NetworkRequest
                .Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build(),
            callback
        )
    }
}

fun unregisterNetWork(context: Context, callback: ConnectivityManager.NetworkCallback?) {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // Throws if callback is null; it must be the same instance passed to registerNetWork.
    connectivityManager.unregisterNetworkCallback(callback!!)
}

@Suppress("DEPRECATION")
fun isNetworkAvailable(): Boolean {
    val connectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // True if any known network reports CONNECTED; below API 21 only the Wi-Fi, mobile and
        // WiMAX types are checked.
        connectivityManager.allNetworks.any {
            (connectivityManager.getNetworkInfo(it)?.state == NetworkInfo.State.CONNECTED)
        }
    } else {
        (connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.state == NetworkInfo.State.CONNECTED
                || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)?.state == NetworkInfo.State.CONNECTED
                || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX)?.state == NetworkInfo.State.CONNECTED)
    }
}

fun logNet(page: String, type: String, userInfo: UserInfoVO? = null) {
    // Stamps the record with the current time and the signed-in user's id, which is null when
    // nobody is signed in; a given userInfo is attached as JSON under extra.
    val vo = LogRequestVO().apply {
        this.timestamp = System.currentTimeMillis()
        this.user_id = self?.id
        this.action_type = type
        this.page_name = page
        if (userInfo != null) {
            this.extra = userInfo.toJsonElement()
        }
    }
    // Posted through launchNet with ignoreError enabled; logNet returns nothing that reports
    // success or failure.
    launchNet(ignoreError = true) { CommonRepository.postLog(vo) }
}

/**
 * firebase
 */
var fa: FirebaseAnalytics? = null
    get() {
        // The instance is built from the application context on first read and cached in the
        // backing field; assigning null makes the next read build it again.
        if (field == null) {
            field = FirebaseAnalytics.getInstance(appContext)
        }
        return field
    }

fun logFirebase(event: String, bundle: Bundle? = null) {
    // Events are only sent to Firebase in the "product" environment
    if ("product" != "product") {
        XLog.d("firebase", "${event} ${bundle?.toString()}")
        return
    }
    fa?.logEvent(event, bundle)
}

fun logFireBaseUser(enterMainPage: Int? = 0) {
    if ("product" != "product") {
        return
    }
    // Properties are set only when a user is signed in, and each flag is written as "1" or "0".
    fa?.let { fa ->
        self?.let { user ->
            fa.setUserId(user.id.toString())
            WMServiceManager.commonService.lastAddress?.let { address ->
                fa.setUserProperty(
                    FirebaseConstant.param_loc, "${address.locality}, ${address.countryName}"
                )
            }
            fa.setUserProperty(FirebaseConstant.param_age_range, user.ageRange)
            fa.setUserProperty(
                FirebaseConstant.param_has_icon, if (user.userIcon().isNullOrEmpty()) "0" else "1"
            )
            fa.setUserProperty(
                FirebaseConstant.param_has_introduction,
                if (user.introduce.isNullOrEmpty()) "0" else "1"
            )
            // A user counts as new when getDayCount of the registration finish time is at most 1;
            // a missing finish time falls back to now, which makes the user new.
            fa.setUserProperty(
                FirebaseConstant.param_new_user,
                if (getDayCount(user.finishRegisterTime ?: System.currentTimeMillis()) <= 1) "1" else "0"
            )
            fa.setUserProperty(
                FirebaseConstant.param_logined_user,
                if (user.registerStatus == "finished") "1" else "0"
            )
            // This flag is only ever set to "1" here and is never written back to "0".
            if (enterMainPage == 1) {
                fa.setUserProperty(FirebaseConstant.param_lh_new_open_users, "1")
            }
            // Uses the gender enum's name as the value and skips the property when gender is null.
            user.gender?.let {
                fa.setUserProperty(FirebaseConstant.param_gender, it.name)
            }
        }
    }
}

// 获取相册权限
@SuppressLint("MissingPermission")
fun Activity.getAlbumPermission(callback: () -> Unit) {
    // Requests only MANAGE_EXTERNAL_STORAGE. The callback runs from onGranted without checking
    // allGranted, and a denial shows a toast instead.
    XXPermissions.with(this).permission(
        arrayListOf(
            Permission.MANAGE_EXTERNAL_STORAGE
        )
    ).request(object : OnPermissionCallback {
        override fun onGranted(permissions: MutableList<String>?, allGranted: Boolean) {
            callback.invoke()
        }

        override fun onDenied(permissions: MutableList<String>?, doNotAskAgain: Boolean) {
            ToastUtils.show(getString(R.string.album_permission_error))
        }
    })
}

fun Context.hasPermission(permission: String): Boolean {
    // checkCallingOrSelfPermission also reports granted when the calling IPC process holds the
    // permission.
    return this.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}
