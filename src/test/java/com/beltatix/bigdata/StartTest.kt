/*
 * Robolectric tests of the start-up path, run against the server Host points the app at. A
 * location fix, a failed fix or a refused permission decides which city the app saves as JSON
 * under AppKey.LOCATION_CITY in the "config" preferences. A first run shows the guide before the
 * main tab, while later runs show a launch ad whose tap or skip moves on, and the main tab may
 * then raise the update dialog. Tests that skip the guide first store IS_FIRST as false, and every
 * test calls Host.noUpdatePrompt on entry and exit.
 */
package com.beltatix.bigdata

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.beltatix.bigdata.mvp.ui.activity.WebViewActivity
import com.bigkoo.convenientbanner.ConvenientBanner
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** The launcher (location, city, launch ad, first-run guide) and the update prompt. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
        /**
         * A fix in the comma-separated form Host.location takes: latitude, longitude, city,
         * district, street. The saved adress is expected to be city and district joined by two
         * spaces.
         */
        const val FIX = "39.915,116.404,北京市,东城区,北京市东城区东长安街"
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = app.getSharedPreferences("config", Context.MODE_PRIVATE)

    @Before @After fun noConfig() = Host.noUpdatePrompt()

    /**
     * The refused-permission test never calls this, which is how it gets a refusal while a fix is
     * still offered.
     */
    private fun grantLocation() = shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)

    /**
     * Parsed afresh on each call, so every assertion sees what the app has saved by then.
     */
    private fun savedCity(): CityBean.ListEntity =
            Gson().fromJson(prefs.getString(AppKey.LOCATION_CITY, ""), CityBean.ListEntity::class.java)

    private fun notFirstRun() = prefs.edit().putBoolean(AppKey.IS_FIRST, false).commit()

    /** Waits for the launch ad: the logo image becomes tappable. */
    private fun waitForAd(logo: Activity) = Host.waitFor { logo.findViewById<View>(R.id.iv_logoview).hasOnClickListeners() }

    /**
     * Starts with no IS_FIRST stored, so the first launch shows the guide on SplashActivity and
     * saves city id 1 from FIX.
     */
    @Test fun firstRunShowsGuideOnceLaterRunsShowTheLaunchAdWhoseTapOpensItsPage() {
        grantLocation()
        Host.location(FIX)
        Host.launch()
        val splash = Host.next<SplashActivity>()
        assertEquals("1", savedCity().id)
        assertEquals("北京市", savedCity().city)
        assertEquals("北京市  东城区", savedCity().adress)
        splash.findViewById<ConvenientBanner<Int>>(R.id.cb_guide).setcurrentitem(2)
        Host.settle(100)
        splash.findViewById<View>(R.id.tv_enter).performClick()
        Host.next<MainTabActivity>()
        // a later run: the launch ad with its countdown instead of the guide
        Host.location(FIX)
        val logo = Host.launch()
        waitForAd(logo)
        val tvtime = logo.findViewById<TextView>(R.id.tvtime)
        Host.waitFor { tvtime.text == "跳过广告4s" }
        logo.findViewById<View>(R.id.iv_logoview).performClick()
        // The tap asks for two screens in order: first the ad's WebViewActivity with its URL as
        // EXTRA_url, then the main tab; the logo screen then finishes.
        val web = Host.nextIntent()!!
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra(AppKey.EXTRA_url)!!.endsWith("/h5/ad/1"))
        assertEquals(MainTabActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        assertTrue(logo.isFinishing)
    }

    @Test fun failedFixSavesFallbackCityAndGoesOn() {
        notFirstRun()
        grantLocation()
        Host.location(null)
        Host.launch()
        Host.next<MainTabActivity>()
        assertEquals("成都市", savedCity().city)
        assertEquals("定位失败", savedCity().locatecity)
        // the logo screen again while the fix of its earlier visit is still held: it goes on with that fix
        Host.launch()
        Host.next<MainTabActivity>()
    }

    /**
     * A city with id 1 is saved before launch; the refusal replaces it with fallback id 63 and the
     * failed-location marker rather than keeping it.
     */
    @Test fun refusedPermissionSavesFallbackCityAndSaysSo() {
        notFirstRun()
        prefs.edit().putString(AppKey.LOCATION_CITY, "{\"id\":\"1\",\"city\":\"北京市\"}").commit()
        Host.location(FIX)
        val logo = Host.launch()
        assertEquals("你已拒绝定位", ShadowToast.getTextOfLatestToast())
        assertEquals("63", savedCity().id)
        assertEquals("定位失败", savedCity().locatecity)
        waitForAd(logo)
        // tvtime acts as the skip control: tapping it leads straight to the main tab and finishes
        // the logo screen.
        logo.findViewById<View>(R.id.tvtime).performClick()
        assertEquals(MainTabActivity::class.java.name, Host.nextIntent()!!.component!!.className)
        assertTrue(logo.isFinishing)
    }

    @Test fun updatePromptOpensDownloadOrRemembersTheIgnoredVersion() {
        notFirstRun()
        prefs.edit().putString(AppKey.LOCATION_CITY, "{\"id\":\"63\",\"city\":\"成都市\"}").commit()
        grantLocation()
        Host.location(null)
        Host.launch()
        // Waits until a positive version_code is in AppKey.mappConfig before the main tab is
        // expected.
        Host.waitFor { AppKey.mappConfig.version_code > 0 }
        Host.next<MainTabActivity>()
        var dialog = ShadowAlertDialog.getLatestAlertDialog()!!
        assertEquals("版本更新", shadowOf(dialog).title)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        Host.settle(50)
        val view = Host.nextIntent()!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals(AppKey.mappConfig.download_url, view.dataString)
        assertTrue(view.dataString!!.endsWith("/h5/download"))

        fun reopen(): AlertDialog? {
            Host.start<MainTabActivity>(Intent(app, MainTabActivity::class.java))
            // Starts another main tab and returns the latest dialog only when it is a new one that
            // is showing, so an earlier dialog never counts.
            return ShadowAlertDialog.getLatestAlertDialog().takeIf { it !== dialog && it.isShowing }
        }
        dialog = reopen()!!
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        Host.settle(50)
        assertFalse(dialog.isShowing)
        assertNull(reopen())
        // After the negative button, the same version no longer prompts; raising version_code in
        // the shared config makes a newer version that prompts again.
        AppKey.mappConfig.version_code++
        assertEquals("版本更新", shadowOf(reopen()!!).title)
    }
}
