/*
 * Reads this package's version and meta-data, copies text and shares text or images. Each share
 * builds a send intent, with text as EXTRA_TEXT or a file as a FileProvider content uri with read
 * permission. The intent is then pinned to one app's package or wrapped in a chooser. The private
 * start launches it from the current activity, or from the app context with a new task, and shows
 * a toast when launching throws.
 */
package com.bribevex.common.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.bribevex.common.R
import com.bribevex.common.base.appContext
import com.bribevex.common.ext.currentActivity
import com.bribevex.common.ext.nav
import com.hjq.toast.ToastUtils
import java.io.File

object AppUtils {
    /** Where a share goes. */
    enum class ShareType { SNAPCHAT, CONTACT, SMS, COPY, MORE }

    @Suppress("DEPRECATION")
    fun getAppVersionCode(context: Context): Long =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode.toLong()

    /**
     * An empty string when the package has no version name.
     */
    fun getAppVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * Null when the manifest has no meta-data or no entry under key; the value keeps the type the
     * manifest gave it, such as Int or String.
     */
    fun getMetaData(context: Context, key: String): Any? =
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)

    fun copyStringToClipBoard(context: Context?, text: String?) {
        // A null context falls back to the application context.
        val clipboard = (context ?: appContext).getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A null text is copied as an empty string under the clip label "text".
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
    }

    /** Shares text: to the user's contacts screen, by SMS, to Snapchat, or to any app. */
    fun shareMsg(text: String, type: ShareType = ShareType.MORE, fragment: Fragment? = null) {
        when (type) {
            // Does nothing without a fragment; otherwise opens the contacts screen with the text
            // under ShareContent.
            ShareType.CONTACT -> fragment?.nav(R.id.contactsFragment, bundleOf("ShareContent" to text))
            ShareType.COPY -> copyStringToClipBoard(appContext, text)
            // smsto: with no number lets the SMS app ask for a recipient; the text goes in
            // sms_body.
            ShareType.SMS -> start(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")).putExtra("sms_body", text))
            // Pinned to Snapchat's package; when it is not installed, launching throws and start
            // shows the toast.
            ShareType.SNAPCHAT -> start(sendText(text).setPackage(SNAPCHAT))
            // A null chooser title leaves the system's default title.
            ShareType.MORE -> start(Intent.createChooser(sendText(text), null))
        }
    }

    fun shareImage(file: File) = start(Intent.createChooser(sendImage(file), null))

    /**
     * With no default SMS app the package is null, which leaves the intent unpinned, so any app
     * that accepts images may take it.
     */
    fun shareImageMms(file: File) = start(sendImage(file).setPackage(defaultSmsPackage()))

    fun shareImageSnapChat(file: File) = start(sendImage(file).setPackage(SNAPCHAT))

    fun shareImageToTikTok(path: String) = start(sendImage(File(path)).setPackage(TIKTOK))

    /** The RTC uid of a user's stream: type 0 is the app's camera or screen, 1 a web share. */
    fun getLiveUid(uid: Long, type: Int): Long = uid * 10 + type

    /** The user id and type a stream uid stands for. */
    fun parseLiveUid(uid: Long): Pair<Long, Int> = uid / 10 to (uid % 10).toInt()

    private fun sendText(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    private fun sendImage(file: File): Intent {
        // getUriForFile throws for a file outside the provider's declared paths; this happens
        // before start's try, so the caller receives that exception.
        val uri = FileProvider.getUriForFile(appContext, "${appContext.packageName}.fileprovider", file)
        // The read grant lets the receiving app open the content uri, which it could not read
        // otherwise.
        return Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    @Suppress("DEPRECATION")
    private fun defaultSmsPackage(): String? = android.provider.Telephony.Sms.getDefaultSmsPackage(appContext)

    /** Starts the share; when no app takes it, says so. */
    private fun start(intent: Intent) {
        // also runs only when there is no current activity: starting from the app context needs
        // FLAG_ACTIVITY_NEW_TASK.
        val context = currentActivity ?: appContext.also { intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            // Any exception, not only a missing app, ends in this same toast.
            ToastUtils.show("No app can share this")
        }
    }

    /**
     * Package names that the Snapchat and TikTok shares pin their intents to.
     */
    private const val SNAPCHAT = "com.snapchat.android"
    private const val TIKTOK = "com.zhiliaoapp.musically"
}
