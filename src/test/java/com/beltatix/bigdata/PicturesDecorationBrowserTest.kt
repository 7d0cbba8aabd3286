package com.beltatix.bigdata

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.ui.activity.DecorateActivity
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.beltatix.bigdata.mvp.ui.activity.PhotoPreViewActivity
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity
import com.bigkoo.convenientbanner.ConvenientBanner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pictures full screen, decoration pictures and companies, and the in-app browser (jobs 16 to 18). */
@RunWith(RobolectricTestRunner::class)
class PicturesDecorationBrowserTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun list(path: String): JsonArray {
        val req = Request.Builder().url(Host.server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), """{"p":1,"page_num":100}""")).build()
        OkHttpClient().newCall(req).execute().use {
            return JsonParser.parseString(it.body()!!.string()).asJsonObject.getAsJsonObject("data").getAsJsonArray("list")
        }
    }

    private fun click(v: View) {
        assertTrue(v.performClick())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A screen to start others from, as the app's lists and pages do. */
    private val from: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    private fun data(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<*, *>).data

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

    private fun more(rv: RecyclerView, size: Int) = Host.waitFor {
        rv.scrollToPosition(rv.adapter.itemCount - 1)
        data(rv).size == size
    }

    private fun started(): Intent = Host.nextIntent() ?: throw AssertionError("nothing started")

    /** The home page's decoration entry [entry], opening its list [list] with its first page. */
    private fun decoration(entry: Int, list: Int): Pair<DecorateActivity, RecyclerView> {
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        Host.waitFor { main.findViewById<View>(entry) != null }
        click(main.findViewById(entry))
        val d = Host.next<DecorateActivity>()
        Host.waitFor { d.findViewById<RecyclerView>(list)?.let { data(it).size == 10 } ?: false }
        return d to d.findViewById(list)
    }

    private fun search(d: DecorateActivity, keyword: String) {
        click(d.findViewById(R.id.iv_search))
        d.findViewById<EditText>(R.id.et_search).setText(keyword)
        ShadowToast.reset()
        click(d.findViewById(R.id.iv_searchhide))
    }

    // ---- job 16

    @Test fun picturesSwipeWithTheIndexTitle() {
        val set = Gson().fromJson(list("deco/index")[1], DecPicBean::class.java)
        val album = Gson().fromJson(list("news/index").first { it.asJsonObject["type_id"].asInt == 5 }, InfoBean::class.java)
        for (pics in listOf(set.pics, album.album)) {
            PhotoPreViewActivity.startPhotoViewActivity(from, pics)
            val p = Host.next<PhotoPreViewActivity>()
            val title = p.findViewById<TextView>(R.id.tv_title)
            assertEquals("1/${pics.size}", title.text.toString())
            val banner = p.findViewById<ConvenientBanner<DecPicBean.PicsEntity>>(R.id.photoview)
            for (i in 1 until pics.size) {
                banner.setcurrentitem(i)
                Host.settle(50)
                assertEquals("${i + 1}/${pics.size}", title.text.toString())
            }
        }
    }

    // ---- job 17

    @Test fun decorationPicturesSearchPageAndOpenTheSet() {
        val (d, rv) = decoration(R.id.tv_decpic, R.id.rvpic)
        row(rv, "现代简约客厅(3张)")
        more(rv, 12)
        row(rv, "混搭书房(3张)")
        search(d, "")
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "搜索内容不能为空" }
        assertEquals(12, data(rv).size)
        search(d, "卧室")
        Host.waitFor { data(rv).size == 3 }
        click(row(rv, "轻奢卧室(3张)"))
        started().let {
            assertEquals(PhotoPreViewActivity::class.java.name, it.component!!.className)
            assertEquals(3, (it.getSerializableExtra(AppKey.EXTRA_DATA) as List<*>).size)
        }
    }

    @Test fun decorationCompaniesSearchPageAndOpenTheCompany() {
        val (d, rv) = decoration(R.id.tv_deccompany, R.id.rvcompany)
        assertTrue(Host.texts(row(rv, "锦城装饰")).containsAll(listOf("来源•示例装修", "好评率90%")))
        more(rv, 12)
        row(rv, "家和装饰")
        search(d, "居")
        Host.waitFor { data(rv).size == 4 }
        click(row(rv, "蓉居装饰"))
        started().let {
            assertEquals("蓉居装饰", it.getStringExtra(AppKey.EXTRA_String))
            assertTrue(it.getStringExtra(AppKey.EXTRA_url).endsWith("/h5/comp/2"))
        }
    }

    // ---- job 18

    @Test fun browserOpensLinksWithTheirTitle() {
        val news = list("news/index").map { it.asJsonObject }.first { it["title"].asString == "楼市数据速览" }
        val company = list("deco-comp/index")[0].asJsonObject
        for ((title, url) in listOf(news["title"].asString to news["go_url"].asString,
                company["comp_name"].asString to company["go_url"].asString)) {
            WebViewActivity.startWebView(from, title, url)
            val w = Host.next<WebViewActivity>()
            assertEquals(title, w.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(url, shadowOf(w.findViewById<WebView>(R.id.webwebview)).lastLoadedUrl)
        }
        WebViewActivity.startWebView(from, "空链接", "")
        assertTrue(Host.next<WebViewActivity>().isFinishing)
    }
}
