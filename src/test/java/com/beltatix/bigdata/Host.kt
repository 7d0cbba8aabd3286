package com.beltatix.bigdata

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.server.Server

/**
 * The host's side of a run: the backend stand-in on this machine with the app's settings pointing at it,
 * activities started the way Android starts them, and waits for the app's background work.
 */
object Host {
    val server: Server by lazy { Server.start(0, 0) }

    /** Before the Application is made (a @BeforeClass): where the app finds its backend and map feed. */
    fun pointAppAtServer() {
        System.setProperty("bigdata.api", server.baseUrl())
        System.setProperty("bigdata.img", server.baseUrl())
        System.setProperty("bigdata.map.host", "127.0.0.1")
    }

    /** The fix the location stand-in reports, or none (a failed fix); also forgets the last fix the app kept. */
    fun location(fix: String?) {
        if (fix == null) System.clearProperty("baidu.location") else System.setProperty("baidu.location", fix)
        AppKey.bdLocation = null
    }

    /** Starts the manifest's launcher activity. */
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        return start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T {
        val cls = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** The intent of the activity the app asked for last, or null. */
    fun nextIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Starts the activity the app asked for, waiting for the app to ask. */
    fun <T : Activity> next(timeoutMs: Long = 15000): T {
        var intent: Intent? = null
        waitFor(timeoutMs) { intent = nextIntent(); intent != null }
        return start(intent!!)
    }

    /** Runs the main looper until [done] holds, giving background threads (network, timers) the time they need. */
    fun waitFor(timeoutMs: Long = 15000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting")
            Thread.sleep(20)
        }
    }

    /** Lets in-flight work finish when there is nothing specific to wait for. */
    fun settle(ms: Long = 500) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Every text shown under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)
}
