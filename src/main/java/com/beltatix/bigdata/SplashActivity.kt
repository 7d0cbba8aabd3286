package com.beltatix.bigdata

import android.content.Intent
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.DelegatesExt
import com.beltatix.bigdata.di.component.DaggerSplashComponent
import com.beltatix.bigdata.di.module.SplashModule
import com.beltatix.bigdata.mvp.contract.SplashContract
import com.beltatix.bigdata.mvp.presenter.SplashPresenter
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.beltatix.bigdata.mvp.ui.holder.SplashHolderView
import com.bigkoo.convenientbanner.ConvenientBanner
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

/**
 * 引导页: shown by LogoPresenter while AppKey.IS_FIRST is true. The user pages through the guide
 * images; "立即体验" on the last page clears IS_FIRST and opens the main screen.
 */
class SplashActivity : BaseActivity<SplashPresenter>(), SplashContract.View {

    // Opened lazily, so it may be created with the activity.
    private var isFirst by DelegatesExt.preference(this, AppKey.IS_FIRST, true)
    private val guides = listOf(R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3)

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerSplashComponent
                .builder()
                .appComponent(appComponent)
                .splashModule(SplashModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_splash
    }

    override fun initData(savedInstanceState: Bundle?) {
        val banner = findViewById<ConvenientBanner<Int>>(R.id.cb_guide)!!
        val enter = findViewById<TextView>(R.id.tv_enter)!!
        banner.setPages(object : CBViewHolderCreator<SplashHolderView> {
            override fun createHolder(): SplashHolderView {
                return SplashHolderView()
            }
        }, guides)
        // The guide ends at the last page; it neither loops nor turns by itself.
        banner.setCanLoop(false)
        banner.stopTurning()
        enter.visibility = if (guides.size == 1) View.VISIBLE else View.GONE
        banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                enter.visibility = if (position == guides.size - 1) View.VISIBLE else View.GONE
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        RxView.clicks(enter).subscribe { enterMain() }
    }

    // The only place IS_FIRST becomes false, so the guide shows until the user gets through it.
    private fun enterMain() {
        isFirst = false
        startActivity(Intent(this, MainTabActivity::class.java))
        finish()
    }

    override fun useFragment(): Boolean {
        return false
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {
    }
}
