/*
 * Shared Android helpers used across screens: popups and dialogs, share texts, coroutine
 * launchers, rate limiters, JSON file storage, network error handling, keyboard and window
 * control, activity starts, resource lookups and media wrapping. Most coroutine helpers run on
 * GlobalScope and rely on exceptionHandler to log uncaught failures. The exception is
 * LifecycleOwner.launchNet, which uses rxLifeScope. The delay, load and then helpers form a chain:
 * a lazy IO Deferred is started by then, which awaits it on the main thread and then runs the
 * follow-up. Network failures from either launchNet go through handleNetError, which may report,
 * toast and log them.
 */
package com.bribevex.common.ext

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.location.Address
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.annotation.ArrayRes
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.rxLifeScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.hjq.toast.ToastUtils
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.kunminx.architecture.ui.callback.XLiveData
import com.bribevex.common.base.appContext
import com.bribevex.common.base.eventVM
import com.bribevex.common.databinding.DialogLiveTipBinding
import com.bribevex.common.repository.CommonRepository
import com.bribevex.common.util.AppUtils
import com.bribevex.common.util.SettingUtil
import com.bribevex.common.util.XLog
import com.bribevex.common.util.file.FileUtil
import com.bribevex.data.FirebaseConstant
import com.bribevex.data.network.LHNetworkException
import com.bribevex.data.network.LHParseException
import com.bribevex.data.network.api.Api
import com.bribevex.data.network.base.BaseResponse
import com.bribevex.data.network.request.Media
import com.bribevex.data.service.WMServiceManager
import com.bribevex.network.NetworkUtil
import com.bribevex.network.ext.msg
import com.bribevex.widget.R
import com.bribevex.widget.databinding.ShareImageDialogBinding
import com.bribevex.widget.ext.buildDialogStyle
import com.bribevex.widget.ext.dp
import com.previewlibrary.enitity.BondsView
import com.rxlife.coroutine.RxLifeScope
import com.yanzhenjie.album.AlbumFile
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.ref.WeakReference
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import rxhttp.wrapper.exception.HttpStatusCodeException

/**
 * Shared by launchUI and launchIO, so an uncaught failure in those coroutines is logged instead of
 * crashing the process.
 */
val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable -> XLog.ex(throwable) }

/**
 * Shows an image in a small popup just above parent, remembers it in parent.tag and closes it
 * after five seconds.
 */
fun Fragment.showPopImage(parent: View, bitmap: Bitmap? = null, url: String?, w: Int, h: Int) {
    // The previous popup is kept in parent.tag through a WeakReference, so a second call on the
    // same anchor closes the old popup before opening a new one.
    val weak = parent.tag as? WeakReference<PopupWindow>
    weak?.get()?.dismiss()
    if (!isAdded || isDetached || isRemoving) return
    val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_popup_image, null)
    // The popup is 2dp wider and 6dp taller than the image, and the border view is 2dp larger on
    // each axis, which leaves room for the frame around the picture.
    val width = w + 2.dp
    val height = h + 6.dp
    val pw = PopupWindow(view, width, height)
    val image = view.findViewById<ImageView>(R.id.image_view)
    var p = image.layoutParams
    p.width = w
    p.height = h
    image.layoutParams = p
    val imageBorder = view.findViewById<View>(R.id.image_view_border)
    p = imageBorder.layoutParams
    p.width = w + 2.dp
    p.height = h + 2.dp
    imageBorder.layoutParams = p

    image.setOnClickListener {
        val rect = Rect()
        parent.getGlobalVisibleRect(rect)
        // The start rect mirrors where the popup sits: 10dp right of the parent, with its bottom
        // at the parent's top. For example, a parent top of 500 and h of 120 give top 380 and
        // bottom 500.
        val left = rect.left + 10.dp
        rect.top = rect.top - h
        rect.set(left, rect.top, left + w, rect.top + h)
        // With a null url there is nothing to preview, so a popup built from a bitmap alone does
        // nothing on click.
        if (url == null) return@setOnClickListener
        eventVM.startPreView(BondsView(url, null, rect))
    }

    val transform = RequestOptions.bitmapTransform(RoundedCorners(6.dp))
    val rm = Glide.with(this)
    (if (bitmap == null) rm.load(url) else rm.load(bitmap))
        .centerCrop()
        .apply(transform)
        .into(image)
    pw.animationStyle = R.style.popupAnim
    pw.isOutsideTouchable = false
    // A drop-down normally opens below the anchor, so the offset moves it up by the anchor's
    // height plus h. For example, a parent 40px tall and h 100 give a y offset of -140, putting
    // the popup's top 100px above the parent's top.
    pw.showAsDropDown(parent, 10.dp, -(h + parent.height))

    // This is the local delay(time, func), not the coroutine one: the dismiss runs on the main
    // thread after 5000 ms, even if the popup was already closed.
    delay(5000) {
        pw.dismiss()
    }
    parent.tag = WeakReference(pw)
}

fun PopupWindow.alignParent(parent: View, x: Int, y: Int) {
    val rect = Rect()
    parent.getGlobalVisibleRect(rect)
    try {
        // The width and height of -1 keep the popup's current size. The y value puts the popup's
        // bottom edge at the parent's top, shifted by y. Any exception from update is ignored.
        update(rect.left + x, rect.top - height + y, -1, -1, true)
    } catch (e: Exception) {
    }
}

fun getInviteContent(title: CharSequence?): String {
    return "${self?.getDisplayName()} invites you to join Live \"${title}\". Come and join now!"
}

fun getShareContent(): String {
    return "Hey, I'm hanging out on Livehouse! Follow me @${self?.getDisplayName(false, true)} with this link: "
}

fun getShareGroupContent(groupName: String): String {
    return "Hey\uD83E\uDD1F, I'm hanging out on Livehouse! Join me in the hella-fun group\uD83C\uDF89\"${groupName}\" before it's too late\uD83E\uDD29!"
}

fun getShareVoiceContent(name: CharSequence?, type: String): String {
    // Only the exact value "voice" picks the first text; any other type gets the second.
    return if (type == "voice") "Hey\uD83E\uDD1F, I'm going LIVE on Livehouse! Join my LIVE \uD83C\uDF89\"${name}\" ASAP since it will expire soon\uD83D\uDC95!"
    else "Hey\uD83E\uDD1F, I'm creating my world on Livehouse! Join Livehouse\uD83C\uDF89\"${name}\" to hang out with me\uD83D\uDC95!"
}

/**
 * Calls callback(true) right away once the tip has been accepted before. Otherwise the callback
 * only fires when the user confirms; cancel, or a fragment that is not added, means it is never
 * called.
 */
fun Fragment.checkLiveTip(callback: (Boolean) -> Unit) {
    if (SettingUtil.hasShowLiveTip()) {
        callback(true)
        return
    }
    if (isAdded && !isDetached) {
        val ctx = requireContext()
        val binding = DialogLiveTipBinding.inflate(LayoutInflater.from(ctx))
        val dialog = ctx.buildDialogStyle(false)
        //设置内容区域
        val customView = View.inflate(ctx,
            if (false) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout,
            null)
        val bodyLayout = customView.findViewById<FrameLayout>(R.id.content)
        bodyLayout.addView(binding.root)

        dialog.setContentView(customView)
        dialog.show()
        // With the dialog not cancelable, back presses and outside taps cannot close it, so only
        // the two buttons end it.
        dialog.setCancelable(false)
        // Legacy HTML parsing together with LinkMovementMethod makes the links inside the tip
        // string tappable.
        binding.content.text = Html.fromHtml(getString(com.bribevex.common.R.string.live_tip), Html.FROM_HTML_MODE_LEGACY)
        binding.content.movementMethod = LinkMovementMethod.getInstance()
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnConfirm.setOnClickListener {
            SettingUtil.setShowLiveTip()
            callback(true)
            dialog.dismiss()
        }
    }
}

fun Fragment.showShareImageDialog(bitmap: Bitmap) {
    if (!isAdded || isDetached) return
    Fragment@this.run {
        //处理整体Dialog样式
        if (!isAdded||isDetached) return@run
        val ctx = requireContext()
        val binding = ShareImageDialogBinding.inflate(LayoutInflater.from(ctx))
        val dialog = ctx.buildDialogStyle(true)
        //设置内容区域
        val customView = View.inflate(ctx,
            if (true) R.layout.dialog_custom_layout else R.layout.dialog_custom_center_layout,
            null)
        val bodyLayout = customView.findViewById<FrameLayout>(R.id.content)
        bodyLayout.addView(binding.root)

        dialog.setContentView(customView)
        dialog.show()

        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }
        binding.btnClose.setOnClickListener {
            dialog.dismiss()
        }
        // One target file is picked when the dialog opens. Each share button saves the bitmap into
        // that same file again before using it, so repeated taps overwrite one file rather than
        // creating new ones.
        val file=FileUtil.getRandomExternalJPGFile()
        binding.btnShareDownload.setOnClickListener {
            FileUtil.saveBitmap(bitmap, file)
            ToastUtils.show("Success")
        }
        binding.btnShareTiktok.setOnClickListener {
            FileUtil.saveBitmap(bitmap, file)
            AppUtils.shareImageToTikTok(file.absolutePath)
        }
        binding.btnShareMore.setOnClickListener {
            FileUtil.saveBitmap(bitmap, file)
            AppUtils.shareImage(file.absoluteFile)
        }
        binding.btnShareSms.setOnClickListener {
            FileUtil.saveBitmap(bitmap, file)
            AppUtils.shareImageMms(file.absoluteFile)
        }
        binding.btnShareSnapchat.setOnClickListener {
            FileUtil.saveBitmap(bitmap, file)
            AppUtils.shareImageSnapChat(file.absoluteFile)
        }
    }
}


/**
 * Builds a runtime generic type for Gson. For example, getType(List::class.java,
 * String::class.java) describes List<String> for loadJsonFromFile. The null owner type marks it as
 * a top-level type.
 */
fun getType(raw: Class<*>, vararg args: Type): ParameterizedType {
    return object : ParameterizedType {
        override fun getActualTypeArguments() = args

        override fun getOwnerType() = null

        override fun getRawType() = raw
    }
}

/**
 * 在waitMs时间内，我们只执行最后一个函数
 */
fun <T> debounce(waitMs: Long? = 300L, rxLifeScope: RxLifeScope? = null, destinationFunction: (T) -> Unit): (T) -> Unit {
    // Each function returned by debounce holds its own job, so callers must keep and reuse the
    // returned function; calling debounce again starts with fresh state.
    var debounceJob: Job? = null //协程Job
    return { param: T ->
        if (debounceJob?.isCompleted != false) {
            // Without an rxLifeScope the wait runs in GlobalScope on the main thread, so it is not
            // cancelled when a screen goes away.
            if (rxLifeScope != null) {
                debounceJob = rxLifeScope.launch {
                    delay(waitMs!!)
                    destinationFunction(param)
                }
            } else {
                debounceJob = launchUI {
                    delay(waitMs!!)
                    destinationFunction(param)
                }
            }
        } else {
            debounceJob?.cancel()
            if (rxLifeScope != null) {
                debounceJob = rxLifeScope.launch {
                    delay(waitMs!!)
                    destinationFunction(param)
                }
            } else {
                debounceJob = launchUI {
                    delay(waitMs!!)
                    destinationFunction(param)
                }
            }
        }
    }
}

/**
 * 在skipMs时间内，之执行第一个方法
 */
fun <T> throttleFirst(skipMs: Long? = 300L, rxLifeScope: RxLifeScope, destinationFunction: (T) -> Unit): (T) -> Unit {
    var throttleJob: Job? = null //协程Job
    return { param: T ->
        if (throttleJob?.isCompleted != false) {
            throttleJob = rxLifeScope.launch {
                destinationFunction(param)
                delay(skipMs!!)
            }
        }
    }
}

/**
 * 在intervalMs时间内，我们只执行最后一个函数
 */
fun <T> throttleLatest(intervalMs: Long? = 300L, rxLifeScope: RxLifeScope, destinationFunction: (T) -> Unit): (T) -> Unit {
    var throttleJob: Job? = null //协程Job
    var latestParam: T? = null //时间间隔内最新一次方法参数
    return { param: T ->
        latestParam = param
        if (throttleJob?.isCompleted != false) {
            throttleJob = rxLifeScope.launch {
                delay(intervalMs!!)
                destinationFunction(latestParam as T)
            }
        }
    }
}

/**
 * The target class comes from the reified type. Any parse failure is logged and turned into null.
 */
inline fun <reified T> loadJson(str: String): T? {
    return try {
        val gson = Gson()
        gson.fromJson(str, T::class.java)
    } catch (e: Exception) {
        XLog.ex(e)
        null
    }
}

fun <T> loadJsonFromFile(fileName: String, type: Type): T? {
    var bufferedReader: BufferedReader? = null
    return try {
        // Reads from the app's private files directory, so a missing file ends up in the catch and
        // yields null. The finally block closes the reader on both paths.
        bufferedReader = BufferedReader(InputStreamReader(appContext.openFileInput(fileName)))
        val gson = Gson()
        val data: T = gson.fromJson(bufferedReader, type)
        XLog.d("load font from local: $data")
        data
    } catch (e: Exception) {
        XLog.ex(e)
        null
    } finally {
        bufferedReader?.close()
    }
}

fun <T> saveToJson(fileName: String, t: T) {
    val jsonStr = t.toJsonStr()
    // MODE_PRIVATE replaces any existing content. The file is opened before the try block, so a
    // failure to open reaches the caller, while write failures are only logged.
    val outputStream = appContext.openFileOutput(fileName, Context.MODE_PRIVATE)
    try {
        // Closing the writer through use also closes outputStream. The later close in finally is a
        // second close, and its exceptions are ignored.
        OutputStreamWriter(outputStream).use { outputStreamWriter -> outputStreamWriter.write(jsonStr) }
    } catch (e: Exception) {
        XLog.ex(e)
    } finally {
        try {
            outputStream.close()
        } catch (e: Exception) {
        }
    }
}

fun Address.getAddressList(): MutableList<String> {
    val list = mutableListOf<String>()
    // Address reports -1 as the max index when it has no lines, so the range 0..-1 is empty and an
    // empty list is returned.
    for (i in 0..maxAddressLineIndex) {
        list.add(getAddressLine(i))
    }
    return list
}

fun launchUI(block: suspend () -> Unit): Job {
    // Runs in GlobalScope on the main thread, so the job outlives any screen unless the caller
    // cancels the returned Job.
    return GlobalScope.launch(Dispatchers.Main + exceptionHandler) { block() }
}

fun launchIO(block: suspend () -> Unit): Job {
    return GlobalScope.launch(Dispatchers.IO + exceptionHandler) { block() }
}

fun bindSwitch(btn1: View, btn2: View, view1: View, view2: View, callback: (() -> Unit)? = null) {
    // btn1 shows view2 and runs the callback; btn2 restores view1 without calling it.
    btn1.setOnClickListener {
        view1.visibility = View.GONE
        view2.visibility = View.VISIBLE
        callback?.invoke()
    }
    btn2.setOnClickListener {
        view1.visibility = View.VISIBLE
        view2.visibility = View.GONE
    }
}

fun LifecycleOwner.launchNet(showLoading: Boolean? = false, onError: ((Throwable) -> Unit)? = null, onFinally: (() -> Unit)? = null, block: suspend CoroutineScope.() -> Unit): Job {
    // rxLifeScope ties the request to the owner's lifecycle. Wrapping block in coroutineScope
    // makes failures of child coroutines surface in this catch.
    return rxLifeScope.launch {
        if (showLoading == true) showLoading()
        try {
            coroutineScope { block() }
        } catch (e: Throwable) {
            // Once the scope is cancelled, for example when the lifecycle ends, the exception is
            // rethrown rather than shown as a network error. The finally block still hides the
            // loading view and runs onFinally.
            if (!isActive) throw e
            handleNetError(e, onError)
        } finally {
            if (showLoading == true) dismissLoading()
            onFinally?.invoke()
        }
    }
}

fun logFirebaseNetError(e: Throwable, type: String? = FirebaseConstant.lh_network_error, path: String? = null) {
    val lastAddress = WMServiceManager.commonService.getLastAddress()
    val bundle =
        bundleOf(FirebaseConstant.param_host_reason to "${Api.domain()}(${e.cause?.javaClass?.simpleName}-${e.cause?.message})",
            FirebaseConstant.param_net_type to NetworkUtil.getConnectedType(appContext)
        )
    // The value has the shape userId#path#causeClass-causeMessage#inFront#networkType, packing
    // several details into one parameter.
    bundle.putString(FirebaseConstant.param_id_path_reason, "${self?.id}#${path}#${e.cause?.javaClass?.simpleName}-${e.cause?.message}#${WMServiceManager.commonService.isAppInFront()}#${NetworkUtil.getConnectedType(appContext)}")
    if (lastAddress != null) {
        bundle.putString(FirebaseConstant.param_loc, "${lastAddress.locality}, ${lastAddress.countryName}")
    }
    // A null type would throw here, so callers must keep the default or pass a value.
    logFirebase(type!!, bundle)
}

fun handleNetError(e: Throwable, onError: ((Throwable) -> Unit)? = null, ignoreError: Boolean? = false) {
    // Parse failures are sent to the server through the global launchNet; network failures are
    // logged as analytics events. Other throwables skip both steps.
    if (e is LHParseException) {
        launchNet {
            CommonRepository.postApiFailResponse(e.url, e.response)
        }
    } else if (e is LHNetworkException) {
        logFirebaseNetError(e, path = e.path)
    }
    // A toast appears only when ignoreError is exactly false and the exception yields a message; a
    // null ignoreError also suppresses it.
    if (ignoreError == false)
        e.msg?.let {
            launchUI {
                ToastUtils.show(it)
            }

        }
    // Any exception from onError is swallowed, so the final log line always runs.
    try {
        onError?.invoke(e)
    } catch (e: Throwable) {
    }
    XLog.ex("LiveNet", null, e)
}

fun launchNet(showLoading: Boolean? = false, onError: ((Throwable) -> Unit)? = null, onFinally: (() -> Unit)? = null, ignoreError: Boolean? = false, block: suspend CoroutineScope.() -> Unit): Job {
    // Unlike the LifecycleOwner version, this one runs in GlobalScope on the main thread and has
    // no isActive check, so it is not cancelled with a screen.
    return GlobalScope.launch(Dispatchers.Main) {
        if (showLoading == true) showLoading()
        try {
            coroutineScope { block() }
        } catch (e: Throwable) {
            handleNetError(e, onError, ignoreError)
        } finally {
            if (showLoading == true) dismissLoading()
            onFinally?.invoke()
        }
    }
}

fun <T> load(loader: suspend () -> T): Deferred<T> {
    // Because of LAZY start, nothing runs until the Deferred is awaited, which then does.
    return GlobalScope.async(Dispatchers.IO, start = CoroutineStart.LAZY) {
        loader()
    }
}

/**
 * Runs func on the main thread after time ms. load waits on IO, and then starts the lazy Deferred
 * by awaiting it and then calls func. For example, delay(5000) { pw.dismiss() } closes a popup
 * five seconds later.
 */
fun delay(time: Long, func: () -> Unit): Job {
    return load {
        delay(time)
    }.then {
        func()
    }
}

@JvmName("parseErrorOf")
fun Throwable.parseError(): BaseResponse? = parseError(this)

fun parseError(it: Throwable): BaseResponse? {
    if (it is HttpStatusCodeException) {
        // A body that is not JSON (a gateway's error page) reads as null.
        return runCatching { Gson().fromJson<BaseResponse>(it.result, BaseResponse::class.java) }.getOrNull()
    }
    return null
}

infix fun <T> Deferred<T>.then(block: suspend (T) -> Unit): Job {
    // Exceptions from the await and from block, including cancellation, are caught and printed, so
    // the follow-up never crashes the app.
    return GlobalScope.launch(Dispatchers.Main) {
        try {
            val data = await()
            block.invoke(data)
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }
}

fun Any?.toJsonStr(): String {
    return GsonUtils.toJson(this)
}

fun Any?.toJsonElement(): JsonElement {
    // Serializes the value to a string and parses that back, giving a Gson tree instead of a typed
    // object.
    return JsonParser.parseString(this.toJsonStr())
}

fun Any?.toast() {
    ToastUtils.show(this)
}

fun <T> List<T>?.safeGet(index: Int): T? {
    // Returns null for a null or empty list. For a non-empty list the index goes straight to get,
    // so the caller must keep it in range.
    return if (!isNullOrEmpty()) get(index) else null
}

fun EditText.hideKeyboard() {
    val inputMethodManager = appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun EditText.showKeyboard() {
    // The field has to be focusable and hold focus before showSoftInput, which works on the view
    // that has input focus.
    isFocusable = true
    isFocusableInTouchMode = true
    // 这里给它设置了可以获取焦点
    requestFocus()
    // 这里拿到InputMethodManager
    val inputManager = appContext.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // 这里调用showSoftInput方法
    inputManager.showSoftInput(this, 0)
}

/**
 * 关闭键盘事件
 */
fun Activity.hideOffKeyboard() {
    val inputManager = this.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager

    // The keyboard is hidden only when an input method is active and some view has focus with a
    // window token; otherwise nothing happens.
    if (inputManager.isActive && this.currentFocus != null) {
        if (this.currentFocus?.windowToken != null) {
            inputManager.hideSoftInputFromWindow(this.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}

fun toStartActivity(clz: Class<*>) {
    val intent = Intent(appContext, clz)
    // appContext is not an Activity, and Android requires NEW_TASK when starting an activity from
    // a non-Activity context.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    appContext.startActivity(intent)
}

fun toStartActivity(clz: Class<*>, bundle: Bundle) {
    val intent = Intent(appContext, clz)
    intent.putExtras(bundle)
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    appContext.startActivity(intent)
}

fun toStartActivity(activity: Activity, clz: Class<*>, code: Int, bundle: Bundle) {
    // Starting through the caller's activity or fragment sends the result back to it with the
    // given request code.
    activity.startActivityForResult(Intent(appContext, clz).putExtras(bundle), code)
}

fun toStartActivity(fragment: Fragment, clz: Class<*>, code: Int, bundle: Bundle) {
    fragment.startActivityForResult(Intent(appContext, clz).putExtras(bundle), code)
}

fun toStartActivity(activity: Activity, intent: Intent, code: Int) {
    activity.startActivityForResult(intent, code)
}

fun toStartActivity(type: Any, clz: Class<*>, code: Int, bundle: Bundle) {
    // A type that is neither an Activity nor a Fragment starts nothing.
    if (type is Activity) {
        toStartActivity(type, clz, code, bundle)
    } else if (type is Fragment) {
        toStartActivity(type, clz, code, bundle)
    }
}

fun hideStatusBar(activity: Activity) {
    val attrs = activity.window.attributes
    // Setting or clearing only the FLAG_FULLSCREEN bit keeps the window's other flags. The
    // attributes must be assigned back for the change to take effect.
    attrs.flags = attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
    activity.window.attributes = attrs
}

fun showStatusBar(activity: Activity) {
    val attrs = activity.window.attributes
    attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
    activity.window.attributes = attrs
}

fun isLandscape(context: Context): Boolean {
    return context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
}

fun gotoStore() {
    // The market scheme opens the app's page in an installed store app. If no app handles it, the
    // ActivityNotFoundException is ignored and nothing happens.
    val uri = Uri.parse("market://details?id=" + appContext.packageName)
    val goToMarket = Intent(Intent.ACTION_VIEW, uri)
    try {
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext.startActivity(goToMarket)
    } catch (e: ActivityNotFoundException) {
    }
}

fun isEqualStr(value: String?, defaultValue: String?): Boolean {
    // Unlike plain TextUtils.equals, two null or empty values count as different: ("", "") gives
    // false, while ("a", "a") gives true.
    return !value.isNullOrEmpty() && !defaultValue.isNullOrEmpty() && TextUtils.equals(value, defaultValue)
}

/**
 * These lookups resolve against the application context, so they use app-level resources and
 * configuration rather than a particular activity's.
 */
fun getDrawableExt(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(appContext, id)
}

fun getColorExt(@ColorRes id: Int): Int {
    return ContextCompat.getColor(appContext, id)
}

fun getStringExt(@StringRes id: Int): String {
    return appContext.resources.getString(id)
}

fun getStringArrayExt(@ArrayRes id: Int): Array<String> {
    return appContext.resources.getStringArray(id)
}

fun getIntArrayExt(@ArrayRes id: Int): IntArray {
    return appContext.resources.getIntArray(id)
}

fun getDimensionExt(@DimenRes id: Int): Float {
    return appContext.resources.getDimension(id)
}

fun <T> XLiveData<T>.set(t: T) {
    // setValue is posted through launchUI, so these are callable from any thread, but the new
    // value arrives later rather than at once.
    launchUI { setValue(t) }
}

fun <T> UnPeekLiveData<T>.set(t: T) {
    launchUI { setValue(t) }
}

fun <T> MutableLiveData<T>.set(t: T) {
    launchUI { setValue(t) }
}

fun wrapMedia(file: AlbumFile): Media {
    val media = Media()
    media.localPath = file.path
    if (file.thumbPath != null) {
        val thumb = File(file.thumbPath)
        // The dot stays, so "a/b.png" becomes "a/b.jpg". A name with no extension has an empty
        // extension, so "a/b" becomes "a/bjpg".
        val toPath = file.thumbPath.removeSuffix(thumb.extension) + "jpg"
        thumb.renameTo(File(toPath))
        media.localThumbPath = toPath
    }
    media.size = file.size
    if (file.mediaType == AlbumFile.TYPE_VIDEO) {
        media.type = "video"
        // Duration is given in milliseconds and truncated to whole seconds, so 2500 becomes 2.
        media.duration = (file.duration / 1000).toInt()
    } else {
        // Non-video files count as gif when the MIME type contains "gif" in any letter case; all
        // others count as image.
        if (file.mimeType.contains("gif", true)) {
            media.type = "gif"
        } else {
            media.type = "image"
        }
    }
    return media
}

fun isEqualIntExt(value: Int, defaultValue: Int): Boolean {
    return value == defaultValue
}
