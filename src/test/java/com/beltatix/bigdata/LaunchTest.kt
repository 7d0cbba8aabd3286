package com.beltatix.bigdata

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.bigkoo.convenientbanner.ConvenientBanner
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    companion object {
        @BeforeClass @JvmStatic fun host() = Host.pointAppAtServer()
    }

    @Test fun firstRunShowsGuideThenMainTabs() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        Host.location("30.657,104.066,成都市,锦江区,四川省成都市锦江区红星路")
        val logo = Host.launch()
        val splash = Host.next<SplashActivity>()
        val banner = splash.findViewById<ConvenientBanner<Int>>(R.id.cb_guide)
        banner.setcurrentitem(2)
        Host.settle()
        splash.findViewById<android.view.View>(R.id.tv_enter).performClick()
        val main = Host.next<MainTabActivity>()
        Host.waitFor { Host.texts(main).any { it.contains("成都") } }
        println(Host.texts(main))
        assertTrue(logo.isFinishing)
    }
}
