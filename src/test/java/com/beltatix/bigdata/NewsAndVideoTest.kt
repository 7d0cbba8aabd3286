/*
 * Robolectric tests that drive the app's News and Video screens against the backend Host points
 * the app at. They check what each list shows, which activity and extras each row opens, and what
 * article and video pages send back through their web bridge. Lists are reached through
 * MainTabActivity and, for news, through fragments nested in NewFragment, while article and video
 * pages are started directly with a bean taken from the backend's own list. AppKey.mchaneObject is
 * static state shared by the tests and the app: tests set it before starting a page and read its
 * is_collect back, so it is cleared before each test.
 */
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
import com.beltatix.bigdata.mvp.ui.adapter.InfoAdapter
import com.beltatix.bigdata.mvp.ui.adapter.SecondOriginAdapter
import com.beltatix.bigdata.mvp.ui.fragment.NewFragment
import com.beltatix.bigdata.mvp.ui.fragment.OrginNewsFragment
import com.beltatix.bigdata.mvp.ui.fragment.RealNewsFragment
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.google.gson.Gson
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The News tab, articles, project news, the Video tab and video pages, and sharing. */
@RunWith(RobolectricTestRunner::class)
class NewsAndVideoTest {
    /**
     * Runs once before the class's tests, so every screen started below talks to the same backend.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    /**
     * A getter, not a stored value, so each use reads the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Clears state an earlier test left behind; a leftover AppKey.mchaneObject would be the bean a
     * later page reads or updates.
     */
    @Before fun fresh() {
        Host.location(null)
        AppKey.mchaneObject = null
    }

    // ---- the backend

    /** Titles (json_content) of the user's collections or history. */
    private fun saved(path: String, token: String) = Host.api(path, """{"table_id":0,"p":1,"page_num":100,"pos":5}""", token)
            .getAsJsonObject("data").getAsJsonArray("list").map { it.asJsonObject.getAsJsonObject("json_content")["title"].asString }

    /** An item of a list endpoint as the app's bean. */
    private fun <T> listed(path: String, title: String, type: Class<T>): T =
            Gson().fromJson(Host.list(path).first { it.asJsonObject["title"].asString == title }, type)

    // ---- the screens

    private fun check(main: Activity, radio: Int) {
        // Idling the main looper lets the fragment switch and any work posted by the click run
        // before the caller looks for views.
        main.findViewById<View>(radio).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun mainTab(tab: Int): MainTabActivity {
        // Each call starts a new MainTabActivity, so a test that calls it twice gets a second main
        // screen with its own fragments.
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        check(main, tab)
        return main
    }

    private inline fun <reified F : Fragment> newsPage(main: MainTabActivity): F {
        // The page sits two levels down, in NewFragment's child fragment manager rather than the
        // activity's own, so both managers are searched on every poll.
        var f: F? = null
        Host.waitFor {
            f = main.supportFragmentManager.fragments.filterIsInstance<NewFragment>().firstOrNull()
                    ?.childFragmentManager?.fragments?.filterIsInstance<F>()?.firstOrNull()
            // Finding the fragment is not enough: its view must exist too, because callers look up
            // the list in it right away.
            f?.view != null
        }
        // The non-null assertion relies on the poll above having ended with a fragment found.
        return f!!
    }

    private fun rowAt(rv: RecyclerView, i: Int): View {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so the
        // row is scrolled into view and the layout allowed to settle first.
        rv.scrollToPosition(i)
        Host.settle(40)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** A pull at the top of the list, as the user's drag ends in a refresh; waits for the first page again. */
    private fun pull(rv: RecyclerView) {
        rv.scrollToPosition(0)
        Host.settle(40)
        // SwipeRefreshLayout keeps its listener in a private field; reading it by reflection runs
        // the refresh as the end of a drag would, with no touch sequence, and the list's parent is
        // taken to be that layout.
        val f = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
        f.isAccessible = true
        (f.get(rv.parent) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Ten items is one first page, so the wait ends once the refresh has replaced a longer
        // list with page one.
        Host.waitFor { Host.data(rv).size == 10 }
    }

    /**
     * A mutable holder, because the bridge's reply may arrive in a callback after js has returned.
     */
    private class Reply { var text: String? = null }

    /** What the page calls through the bridge; the app's reply, now or later, lands in the result. */
    private fun js(web: BridgeWebView, handler: String, data: String): Reply {
        val reply = Reply()
        // Asserting invokeHandler's result makes a handler name the page has not registered fail
        // here instead of leaving the reply empty.
        assertTrue(web.invokeHandler(handler, data) { reply.text = it })
        Host.settle(200)
        return reply
    }

    /**
     * The app hands the new comment to the page inside a JavaScript string, so its JSON quotes
     * appear escaped; the lazy match takes the first id after afterTalk, so
     * afterTalk("{\"id\":42,...}") yields 42.
     */
    private fun commentId(web: WebView) =
            Regex("""afterTalk.*?\\"id\\":(\d+)""").find(shadowOf(web).lastEvaluatedJavascript)!!.groupValues[1].toInt()

    // ---- the News tab

    @Test fun originalListShowsStripAndTaggedRowsPagesRefreshesAndRoutes() {
        val f = newsPage<OrginNewsFragment>(mainTab(R.id.rbnews))
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rvnews)
        // The first page holds ten rows; the later more() counts build on that size.
        Host.waitFor { Host.data(rv).size == 10 }
        // The strip row carries other entries, so the texts of the row titled 城南置业指南 include a
        // second title, 城西生活圈.
        assertTrue(Host.texts(Host.row(rv, "城南置业指南")).contains("城西生活圈"))
        // A project row opens that project's list with the project name as its extra: 天府公馆：工地实拍
        // gives 天府公馆, the part before the colon.
        Host.click(Host.row(rv, "天府公馆：工地实拍"))
        Host.started().let {
            assertEquals(InformercialActivity::class.java.name, it.component!!.className)
            assertEquals("天府公馆", it.getStringExtra(AppKey.EXTRA_String))
        }
        Host.more(rv, 20)
        // A plain article row from the second page opens the article and also leaves its list bean
        // in AppKey.mchaneObject, checked below.
        Host.click(Host.row(rv, "一文看懂房贷利率"))
        assertEquals("一文看懂房贷利率", Host.started().getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA).title)
        assertEquals("一文看懂房贷利率", (AppKey.mchaneObject as RspOriginBean).title)
        // Twenty-four items means the last page held only four, fewer than a full page, after
        // which the list shows its end row.
        Host.more(rv, 24)
        Host.row(rv, "没有更多数据了")
        pull(rv)
    }

    @Test fun newsListPagesRefreshesAndRoutesEachKindOfRow() {
        val main = mainTab(R.id.rbnews)
        // The second radio inside the News tab switches from project news to the news list.
        check(main, R.id.rb_news)
        val f = newsPage<RealNewsFragment>(main)
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rvnews)
        Host.waitFor { Host.data(rv).size == 10 }
        Host.click(Host.row(rv, "本周新房成交回顾"))
        assertEquals(NewsWebActivity::class.java.name, Host.started().component!!.className)
        // A video row shows its duration, 02:14 here, among its texts.
        assertTrue(Host.texts(Host.row(rv, "地铁新线沿线楼盘盘点")).contains("02:14"))
        Host.click(Host.row(rv, "地铁新线沿线楼盘盘点"))
        Host.started().let {
            assertEquals(VideoWebActivity::class.java.name, it.component!!.className)
            assertTrue(it.getParcelableExtra<VideoBean>(AppKey.EXTRA_DATA).video.endsWith("/media/news4.mp4"))
        }
        // Picked by position through rowAt, which scrolls it into view first; the album's four
        // pictures reach the preview as a list extra.
        Host.click(rowAt(rv, 5))   // 首套房贷款流程, an album
        Host.started().let {
            assertEquals(PhotoPreViewActivity::class.java.name, it.component!!.className)
            assertEquals(4, (it.getSerializableExtra(AppKey.EXTRA_DATA) as List<*>).size)
        }
        // Fourteen items are ten on page one and four on the last page, which holds the row that
        // is only a link.
        Host.more(rv, 14)
        Host.click(Host.row(rv, "楼市数据速览"))   // not a native page: the link
        Host.started().let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertEquals("楼市数据速览", it.getStringExtra(AppKey.EXTRA_String))
            assertTrue(it.getStringExtra(AppKey.EXTRA_url).endsWith("/h5/news/12"))
        }
        Host.row(rv, "没有更多数据了")
        pull(rv)
    }

    /** A row bound again for another item, as a list recycles it, shows that item's own picture and title. */
    @Test fun reboundRowsShowTheirNewItem() {
        val main = mainTab(R.id.rbnews)
        check(main, R.id.rb_news)
        val rv = newsPage<RealNewsFragment>(main).view!!.findViewById<RecyclerView>(R.id.rvnews)
        Host.waitFor { Host.data(rv).size == 10 }
        val news = rv.adapter as InfoAdapter
        // An album item (type_id 5) with no pictures and no video, added at the end of the list.
        news.addData(listOf(Gson().fromJson("""{"id":"98","title":"无图图集","type_id":5}""", InfoBean::class.java)))
        // One holder of view type 4 is bound to two items in turn, as a recycled row would be.
        val row = news.createViewHolder(rv, 4)
        // Adapter positions count the header rows, so headerLayoutCount is added to the index in
        // data.
        news.bindViewHolder(row, news.headerLayoutCount + news.data.size - 1)
        assertEquals(View.GONE, row.getView<View>(R.id.iv_video).visibility)
        // Rebinding the same holder to the first item that has a video must show the play mark
        // again, so its visibility has to be set on every bind.
        news.bindViewHolder(row, news.headerLayoutCount + news.data.indexOfFirst { !it.video.isNullOrEmpty() })
        assertEquals(View.VISIBLE, row.getView<View>(R.id.iv_video).visibility)

        // project news: a tag the app doesn't know shows the plain title
        val orig = newsPage<OrginNewsFragment>(mainTab(R.id.rbnews)).view!!.findViewById<RecyclerView>(R.id.rvnews)
        // The second MainTabActivity started just above opens its News tab on project news, so
        // this list is project news.
        Host.waitFor { Host.data(orig).size == 10 }
        Host.click(Host.row(orig, "锦江壹号：户型解读"))
        val list = Host.next<InformercialActivity>().findViewById<RecyclerView>(R.id.rvcontent)
        Host.waitFor { Host.data(list).size == 10 }
        val project = list.adapter as SecondOriginAdapter
        // The tags value top is one the app has no case for.
        project.addData(listOf(Gson().fromJson("""{"id":"97","news_type":"xiangmu","title":"置顶项目","tags":"top"}""", RspOriginBean::class.java)))
        val item = project.createViewHolder(list, 2)
        // Bound first to the list's first item, so whatever that item's tag set on the holder is
        // still there when the unknown tag is bound next.
        project.bindViewHolder(item, project.headerLayoutCount)
        project.bindViewHolder(item, project.headerLayoutCount + project.data.size - 1)
        assertEquals("置顶项目", item.getView<TextView>(R.id.tv_info).text.toString())
    }

    // ---- an article

    private fun article(title: String): NewsWebActivity {
        // The bean comes from the backend's own news list, so its go_url matches the page the
        // backend serves.
        val info = listed("news/index", title, InfoBean::class.java)
        // Set before the page starts because the tests later read is_collect from this same object
        // after the star is tapped.
        AppKey.mchaneObject = info
        NewsWebActivity.startInfoActivity(Host.from(), info)
        return Host.next()
    }

    @Test fun articleLoadsWithTokenCommentsRepliesAndRecordsTheVisit() {
        // The token from signing in is what the page must send as its token header.
        val token = Host.signIn()
        val a = article("二手房挂牌量变化")
        val web = a.findViewById<WebView>(R.id.newwebview)
        assertEquals("二手房挂牌量变化", Host.text(a, R.id.tv_title))
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/h5/news/2"))
        assertEquals(token, shadowOf(web).lastAdditionalHttpHeaders["token"])
        // Opening the article records a visit, so its title appears in the user's history list.
        Host.waitFor { saved("member-log/index", token).contains("二手房挂牌量变化") }

        // An empty comment is refused with a toast before anything is sent.
        Host.clickFor(a, R.id.tv_send, "评论内容不能为空哟～")
        a.findViewById<EditText>(R.id.et_comment).setText("成交量回暖了")
        Host.clickFor(a, R.id.tv_send, "评论成功")
        assertTrue(Host.page(a.infodata.go_url).contains("成交量回暖了"))

        // The page asks for a reply to the comment just posted, whose id is read from the script
        // the app ran afterwards; the tishi text becomes the comment box's hint.
        val reply = js(a.findViewById(R.id.newwebview), "talkTalk", """{"id":2,"groupId":2,"talkId":${commentId(web)},"tishi":"回复 楼主"}""")
        assertEquals("回复 楼主", a.findViewById<EditText>(R.id.et_comment).hint.toString())
        Host.clickFor(a, R.id.tv_send, "回复内容不能为空哟～")
        a.findViewById<EditText>(R.id.et_comment).setText("同意")
        Host.clickFor(a, R.id.tv_send, "回复成功")
        // The reply is handed back to the page through the bridge reply, with the typed text under
        // reply.
        assertTrue(reply.text!!.contains("\"reply\":\"同意\""))
        assertTrue(Host.page(a.infodata.go_url).contains("回复 用户"))
    }

    @Test fun articlePraisesCollectsWithTheStarAndFollowsBridgeCalls() {
        val a = article("租房市场季度观察")
        val web = a.findViewById<BridgeWebView>(R.id.newwebview)
        // Signed out, both sending and praising open the login screen instead of acting.
        Host.click(a, R.id.tv_send)
        assertEquals(LoginActivity::class.java.name, Host.started().component!!.className)
        val praise = """{"groupId":2,"id":3}"""
        js(web, "zanTalk", praise)
        assertEquals(LoginActivity::class.java.name, Host.started().component!!.className)

        val token = Host.signIn()
        // The count is read after signing in, so only the praise below is counted.
        val before = Host.praises(a.infodata.go_url)
        val zan = js(web, "zanTalk", praise)
        // zanTalk answers with the same data it was given once the praise is stored.
        Host.waitFor { zan.text == praise }
        assertEquals(before + 1, Host.praises(a.infodata.go_url))
        Host.click(a, R.id.iv_star)
        assertTrue(a.findViewById<View>(R.id.iv_star).isSelected)
        // The star updates is_collect on the bean in AppKey.mchaneObject, and the backend's
        // collection list follows it on and off.
        Host.waitFor { (AppKey.mchaneObject as InfoBean).is_collect == 1 }
        assertTrue(saved("member-collect/index", token).contains("租房市场季度观察"))
        Host.click(a, R.id.iv_star)
        Host.waitFor { (AppKey.mchaneObject as InfoBean).is_collect == 0 }
        assertFalse(saved("member-collect/index", token).contains("租房市场季度观察"))

        assertEquals("", js(web, "read_book", """{"url":"http://example.invalid/book"}""").text)
        val other = listed("news/index", "学区房选择要点", InfoBean::class.java)
        // linkOther takes a whole bean as JSON and loads that article in the same activity,
        // changing the title and the WebView's URL.
        js(web, "linkOther", Gson().toJson(other))
        Host.waitFor { Host.text(a, R.id.tv_title) == "学区房选择要点" }
        assertEquals(other.go_url, shadowOf(web as WebView).lastLoadedUrl)
    }

    // ---- project news

    @Test fun projectListPagesOnlyProjectNewsAndOpensTheArticle() {
        val f = newsPage<OrginNewsFragment>(mainTab(R.id.rbnews))
        val rv = f.view!!.findViewById<RecyclerView>(R.id.rvnews)
        Host.waitFor { Host.data(rv).size == 10 }
        Host.click(Host.row(rv, "锦江壹号：户型解读"))
        val p = Host.next<InformercialActivity>()
        // The project list's title is the project name, without the part after the colon.
        assertEquals("锦江壹号", Host.text(p, R.id.tv_title))
        val list = p.findViewById<RecyclerView>(R.id.rvcontent)
        Host.waitFor { Host.data(list).size == 10 }
        Host.more(list, 12)
        // After the second page every item is still project news (news_type xiangmu), so paging
        // keeps the project's filter.
        assertTrue(Host.data(list).all { (it as RspOriginBean).news_type == "xiangmu" })
        Host.click(Host.row(list, "金沙湾：样板间开放"))
        assertEquals("金沙湾：样板间开放", Host.started().getParcelableExtra<InfoBean>(AppKey.EXTRA_DATA).title)
    }

    // ---- videos

    @Test fun videoTabPagesRefreshesAndOpensTheVideo() {
        val main = mainTab(R.id.rbvideo)
        // Polled because the list is not in the activity's views right after the tab click.
        Host.waitFor { main.findViewById<RecyclerView>(R.id.rvvideos) != null }
        val rv = main.findViewById<RecyclerView>(R.id.rvvideos)
        Host.waitFor { Host.data(rv).size == 10 }
        // A video row joins its tag and duration, as in #看房/01:00.
        assertTrue(Host.texts(Host.row(rv, "样板间实拍")).contains("#看房/01:00"))
        Host.more(rv, 12)
        Host.row(rv, "公园旁的家")
        // Refreshing after paging brings the list back to the ten items of page one.
        pull(rv)
        Host.click(Host.row(rv, "小区航拍"))
        val v = Host.next<VideoWebActivity>()
        assertEquals("小区航拍", Host.text(v, R.id.tv_title))
        // The player gets the video file while the web view below it loads the video's page.
        assertTrue(v.findViewById<JCVideoPlayerStandard>(R.id.videoplayer).url.endsWith("/media/video2.mp4"))
        assertTrue(shadowOf(v.findViewById<WebView>(R.id.bridgeview)).lastLoadedUrl.endsWith("/h5/video/2"))
    }

    @Test fun videoPageCommentsRepliesPraisesCollectsAndLinks() {
        val video = listed("video/index", "一分钟看懂户型", VideoBean::class.java)
        AppKey.mchaneObject = video
        // The same bean is also in AppKey.mchaneObject, so the star's change to is_collect can be
        // read on video.
        VideoWebActivity.startVideoWebView(Host.from(), video)
        val v = Host.next<VideoWebActivity>()
        val web = v.findViewById<BridgeWebView>(R.id.bridgeview)
        // Before signing in, both the send button and the star lead to the login screen.
        for (gated in listOf(R.id.tv_send, R.id.iv_star)) {
            Host.click(v, gated)
            assertEquals(LoginActivity::class.java.name, Host.started().component!!.className)
        }
        val token = Host.signIn()

        Host.clickFor(v, R.id.tv_send, "评论内容不能为空")
        v.findViewById<EditText>(R.id.et_comment).setText("户型不错")
        Host.clickFor(v, R.id.tv_send, "评论成功")
        assertTrue(Host.page(video.go_url).contains("户型不错"))
        // Replying uses the id of the comment just posted, read from the script the app ran after
        // posting it.
        val reply = js(web, "talkTalk", """{"id":3,"groupId":11,"talkId":${commentId(web)},"tishi":"回复 作者"}""")
        v.findViewById<EditText>(R.id.et_comment).setText("谢谢")
        Host.clickFor(v, R.id.tv_send, "回复成功")
        assertTrue(reply.text!!.contains("\"reply\":\"谢谢\""))
        assertTrue(Host.page(video.go_url).contains("谢谢"))

        val before = Host.praises(video.go_url)
        val zan = js(web, "zanTalk", """{"groupId":11,"id":3}""")
        Host.waitFor { zan.text == """{"groupId":11,"id":3}""" }
        assertEquals(before + 1, Host.praises(video.go_url))
        Host.click(v, R.id.iv_star)
        Host.waitFor { video.is_collect == 1 }
        assertTrue(saved("member-collect/index", token).contains("一分钟看懂户型"))

        val next = listed("video/index", "地铁口新盘", VideoBean::class.java)
        js(web, "linkOther", Gson().toJson(next))
        Host.waitFor { Host.text(v, R.id.tv_title) == "地铁口新盘" }
        // linkOther swaps both the title and the player's file to the linked video.
        assertTrue(v.findViewById<JCVideoPlayerStandard>(R.id.videoplayer).url.endsWith("/media/video4.mp4"))
    }

    // ---- sharing

    private fun share(a: Activity, window: com.jess.arms.widget.CustomPopupWindow, target: Int, platform: SHARE_MEDIA) {
        Host.click(a, R.id.tv_share)
        assertTrue(window.isShowing)
        // Reset after the window is open, so an earlier 分享成功 cannot end the wait below.
        ShadowToast.reset()
        Host.click(window.contentView.findViewById(target))
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertEquals(platform, ShareAction.getLastPlatform())
        // After a share, both the popup and the activity window's alpha must be back to how they
        // were before it opened.
        assertFalse(window.isShowing)
        assertEquals(1.0f, a.window.attributes.alpha)
    }

    @Test fun shareWindowHandsHouseArticleAndVideoToEachTarget() {
        Host.signIn()
        // The house comes from the tuijian list of house/first, as the home page would show it.
        val house = Gson().fromJson(Host.api("house/first", """{"p":1,"page_num":10}""").getAsJsonObject("data")
                .getAsJsonArray("tuijian")[0], HomeBean::class.java)
        HomeWebActivity.startHomeActivity(Host.from(), house)
        val h = Host.next<HomeWebActivity>()
        share(h, h.shareWindow, R.id.ll_qq, SHARE_MEDIA.QQ)
        ShareAction.getLastShared().let {
            // A house is shared with its three_url as the link, its name as title, its sources as
            // description and its thumb as picture.
            assertEquals(house.three_url, it.toUrl())
            assertEquals(house.name, it.title)
            assertEquals(house.sources, it.description)
            assertEquals(house.thumb, it.thumbImage.toUrl())
        }

        val a = article("公积金政策问答")
        assertEquals("来源•示例资讯", Host.text(a, R.id.tv_title))   // not the paper's own: its source
        share(a, a.shareWindow, R.id.ll_wechat, SHARE_MEDIA.WEIXIN)
        // Sharing twice from one page checks that the window opens again after a share has closed
        // it.
        share(a, a.shareWindow, R.id.ll_wechatzone, SHARE_MEDIA.WEIXIN_CIRCLE)
        ShareAction.getLastShared().let {
            assertEquals(a.infodata.go_url, it.toUrl())
            assertEquals("公积金政策问答", it.title)
            assertEquals("示例资讯", it.description)
        }
        ShadowToast.reset()
        // share_out lets the page share its own link, name, summary and picture; type 2 leads to
        // QZONE here.
        js(a.findViewById(R.id.newwebview), "share_out", """{"type":2,"shareUrl":"http://example.invalid/s","shareName":"分享名","shareSummary":"摘要","shareThumb":"http://example.invalid/t.png"}""")
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "分享成功" }
        assertEquals(SHARE_MEDIA.QZONE, ShareAction.getLastPlatform())
        assertEquals("分享名", ShareAction.getLastShared().title)

        val video = listed("video/index", "江景房实拍", VideoBean::class.java)
        VideoWebActivity.startVideoWebView(Host.from(), video)
        val v = Host.next<VideoWebActivity>()
        share(v, v.shareWindow, R.id.ll_sina, SHARE_MEDIA.SINA)
        // A video is shared with its go_url and its own title.
        assertEquals(video.go_url, ShareAction.getLastShared().toUrl())
        assertEquals("江景房实拍", ShareAction.getLastShared().title)
    }
}
