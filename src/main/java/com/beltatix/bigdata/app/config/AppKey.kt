package com.beltatix.bigdata.app.config

import com.baidu.location.BDLocation
import com.beltatix.bigdata.app.config.netmodel.Api
import com.beltatix.bigdata.mvp.model.rspbean.ConfigBean
import com.jess.arms.utils.UiUtils
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * Preference keys, extra keys, request codes and the state shared between screens. Keys that
 * travel on one intent or share one preferences file must differ.
 */
object AppKey {
    //分页大小，也是"最后一页"的判断
    const val PAGE_NUM = 10

    //SharedPreferences("config")的键
    const val API_TOKEN = "api_token"
    const val LOCATION_CITY = "location_city"
    const val IS_FIRST = "is_first"
    const val CUR_VERSION = "cur_version"
    const val BUY_HIS = "buy_his"
    const val RENT_HIS = "rent_his"
    const val SEARCH_HIS = "search_his"

    //Intent/Bundle的键
    const val EXTRA_DATA = "extra_data"
    const val EXTRA_ID = "extra_id"
    const val EXTRA_String = "extra_string"
    const val EXTRA_url = "extra_url"
    const val EXTRA_MAP_DATA = "extra_map_data"

    // Told apart from each other and from PhotoPicker.REQUEST_CODE in one onActivityResult.
    const val REQUEST_CODE = 1001
    const val REQUEST_SIGNCODE = 1002

    /**
     * Read on every use from system properties, so a run or a test can point the app at another
     * host without changing Api.
     */
    val apiDomain: String get() = System.getProperty("bigdata.api", Api.APP_DOMAIN)
    val imgUrl: String get() = System.getProperty("bigdata.img", Api.IMG_URL)
    val mapHost: String get() = System.getProperty("bigdata.map.host", "203.0.113.10")

    // Filled field by field from /configs/val; the defaults mean "no update, port 0".
    val mappConfig = ConfigBean()

    // One shared listener; each screen replaces its callback.
    val locationListener = AppLocationListener()

    // The last fix, null until the first one arrives.
    var bdLocation: BDLocation? = null

    /**
     * The list item whose is_collect a detail page toggles. Callers use both the field and
     * setMchaneObject.
     */
    @JvmField
    var mchaneObject: Any? = null

    fun setMchaneObject(item: Any?) {
        mchaneObject = item
    }

    val umShareListener: UMShareListener = object : UMShareListener {
        override fun onStart(platform: SHARE_MEDIA?) {
        }

        override fun onResult(platform: SHARE_MEDIA?) {
            UiUtils.SnackbarText("分享成功")
        }

        override fun onError(platform: SHARE_MEDIA?, t: Throwable?) {
            UiUtils.SnackbarText("分享失败")
        }

        override fun onCancel(platform: SHARE_MEDIA?) {
            UiUtils.SnackbarText("分享已取消")
        }
    }
}
