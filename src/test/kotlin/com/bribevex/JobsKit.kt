package com.bribevex

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.livehouse.ui.fragment.MainFragment
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

// What the job test classes share: the app from its launcher, the main looper, views found by the
// text they show, and the backend replacement read over HTTP at the address the app reads too
// (the api.domain setting).

val http: OkHttpClient = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build()
private var seq = 0

/** A fresh backend replacement, with the app pointed at it. */
fun startBackend(): BackendServer = BackendServer.start(0).also { System.setProperty("api.domain", it.baseUrl()) }

/**
 * Job tests that share one backend replacement per class. Each test signs in as the same user: its app leaves
 * messaging at the end, or the next login would end its one.
 */
abstract class OneServerJobs {
    companion object {
        lateinit var server: BackendServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = startBackend()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @After
    fun leaveMessaging() = WMServiceManager.rtmService.logOut()
}

/** A phone's address book of these (name, phone) rows, for the contacts screens. */
open class AddressBook(private vararg val rows: Pair<String, String>) : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor =
        MatrixCursor(projection).apply { rows.forEachIndexed { i, (name, phone) -> addRow(arrayOf<Any>(i + 1L, name, phone)) } }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** A person using the app elsewhere: a plain HTTP client of the backend and its RTM relay. */
open class Client(name: String) {
    val name = "$name${++seq}"
    private val self = call("POST", "/api/auth/snapchat", """{"accessToken":"${this.name}"}""", null)
    val id: Long = self["id"].asLong
    val token: String = self["token"].asString
    private val events = mutableListOf<JsonObject>()

    init {
        post("/api/user/edit", """{"firstName":"${this.name}"}""")
    }

    fun get(path: String) = call("GET", path, null as String?, token)
    fun post(path: String, body: String) = call("POST", path, body, token)
    fun put(path: String, body: String) = call("PUT", path, body, token)
    fun tryGet(path: String) = status("GET", path, null, token)
    fun tryPost(path: String, body: String) = status("POST", path, body, token)
    fun rtmLogin() = call("POST", "/rtm/login?uid=$id", "{}", null)
    fun join(channel: Any) {
        rtmLogin()
        call("POST", "/rtm/join?uid=$id&channel=$channel", "{}", null)
    }

    /** A group message as his phone sends it: relayed to the group's channel, then stored. */
    fun say(gid: String, text: String): JsonObject {
        val msg = """{"id":"${System.nanoTime()}","tp":"txt","st":"ch","tm":${System.currentTimeMillis()},"fr":{"id":$id,"firstName":"$name"},"to":"$gid","co":{"txt":"$text"}}"""
        call("POST", "/rtm/send-channel?uid=$id&channel=$gid", JsonObject().apply { addProperty("text", msg) }.toString(), null)
        return post("/api/im-session/syn", msg)
    }

    /** What the relay has handed this client so far. */
    fun events(): List<JsonObject> {
        val got = JsonParser.parseString(raw("GET", "/rtm/poll?uid=$id&wait=200", null, null)).asJsonArray
        events += got.map { it.asJsonObject }
        return events
    }
}

/** Main screens an earlier test started: they still follow the app-wide actions (entering a room), so they go first. */
private val started = mutableListOf<ActivityController<MainActivity>>()

/** The launcher, the login screen's Snapchat button, then the main tabs (the permissions granted first). */
fun start(vararg granted: String): MainActivity {
    started.forEach { runCatching { it.pause().stop().destroy() } }
    started.clear()
    shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*granted)
    val screens = mutableListOf<ActivityController<out Activity>>(Robolectric.buildActivity(SplashActivity::class.java).setup())
    val splash = screens[0].get()
    val next = shadowOf(splash).nextStartedActivity
    if (next.component?.className == MainActivity::class.java.name) {
        return show(next, screens)
    }
    val login = if (next.component?.className == LoginActivity::class.java.name) {
        Robolectric.buildActivity(LoginActivity::class.java, next).setup().also { screens += it }.get().also {
            idle()
            tap(it.findViewById(com.bribevex.module_auth.R.id.login_snapchat_layout))
        }
    } else splash
    var main: Intent? = null
    waitUntil {
        main = generateSequence { shadowOf(login).nextStartedActivity }
            .firstOrNull { it.component?.className == MainActivity::class.java.name } ?: main
        main != null
    }
    registered()
    return show(main!!, screens)
}

/**
 * A first login goes through registration (AuthJobsTest walks it): the signed-in user's is finished here, with the
 * server (a username) and in the stored user, as the registration's steps leave them.
 */
fun registered() {
    val user = WMServiceManager.accountService.userInfo!!
    if (user.registerStatus != "unfinished") return
    val saved = call("POST", "/api/user/edit", JsonObject().apply { addProperty("username", "user${user.id}") })
    WMServiceManager.accountService.setUser(user.apply { username = saved["username"].asString; registerStatus = saved["registerStatus"].asString })
}

/** The main screen; the screens before it that finished themselves end, as a phone ends them. */
private fun show(intent: Intent, before: List<ActivityController<out Activity>>): MainActivity =
    Robolectric.buildActivity(MainActivity::class.java, intent).also { started += it }.setup().get().also {
        before.filter { it.get().isFinishing }.forEach { it.pause().stop().destroy() }
        idle()
    }

/** The phone turned sideways: the main screen, which leaves the change to the system, is made anew from its saved state. */
fun turned(main: MainActivity): MainActivity {
    RuntimeEnvironment.setQualifiers("+land")
    return started.first { it.get() === main }.configurationChange(main.resources.configuration).visible().get().also { idle() }
}

/** The screen the main graph shows. */
fun screen(main: FragmentActivity): Fragment =
    (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

/** The main tab's page of type T, after tapping its tab (the live tab is open at the start). */
inline fun <reified T : Fragment> page(main: MainActivity, tab: Int? = null): T {
    waitUntil { screen(main) is MainFragment && screen(main).view != null }
    tab?.let { tap(main.findViewById(it)) }
    var page: T? = null
    waitUntil {
        page = screen(main).childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
        page?.view != null
    }
    return page!!
}

fun click(view: View) {
    view.performClick()
    idle()
}

/**
 * A finger's tap at the middle of view, as a user gives it: the window gets the touch, so a view that is hidden,
 * of no size, off the window or under another view that takes the touch is not reached (and fails here when unseen).
 * times > 1 taps again 100 ms apart before the app's queued work runs, as a quick double tap comes.
 */
fun tap(view: View, times: Int = 1) {
    val xy = IntArray(2).also { view.getLocationInWindow(it) }
    val root = view.rootView
    if (!view.isShown || view.width == 0 || view.height == 0 || xy[0] + view.width / 2 !in 0 until root.width || xy[1] + view.height / 2 !in 0 until root.height)
        fail("can't be tapped: $view at ${xy.toList()} ${view.width}x${view.height} in ${root.width}x${root.height}")
    val x = xy[0] + view.width / 2f
    val y = xy[1] + view.height / 2f
    repeat(times) {
        val t = SystemClock.uptimeMillis() + it * 100
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
    idle()
}

/** Scrolls view's list or page until view is on the screen, as a user's swipe does before a tap. */
fun reach(view: View): View = view.also { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true); idle() }

/** What view's window shows, saved as target/screens/name.png (drawn only under NATIVE graphics). */
fun snap(view: View, name: String) {
    val root = view.rootView
    val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    File("target/screens").mkdirs()
    File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

/** Taps the shown text on the nearest view that takes taps. */
fun clickRow(root: View, text: String) {
    var v: View = waitText(root, text)
    while (!v.isClickable && v.parent is View) v = v.parent as View
    click(v)
}

/** The window of the newest shown dialog that shows text. */
fun dialogWith(text: String): View {
    var root: View? = null
    waitUntil {
        root = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && textView(it.window!!.decorView, text) != null }?.window?.decorView
        root != null
    }
    return root!!
}

/** The list row that shows text, once it does. */
fun waitRow(root: View, text: String): View = itemOf(waitText(root, text))

fun waitText(root: View, text: String): View {
    waitUntil { textView(root, text) != null }
    return textView(root, text)!!
}

/** A shown text view whose text holds text (or is text, when exact). */
fun textView(view: View, text: String, exact: Boolean = false): View? = when {
    view is TextView && view.isShown && view.text.toString().let { if (exact) it == text else it.contains(text) } -> view
    view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text, exact) }
    else -> null
}

fun editText(view: View): EditText = when (view) {
    is EditText -> view
    is ViewGroup -> (0 until view.childCount).firstNotNullOf { runCatching { editText(view.getChildAt(it)) }.getOrNull() }
    else -> throw NoSuchElementException()
}

/** The list row that holds a view. */
fun itemOf(view: View): View = if (view.parent is RecyclerView) view else itemOf(view.parent as View)

fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

/** Runs the main looper until done holds (60 s at most; info tells what was seen when it times out). */
fun waitUntil(info: () -> Any? = { null }, idling: Boolean = true, done: () -> Boolean) {
    val end = System.currentTimeMillis() + 60_000
    while (true) {
        if (idling) idle()
        if (runCatching(done).getOrDefault(false)) return
        if (System.currentTimeMillis() > end) fail("timed out " + runCatching(info).fold({ it }, { it }))
        Thread.sleep(10)
    }
}

fun <T : Any> waitFor(get: () -> T?): T {
    var found: T? = null
    waitUntil { found = get(); found != null }
    return found!!
}

// ---- the server ----

/** What the server keeps and no endpoint hands back (reports, punishments). */
fun BackendServer.stored(field: String): List<JsonObject> {
    val db = BackendServer::class.java.getDeclaredField("db").apply { isAccessible = true }.get(this)
    return (db.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(db) as List<*>).map { it as JsonObject }
}

/** The signed-in user's id. */
fun me(): Long = WMServiceManager.accountService.userInfo!!.id

/** An API answer read as the signed-in user. */
fun api(method: String, path: String, body: String? = null) =
    call(method, path, body, WMServiceManager.accountService.getToken())

/** An API answer (a JSON array comes as "list"); a null or empty token sends none. */
fun call(method: String, path: String, body: String?, token: String?): JsonObject =
    JsonParser.parseString(raw(method, path, body, token).ifEmpty { "{}" }).let {
        if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("list", it) }
    }

/** An API answer that must succeed, with the app's token unless another is given ("" sends none). */
fun call(method: String, path: String, body: JsonObject? = null, token: String? = null): JsonObject =
    http.newCall(request(method, path, body?.toString(), token ?: WMServiceManager.accountService.getToken()!!)).execute().use {
        val text = it.body!!.string()
        if (!it.isSuccessful) fail("$method $path: ${it.code} $text")
        if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
    }

fun status(method: String, path: String, body: String?, token: String?): Int =
    http.newCall(request(method, path, body, token)).execute().use { it.code }

fun raw(method: String, path: String, body: String?, token: String?): String =
    http.newCall(request(method, path, body, token)).execute().use { it.body!!.string() }

fun request(method: String, path: String, body: String?, token: String?) =
    Request.Builder().url(System.getProperty("api.domain") + path).apply {
        token?.takeIf { it.isNotEmpty() }?.let { header("Authorization", it) }
        method(method, (body ?: "{}".takeIf { method != "GET" })?.toRequestBody("application/json".toMediaType()))
    }.build()

/** A second person in the world: the server's world socket, spoken to with the app's frames. */
class WorldClient(token: String, worldId: Long) {
    private val socket: java.net.Socket
    /** The commands of the frames the server sent this person, in order. */
    val cmds: MutableList<Int> = java.util.Collections.synchronizedList(mutableListOf())
    init {
        val world = call("GET", "/api/world/detail/$worldId", token = token)
        val (host, port) = world["tcpAddress"].asString.split(":")
        socket = java.net.Socket(host, port.toInt())
        send(0, """{"token":"${world["worldToken"].asString}","cversion":"1","client":"android"}""")
        send(2101, "")
        Thread { runCatching { socket.getInputStream().let { while (true) { cmds += varint(it); it.skipNBytes(varint(it).toLong()) } } } }
            .apply { isDaemon = true }.start()
    }
    private fun varint(input: java.io.InputStream): Int {
        var v = 0
        for (shift in 0 until 35 step 7) input.read().let { check(it >= 0); v = v or (it and 0x7F shl shift); if (it and 0x80 == 0) return v }
        error("malformed")
    }
    fun send(cmd: Int, body: String) {
        val b = body.toByteArray()
        val out = java.io.ByteArrayOutputStream()
        for (v in intArrayOf(cmd, b.size)) { var n = v; while (n and 0x7F.inv() != 0) { out.write(n and 0x7F or 0x80); n = n ushr 7 }; out.write(n) }
        out.write(b)
        socket.getOutputStream().apply { write(out.toByteArray()); flush() }
    }
    fun close() = socket.close()
}
