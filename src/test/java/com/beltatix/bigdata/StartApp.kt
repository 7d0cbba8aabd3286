package com.beltatix.bigdata

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.bigkoo.convenientbanner.ConvenientBanner
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test (surefire runs it only when named): the host starts the backend stand-in,
 * points the app at it, starts the launcher activity as Android does and follows what the app opens up to the main
 * tabs, acting as the user only where the app waits for one (allowing location, leaving the guide). Then it prints
 * the texts on the screen and saves its picture to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    @Test fun start() {
        println("backend stand-in: " + Host.server.baseUrl() + ", map feed port " + Host.server.mapPort())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        Host.location(System.getProperty("baidu.location"))
        var screen: Activity = Host.launch()
        while (screen !is MainTabActivity) {
            println("screen: " + screen.javaClass.simpleName)
            if (screen is SplashActivity) {
                screen.findViewById<ConvenientBanner<Int>>(R.id.cb_guide).setcurrentitem(2)
                Host.settle()
                screen.findViewById<View>(R.id.tv_enter).performClick()
            }
            screen = Host.next(30000)
        }
        Host.waitFor(30000) { Host.texts(screen).size > 10 }
        Host.settle(2000)
        println("screen: " + screen.javaClass.simpleName)
        println(Host.texts(screen).joinToString("\n"))
        val root = screen.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val picture = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(picture))
        val file = File("target/start.png")
        file.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("picture: " + file.absolutePath)
    }
}
