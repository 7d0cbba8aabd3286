/*
 * Shows an about screen. Dagger injects a NormalPresenter, and then initData fills the title and
 * version label and wires two click handlers: one opens FeedBackActivity, the other closes the
 * screen. Every NormalContract.View callback is empty, so nothing the presenter sends is shown.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import com.beltatix.bigdata.R
import com.beltatix.bigdata.di.component.DaggerNormalComponent
import com.beltatix.bigdata.di.module.NormalModule
import com.beltatix.bigdata.mvp.contract.NormalContract
import com.beltatix.bigdata.mvp.presenter.NormalPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.DeviceUtils
import kotlinx.android.synthetic.main.activity_about.*

class AboutActivity : BaseActivity<NormalPresenter>(), NormalContract.View {
    override fun setupActivityComponent(appComponent: AppComponent?) {
        // Builds the component with this activity as the view inside NormalModule and injects its
        // fields.
        DaggerNormalComponent .builder()
                .appComponent(appComponent)
                .normalModule(NormalModule(this))
                .build()


                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_about
    }

    override fun initData(savedInstanceState: Bundle?) {

        tv_title.text = "关于觅窝"
        // The version text comes from DeviceUtils.getVersionName for this context at runtime
        // rather than from a constant.
        tv_version.text = "版本号：${DeviceUtils.getVersionName(this)}"

        // Each tap on the feedback row starts a new FeedBackActivity.
        RxView.clicks(layout_feedback).subscribe {
            startActivity(Intent(this,FeedBackActivity::class.java))
        }

        RxView.clicks(iv_back).subscribe {
            finish()
        }

    }

    override fun showLoading() {

    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
    }

    override fun killMyself() {
    }

    override fun showMessage(message: String?) {
    }


}
