package com.bribevex.module_live_voice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.bribevex.common.base.eventVM
import com.bribevex.common.ui.activity.MainActivity
import com.bribevex.common.ui.activity.SplashActivity
import com.bribevex.data.service.WMServiceManager
import com.bribevex.module_auth.ui.activity.LoginActivity
import com.bribevex.module_live_voice.ui.fragment.LiveVoiceFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * Jobs 38-53 (voice rooms), each from the launcher with a signed-in user, against the backend
 * replacement, the RTC stand-in and the RTM relay. Other people are plain HTTP clients of the
 * same server and relay.
 */
@RunWith(RobolectricTestRunner::class)
class VoiceJobsTest {

    companion object {
        private lateinit var server: BackendServer
        private val http = OkHttpClient.Builder().readTimeout(30, TimeUnit.SECONDS).build()
        private var seq = 0

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = BackendServer.start(0)
            System.setProperty("api.domain", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    // ---- job 39 ----
    @Test
    fun enteringARoomShowsItsTopicAndSeatsAndTellsTheRoom() {
        val bob = Client("bob")
        val house = bob.createHouse("Evening talk ${++seq}")
        bob.join(house)
        val main = start()
        val room = enter(main, house)
        waitUntil { textView(room.requireView(), "Evening talk $seq") != null }
        waitUntil { detail(house)["audiences"].asJsonArray.any { it.asJsonObject["id"].asLong == me() } }
        waitUntil { bob.events().any { it.cmd() == 5 && it.ext()?.get("to")?.asJsonObject?.get("id")?.asLong == me() } }
        waitUntil { room.siteAdapter?.getItemById(bob.id) != null }
    }

    // ---- the people on the other side ----

    /** A person using the app elsewhere: a plain HTTP client of the backend and its RTM relay. */
    private inner class Client(name: String) {
        val name = "$name${++seq}"
        private val self = call("POST", "/api/auth/snapchat", """{"accessToken":"${this.name}"}""", null)
        val id: Long = self["id"].asLong
        val token: String = self["token"].asString
        private val events = mutableListOf<JsonObject>()

        init {
            post("/api/user/edit", """{"firstName":"${this.name}"}""")
        }

        fun get(path: String) = call("GET", path, null, token)
        fun post(path: String, body: String) = call("POST", path, body, token)
        fun put(path: String, body: String) = call("PUT", path, body, token)
        fun createHouse(topic: String): Long = post("/api/voice-house", """{"type":1,"topic":"$topic"}""")["houseId"].asLong
        fun join(house: Long) {
            call("POST", "/rtm/login?uid=$id", "{}", null)
            call("POST", "/rtm/join?uid=$id&channel=$house", "{}", null)
        }

        /** What the relay has handed this client so far. */
        fun events(): List<JsonObject> {
            val got = JsonParser.parseString(raw("GET", "/rtm/poll?uid=$id&wait=200", null, null)).asJsonArray
            events += got.map { it.asJsonObject }
            return events
        }
    }

    /** A relayed room message (an RtmMsg), its command and the command's ext. */
    private fun JsonObject.msg(): JsonObject = JsonParser.parseString(get("text").asString).asJsonObject
    private fun JsonObject.cmd(): Int? = runCatching { msg()["co"].asJsonObject["t"].asInt }.getOrNull()
    private fun JsonObject.ext(): JsonObject? = runCatching { msg()["co"].asJsonObject["ext"].asJsonObject }.getOrNull()

    // ---- helpers ----

    /** The launcher, the login screen's Snapchat button, then the main tabs. */
    private fun start(): MainActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = shadowOf(splash).nextStartedActivity
        val login = if (next.component?.className == LoginActivity::class.java.name) {
            Robolectric.buildActivity(LoginActivity::class.java, next).setup().get().also {
                idle()
                click(it.findViewById(com.bribevex.module_auth.R.id.login_snapchat_layout))
            }
        } else splash
        var main: Intent? = null
        waitUntil {
            main = generateSequence { shadowOf(login).nextStartedActivity }
                .firstOrNull { it.component?.className == MainActivity::class.java.name } ?: main
            main != null
        }
        return Robolectric.buildActivity(MainActivity::class.java, main).setup().get().also { idle() }
    }

    /** Into a room the way every entry point goes: the app-wide enter action. */
    private fun enter(main: MainActivity, house: Long): LiveVoiceFragment {
        eventVM.enterLiveHouse(house)
        waitUntil { (screen(main) as? LiveVoiceFragment)?.view != null }
        return screen(main) as LiveVoiceFragment
    }

    private fun screen(main: FragmentActivity): Fragment =
        (main.supportFragmentManager.primaryNavigationFragment as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    private fun click(view: View) {
        view.performClick()
        idle()
    }

    private fun textView(view: View, text: String): View? = when {
        view is TextView && view.text.toString().contains(text) && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        else -> null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            idle()
            if (runCatching(done).getOrDefault(false)) return
            if (System.currentTimeMillis() > end) fail("timed out")
            Thread.sleep(10)
        }
    }

    // ---- the server, read as the signed-in user ----

    private fun me(): Long = WMServiceManager.accountService.userInfo!!.id

    private fun detail(house: Long) = api("GET", "/api/voice-house/detail/$house?type=1")

    private fun api(method: String, path: String, body: String? = null) =
        call(method, path, body, WMServiceManager.accountService.getToken())

    private fun call(method: String, path: String, body: String?, token: String?): JsonObject =
        JsonParser.parseString(raw(method, path, body, token).ifEmpty { "{}" }).let {
            if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("list", it) }
        }

    private fun raw(method: String, path: String, body: String?, token: String?): String =
        http.newCall(request(method, path, body, token)).execute().use { it.body!!.string() }

    private fun request(method: String, path: String, body: String?, token: String?) =
        Request.Builder().url(server.baseUrl() + path).apply {
            token?.let { header("Authorization", it) }
            method(method, body?.toRequestBody("application/json".toMediaType()))
        }.build()
}
