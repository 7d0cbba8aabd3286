/*
 * Collects a contact field and a suggestion text and hands both to the presenter when send is
 * tapped. Dagger injects the presenter in setupActivityComponent. initData sets the title and
 * wires the back and send buttons. The presenter's feedback reaches the user through showMessage.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle

import com.beltatix.bigdata.R
import com.beltatix.bigdata.di.component.DaggerFeedBackActivityComponent
import com.beltatix.bigdata.di.module.FeedBackActivityModule
import com.beltatix.bigdata.mvp.contract.FeedBackActivityContract
import com.beltatix.bigdata.mvp.presenter.FeedBackActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import com.jess.arms.utils.UiUtils

import kotlinx.android.synthetic.main.activity_feed_back.*

class FeedBackActivity : BaseActivity<FeedBackActivityPresenter>(), FeedBackActivityContract.View {

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerFeedBackActivityComponent
                .builder()
                .appComponent(appComponent)
                .feedBackActivityModule(FeedBackActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_feed_back
    }

    override fun initData(savedInstanceState: Bundle?) {
        tv_title.text = "意见反馈"

        RxView.clicks(iv_back)
                .subscribe { finish() }

        // Both fields are read when the click happens, so the text as it stands at that moment is
        // sent. The raw strings, possibly empty, go to the presenter without checks here.
        RxView.clicks(tv_send)
                .subscribe {
                    mPresenter.feedBack(et_mail.text.toString(), et_sugess.text.toString())
                }
    }

    // Loading and navigation callbacks do nothing; messages show as a snackbar.
    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    override fun showMessage(message: String?) {
        UiUtils.SnackbarText(message)
    }


    override fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }
}
