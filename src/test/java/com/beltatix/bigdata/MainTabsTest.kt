/*
 * Tests the main tab screen and its home page under Robolectric. The screen is 3000dp tall so the
 * whole home list lays out, and sections() can then read every row. Each test first turns off the
 * update prompt. openHome saves Beijing to the "config" preferences before starting, then waits
 * for four sections. The NoExit security manager turns System.exit into an exception, so the
 * double-back exit can be asserted without ending the test JVM.
 */
package com.beltatix.bigdata

import android.content.Context
import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.activity.HomeWebActivity
import com.beltatix.bigdata.mvp.ui.activity.HourseListActivity
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.beltatix.bigdata.mvp.ui.activity.MapActivity
import com.beltatix.bigdata.mvp.ui.activity.NewsWebActivity
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity
import com.beltatix.bigdata.mvp.ui.fragment.HomeFragment
import com.bigkoo.convenientbanner.ConvenientBanner
import com.dinuscxj.pullzoom.PullZoomRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.security.Permission

/** The main tabs with double-back exit, and the home page. A tall screen lays out the whole home list. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h3000dp")
class MainTabsTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun noUpdatePrompt() = Host.noUpdatePrompt()

    /** The main tabs as the launcher opens them, with a city saved; waits for the home list. */
    private fun openHome(): HomeFragment {
        // commit writes synchronously, so the city is in place before the activity reads it.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(AppKey.LOCATION_CITY, "{\"id\":\"1\",\"city\":\"北京市\"}").commit()
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        val home = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()
        // The home list is ready once all four section headers are laid out.
        Host.waitFor { sections(home).size == 4 }
        return home
    }

    private fun rows(home: HomeFragment) = home.view!!.findViewById<PullZoomRecyclerView>(R.id.rv_hourse).recyclerView

    /** Section title -> house names shown under it. */
    private fun sections(home: HomeFragment): Map<String, List<String>> {
        // A LinkedHashMap keeps sections in screen order. Rows before the first header are skipped
        // because current is still null. Names are trimmed of the leading spaces some rows show.
        val shown = LinkedHashMap<String, MutableList<String>>()
        var current: MutableList<String>? = null
        val rv = rows(home)
        for (i in 0 until rv.childCount) {
            val row = rv.getChildAt(i)
            val section = row.findViewById<TextView>(R.id.tv_sectiontag)
            if (section != null) current = shown.getOrPut(section.text.toString()) { mutableListOf() }
            else row.findViewById<TextView>(R.id.tv_hourse_name)?.let { current?.add(it.text.toString().trim()) }
        }
        return shown
    }

    /**
     * Returns the first direct child whose texts contain the text, and throws if none does.
     */
    private fun View.withText(text: String): View =
            (0 until (this as ViewGroup).childCount).map { getChildAt(it) }.first { Host.texts(it).contains(text) }

    /**
     * Every permission is allowed, so the test runner keeps working; only exit is refused, and its
     * status goes into the message.
     */
    private class NoExit : SecurityManager() {
        override fun checkPermission(perm: Permission?) {}
        override fun checkExit(status: Int) = throw SecurityException("exit $status")
    }

    /**
     * The radio buttons map to pages 1, 2, 3 and 0. The first back press only shows a toast. A
     * second press 2.2 s later, outside the two-second window, shows the toast again, so two
     * toasts have been shown. A third press inside the window calls exit(0), and that is caught
     * here as "exit 0".
     */
    @Test fun radioButtonsSwitchTabsAndBackTwiceWithinTwoSecondsLeaves() {
        val main = Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
        val pager = main.findViewById<ViewPager>(R.id.vpcontent)
        for ((button, page) in listOf(R.id.rbnews to 1, R.id.rbvideo to 2, R.id.rbmine to 3, R.id.rbhome to 0)) {
            main.findViewById<View>(button).performClick()
            Host.settle(50)
            assertEquals(page, pager.currentItem)
            if (page == 3) assertTrue(Host.texts(main).contains("我的收藏"))
            if (page == 0) assertTrue(Host.texts(main).contains("在售房源"))
        }
        System.setSecurityManager(NoExit())
        val exit = try {
            main.onBackPressed()
            assertEquals("再按一次返回键退出程序", ShadowToast.getTextOfLatestToast())
            Thread.sleep(2200)
            main.onBackPressed()
            assertEquals(2, ShadowToast.shownToastCount())
            assertFalse(main.isFinishing)
            main.onBackPressed()
            null
        } catch (e: SecurityException) {
            e.message
        } finally {
            // Restored in finally so a failure cannot leave exit blocked for later tests.
            System.setSecurityManager(null)
        }
        assertEquals("exit 0", exit)
        assertTrue(main.isFinishing)
    }

    @Test fun homeShowsCityBannerPopupCountersTopicsAndGridThatOpenTheirScreens() {
        // The header shows the city, two counters, and the type grid. The banner starts on a
        // placeholder page with its title hidden. The popup ad and the two topic entries each open
        // their own screen.
        val home = openHome()
        val header = home.hearderview
        assertEquals("北京市", home.view!!.findViewById<TextView>(R.id.tv_city).text)
        assertTrue(Host.texts(header).containsAll(listOf("北京市", "32", "16", "二手房", "新房", "写字楼", "商铺", "地图筛选")))
        // banner: the placeholder page first, then the three ad images; the title shows off the placeholder
        val pager = header.findViewById<ViewGroup>(R.id.banner).getChildAt(0) as ViewPager
        val title = header.findViewById<TextView>(R.id.tvtitle)
        assertEquals(View.GONE, title.visibility)
        // Moving off the placeholder page makes the title visible.
        header.findViewById<ConvenientBanner<*>>(R.id.banner).setcurrentitem(1)
        Host.settle(100)
        assertEquals(View.VISIBLE, title.visibility)
        assertEquals("首页推荐", title.text)
        (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.scrollX }.performClick()
        Host.started().let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            assertTrue(it.getStringExtra(AppKey.EXTRA_url)!!.endsWith("/h5/ad/2"))
        }
        // popup ad
        assertTrue(home.popwinow!!.isShowing)
        // Tapping the popup ad opens ad 3 with its title, then closes the popup.
        home.popwinow!!.contentView.findViewById<View>(R.id.ivad).performClick()
        Host.started().let {
            assertEquals("限时活动", it.getStringExtra(AppKey.EXTRA_String))
            assertTrue(it.getStringExtra(AppKey.EXTRA_url)!!.endsWith("/h5/ad/3"))
        }
        assertFalse(home.popwinow!!.isShowing)
        // topic entries: a house topic and a news topic
        Host.waitFor { header.findViewById<View>(R.id.ll_topic).visibility == View.VISIBLE }
        header.findViewById<View>(R.id.iv_enter1).performClick()
        Host.started().let {
            assertEquals(HomeWebActivity::class.java.name, it.component!!.className)
            assertEquals("热门新盘", it.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.name)
        }
        header.findViewById<View>(R.id.iv_enter2).performClick()
        assertEquals(NewsWebActivity::class.java.name, Host.started().component!!.className)
        // house-type grid
        val grid = header.findViewById<RecyclerView>(R.id.rv_buytag)
        // The grid passes type 2 to both screens: as EXTRA_DATA to the list and as EXTRA_ID to the
        // map.
        grid.withText("二手房").performClick()
        Host.started().let {
            assertEquals(HourseListActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra(AppKey.EXTRA_DATA, 0))
        }
        grid.withText("地图筛选").performClick()
        Host.started().let {
            assertEquals(MapActivity::class.java.name, it.component!!.className)
            assertEquals(2, it.getIntExtra(AppKey.EXTRA_ID, 0))
        }
    }

    /**
     * Tapping a section header turns only that section to its next page. One tap plus four more
     * returns to the first page, so 二手房 cycles through five pages.
     */
    @Test fun changeTurnsOneSectionsPageAndRowsOpenTheirHouse() {
        val home = openHome()
        val first = sections(home)
        assertEquals(listOf("为您推荐", "二手房", "新房", "租房"), first.keys.toList())
        assertEquals(listOf("锦城花园 4室 135㎡", "青羊小区 3室 120㎡"), first["二手房"])
        fun tapSection(name: String) {
            val rv = rows(home)
            (0 until rv.childCount).map { rv.getChildAt(it) }
                    .first { it.findViewById<TextView>(R.id.tv_sectiontag)?.text == name }.performClick()
            Host.settle(100)
        }
        tapSection("二手房")
        val second = sections(home)
        assertEquals(listOf("玉林小区 2室 100㎡", "建设路苑 1室 73㎡"), second["二手房"])
        assertEquals(first - "二手房", second - "二手房")
        repeat(4) { tapSection("二手房") }
        assertEquals(first, sections(home))
        // a reload (another city saved) shows every first page again, and the next turn is the second page
        tapSection("二手房")
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString(AppKey.LOCATION_CITY, "{\"id\":\"63\",\"city\":\"成都市\"}").commit()
        home.onResume()
        Host.waitFor { sections(home) == first }
        tapSection("二手房")
        assertEquals(second, sections(home))
        // Tapping the second new-house row opens the house page with that row's HomeBean.
        rows(home).withText(first["新房"]!![1]).performClick()
        Host.started().let {
            assertEquals(HomeWebActivity::class.java.name, it.component!!.className)
            assertEquals(first["新房"]!![1], it.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.name)
        }
    }
}
