package com.bribevex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.base.BaseApplication
import com.bribevex.data.network.response.UserInfoVO
import com.bribevex.data.service.WMServiceManager
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.BackendServer
import java.io.File

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`, add `-Dstart.as=visitor` to start logged in):
 * the backend replacement on loopback, then the app from its manifest's launcher, following the screens it opens;
 * what the last one shows is saved as target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        val server = BackendServer.start(0)
        System.setProperty("api.domain", server.baseUrl())
        System.setProperty("gif.domain", server.baseUrl())
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        if (System.getProperty("start.as") == "visitor") {
            val body = "{}".toRequestBody("application/json".toMediaType())
            val json = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/auth/visitor").post(body).build())
                .execute().body!!.string()
            WMServiceManager.accountService.setUser(Gson().fromJson(json, UserInfoVO::class.java))
        }
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var shown: Activity? = null
        while (intent != null) {
            val name = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name ?: intent.component?.className ?: break
            @Suppress("UNCHECKED_CAST")
            shown = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
            repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
            intent = shadowOf(app).nextStartedActivity
        }
        val root: View = shown!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target").mkdirs()
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("StartApp: ${shown.javaClass.name} shown, saved target/start-screen.png")
        server.stop()
    }
}
