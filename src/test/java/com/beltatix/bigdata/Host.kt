package com.beltatix.bigdata

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jess.arms.utils.DataHelper
import io.reactivex.plugins.RxJavaPlugins
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.server.Server
import java.util.Collections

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

    /** Forgets the update the start's config announced, so no update prompt shows. */
    fun noUpdatePrompt() {
        AppKey.mappConfig.download_url = null
        AppKey.mappConfig.version_code = 0
    }

    /** Posts [body] to the backend's [path] as the app does, logged in with [token] if given; the reply. */
    fun api(path: String, body: String, token: String? = null): JsonObject {
        val req = Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body))
        if (token != null) req.header("token", token)
        OkHttpClient().newCall(req.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** The items of the list endpoint [path] (a first page of up to 100). */
    fun list(path: String): JsonArray =
            api(path, """{"p":1,"page_num":100}""").getAsJsonObject("data").getAsJsonArray("list")

    /** The h5 page as the backend serves it (its praise count and comments). */
    fun page(url: String): String =
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }

    /** The praise count the h5 page at [url] shows. */
    fun praises(url: String) = Regex("赞 (\\d+)").find(page(url))!!.groupValues[1].toInt()

    private var nextPhone = 0

    /** A phone number no other test uses. */
    fun phone() = "1391907" + (nextPhone++).toString().padStart(4, '0')

    /** Logs in at the backend as [phone] and stores the token as the app's login does; returns the token. */
    fun signIn(phone: String = this.phone()): String {
        val token = api("common/login", """{"mobile":"$phone","code":"1234"}""").getAsJsonObject("data")["xtoken"].asString
        DataHelper.SetStringSF(RuntimeEnvironment.getApplication(), AppKey.API_TOKEN, token)
        return token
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

    /** A plain screen to start others from, as the app's lists and pages do. */
    fun from(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /** The intent of the activity the app asked for last, or null. */
    fun nextIntent(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The intent of the activity the app asked for last; there must be one. */
    fun started(): Intent = nextIntent() ?: throw AssertionError("nothing started")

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

    /** Runs [block]; the errors that reached no handler of the app's, each of which ends the app on a device. */
    fun crashes(block: () -> Unit): List<Throwable> {
        val seen = Collections.synchronizedList(ArrayList<Throwable>())
        RxJavaPlugins.setErrorHandler { seen.add(it) }
        try {
            block()
        } finally {
            RxJavaPlugins.setErrorHandler(null)
        }
        return seen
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

    /** The first shown view under [root] showing exactly [text]. */
    fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The text of the TextView [id] of [a]. */
    fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Clicks [v], which must take the click, and runs what the click posted. */
    fun click(v: View) {
        assertTrue(v.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the view [id] of [a], as [click] does. */
    fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))

    /** Clicks [id] and waits for the toast [expected]. */
    fun clickFor(a: Activity, id: Int, expected: String) {
        ShadowToast.reset()
        click(a, id)
        waitFor { ShadowToast.getTextOfLatestToast() == expected }
    }

    /** The items of a list the app shows with a BaseQuickAdapter. */
    fun data(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data

    /** The row of [rv] that shows [text], scrolled into view. */
    fun row(rv: RecyclerView, text: String): View {
        for (i in 0 until rv.adapter.itemCount) {
            rv.scrollToPosition(i)
            settle(60)
            val v = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (texts(v).any { it.contains(text) }) return v
        }
        fail("no row showing $text")
        throw AssertionError()
    }

    /** Scrolls to the end until the next page has arrived and [rv] holds [size] items. */
    fun more(rv: RecyclerView, size: Int) = waitFor {
        rv.scrollToPosition(rv.adapter.itemCount - 1)
        data(rv).size == size
    }
}
