package com.beltatix.bigdata

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.ui.adapter.MsgAdapter
import com.beltatix.bigdata.mvp.ui.activity.*
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jess.arms.utils.DataHelper
import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.PhotoPickerActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The user's area: login, the Mine tab, profile, phone, collections, history, messages, feedback, about, settings. */
@RunWith(RobolectricTestRunner::class)
class UserAreaTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
        private var nextPhone = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    // ---- the backend, as a test prepares it

    private fun api(path: String, body: String, token: String? = null): JsonObject {
        val req = Request.Builder().url(Host.server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body))
        if (token != null) req.header("token", token)
        OkHttpClient().newCall(req.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** A phone number no other test uses. */
    private fun phone() = "1391907" + (nextPhone++).toString().padStart(4, '0')

    /** Logs in at the backend and stores the token as the app's login does. */
    private fun signIn(): String {
        val token = api("common/login", """{"mobile":"${phone()}","code":"1234"}""").getAsJsonObject("data")["xtoken"].asString
        DataHelper.SetStringSF(app, AppKey.API_TOKEN, token)
        return token
    }

    private fun me(token: String) = api("user/detail", "", token).getAsJsonObject("data")

    // ---- the screens

    private fun mineTab(): MainTabActivity {
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        main.findViewById<View>(R.id.rbmine).performClick()
        Host.settle(100)
        return main
    }

    private fun click(a: Activity, id: Int) = click(a.findViewById<View>(id))

    private fun click(v: View) {
        assertTrue(v.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Clicks [id] and waits for the toast [expected]. */
    private fun clickFor(a: Activity, id: Int, expected: String) {
        ShadowToast.reset()
        click(a, id)
        Host.waitFor { ShadowToast.getTextOfLatestToast() == expected }
    }

    /** The row of [rv] that shows [text], scrolled into view. */
    private fun row(rv: RecyclerView, text: String): View {
        for (i in 0 until rv.adapter.itemCount) {
            rv.scrollToPosition(i)
            Host.settle(60)
            val v = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (Host.texts(v).any { it.contains(text) }) return v
        }
        fail("no row showing $text")
        throw AssertionError()
    }

    /** The first view under [root] showing exactly [text]. */
    private fun find(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { find(root.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** A finger dragged from the right edge of [v] to its left. */
    private fun swipeLeft(v: View) {
        val t = SystemClock.uptimeMillis()
        val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width - 5f, y, 0))
        for (x in listOf(v.width - 60f, v.width / 2f, 5f))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5f, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** The activity the app asked for last must be [page]; its intent. */
    private fun opened(page: Class<*>): Intent {
        val intent = Host.nextIntent()!!
        assertEquals(page.name, intent.component!!.className)
        return intent
    }

    /** A small real picture, as the picker hands back a path on the device. */
    private fun photo(): String {
        val f = File(app.filesDir, "pick${System.nanoTime()}.png")
        val bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.BLUE)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    /** Answers the picker the screen opened, as Android hands its result back. */
    private fun pick(a: Activity) {
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(PhotoPickerActivity::class.java.name, asked.intent.component!!.className)
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, arrayListOf(photo())))
    }

    // ---- jobs

    @Test fun loginWithPhoneAndSmsCode() {
        val login = mineTab().let { click(it, R.id.tv_collection); Host.next<LoginActivity>() }
        clickFor(login, R.id.tv_verify_text, app.getString(R.string.phoneempty))
        type(login, R.id.et_phone, "1391234")
        clickFor(login, R.id.tv_verify_text, app.getString(R.string.phoneillegal))
        val phone = phone()
        type(login, R.id.et_phone, phone)
        clickFor(login, R.id.tv_verify_text, app.getString(R.string.smssuccess))
        val button = login.findViewById<TextView>(R.id.tv_verify_text)
        Host.waitFor(3000) { button.text.endsWith("秒") }
        assertFalse(button.isEnabled)
        clickFor(login, R.id.tv_login, app.getString(R.string.codeillegal))
        type(login, R.id.et_verify_code, "2468")
        click(login, R.id.tv_login)
        Host.waitFor { login.isFinishing }
        val token = DataHelper.getStringSF(app, AppKey.API_TOKEN)
        assertEquals("用户" + phone.substring(7), me(token)["nickname"].asString)
    }

    @Test fun loginWithWechatOrQq() {
        for ((button, name) in listOf(R.id.tv_wechat to "微信用户", R.id.tv_qq to "QQ用户")) {
            DataHelper.SetStringSF(app, AppKey.API_TOKEN, "")
            val login = mineTab().let { click(it, R.id.tv_my_msg); Host.next<LoginActivity>() }
            click(login, button)
            Host.waitFor { login.isFinishing }
            assertEquals(name, me(DataHelper.getStringSF(app, AppKey.API_TOKEN))["nickname"].asString)
        }
    }

    @Test fun mineTabShowsProfileChangesBackgroundAndOpensEntries() {
        val needLogin = listOf(R.id.tv_recentscan, R.id.tv_binding, R.id.tv_collection, R.id.tv_my_msg, R.id.llhead, R.id.iv_head_bg)
        val out = mineTab()
        for (id in needLogin) {
            click(out, id)
            opened(LoginActivity::class.java)
        }
        val token = signIn()
        val main = mineTab()
        Host.waitFor { text(main, R.id.tv_name) == me(token)["nickname"].asString }
        val entries = listOf(R.id.tv_recentscan to ScanRecordActivity::class.java, R.id.tv_binding to PhoneBindingActivity::class.java,
                R.id.tv_collection to CollectActivity::class.java, R.id.tv_my_msg to MessageActivity::class.java,
                R.id.llhead to EditProfileActivity::class.java, R.id.tv_about to AboutActivity::class.java,
                R.id.tv_setting to SettingActivity::class.java)
        for ((id, page) in entries) {
            click(main, id)
            opened(page)
        }
        click(main, R.id.iv_head_bg)
        pick(main)
        // the picked PNG reaches the server compressed, as a JPEG
        Host.waitFor { me(token)["bg_image"].asString.endsWith(".jpg") }
    }

    @Test fun backgroundRefusedByTheServerSaysUploadFailed() {
        DataHelper.SetStringSF(app, AppKey.API_TOKEN, "expired")
        val main = mineTab()
        click(main, R.id.iv_head_bg)
        ShadowToast.reset()
        pick(main)
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "上传失败" }
    }

    @Test fun editProfileNicknameSignatureSexAndAvatar() {
        val token = signIn()
        val main = mineTab()
        Host.waitFor { text(main, R.id.tv_name) == me(token)["nickname"].asString }
        click(main, R.id.llhead)
        val profile = Host.next<EditProfileActivity>()
        assertEquals(me(token)["nickname"].asString, text(profile, R.id.tv_name))
        for ((row, field, cap) in listOf(Triple(R.id.layout_name, "nickname", 10), Triple(R.id.layout_sign, "sign", 30))) {
            click(profile, row)
            val asked = shadowOf(profile).nextStartedActivityForResult
            val edit = Host.start<EditActivity>(asked.intent)
            type(edit, R.id.edit_input, "新的$field".padEnd(cap + 5, '好'))
            click(edit, R.id.tv_save)
            shadowOf(profile).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
            val kept = "新的$field".padEnd(cap, '好')
            assertEquals(kept, text(profile, if (field == "sign") R.id.tv_sign else R.id.tv_name))
            Host.waitFor { me(token)[field].asString == kept }
        }
        for ((label, code) in listOf("女" to "2", "男" to "1")) {
            click(profile, R.id.layout_sex)
            click(find(ShadowDialog.getLatestDialog().window!!.decorView, label)!!)
            assertEquals(label, text(profile, R.id.tv_sex))
            Host.waitFor { me(token)["sex"].asString == code }
        }
        click(profile, R.id.ll_head)
        pick(profile)
        Host.waitFor { me(token)["avatar"].asString.endsWith(".jpg") }
    }

    @Test fun bindPhoneWithCode() {
        val token = signIn()
        val bind = mineTab().let { click(it, R.id.tv_binding); Host.next<PhoneBindingActivity>() }
        clickFor(bind, R.id.tv_code, app.getString(R.string.phoneempty))
        type(bind, R.id.et_phone, "2391907000")
        clickFor(bind, R.id.tv_code, app.getString(R.string.phoneillegal))
        val phone = phone()
        type(bind, R.id.et_phone, phone)
        clickFor(bind, R.id.tv_code, app.getString(R.string.smssuccess))
        Host.waitFor(3000) { text(bind, R.id.tv_code).endsWith("秒") }
        assertFalse(bind.findViewById<View>(R.id.tv_code).isEnabled)
        clickFor(bind, R.id.tv_send, app.getString(R.string.codeillegal))
        type(bind, R.id.et_code, "1357")
        clickFor(bind, R.id.tv_send, "绑定成功")
        assertTrue(bind.isFinishing)
        assertEquals(phone, me(token)["mobile"].asString)
    }

    @Test fun collectionsOpenTheirPagesAndASwipeCancelsOne() {
        val token = signIn()
        for (item in listOf("1" to "1", "2" to "1", "11" to "1"))
            api("member-collect/do", """{"table_id":"${item.first}","list_id":"${item.second}"}""", token)
        val collect = mineTab().let { click(it, R.id.tv_collection); Host.next<CollectActivity>() }
        val rv = collect.findViewById<RecyclerView>(R.id.rv_content)
        Host.waitFor { rv.adapter.itemCount == 3 }
        click(row(rv, "天府公馆").findViewById(R.id.linear))
        assertTrue(opened(HomeWebActivity::class.java).getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/house/1"))
        click(row(rv, "本周新房成交回顾").findViewById(R.id.linear))
        assertTrue(opened(NewsWebActivity::class.java).getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/news/1"))
        click(row(rv, "样板间实拍").findViewById(R.id.linear))
        assertTrue(opened(VideoWebActivity::class.java).getParcelableExtra<VideoBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/video/1"))
        val house = row(rv, "天府公馆")
        swipeLeft(house)
        assertTrue(house.scrollX > 0)
        click(house.findViewById(R.id.iv_cancelsub))
        assertEquals(2, rv.adapter.itemCount)
        val left = { api("member-collect/index", """{"table_id":0,"p":1,"page_num":10}""", token).getAsJsonObject("data").getAsJsonArray("list") }
        Host.waitFor { left().size() == 2 }
        assertEquals(listOf(11, 2), left().map { it.asJsonObject["table_id"].asInt })
    }

    @Test fun browsingHistoryShowsVisitedHouses() {
        val token = signIn()
        for (page in listOf("/h5/house/2", "/h5/house/13")) api("common/visit", """{"go_url":"$page"}""", token)
        val history = mineTab().let { click(it, R.id.tv_recentscan); Host.next<ScanRecordActivity>() }
        val rv = history.findViewById<RecyclerView>(R.id.rv_content)
        Host.waitFor { rv.adapter.itemCount == 2 }
        assertEquals("浏览记录", text(history, R.id.tv_title))
        click(row(rv, "锦江壹号").findViewById(R.id.linear))
        assertTrue(opened(HomeWebActivity::class.java).getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/house/2"))
        click(row(rv, "锦城花园").findViewById(R.id.linear))
        assertTrue(opened(HomeWebActivity::class.java).getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/house/13"))
    }

    @Test fun messagesShowReadStateLoadMoreRefreshAndOpen() {
        signIn()
        val msgs = mineTab().let { click(it, R.id.tv_my_msg); Host.next<MessageActivity>() }
        val rv = msgs.findViewById<RecyclerView>(R.id.rv_msg)
        val adapter = rv.adapter as MsgAdapter
        Host.waitFor { adapter.data.size == 10 }
        assertEquals(app.resources.getColor(R.color.color_black), row(rv, "欢迎使用").findViewById<TextView>(R.id.tv_title).currentTextColor)
        assertEquals(app.resources.getColor(R.color.color_text_gray), row(rv, "系统通知").findViewById<TextView>(R.id.tv_title).currentTextColor)
        rv.scrollToPosition(adapter.itemCount - 1)
        Host.waitFor { adapter.data.size == 12 }
        assertEquals("版本更新", adapter.data[11].title)
        // a pull at the top of the list reloads the first page
        rv.scrollToPosition(0)
        Host.settle(100)
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(msgs.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Host.waitFor { adapter.data.size == 10 }
        click(row(rv, "新盘开盘提醒"))
        val web = opened(WebViewActivity::class.java)
        assertEquals("新盘开盘提醒", web.getStringExtra(AppKey.EXTRA_String))
        assertTrue(web.getStringExtra(AppKey.EXTRA_url)!!.endsWith("/h5/msg/2"))
    }

    @Test fun feedbackIsSentAfterItsInputChecks() {
        val feedback = Host.start<FeedBackActivity>(Intent(app, FeedBackActivity::class.java))
        clickFor(feedback, R.id.tv_send, "邮箱不能为空哟～")
        type(feedback, R.id.et_mail, "reader@")
        clickFor(feedback, R.id.tv_send, "邮箱格式不正确～")
        type(feedback, R.id.et_mail, "reader@example.com")
        clickFor(feedback, R.id.tv_send, "内容不能为空～")
        val content = "地图找房希望显示地铁线 ${System.nanoTime()}"
        type(feedback, R.id.et_sugess, content)
        clickFor(feedback, R.id.tv_send, "反馈成功")
        assertTrue(feedback.isFinishing)
        assertTrue(Host.server.feedback().contains("reader@example.com: $content"))
    }

    @Test fun aboutShowsVersionAndOpensFeedback() {
        val about = mineTab().let { click(it, R.id.tv_about); Host.next<AboutActivity>() }
        assertEquals("关于觅窝", text(about, R.id.tv_title))
        assertEquals("版本号：" + app.packageManager.getPackageInfo(app.packageName, 0).versionName, text(about, R.id.tv_version))
        click(about, R.id.layout_feedback)
        opened(FeedBackActivity::class.java)
    }

    @Test fun settingsClearCacheThroughPopupAndLogOut() {
        signIn()
        val junk = File(app.cacheDir, "RxCache/junk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300_000)) }
        val mine = Robolectric.buildActivity(MainTabActivity::class.java, Intent(app, MainTabActivity::class.java)).setup()
        mine.get().findViewById<View>(R.id.rbmine).performClick()
        click(mine.get(), R.id.tv_setting)
        val settings = Host.next<SettingActivity>()
        assertTrue(Regex("\\d+kb|[\\d.]+MB").matches(text(settings, R.id.tv_cache)))
        assertNotEquals("0kb", text(settings, R.id.tv_cache))
        val popup = settings.customPopupWindow
        click(settings, R.id.layout_clean_cache)
        assertTrue(popup.isShowing)
        click(popup.contentView.findViewById(R.id.tv_cancel))
        assertFalse(popup.isShowing)
        assertTrue(junk.exists())
        click(settings, R.id.layout_clean_cache)
        ShadowToast.reset()
        click(popup.contentView.findViewById(R.id.tv_confirm))
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals("0kb", text(settings, R.id.tv_cache))
        assertFalse(junk.exists())
        click(settings, R.id.tv_loginuot)
        assertTrue(settings.isFinishing)
        assertEquals("", DataHelper.getStringSF(app, AppKey.API_TOKEN))
        mine.pause().resume()
        click(mine.get(), R.id.tv_collection)
        opened(LoginActivity::class.java)
    }
}
