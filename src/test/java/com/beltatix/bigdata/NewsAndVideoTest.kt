package com.beltatix.bigdata

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.ui.activity.*
import com.beltatix.bigdata.mvp.ui.fragment.NewFragment
import com.beltatix.bigdata.mvp.ui.fragment.OrginNewsFragment
import com.beltatix.bigdata.mvp.ui.fragment.RealNewsFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.jess.arms.utils.DataHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The News tab, articles, project news, the Video tab and video pages, and sharing (jobs 11 to 15). */
@RunWith(RobolectricTestRunner::class)
class NewsAndVideoTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
        private var nextPhone = 0
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun fresh() {
        Host.location(null)
        AppKey.mchaneObject = null
    }

    // ---- the backend

    private fun api(path: String, body: String, token: String? = null): JsonObject {
        val req = Request.Builder().url(Host.server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body))
        if (token != null) req.header("token", token)
        OkHttpClient().newCall(req.build()).execute().use { return JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    /** The h5 page as the backend serves it (its praise count and comments). */
    private fun page(url: String): String =
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.string() }

    /** Logs in at the backend with a phone no other test uses and stores the token as the app's login does. */
    private fun signIn(): String {
        val phone = "1380808" + (nextPhone++).toString().padStart(4, '0')
        val token = api("common/login", """{"mobile":"$phone","code":"1234"}""").getAsJsonObject("data")["xtoken"].asString
        DataHelper.SetStringSF(app, AppKey.API_TOKEN, token)
        return token
    }

    /** Titles (json_content) of the user's collections or history. */
    private fun saved(path: String, token: String) = api(path, """{"table_id":0,"p":1,"page_num":100,"pos":5}""", token)
            .getAsJsonObject("data").getAsJsonArray("list").map { it.asJsonObject.getAsJsonObject("json_content")["title"].asString }

    /** An item of a list endpoint as the app's bean. */
    private fun <T> listed(path: String, title: String, type: Class<T>): T {
        val list = api(path, """{"p":1,"page_num":100}""").getAsJsonObject("data").getAsJsonArray("list")
        return Gson().fromJson(list.first { it.asJsonObject["title"].asString == title }, type)
    }

    // ---- the screens

    private fun click(v: View) {
        assertTrue(v.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun clickFor(v: View, toast: String) {
        ShadowToast.reset()
        click(v)
        Host.waitFor { ShadowToast.getTextOfLatestToast() == toast }
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** A screen to start others from, as the app's lists and pages do. */
    private val from: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun check(main: Activity, radio: Int) {
        main.findViewById<View>(radio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mainTab(tab: Int): MainTabActivity {
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        check(main, tab)
        return main
    }

    private inline fun <reified F : Fragment> newsPage(main: MainTabActivity): F {
        var f: F? = null
        Host.waitFor {
            f = main.supportFragmentManager.fragments.filterIsInstance<NewFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.filterIsInstance<F>()?.firstOrNull()
            f?.view != null
        }
        return f!!
    }

    private fun data(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data

    /** The row of [rv] that shows [text], scrolled into view. */
    private fun row(rv: RecyclerView, text: String): View {
        for (i in 0 until rv.adapter.itemCount) {
            rv.scrollToPosition(i)
            Host.settle(40)
            val v = rv.findViewHolderForAdapterPosition(i)?.itemView ?: continue
            if (Host.texts(v).any { it.contains(text) }) return v
        }
        fail("no row showing $text")
        throw AssertionError()
    }

    private fun rowAt(rv: RecyclerView, i: Int): View {
        rv.scrollToPosition(i)
        Host.settle(40)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** Scrolls to the end until the next page has arrived. */
    private fun more(rv: RecyclerView, size: Int) = Host.waitFor {
        rv.scrollToPosition(rv.adapter.itemCount - 1)
        data(rv).size == size
    }

    /** A pull at the top of the list, as the user's drag ends in a refresh; waits for the first page again. */
    private fun pull(rv: RecyclerView) {
        rv.scrollToPosition(0)
        Host.settle(40)
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        f.isAccessible = true
        (f.get(rv.parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        Host.waitFor { data(rv).size == 10 }
    }

    private fun started(): Intent = Host.nextIntent() ?: throw AssertionError("nothing started")

    private class Reply { var text: String? = null }

    /** What the page calls through the bridge; the app's reply, now or later, lands in the result. */
    private fun js(web: BridgeWebView, handler: String, data: String): Reply {
        val reply = Reply()
        assertTrue(web.invokeHandler(handler, data) { reply.text = it })
        Host.settle(200)
        return reply
    }

    private fun praises(url: String) = Regex("赞 (\\d+)").find(page(url))!!.groupValues[1].toInt()

    private fun commentId(web: WebView) =
            Regex("""afterTalk.*?\\"id\\":(\d+)""").find(shadowOf(web).lastEvaluatedJavascript)!!.groupValues[1].toInt()

    // ---- job 11: the News tab

    @Test fun originalListShowsStripAndTaggedRowsPagesRefreshesAndRoutes() {
        val f = newsPage<OrginNewsFragment>(mainTab(R.id.rbnews))
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rvnews)
        Host.waitFor { data(rv).size == 10 }
        assertTrue(Host.texts(row(rv, "城南置业指南")).contains("城西生活圈"))
        click(row(rv, "天府公馆：工地实拍"))
        started().let {
            assertEquals(InformercialActivity::class.java.name, it.component!!.className)
            assertEquals("天府公馆", it.getStringExtra(AppKey.EXTRA_String))
        }
        more(rv, 20)
        click(row(rv, "一文看懂房贷利率"))
        assertEquals("一文看懂房贷利率", started().getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA).title)
        assertEquals("一文看懂房贷利率", (AppKey.mchaneObject as RspOriginBean).title)
        more(rv, 24)
        row(rv, "没有更多数据了")
        pull(rv)
    }

    @Test fun newsListPagesRefreshesAndRoutesEachKindOfRow() {
        val main = mainTab(R.id.rbnews)
        check(main, R.id.rb_news)
        val f = newsPage<RealNewsFragment>(main)
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rvnews)
        Host.waitFor { data(rv).size == 10 }
        click(row(rv, "本周新房成交回顾"))
        assertEquals(NewsWebActivity::class.java.name, started().component!!.className)
        assertTrue(Host.texts(row(rv, "地铁新线沿线楼盘盘点")).contains("02:14"))
        click(row(rv, "地铁新线沿线楼盘盘点"))
        started().let {
            assertEquals(VideoWebActivity::class.java.name, it.component!!.className)
            assertTrue(it.getParcelableExtra<VideoBean>(AppKey.EXTRA_DATA).video.endsWith("/media/news4.mp4"))
        }
        click(rowAt(rv, 5))   // 首套房贷款流程, an album
        started().let {
            assertEquals(PhotoPreViewActivity::class.java.name, it.component!!.className)
            assertEquals(4, (it.getSerializableExtra(AppKey.EXTRA_DATA) as List<*>).size)
        }
        more(rv, 14)
        click(row(rv, "楼市数据速览"))   // not a native page: the link
        started().let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("楼市数据速览", it.getStringExtra(AppKey.EXTRA_String))
            assertTrue(it.getStringExtra(AppKey.EXTRA_url).endsWith("/h5/news/12"))
        }
        row(rv, "没有更多数据了")
        pull(rv)
    }

    // ---- job 12: an article

    private fun article(title: String): NewsWebActivity {
        val info = listed("news/index", title, InfoBean::class.java)
        AppKey.mchaneObject = info
        NewsWebActivity.startInfoActivity(from, info)
        return Host.next()
    }

    @Test fun articleLoadsWithTokenCommentsRepliesAndRecordsTheVisit() {
        val token = signIn()
        val a = article("二手房挂牌量变化")
        val web = a.findViewById<WebView>(R.id.newwebview)
        assertEquals("二手房挂牌量变化", text(a, R.id.tv_title))
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/h5/news/2"))
        assertEquals(token, shadowOf(web).lastAdditionalHttpHeaders["token"])
        Host.waitFor { saved("member-log/index", token).contains("二手房挂牌量变化") }

        clickFor(a.findViewById(R.id.tv_send), "评论内容不能为空哟～")
        a.findViewById<EditText>(R.id.et_comment).setText("成交量回暖了")
        clickFor(a.findViewById(R.id.tv_send), "评论成功")
        assertTrue(page(a.infodata.go_url).contains("成交量回暖了"))

        val reply = js(a.findViewById(R.id.newwebview), "talkTalk", """{"id":2,"groupId":2,"talkId":${commentId(web)},"tishi":"回复 楼主"}""")
        assertEquals("回复 楼主", a.findViewById<EditText>(R.id.et_comment).hint.toString())
        clickFor(a.findViewById(R.id.tv_send), "回复内容不能为空哟～")
        a.findViewById<EditText>(R.id.et_comment).setText("同意")
        clickFor(a.findViewById(R.id.tv_send), "回复成功")
        assertTrue(reply.text!!.contains("\"reply\":\"同意\""))
        assertTrue(page(a.infodata.go_url).contains("回复 用户"))
    }

    @Test fun articlePraisesCollectsWithTheStarAndFollowsBridgeCalls() {
        val a = article("租房市场季度观察")
        val web = a.findViewById<BridgeWebView>(R.id.newwebview)
        click(a.findViewById(R.id.tv_send))
        assertEquals(LoginActivity::class.java.name, started().component!!.className)
        val praise = """{"groupId":2,"id":3}"""
        js(web, "zanTalk", praise)
        assertEquals(LoginActivity::class.java.name, started().component!!.className)

        val token = signIn()
        val before = praises(a.infodata.go_url)
        val zan = js(web, "zanTalk", praise)
        Host.waitFor { zan.text == praise }
        assertEquals(before + 1, praises(a.infodata.go_url))
        click(a.findViewById(R.id.iv_star))
        assertTrue(a.findViewById<View>(R.id.iv_star).isSelected)
        Host.waitFor { (AppKey.mchaneObject as InfoBean).is_collect == 1 }
        assertTrue(saved("member-collect/index", token).contains("租房市场季度观察"))
        click(a.findViewById(R.id.iv_star))
        Host.waitFor { (AppKey.mchaneObject as InfoBean).is_collect == 0 }
        assertFalse(saved("member-collect/index", token).contains("租房市场季度观察"))

        assertEquals("", js(web, "read_book", """{"url":"http://example.invalid/book"}""").text)
        val other = listed("news/index", "学区房选择要点", InfoBean::class.java)
        js(web, "linkOther", Gson().toJson(other))
        Host.waitFor { text(a, R.id.tv_title) == "学区房选择要点" }
        assertEquals(other.go_url, shadowOf(web as WebView).lastLoadedUrl)
    }

    // ---- job 13: project news

    @Test fun projectListPagesOnlyProjectNewsAndOpensTheArticle() {
        val f = newsPage<OrginNewsFragment>(mainTab(R.id.rbnews))
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rvnews)
        Host.waitFor { data(rv).size == 10 }
        click(row(rv, "锦江壹号：户型解读"))
        val p = Host.next<InformercialActivity>()
        assertEquals("锦江壹号", text(p, R.id.tv_title))
        val list = p.findViewById<RecyclerView>(R.id.rvcontent)
        Host.waitFor { data(list).size == 10 }
        more(list, 12)
        assertTrue(data(list).all { (it as RspOriginBean).news_type == "xiangmu" })
        click(row(list, "金沙湾：样板间开放"))
        assertEquals("金沙湾：样板间开放", started().getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA).title)
    }

    // ---- job 14: videos

    @Test fun videoTabPagesRefreshesAndOpensTheVideo() {
        val main = mainTab(R.id.rbvideo)
        Host.waitFor { main.findViewById<RecyclerView>(R.id.rvvideos) != null }
        val rv = main.findViewById<RecyclerView>(R.id.rvvideos)
        Host.waitFor { data(rv).size == 10 }
        assertTrue(Host.texts(row(rv, "样板间实拍")).contains("#看房/01:00"))
        more(rv, 12)
        row(rv, "公园旁的家")
        pull(rv)
        click(row(rv, "小区航拍"))
        val v = Host.next<VideoWebActivity>()
        assertEquals("小区航拍", text(v, R.id.tv_title))
        assertTrue(v.findViewById<JCVideoPlayerStandard>(R.id.videoplayer).url.endsWith("/media/video2.mp4"))
        assertTrue(shadowOf(v.findViewById<WebView>(R.id.bridgeview)).lastLoadedUrl.endsWith("/h5/video/2"))
    }

    @Test fun videoPageCommentsRepliesPraisesCollectsAndLinks() {
        val video = listed("video/index", "一分钟看懂户型", VideoBean::class.java)
        AppKey.mchaneObject = video
        VideoWebActivity.startVideoWebView(from, video)
        val v = Host.next<VideoWebActivity>()
        val web = v.findViewById<BridgeWebView>(R.id.bridgeview)
        for (gated in listOf(R.id.tv_send, R.id.iv_star)) {
            click(v.findViewById(gated))
            assertEquals(LoginActivity::class.java.name, started().component!!.className)
        }
        val token = signIn()

        clickFor(v.findViewById(R.id.tv_send), "评论内容不能为空")
        v.findViewById<EditText>(R.id.et_comment).setText("户型不错")
        clickFor(v.findViewById(R.id.tv_send), "评论成功")
        assertTrue(page(video.go_url).contains("户型不错"))
        val reply = js(web, "talkTalk", """{"id":3,"groupId":11,"talkId":${commentId(web)},"tishi":"回复 作者"}""")
        v.findViewById<EditText>(R.id.et_comment).setText("谢谢")
        clickFor(v.findViewById(R.id.tv_send), "回复成功")
        assertTrue(reply.text!!.contains("\"reply\":\"谢谢\""))
        assertTrue(page(video.go_url).contains("谢谢"))

        val before = praises(video.go_url)
        val zan = js(web, "zanTalk", """{"groupId":11,"id":3}""")
        Host.waitFor { zan.text == """{"groupId":11,"id":3}""" }
        assertEquals(before + 1, praises(video.go_url))
        click(v.findViewById(R.id.iv_star))
        Host.waitFor { video.is_collect == 1 }
        assertTrue(saved("member-collect/index", token).contains("一分钟看懂户型"))

        val next = listed("video/index", "地铁口新盘", VideoBean::class.java)
        js(web, "linkOther", Gson().toJson(next))
        Host.waitFor { text(v, R.id.tv_title) == "地铁口新盘" }
        assertTrue(v.findViewById<JCVideoPlayerStandard>(R.id.videoplayer).url.endsWith("/media/video4.mp4"))
    }

    // ---- job 15: sharing

    private fun share(a: Activity, window: com.jess.arms.widget.CustomPopupWindow, target: Int, platform: SHARE_MEDIA) {
        click(a.findViewById(R.id.tv_share))
        assertTrue(window.isShowing)
        ShadowToast.reset()
        click(window.contentView.findViewById(target))
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertEquals(platform, ShareAction.getLastPlatform())
        assertFalse(window.isShowing)
        assertEquals(1.0f, a.window.attributes.alpha)
    }

    @Test fun shareWindowHandsHouseArticleAndVideoToEachTarget() {
        signIn()
        val house = Gson().fromJson(api("house/first", """{"p":1,"page_num":10}""").getAsJsonObject("data")
                .getAsJsonArray("tuijian")[0], HomeBean::class.java)
        HomeWebActivity.startHomeActivity(from, house)
        val h = Host.next<HomeWebActivity>()
        share(h, h.shareWindow, R.id.ll_qq, SHARE_MEDIA.QQ)
        ShareAction.getLastShared().let {
            assertEquals(house.three_url, it.toUrl())
            assertEquals(house.name, it.title)
            assertEquals(house.sources, it.description)
            assertEquals(house.thumb, it.thumbImage.toUrl())
        }

        val a = article("公积金政策问答")
        assertEquals("来源•示例资讯", text(a, R.id.tv_title))   // not the paper's own: its source
        share(a, a.shareWindow, R.id.ll_wechat, SHARE_MEDIA.WEIXIN)
        share(a, a.shareWindow, R.id.ll_wechatzone, SHARE_MEDIA.WEIXIN_CIRCLE)
        ShareAction.getLastShared().let {
            assertEquals(a.infodata.go_url, it.toUrl())
            assertEquals("公积金政策问答", it.title)
            assertEquals("示例资讯", it.description)
        }
        ShadowToast.reset()
        js(a.findViewById(R.id.newwebview), "share_out", """{"type":2,"shareUrl":"http://example.invalid/s","shareName":"分享名","shareSummary":"摘要","shareThumb":"http://example.invalid/t.png"}""")
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertEquals(SHARE_MEDIA.QZONE, ShareAction.getLastPlatform())
        assertEquals("分享名", ShareAction.getLastShared().title)

        val video = listed("video/index", "江景房实拍", VideoBean::class.java)
        VideoWebActivity.startVideoWebView(from, video)
        val v = Host.next<VideoWebActivity>()
        share(v, v.shareWindow, R.id.ll_sina, SHARE_MEDIA.SINA)
        assertEquals(video.go_url, ShareAction.getLastShared().toUrl())
        assertEquals("江景房实拍", ShareAction.getLastShared().title)
    }
}
