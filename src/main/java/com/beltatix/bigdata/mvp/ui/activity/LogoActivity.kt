/*
 * Full-screen splash screen that shows an ad image with a skip countdown. initData starts location
 * first; with internet it requests config, update info and the city, and without internet it calls
 * lanuchActivity directly. The presenter sends the ad through setLogoview and the ticks through
 * settvTimeview. Tapping the image goes to the main screen and opens the ad link, while tapping
 * the timer only goes to the main screen.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

import com.bumptech.glide.Glide
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.di.component.DaggerLogoComponent
import com.beltatix.bigdata.di.module.LogoModule
import com.beltatix.bigdata.mvp.contract.LogoContract
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.presenter.LogoPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils

import kotlinx.android.synthetic.main.activity_logo.*

class LogoActivity : BaseActivity<LogoPresenter>(), LogoContract.View {

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerLogoComponent
                .builder()
                .appComponent(appComponent)
                .logoModule(LogoModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        // Window features are requested before the returned layout becomes the content, because
        // requestWindowFeature only works before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        return R.layout.activity_logo
    }


    override fun showLoading() {
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun showMessage(message: String?) {

    }

    override fun useFragment(): Boolean {
        return false
    }

    override fun setLogoview(adbean: AdBean) {
        // This expects adbean.list to be non-null and its first entry to hold at least one image.
        // Only that first image is loaded, with its path turned into a URL by getImgUrl.
        Glide.with(this).load(Apputils.Utils.getImgUrl(adbean.list!![0].images[0].img_path)).asBitmap().into(iv_logoview)
        RxView.clicks(iv_logoview)
                .subscribe {
                    //点击广告后进入主页并打开广告网页
                    mPresenter.goMainActivity()
                    // The web view opens with an empty title and the ad's go_url, and finish
                    // removes the splash so back does not return to it.
                    WebViewActivity.startWebView(this, "", adbean.list!![0].images[0].go_url)
                    finish()
                }
        // Tapping the countdown skips the ad without opening its link.
        RxView.clicks(tvtime).subscribe {
            mPresenter.goMainActivity()
        }
    }

    /**
     * 显示跳过广告的倒计时
     * @param seconds
     */
    override fun settvTimeview(seconds: Long) {
        // seconds counts the seconds elapsed; seconds = 2 shows "跳过广告3s".
        tvtime.text = "跳过广告" + (5 - seconds) + "s"
    }

    override fun killMyself() {
    }


    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.initBdLocation()
        if (DeviceUtils.hasInternet(applicationContext)) {
            mPresenter.configInfo()
            mPresenter.updateInfo()
            mPresenter.saveCity()
        } else {
            mPresenter.lanuchActivity()
        }
    }

    // The presenter is told before the base teardown runs.
    override fun onDestroy() {
        mPresenter.onDestroy()
        super.onDestroy()
    }
}
