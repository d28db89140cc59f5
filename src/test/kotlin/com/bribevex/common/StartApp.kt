package com.bribevex.common

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.bribevex.common.base.BaseApplication
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import server.BackendServer

/**
 * The README's start command (not part of `mvn test`): starts the backend replacement, points the
 * app at it, starts the app from its manifest's launcher, follows the screens it opens, and saves
 * what the last one shows as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        init {
            System.setProperty("api.domain", BackendServer.start(0).baseUrl())
        }
    }

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        var intent: Intent? = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        var shown: Activity? = null
        while (intent != null) {
            val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val page = try {
                Class.forName(name) as Class<Activity>
            } catch (e: ClassNotFoundException) {
                println("start: $name is not in this build")
                break
            }
            val activity = Robolectric.buildActivity(page, intent).setup().get()
            ShadowLooper.idleMainLooper()
            println("start: ${page.name}")
            if (!activity.isFinishing) shown = activity
            intent = shadowOf(app).nextStartedActivity
        }
        val root: View = shown?.window?.decorView ?: return println("start: no screen stayed open")
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("start: saved target/start.png")
    }
}
