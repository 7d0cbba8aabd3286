/*
 * Robolectric tests that drive the signed-in screens against the server Host points the app at.
 * Each test reaches its screen from the mine page or starts it directly and acts on views by id.
 * It then checks what the screen shows or starts, and also the user record on the server, read
 * back by me through user/detail with the token stored under AppKey.API_TOKEN. Host.signIn
 * supplies a token, storing "expired" gives the refusal cases, and picker and edit screens are
 * answered with receiveResult.
 */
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
import android.widget.EditText
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.ui.adapter.MsgAdapter
import com.beltatix.bigdata.mvp.ui.activity.*
import com.jess.arms.utils.DataHelper
import me.iwf.photopicker.PhotoPicker
import me.iwf.photopicker.PhotoPickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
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
    }

    private val app get() = RuntimeEnvironment.getApplication()

    // ---- the backend, as a test prepares it

    private fun me(token: String) = Host.api("user/detail", "", token).getAsJsonObject("data")

    // ---- the screens

    private fun mineTab(): MainTabActivity {
        // A new MainTabActivity on each call, switched to the mine page by tapping rbmine and
        // given 100 ms of looper time before the caller taps anything on it.
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        main.findViewById<View>(R.id.rbmine).performClick()
        Host.settle(100)
        return main
    }

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /** A finger dragged from the right edge of [v] to its left. */
    private fun swipeLeft(v: View) {
        val t = SystemClock.uptimeMillis()
        val y = v.height / 2f
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.width - 5f, y, 0))
        // From 5 px inside the right edge, the finger passes 60 px from that edge, then the
        // middle, then 5 px from the left: for a 400 px row, x = 395, 340, 200, 5.
        for (x in listOf(v.width - 60f, v.width / 2f, 5f))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5f, y, 0))
        // Runs the main looper through 400 ms of clock time, so whatever the swipe set moving
        // settles before scrollX is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    /** The activity the app asked for last must be [page]; its intent. */
    private fun opened(page: Class<*>): Intent {
        val intent = Host.started()
        assertEquals(page.name, intent.component!!.className)
        return intent
    }

    /** A small real picture, as the picker hands back a path on the device. */
    private fun photo(): String {
        val f = File(app.filesDir, "pick${System.nanoTime()}.png")
        // A 64 by 48 bitmap filled with blue and saved lossless as PNG, for which the quality
        // argument of 100 is ignored.
        val bmp = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.BLUE)
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.path
    }

    /** Answers the picker the screen opened, as Android hands its result back. */
    private fun pick(a: Activity) {
        // The picker must be the next activity this screen started for result. Handing its own
        // intent back lets Robolectric find its request code, and the result carries one file
        // path.
        val asked = shadowOf(a).nextStartedActivityForResult
        assertEquals(PhotoPickerActivity::class.java.name, asked.intent.component!!.className)
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK,
                Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, arrayListOf(photo())))
    }

    // ---- the user's area

    @Test fun loginWithPhoneAndSmsCode() {
        val login = mineTab().let { Host.click(it, R.id.tv_collection); Host.next<LoginActivity>() }
        // clickFor taps and expects that toast: first with the phone empty, then with the 7-digit
        // 1391234, before a number from Host.phone gets the SMS sent.
        Host.clickFor(login, R.id.tv_verify_text, app.getString(R.string.phoneempty))
        type(login, R.id.et_phone, "1391234")
        Host.clickFor(login, R.id.tv_verify_text, app.getString(R.string.phoneillegal))
        val phone = Host.phone()
        type(login, R.id.et_phone, phone)
        Host.clickFor(login, R.id.tv_verify_text, app.getString(R.string.smssuccess))
        val button = login.findViewById<TextView>(R.id.tv_verify_text)
        // Allows up to 3000 ms for the countdown text ending in 秒; while it counts, the button
        // stays disabled.
        Host.waitFor(3000) { button.text.endsWith("秒") }
        assertFalse(button.isEnabled)
        // Logging in with the code field empty is refused; 2468 is then accepted and the screen
        // finishes.
        Host.clickFor(login, R.id.tv_login, app.getString(R.string.codeillegal))
        type(login, R.id.et_verify_code, "2468")
        Host.click(login, R.id.tv_login)
        Host.waitFor { login.isFinishing }
        val token = DataHelper.getStringSF(app, AppKey.API_TOKEN)
        // The server names a new phone user 用户 plus the digits from index 7: 13912345678 gives
        // 用户5678.
        assertEquals("用户" + phone.substring(7), me(token)["nickname"].asString)
    }

    @Test fun loginWithWechatOrQq() {
        for ((button, name) in listOf(R.id.tv_wechat to "微信用户", R.id.tv_qq to "QQ用户")) {
            // The token is cleared on each pass, so the QQ pass starts signed out even though the
            // WeChat pass signed in.
            DataHelper.SetStringSF(app, AppKey.API_TOKEN, "")
            val login = mineTab().let { Host.click(it, R.id.tv_my_msg); Host.next<LoginActivity>() }
            Host.click(login, button)
            Host.waitFor { login.isFinishing }
            assertEquals(name, me(DataHelper.getStringSF(app, AppKey.API_TOKEN))["nickname"].asString)
        }
    }

    @Test fun mineTabShowsProfileChangesBackgroundAndOpensEntries() {
        // Each of these six entries leads to the login screen while signed out; opened checks one
        // started intent per tap.
        val needLogin = listOf(R.id.tv_recentscan, R.id.tv_binding, R.id.tv_collection, R.id.tv_my_msg, R.id.llhead, R.id.iv_head_bg)
        val out = mineTab()
        for (id in needLogin) {
            Host.click(out, id)
            opened(LoginActivity::class.java)
        }
        val token = Host.signIn()
        val main = mineTab()
        // The nickname appearing on the mine page marks the profile as loaded; the entries below
        // are tapped only after that.
        Host.waitFor { Host.text(main, R.id.tv_name) == me(token)["nickname"].asString }
        val entries = listOf(R.id.tv_recentscan to ScanRecordActivity::class.java, R.id.tv_binding to PhoneBindingActivity::class.java,
                R.id.tv_collection to CollectActivity::class.java, R.id.tv_my_msg to MessageActivity::class.java,
                R.id.llhead to EditProfileActivity::class.java, R.id.tv_about to AboutActivity::class.java,
                R.id.tv_setting to SettingActivity::class.java)
        for ((id, page) in entries) {
            Host.click(main, id)
            opened(page)
        }
        Host.click(main, R.id.iv_head_bg)
        pick(main)
        // the picked PNG reaches the server compressed, as a JPEG
        Host.waitFor { me(token)["bg_image"].asString.endsWith(".jpg") }
    }

    @Test fun headerTappedBeforeTheProfileArrivesOpensItOnceItHas() {
        val token = Host.signIn()
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        // crashes returns what was thrown while the block ran. An empty list means tapping llhead
        // before the profile request starts throws nothing, and the next check shows it starts
        // nothing either.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            main.findViewById<View>(R.id.rbmine).performClick()
            main.findViewById<View>(R.id.llhead).performClick()   // the profile request has not even started
        })
        assertEquals(null, Host.nextIntent())
        Host.waitFor { Host.text(main, R.id.tv_name) == me(token)["nickname"].asString }
        Host.click(main, R.id.llhead)
        opened(EditProfileActivity::class.java)
    }

    @Test fun backgroundRefusedByTheServerSaysUploadFailed() {
        DataHelper.SetStringSF(app, AppKey.API_TOKEN, "expired")
        val main = mineTab()
        Host.click(main, R.id.iv_head_bg)
        // Cleared after the tap and before the pick, so only a toast raised by the upload can
        // satisfy the wait.
        ShadowToast.reset()
        pick(main)
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "上传失败" }
    }

    @Test fun editProfileNicknameSignatureSexAndAvatar() {
        val token = Host.signIn()
        val main = mineTab()
        Host.waitFor { Host.text(main, R.id.tv_name) == me(token)["nickname"].asString }
        Host.click(main, R.id.llhead)
        val profile = Host.next<EditProfileActivity>()
        assertEquals(me(token)["nickname"].asString, Host.text(profile, R.id.tv_name))
        // Each row opens EditActivity for result, which is run from the asked intent, fed 5
        // characters past the cap and its result handed back. Screen and server must then hold
        // exactly cap characters: "新的nickname" is already 10, so all 5 added 好 are cut, while
        // "新的sign" is 6 and keeps 24 of its 29 好.
        for ((row, field, cap) in listOf(Triple(R.id.layout_name, "nickname", 10), Triple(R.id.layout_sign, "sign", 30))) {
            Host.click(profile, row)
            val asked = shadowOf(profile).nextStartedActivityForResult
            val edit = Host.start<EditActivity>(asked.intent)
            type(edit, R.id.edit_input, "新的$field".padEnd(cap + 5, '好'))
            Host.click(edit, R.id.tv_save)
            shadowOf(profile).receiveResult(asked.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
            val kept = "新的$field".padEnd(cap, '好')
            assertEquals(kept, Host.text(profile, if (field == "sign") R.id.tv_sign else R.id.tv_name))
            Host.waitFor { me(token)[field].asString == kept }
        }
        for ((label, code) in listOf("女" to "2", "男" to "1")) {
            Host.click(profile, R.id.layout_sex)
            // Picks the option whose text is the label from the latest dialog's view tree; 女 must
            // reach the server as sex 2 and 男 as 1.
            Host.click(Host.find(ShadowDialog.getLatestDialog().window!!.decorView, label)!!)
            assertEquals(label, Host.text(profile, R.id.tv_sex))
            Host.waitFor { me(token)["sex"].asString == code }
        }
        Host.click(profile, R.id.ll_head)
        pick(profile)
        Host.waitFor { me(token)["avatar"].asString.endsWith(".jpg") }
    }

    @Test fun bindPhoneWithCode() {
        val token = Host.signIn()
        val bind = mineTab().let { Host.click(it, R.id.tv_binding); Host.next<PhoneBindingActivity>() }
        Host.clickFor(bind, R.id.tv_code, app.getString(R.string.phoneempty))
        // The 10-digit 2391907000 gets phoneillegal. The flow then mirrors login: a countdown, a
        // refusal with the code empty, and 1357 binding the number, which the server then returns
        // as mobile.
        type(bind, R.id.et_phone, "2391907000")
        Host.clickFor(bind, R.id.tv_code, app.getString(R.string.phoneillegal))
        val phone = Host.phone()
        type(bind, R.id.et_phone, phone)
        Host.clickFor(bind, R.id.tv_code, app.getString(R.string.smssuccess))
        Host.waitFor(3000) { Host.text(bind, R.id.tv_code).endsWith("秒") }
        assertFalse(bind.findViewById<View>(R.id.tv_code).isEnabled)
        Host.clickFor(bind, R.id.tv_send, app.getString(R.string.codeillegal))
        type(bind, R.id.et_code, "1357")
        Host.clickFor(bind, R.id.tv_send, "绑定成功")
        assertTrue(bind.isFinishing)
        assertEquals(phone, me(token)["mobile"].asString)
    }

    @Test fun collectionsOpenTheirPagesAndASwipeCancelsOne() {
        val token = Host.signIn()
        // Creates three collections on the server first (table_id 1, 2 and 11, each with list_id
        // 1). Rows are found by title, and each opens its own page type with the item as
        // EXTRA_DATA.
        for (item in listOf("1" to "1", "2" to "1", "11" to "1"))
            Host.api("member-collect/do", """{"table_id":"${item.first}","list_id":"${item.second}"}""", token)
        val collect = mineTab().let { Host.click(it, R.id.tv_collection); Host.next<CollectActivity>() }
        val rv = collect.findViewById<RecyclerView>(R.id.rv_content)
        Host.waitFor { rv.adapter.itemCount == 3 }
        Host.click(Host.row(rv, "天府公馆").findViewById(R.id.linear))
        assertTrue(opened(HomeWebActivity::class.java).getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/house/1"))
        Host.click(Host.row(rv, "本周新房成交回顾").findViewById(R.id.linear))
        assertTrue(opened(NewsWebActivity::class.java).getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/news/1"))
        Host.click(Host.row(rv, "样板间实拍").findViewById(R.id.linear))
        assertTrue(opened(VideoWebActivity::class.java).getParcelableExtra<VideoBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/video/1"))
        val house = Host.row(rv, "天府公馆")
        swipeLeft(house)
        // A positive scrollX shows the row slid left to reveal its cancel button.
        assertTrue(house.scrollX > 0)
        Host.click(house.findViewById(R.id.iv_cancelsub))
        // The list drops the row at once, but the server is polled because its removal may come
        // later; the two left come back with table_id 11 before 2.
        assertEquals(2, rv.adapter.itemCount)
        // A lambda, so each call queries the server again: table_id 0, first page, 10 per page.
        val left = { Host.api("member-collect/index", """{"table_id":0,"p":1,"page_num":10}""", token).getAsJsonObject("data").getAsJsonArray("list") }
        Host.waitFor { left().size() == 2 }
        assertEquals(listOf(11, 2), left().map { it.asJsonObject["table_id"].asInt })
    }

    @Test fun browsingHistoryShowsVisitedHouses() {
        val token = Host.signIn()
        // Two house visits are recorded on the server before the history screen opens; each row
        // opens HomeWebActivity with the visited go_url.
        for (page in listOf("/h5/house/2", "/h5/house/13")) Host.api("common/visit", """{"go_url":"$page"}""", token)
        val history = mineTab().let { Host.click(it, R.id.tv_recentscan); Host.next<ScanRecordActivity>() }
        val rv = history.findViewById<RecyclerView>(R.id.rv_content)
        Host.waitFor { rv.adapter.itemCount == 2 }
        assertEquals("浏览记录", Host.text(history, R.id.tv_title))
        Host.click(Host.row(rv, "锦江壹号").findViewById(R.id.linear))
        assertTrue(opened(HomeWebActivity::class.java).getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/house/2"))
        Host.click(Host.row(rv, "锦城花园").findViewById(R.id.linear))
        assertTrue(opened(HomeWebActivity::class.java).getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.go_url.endsWith("/h5/house/13"))
    }

    @Test fun browsingHistoryRefusedByTheServerSaysSo() {
        DataHelper.SetStringSF(app, AppKey.API_TOKEN, "expired")
        ShadowToast.reset()
        // The refused history request must end in the 请求失败 toast without anything being thrown
        // while the screen starts or waits.
        assertEquals(emptyList<Throwable>(), Host.crashes {
            Host.start<ScanRecordActivity>(Intent(app, ScanRecordActivity::class.java))
            Host.waitFor { ShadowToast.getTextOfLatestToast() == "请求失败" }
        })
    }

    @Test fun messagesShowReadStateLoadMoreRefreshAndOpen() {
        Host.signIn()
        val msgs = mineTab().let { Host.click(it, R.id.tv_my_msg); Host.next<MessageActivity>() }
        val rv = msgs.findViewById<RecyclerView>(R.id.rv_msg)
        val adapter = rv.adapter as MsgAdapter
        // The first page holds 10 messages; two rows differ in title color, black for one and text
        // gray for the other, by their read state.
        Host.waitFor { adapter.data.size == 10 }
        assertEquals(app.resources.getColor(R.color.color_black), Host.row(rv, "欢迎使用").findViewById<TextView>(R.id.tv_title).currentTextColor)
        assertEquals(app.resources.getColor(R.color.color_text_gray), Host.row(rv, "系统通知").findViewById<TextView>(R.id.tv_title).currentTextColor)
        // Scrolling to the last row loads the next page, which brings the total to 12 with 版本更新
        // last.
        rv.scrollToPosition(adapter.itemCount - 1)
        Host.waitFor { adapter.data.size == 12 }
        assertEquals("版本更新", adapter.data[11].title)
        // a pull at the top of the list reloads the first page
        rv.scrollToPosition(0)
        Host.settle(100)
        // SwipeRefreshLayout keeps its listener in the private mListener field. Calling its
        // onRefresh directly stands for a pull, which must cut the list back to the first page of
        // 10.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(msgs.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Host.waitFor { adapter.data.size == 10 }
        Host.click(Host.row(rv, "新盘开盘提醒"))
        val web = opened(WebViewActivity::class.java)
        assertEquals("新盘开盘提醒", web.getStringExtra(AppKey.EXTRA_String))
        assertTrue(web.getStringExtra(AppKey.EXTRA_url)!!.endsWith("/h5/msg/2"))
    }

    @Test fun feedbackIsSentAfterItsInputChecks() {
        val feedback = Host.start<FeedBackActivity>(Intent(app, FeedBackActivity::class.java))
        // Checks run in order, each with its own toast: empty mail, malformed mail, empty content.
        // Only then is feedback sent.
        Host.clickFor(feedback, R.id.tv_send, "邮箱不能为空哟～")
        type(feedback, R.id.et_mail, "reader@")
        Host.clickFor(feedback, R.id.tv_send, "邮箱格式不正确～")
        type(feedback, R.id.et_mail, "reader@example.com")
        Host.clickFor(feedback, R.id.tv_send, "内容不能为空～")
        // nanoTime makes this content unique, so the server's feedback list, stored as mail:
        // content, can be searched for this run's entry.
        val content = "地图找房希望显示地铁线 ${System.nanoTime()}"
        type(feedback, R.id.et_sugess, content)
        Host.clickFor(feedback, R.id.tv_send, "反馈成功")
        assertTrue(feedback.isFinishing)
        assertTrue(Host.server.feedback().contains("reader@example.com: $content"))
    }

    @Test fun aboutShowsVersionAndOpensFeedback() {
        val about = mineTab().let { Host.click(it, R.id.tv_about); Host.next<AboutActivity>() }
        assertEquals("关于觅窝", Host.text(about, R.id.tv_title))
        assertEquals("版本号：" + app.packageManager.getPackageInfo(app.packageName, 0).versionName, Host.text(about, R.id.tv_version))
        Host.click(about, R.id.layout_feedback)
        opened(FeedBackActivity::class.java)
    }

    @Test fun settingsClearCacheThroughPopupAndLogOut() {
        Host.signIn()
        // 300,000 bytes in the RxCache folder under cacheDir, so the size shown starts above 0kb.
        val junk = File(app.cacheDir, "RxCache/junk").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(300_000)) }
        // Built through a controller kept for later: after logout, pause and resume make this same
        // main tab check the token again.
        val mine = Robolectric.buildActivity(MainTabActivity::class.java, Intent(app, MainTabActivity::class.java)).setup()
        mine.get().findViewById<View>(R.id.rbmine).performClick()
        Host.click(mine.get(), R.id.tv_setting)
        val settings = Host.next<SettingActivity>()
        assertTrue(Regex("\\d+kb|[\\d.]+MB").matches(Host.text(settings, R.id.tv_cache)))
        assertNotEquals("0kb", Host.text(settings, R.id.tv_cache))
        val popup = settings.customPopupWindow
        Host.click(settings, R.id.layout_clean_cache)
        assertTrue(popup.isShowing)
        // Cancel closes the popup and deletes nothing; confirm deletes the junk, toasts 删除成功 and
        // shows 0kb.
        Host.click(popup.contentView.findViewById(R.id.tv_cancel))
        assertFalse(popup.isShowing)
        assertTrue(junk.exists())
        Host.click(settings, R.id.layout_clean_cache)
        ShadowToast.reset()
        Host.click(popup.contentView.findViewById(R.id.tv_confirm))
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "删除成功" }
        assertEquals("0kb", Host.text(settings, R.id.tv_cache))
        assertFalse(junk.exists())
        // Logout finishes settings and stores an empty token, so the resumed mine page sends
        // collection to login again.
        Host.click(settings, R.id.tv_loginuot)
        assertTrue(settings.isFinishing)
        assertEquals("", DataHelper.getStringSF(app, AppKey.API_TOKEN))
        mine.pause().resume()
        Host.click(mine.get(), R.id.tv_collection)
        opened(LoginActivity::class.java)
    }
}
