/*
 * Drives the house-finding screens under Robolectric against the test server that the class-level
 * hook points the app at. The screens covered are city choice, filtered house lists, the map and
 * its socket feed, the house web page and the keyword search. Each test starts with no location
 * fix, Chengdu saved as the city, and the map feed port set to the server's map port. Helpers read
 * only what a user could see: row texts, adapter data, marker payloads and the latest dialog.
 * Every map built through map() or officeListOnTheMap is torn down after the test, and replies
 * arrive off the main thread, so checks poll with Host.waitFor.
 */
package com.beltatix.bigdata

import android.content.Intent
import android.os.SystemClock
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.baidu.location.Address
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.activity.CitySelectActivity
import com.beltatix.bigdata.mvp.ui.activity.HomeWebActivity
import com.beltatix.bigdata.mvp.ui.activity.HourseListActivity
import com.beltatix.bigdata.mvp.ui.activity.LoginActivity
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.beltatix.bigdata.mvp.ui.activity.MapActivity
import com.beltatix.bigdata.mvp.ui.activity.SearchActivity
import com.github.lzyzsd.jsbridge.BridgeWebView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.jess.arms.utils.DataHelper
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.atomic.AtomicInteger

/** Finding a house: city choice, house lists, the map, the keyword search and the house page. */
@RunWith(RobolectricTestRunner::class)
class HouseFindTest {
    companion object {
        /**
         * Runs once before any test, so requests from every screen in the class go to the test
         * server.
         */
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    /**
     * A getter rather than a stored value, so each test reads the application Robolectric built
     * for that test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Undoes what other tests change. With no location fix the city screen shows 定位失败. The port is
     * reset because mapGoesOnAfterTwoRepliesInOneRead points it at its own socket. Chengdu is
     * saved with its centre, which mapSearch later expects as the map target.
     */
    @Before fun chengdu() {
        Host.location(null)
        AppKey.mappConfig.port = Host.server.mapPort()   // as the start's /configs/val leaves it
        DataHelper.SetStringSF(app, AppKey.LOCATION_CITY, """{"id":"63","city":"成都市","first":"c","lat":30.657,"lon":104.066}""")
    }

    /** Taps the shown text as a finger would: the nearest view around it that listens to clicks. */
    private fun tap(root: View, text: String) {
        var v = Host.find(root, text) ?: throw AssertionError("no '$text' in ${Host.texts(root)}")
        // Climbs from the text view to the first ancestor with a click listener. If the root is
        // passed without finding one, casting its non-View parent throws.
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        Host.settle(100)
    }

    /**
     * rows reads only the children that are laid out, so off-screen items are missing; names reads
     * the adapter's data, so it counts every loaded item.
     */
    private fun rows(rv: RecyclerView) = (0 until rv.childCount).map { Host.texts(rv.getChildAt(it)) }
    private fun names(rv: RecyclerView) = Host.data(rv).map { (it as HomeBean).name }
    private fun toast(): String? = ShadowToast.getTextOfLatestToast()
    /**
     * Scrolling to the last item is what starts loading the next page; in the list tests this
     * takes 10 names to 12.
     */
    private fun toEnd(rv: RecyclerView) = rv.scrollToPosition(rv.adapter!!.itemCount - 1).also { Host.settle(300) }
    private fun list(type: Int) = Host.start<HourseListActivity>(Intent(app, HourseListActivity::class.java).putExtra(AppKey.EXTRA_DATA, type))
    /**
     * Collects each map controller so leaveMaps can pause, stop and destroy it after the test.
     */
    private val maps = ArrayList<ActivityController<MapActivity>>()
    private fun map(type: Int) = Robolectric.buildActivity(MapActivity::class.java, Intent(app, MapActivity::class.java)
            .putExtra(AppKey.EXTRA_ID, type)).setup().also { maps.add(it) }.get()

    /** Leaves the map as the back key does, closing its feed connection (the socket is one per process). */
    @After fun leaveMaps() = maps.forEach { it.pause().stop().destroy() }
    // the feed's replies are drawn on the socket's reading thread: a marker gets its data just after it is added
    private fun shown(map: BaiduMap) = map.overlays.filterIsInstance<Marker>().mapNotNull { it.extraInfo?.getParcelable<HomeBean>(AppKey.EXTRA_MAP_DATA) }
    /**
     * Formats a region as name and count, e.g. "锦江区 2".
     */
    private fun regions(map: BaiduMap) = shown(map).filter { it.map_level == "region" }.map { it.region + " " + it.sum }
    private fun houses(map: BaiduMap) = shown(map).filter { it.map_level == "house" }.map { it.house_name }
    /**
     * Finds a region by its region and a house by its house_name. It throws if no marker matches,
     * and the !! assumes each marker already holds its data.
     */
    private fun marker(map: BaiduMap, name: String) = map.overlays.filterIsInstance<Marker>().first {
        val h = it.extraInfo!!.getParcelable<HomeBean>(AppKey.EXTRA_MAP_DATA)!!
        (if (h.map_level == "region") h.region else h.house_name) == name
    }
    /**
     * The texts of the most recent dialog, which is the sheet a house marker opens.
     */
    private fun sheet() = Host.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    private fun houseUrl(id: Int) = Host.server.baseUrl() + "h5/house/$id"

    /**
     * The hot list must show exactly eight cities. Touching the side bar jumps the list to a
     * letter, a pinyin query filters it, and a tapped hot city closes the screen. The home screen
     * picks up the new city on resume.
     */
    @Test fun chooseCityFromHome() {
        val main = Robolectric.buildActivity(MainTabActivity::class.java).setup()
        Host.waitFor { Host.texts(main.get()).contains("成都市") }
        main.get().findViewById<TextView>(R.id.tv_city).performClick()
        val city = Host.next<CitySelectActivity>()
        val hot = city.findViewById<RecyclerView>(R.id.rv_hotcity)
        val all = city.findViewById<RecyclerView>(R.id.rv_citylist)
        Host.waitFor { hot.childCount == 8 && all.childCount > 0 }
        assertEquals(listOf("北京市", "成都市", "重庆市", "广州市", "杭州市", "上海市", "深圳市", "武汉市"), Host.texts(hot))
        assertEquals(listOf("b", "北京市", "c"), Host.texts(all).take(3))
        assertEquals("定位失败", city.findViewById<TextView>(R.id.tv_location).text.toString())
        val bar = city.findViewById<WaveSideBar>(R.id.side_bar)
        // The bar's padded height is split into 27 letter slots, and 18.5 slots down is the middle
        // of the slot marked "S". For example, a 270 px tall bar with no padding gives y = 185.
        val y = bar.paddingTop + (bar.height - bar.paddingTop - bar.paddingBottom) / 27f * 18.5f   // "S"
        val now = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, y, 0))
        // Jumping to "s" must scroll the list so the first entry under b, 北京市, is no longer laid
        // out.
        Host.waitFor { Host.texts(all).contains("s") && !Host.texts(all).contains("北京市") }

        // A pinyin query matches only 重庆市, shown under its letter header "c".
        city.findViewById<EditText>(R.id.et_content).setText("chong")
        Host.waitFor { Host.texts(all) == listOf("c", "重庆市") }
        tap(hot, "重庆市")
        assertTrue(city.isFinishing)
        // Pausing and resuming the main screen makes it show the city saved by the city screen.
        main.pause().resume()
        Host.waitFor { Host.texts(main.get()).contains("重庆市") }
    }

    /**
     * A located city that is not open gives the 该城市尚未开通 toast and leaves the screen open. An open
     * city closes the screen and is saved with a locatecity field.
     */
    @Test fun locatedCityMustBeOpen() {
        AppKey.bdLocation = BDLocation().apply { setAddr(Address("拉萨市", "城关区", "西藏拉萨市城关区北京中路")) }
        val lhasa = Host.start<CitySelectActivity>(Intent(app, CitySelectActivity::class.java))
        tap(lhasa.findViewById(R.id.tv_location), "拉萨市")
        Host.waitFor { toast() == "该城市尚未开通" }
        assertFalse(lhasa.isFinishing)

        AppKey.bdLocation = BDLocation().apply { setAddr(Address("重庆市", "渝中区", "重庆市渝中区解放碑")) }
        val cq = Host.start<CitySelectActivity>(Intent(app, CitySelectActivity::class.java))
        tap(cq.findViewById(R.id.tv_location), "重庆市")
        Host.waitFor { cq.isFinishing }
        assertTrue(DataHelper.getStringSF(app, AppKey.LOCATION_CITY).contains("\"locatecity\":\"重庆市\""))
    }

    /** A city picked from the search results keeps its place: the map centres on it. */
    @Test fun searchedCityCentresMap() {
        val city = Host.start<CitySelectActivity>(Intent(app, CitySelectActivity::class.java))
        val all = city.findViewById<RecyclerView>(R.id.rv_citylist)
        city.findViewById<EditText>(R.id.et_content).setText("重庆")
        Host.waitFor { Host.texts(all) == listOf("c", "重庆市") }
        tap(all, "重庆市")
        // Type 1 shows four regions. The centre is compared as text so that LatLng equality plays
        // no part.
        val map = map(1).findViewById<MapView>(R.id.mapview).map
        Host.waitFor { regions(map).size == 4 }
        assertEquals(LatLng(29.563, 106.551).toString(), map.mapStatus.target.toString())
    }

    /**
     * The first page holds 10 houses, one more load brings 12, and then a footer row says there is
     * no more. Filters then stack: 2室 leaves three houses and 学区 leaves two. After 2室 is swapped
     * for 不限, 锦江区 leaves two, and a 20000 to 25000 price range leaves one.
     */
    @Test fun houseListWithFilters() {
        val list = list(1)
        val rv = list.findViewById<RecyclerView>(R.id.rv_hourse)
        Host.waitFor { rv.childCount > 0 }
        assertEquals(listOf("天府公馆", "锦江区(玉林路13号)", "99㎡", "10500元/㎡", "学区", "满五唯一"), rows(rv)[0].take(6))
        assertEquals(10, names(rv).size)
        toEnd(rv)
        Host.waitFor { names(rv).size == 12 }
        toEnd(rv)
        assertEquals(listOf("没有更多数据了"), rows(rv).last())

        val menu = list.findViewById<View>(R.id.dropDownMenu)
        tap(menu, "户型")
        tap(list.typePopupview, "2室")
        tap(list.typePopupview, "确定")
        Host.waitFor { names(rv) == listOf("天府公馆", "金沙湾", "南城印象") }
        tap(menu, "更多")
        tap(list.morePopview, "学区")
        tap(list.morePopview, "确定")
        Host.waitFor { names(rv) == listOf("天府公馆", "南城印象") }
        // After confirming, the room-type tab is labelled with the chosen option, so it is
        // reopened by tapping 2室 rather than 户型.
        tap(menu, "2室")
        tap(list.typePopupview, "2室")
        tap(list.typePopupview, "不限")
        tap(list.typePopupview, "确定")
        tap(menu, "区域")
        tap(list.areview, "锦江区")
        Host.waitFor { names(rv) == listOf("天府公馆", "东湖里") }
        tap(menu, "价格")
        tap(list.priceview, "确定")
        // Checked without waiting, because the price check shows its toast during the tap itself.
        assertEquals("最低价格不能为空", toast())
        list.findViewById<EditText>(R.id.price_low).setText("20000")
        list.findViewById<EditText>(R.id.price_high).setText("25000")
        tap(list.priceview, "确定")
        Host.waitFor { names(rv) == listOf("东湖里") }

        val search = list.findViewById<EditText>(R.id.tv_search)
        // A search with an empty box only shows a toast. 天府 combined with the district and price
        // filters still in force matches nothing. Clearing the box restores the list without
        // another search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.waitFor { toast() == "搜索内容不能为空" }
        search.setText("天府")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        Host.waitFor { names(rv).isEmpty() }
        search.setText("")
        Host.waitFor { names(rv) == listOf("东湖里") }

        // A row hands its HomeBean to the next screen. The locate button opens the map with the
        // list's type, 1, as EXTRA_ID.
        tap(rv, "东湖里")
        assertEquals("东湖里", Host.nextIntent()!!.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.name)
        list.findViewById<View>(R.id.iv_locate).performClick()
        val locate = Host.nextIntent()!!
        assertEquals(MapActivity::class.java.name, locate.component!!.className)
        assertEquals(1, locate.getIntExtra(AppKey.EXTRA_ID, 0))

        // the other types of the home grid: second-hand, rent, office, shop
        val first = mapOf(2 to "锦城花园 4室 135㎡", 3 to "  合租·锦城花园 1室", 4 to "红星路写字楼 180㎡", 5 to "红星路临街商铺 370㎡")
        // The rent row's text starts with two spaces, as shown on screen.
        for ((type, name) in first) {
            val r = list(type).findViewById<RecyclerView>(R.id.rv_hourse)
            Host.waitFor { r.childCount > 1 }
            assertEquals(name, rows(r)[0][0])
        }
    }

    /** Deselecting every option of the room-type or the "more" popup and confirming drops that filter. */
    @Test fun clearedPopupDropsItsFilter() {
        // For each popup, picking an option changes the list, and deselecting the same option
        // before confirming brings back the full list. At the end the tab reads 不限.
        val list = list(1)
        val rv = list.findViewById<RecyclerView>(R.id.rv_hourse)
        Host.waitFor { rv.childCount > 0 }
        val all = names(rv)
        val menu = list.findViewById<View>(R.id.dropDownMenu)
        for ((tab, popup, option) in listOf(Triple("户型", list.typePopupview, "2室"), Triple("更多", list.morePopview, "学区"))) {
            tap(menu, tab)
            tap(popup, option)
            tap(popup, "确定")
            Host.waitFor { names(rv) != all }
            tap(menu, if (tab == "户型") option else tab)   // the room-type tab shows the option chosen
            tap(popup, option)
            tap(popup, "确定")
            Host.waitFor { names(rv) == all }
        }
        assertTrue(Host.texts(menu).contains("不限"))
    }

    /** An office list hands its houses to the map, which marks each one with its name and price. */
    @Test fun officeListOnTheMap() {
        val list = list(4)
        val rv = list.findViewById<RecyclerView>(R.id.rv_hourse)
        Host.waitFor { rv.childCount > 1 }
        list.findViewById<View>(R.id.iv_locate).performClick()
        // The intent the list just started is used to build the map, so the markers come from the
        // list's own houses, in the same order and each with an icon.
        val m = Robolectric.buildActivity(MapActivity::class.java, Host.started()).setup().also { maps.add(it) }.get()
        val map = m.findViewById<MapView>(R.id.mapview).map
        assertEquals(names(rv), shown(map).map { it.name })
        assertTrue(map.overlays.filterIsInstance<Marker>().all { it.icon != null })
    }

    /** Two replies of the feed in one read are dropped and the next is drawn; a long community name over a short name is cut. */
    @Test fun mapGoesOnAfterTwoRepliesInOneRead() {
        // A feed reply in the shape the map reads: code 0 and a one-item list.
        fun reply(item: String) = """{"code":0,"msg":"","data":{"list":[$item]}}"""
        val region = """{"map_level":"region","id":6301,"region_id":"6301","region":"锦江区","sum":"2","lat":30.65,"lon":104.08}"""
        val long = "锦江壹号国际社区·东区"
        val house = """{"map_level":"house","id":2,"name":"锦江壹号","house_name":"$long","price":"10000元/㎡","sum":"1","lat":30.67,"lon":104.05}"""
        val asked = AtomicInteger()
        // Listens on a free loopback port for the map's feed. use closes the socket when the test
        // ends.
        ServerSocket(0, 5, InetAddress.getLoopbackAddress()).use { feed ->
            AppKey.mappConfig.port = feed.localPort
            // The feed accepts one connection. Each "sign" in a read is taken as one request, and
            // each request gets one write. The first write is two region replies joined together,
            // the second is the house reply, and any later write is empty. The daemon flag keeps
            // this thread from holding the test JVM open.
            Thread {
                feed.accept().use { s ->
                    val buf = ByteArray(8192)
                    while (true) {
                        val n = s.getInputStream().read(buf)
                        if (n <= 0) break
                        repeat(Regex("\"sign\"").findAll(String(buf, 0, n)).count()) {
                            // the tab change asks twice (new area, zoom finish): one answer, so none come merged
                            val out = when (asked.getAndIncrement()) { 0 -> reply(region) + reply(region); 1 -> reply(house); else -> "" }
                            s.getOutputStream().write(out.toByteArray())
                        }
                    }
                }
            }.apply { isDaemon = true }.start()
            val m = map(2)
            val map = m.findViewById<MapView>(R.id.mapview).map
            // Waits for the first request, then gives the joined reply time to be read on its own
            // before the tab change asks again.
            Host.waitFor { asked.get() == 1 }
            Host.settle(1000)   // the first answer is read before the next one comes
            m.findViewById<View>(R.id.rb_new).performClick()
            // The joined region reply is dropped, yet the house reply after it is still drawn. The
            // long community name must still get an icon.
            Host.waitFor { houses(map) == listOf(long) }
            assertTrue(marker(map, long).icon != null)
        }
    }

    /**
     * The opening map shows six regions at zoom 12, centred on the saved Chengdu point. Clicking a
     * region zooms to 14 and lists its houses. Moving the centre brings other houses in, and a
     * house marker opens a sheet with a count and one row per listing. Zoom 11 goes back to
     * regions only.
     */
    @Test fun mapSearch() {
        val m = map(2)   // the home grid's 地图筛选: second-hand houses
        val map = m.findViewById<MapView>(R.id.mapview).map
        Host.waitFor { regions(map).size == 6 }
        assertEquals(listOf("锦江区 2", "青羊区 2", "武侯区 2", "成华区 2", "金牛区 2", "高新区 2"), regions(map))
        assertEquals("MapStatus{zoom=12.0, target=latitude: 30.657, longitude: 104.066}", map.mapStatus.toString())
        map.clickMarker(marker(map, "锦江区"))
        Host.waitFor { houses(map).toSet() == setOf("锦城花园", "建设路苑", "青羊小区", "玉林小区", "府河名居") }
        assertEquals(14f, map.mapStatus.zoom)
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(MapStatus.Builder().zoom(14f).target(LatLng(30.585, 104.065)).build()))
        Host.waitFor { houses(map).contains("高新雅居") }
        map.clickMarker(marker(map, "高新雅居"))
        Host.waitFor { sheet().contains("房探为您找到房源 ：2套") }
        assertTrue(sheet().containsAll(listOf("高新雅居 4室 146㎡", "高新雅居 3室 116㎡")))
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "高新雅居 3室 116㎡")
        assertEquals("高新雅居 3室 116㎡", Host.nextIntent()!!.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.name)
        map.setMapStatus(MapStatusUpdateFactory.zoomTo(11f))
        Host.waitFor { regions(map).size == 6 && houses(map).isEmpty() }

        // On the new-house tab, a single house's sheet shows its name, average price and building
        // area, and tapping it opens that house.
        m.findViewById<View>(R.id.rb_new).performClick()
        Host.waitFor { regions(map).size == 6 }
        map.clickMarker(marker(map, "锦江区"))
        Host.waitFor { houses(map).contains("天府公馆") }
        map.clickMarker(marker(map, "天府公馆"))
        assertEquals(listOf("天府公馆", "均价10500元/㎡", "建筑面积99㎡"), sheet())
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "天府公馆")
        assertEquals("天府公馆", Host.nextIntent()!!.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.name)
    }

    /**
     * Needs a signed-in user. The page must load the house URL with the token as a header and
     * record the visit in the browsing log. The page's bridge handlers then drive comment, reply,
     * praise, dial, linked house and share.
     */
    @Test fun housePage() {
        val token = Host.signIn("13900070001")
        val rv = list(1).findViewById<RecyclerView>(R.id.rv_hourse)
        Host.waitFor { rv.childCount > 0 }
        tap(rv, "天府公馆")
        val h = Host.next<HomeWebActivity>()
        val web = h.findViewById<BridgeWebView>(R.id.obserwebview)
        assertTrue(Host.texts(h).contains("来源•示例房产"))
        assertEquals(Host.server.baseUrl() + "h5/house/1", shadowOf(web).lastLoadedUrl)
        assertEquals(mapOf("token" to token), shadowOf(web).lastAdditionalHttpHeaders)
        Host.waitFor { Host.api("member-log/index", """{"p":1,"page_num":10,"pos":5}""", token).toString().contains("天府公馆") }

        h.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("评论内容不能为空哟～", toast())
        h.findViewById<EditText>(R.id.et_comment).setText("采光很好")
        h.findViewById<View>(R.id.tv_send).performClick()
        Host.waitFor { toast() == "评论成功" }
        assertTrue(Host.page(houseUrl(1)).contains("用户0001：采光很好"))
        // After a comment the app calls the page's refreshConment handler with the new comment in
        // an escaped JSON string.
        val js = shadowOf(web).lastEvaluatedJavascript
        assertTrue(js, js.startsWith("WebViewJavascriptBridge._handleMessageFromNative(\"refreshConment\"") && js.contains("采光很好"))
        // Matches \"id\":<digits> inside that escaped string to get the new comment's id for the
        // reply.
        val talkId = Regex("\\\\\"id\\\\\":(\\d+)").find(js)!!.groupValues[1]

        var reply: String? = null
        // talkTalk switches the send button into reply mode. The callback later receives the reply
        // as JSON, with ids echoed back as strings.
        web.invokeHandler("talkTalk", """{"id":1,"groupId":1,"talkId":$talkId,"tishi":"回复 用户0001"}""") { reply = it }
        h.findViewById<View>(R.id.tv_send).performClick()
        assertEquals("回复内容不能为空哟～", toast())
        h.findViewById<EditText>(R.id.et_comment).setText("同意")
        h.findViewById<View>(R.id.tv_send).performClick()
        Host.waitFor { reply != null }
        assertEquals("""{"nickname":"用户0001","reply":"同意","talkId":"$talkId","groupId":"1","listId":"1","tishi":"回复 用户0001"}""", reply)
        assertTrue(Host.page(houseUrl(1)).contains("用户0001 回复 用户0001：同意"))

        val before = Host.praises(houseUrl(1))
        var praised: String? = null
        web.invokeHandler("zanTalk", """{"groupId":1,"id":1}""") { praised = it }
        Host.waitFor { praised != null }
        assertEquals(before + 1, Host.praises(houseUrl(1)))
        web.invokeHandler("open_on_side", """{"href":"tel:02888886666"}""", null)
        val dial = Host.nextIntent()!!
        assertEquals(Intent.ACTION_DIAL to "tel:02888886666", dial.action to dial.dataString)
        var linked: String? = null
        // linkOther loads the linked page, answers 点击推荐房源, and takes its title and starred state
        // from the given name and is_collect.
        web.invokeHandler("linkOther", """{"go_url":"${Host.server.baseUrl()}h5/house/2","name":"锦江壹号","is_collect":1}""") { linked = it }
        Host.waitFor { linked == "点击推荐房源" }
        assertEquals(Host.server.baseUrl() + "h5/house/2", shadowOf(web).lastLoadedUrl)
        assertTrue(Host.texts(h).contains("锦江壹号") && h.findViewById<View>(R.id.iv_star).isSelected)

        h.findViewById<View>(R.id.tv_share).performClick()
        tap(h.shareWindow.contentView, "微信")
        Host.waitFor { toast() == "分享成功" }
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastPlatform())
        // The shared URL is still house 1, the page first opened, and not the linked page.
        assertEquals(Host.server.baseUrl() + "h5/house/1", ShareAction.getLastShared().toUrl())
    }

    /** Logged out, the page's praise opens the login screen and sends nothing. */
    @Test fun praiseNeedsLogin() {
        // go_url and three_url both point at house 2, so the page opens without going through a
        // list.
        val home = HomeBean().apply { id = 2; groupId = 1; sources = "示例房产"; go_url = Host.server.baseUrl() + "h5/house/2"; three_url = go_url }
        val h = Host.start<HomeWebActivity>(Intent(app, HomeWebActivity::class.java).putExtra(AppKey.EXTRA_DATA, home))
        val before = Host.praises(houseUrl(2))
        var praised: String? = null
        h.findViewById<BridgeWebView>(R.id.obserwebview).invokeHandler("zanTalk", """{"groupId":1,"id":2}""") { praised = it }
        // Signed out, zanTalk opens the login screen. Its callback never runs and the praise count
        // stays the same.
        assertEquals(LoginActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        Host.settle()
        assertNull(praised)
        assertEquals(before, Host.praises(houseUrl(2)))
    }

    @Test fun keywordSearch() {
        val c = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup()
        val s = c.get()
        val rv = s.findViewById<RecyclerView>(R.id.rv_search)
        val title = s.findViewById<TextView>(R.id.tv_title)
        val box = s.findViewById<EditText>(R.id.et_searchcontent)
        Host.settle(200)
        // With no history the list holds one placeholder row.
        assertEquals(listOf(listOf("暂无搜索记录")), rows(rv))
        s.findViewById<View>(R.id.iv_search).performClick()
        assertEquals("搜索内容不能为空", toast())
        box.setText("锦城")
        s.findViewById<View>(R.id.iv_search).performClick()
        // The default type is 二手房, and the title shows "type,keyword".
        Host.waitFor { title.text.toString() == "二手房,锦城" && names(rv) == listOf("锦城花园 4室 135㎡", "锦城花园 3室 123㎡") }
        s.findViewById<View>(R.id.ll_type).performClick()
        Host.settle(500)
        // ll_type opens the type list; choosing 租房 searches the same keyword again.
        tap(s.findViewById(R.id.rv_content), "租房")
        Host.waitFor { title.text.toString() == "租房,锦城" && names(rv) == listOf("合租·锦城花园 1室", "合租·锦城花园 5室") }
        // The row text has two leading spaces that the item's name lacks.
        tap(rv, "  合租·锦城花园 1室")
        assertEquals("合租·锦城花园 1室", Host.nextIntent()!!.getParcelableExtra<HomeBean>(AppKey.EXTRA_DATA)!!.name)

        // A new keyword takes effect when the type is chosen; 新房 with 成都 pages from 10 to 12.
        box.setText("成都")
        s.findViewById<View>(R.id.ll_type).performClick()
        Host.settle(500)
        tap(s.findViewById(R.id.rv_content), "新房")
        Host.waitFor { names(rv).size == 10 }
        toEnd(rv)
        Host.waitFor { names(rv).size == 12 }
        // Pausing the screen saves the history as a JSON array in search order.
        c.pause()
        assertEquals("""["锦城","成都"]""", DataHelper.getStringSF(app, AppKey.SEARCH_HIS))

        // history, kept across screens, searches again with the type shown (二手房)
        val s2 = Host.start<SearchActivity>(Intent(app, SearchActivity::class.java))
        val rv2 = s2.findViewById<RecyclerView>(R.id.rv_search)
        Host.settle(200)
        // Saved history shows one row per keyword plus a row to clear it. Tapping a keyword
        // searches with the type shown, 二手房.
        assertEquals(listOf(listOf("锦城"), listOf("成都"), listOf("清除搜索记录")), rows(rv2))
        tap(rv2, "锦城")
        Host.waitFor { names(rv2) == listOf("锦城花园 4室 135㎡", "锦城花园 3室 123㎡") }
        assertEquals("二手房,锦城", s2.findViewById<TextView>(R.id.tv_title).text.toString())
    }
}
