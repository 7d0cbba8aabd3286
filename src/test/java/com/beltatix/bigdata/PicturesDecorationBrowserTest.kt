/*
 * Robolectric tests for the full-screen picture viewer, the two decoration lists opened from the
 * home page, and the in-app browser, using data read from the backend Host points the app at. The
 * decoration helper goes from a new MainTabActivity through a home-page entry to DecorateActivity
 * and waits for its first page, and search then drives that activity's search bar. Each test takes
 * its expected titles and counts from the same backend lists the app reads.
 */
package com.beltatix.bigdata

import android.content.Intent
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
import com.beltatix.bigdata.mvp.ui.adapter.NewItempicAdapter
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Pictures full screen, decoration pictures and companies, and the in-app browser. */
@RunWith(RobolectricTestRunner::class)
class PicturesDecorationBrowserTest {
    /**
     * Runs once before the class's tests, so every screen started below talks to the same backend.
     */
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The home page's decoration entry [entry], opening its list [list] with its first page. */
    private fun decoration(entry: Int, list: Int): Pair<DecorateActivity, RecyclerView> {
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        // The entry is polled for because it is not in the main screen's views right after it
        // starts.
        Host.waitFor { main.findViewById<View>(entry) != null }
        Host.click(main, entry)
        val d = Host.next<DecorateActivity>()
        // The list may not exist yet, so a missing view counts as not ready; ten items is one full
        // first page.
        Host.waitFor { d.findViewById<RecyclerView>(list)?.let { Host.data(it).size == 10 } ?: false }
        return d to d.findViewById(list)
    }

    private fun search(d: DecorateActivity, keyword: String) {
        Host.click(d, R.id.iv_search)
        d.findViewById<EditText>(R.id.et_search).setText(keyword)
        // Toasts are reset before submitting, so the test sees only what this search shows.
        ShadowToast.reset()
        Host.click(d, R.id.iv_searchhide)
    }

    // ---- pictures full screen

    @Test fun picturesSwipeWithTheIndexTitle() {
        // Two kinds of picture list, a decoration set's pics and a news album's pictures, open the
        // same viewer.
        val set = Gson().fromJson(Host.list("deco/index")[1], DecPicBean::class.java)
        val album = Gson().fromJson(Host.list("news/index").first { it.asJsonObject["type_id"].asInt == 5 }, InfoBean::class.java)
        for (pics in listOf(set.pics, album.album)) {
            PhotoPreViewActivity.startPhotoViewActivity(Host.from(), pics)
            val p = Host.next<PhotoPreViewActivity>()
            val title = p.findViewById<TextView>(R.id.tv_title)
            // The title counts from 1, so the first of n pictures reads 1/n and index i reads i+1
            // over n, e.g. 2/3 for index 1 of three.
            assertEquals("1/${pics.size}", title.text.toString())
            val banner = p.findViewById<ConvenientBanner<DecPicBean.PicsEntity>>(R.id.photoview)
            for (i in 1 until pics.size) {
                banner.setcurrentitem(i)
                Host.settle(50)
                assertEquals("${i + 1}/${pics.size}", title.text.toString())
            }
        }
    }

    // ---- decoration

    @Test fun decorationPicturesSearchPageAndOpenTheSet() {
        val (d, rv) = decoration(R.id.tv_decpic, R.id.rvpic)
        // A row title is the set title followed by its picture count, (3张) for three pictures.
        Host.row(rv, "现代简约客厅(3张)")
        Host.more(rv, 12)
        Host.row(rv, "混搭书房(3张)")
        search(d, "")
        // An empty keyword is refused with a toast and the 12 items already loaded stay.
        Host.waitFor { ShadowToast.getTextOfLatestToast() == "搜索内容不能为空" }
        assertEquals(12, Host.data(rv).size)
        search(d, "卧室")
        // Searching 卧室 replaces the list with the three matching sets.
        Host.waitFor { Host.data(rv).size == 3 }
        Host.click(Host.row(rv, "轻奢卧室(3张)"))
        Host.started().let {
            assertEquals(PhotoPreViewActivity::class.java.name, it.component!!.className)
            assertEquals(3, (it.getSerializableExtra(AppKey.EXTRA_DATA) as List<*>).size)
        }
        // a set whose reply has no pictures shows (0张) and opens nothing
        (rv.adapter as NewItempicAdapter).addData(listOf(Gson().fromJson("""{"id":"99","title":"空图集"}""", DecPicBean::class.java)))
        // A set whose JSON has no pics shows (0张); clicking it must neither crash nor start an
        // activity.
        assertEquals(emptyList<Throwable>(), Host.crashes { Host.click(Host.row(rv, "空图集(0张)")) })
        assertNull(Host.nextIntent())
    }

    @Test fun decorationCompaniesSearchPageAndOpenTheCompany() {
        val (d, rv) = decoration(R.id.tv_deccompany, R.id.rvcompany)
        // A company row shows its source after 来源• and its rating as 好评率90%.
        assertTrue(Host.texts(Host.row(rv, "锦城装饰")).containsAll(listOf("来源•示例装修", "好评率90%")))
        Host.more(rv, 12)
        Host.row(rv, "家和装饰")
        search(d, "居")
        Host.waitFor { Host.data(rv).size == 4 }
        // A company row opens its page with the company name as title and its go_url as the link.
        Host.click(Host.row(rv, "蓉居装饰"))
        Host.started().let {
            assertEquals("蓉居装饰", it.getStringExtra(AppKey.EXTRA_String))
            assertTrue(it.getStringExtra(AppKey.EXTRA_url).endsWith("/h5/comp/2"))
        }
    }

    // ---- the in-app browser

    @Test fun browserOpensLinksWithTheirTitle() {
        // Links come from a news item and a company in the backend lists, each opened with its own
        // title.
        val news = Host.list("news/index").map { it.asJsonObject }.first { it["title"].asString == "楼市数据速览" }
        val company = Host.list("deco-comp/index")[0].asJsonObject
        for ((title, url) in listOf(news["title"].asString to news["go_url"].asString,
                company["comp_name"].asString to company["go_url"].asString)) {
            WebViewActivity.startWebView(Host.from(), title, url)
            val w = Host.next<WebViewActivity>()
            assertEquals(title, w.findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(url, shadowOf(w.findViewById<WebView>(R.id.webwebview)).lastLoadedUrl)
        }
        // An empty URL makes the browser finish at once instead of showing a page.
        WebViewActivity.startWebView(Host.from(), "空链接", "")
        assertTrue(Host.next<WebViewActivity>().isFinishing)
    }
}
