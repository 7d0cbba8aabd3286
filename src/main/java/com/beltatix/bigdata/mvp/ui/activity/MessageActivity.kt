/*
 * Message list screen. The presenter attaches the adapter to rv_msg and loads the data, and
 * showLoading and hideLoading drive the refresh spinner. Both the initial load and pull-to-refresh
 * call loadFirstPageData.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerMessageActivityComponent
import com.beltatix.bigdata.di.module.MessageActivityModule
import com.beltatix.bigdata.mvp.contract.MessageActivityContract
import com.beltatix.bigdata.mvp.presenter.MessageActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.activity_message.*

class MessageActivity : BaseActivity<MessageActivityPresenter>(), MessageActivityContract.View {

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerMessageActivityComponent
                .builder()
                .appComponent(appComponent)
                .messageActivityModule(MessageActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_message
    }

    override fun initData(savedInstanceState: Bundle?) {
        swipeRefreshLayout.initcolor()
        // The adapter is attached before the first load, so the loaded results have a list to
        // fill.
        mPresenter.initAdapter(rv_msg)
        tv_title.text="我的消息"
        RxView.clicks(iv_back).subscribe{
            finish()
        }
        // Pulling to refresh reloads from the first page, the same call initData makes at its end.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                mPresenter.loadFirstPageData()
            }
        })
        mPresenter.loadFirstPageData()
    }
    // The presenter's loading state controls the spinner, so it also shows during the initial
    // load, when no pull gesture has happened.
    override fun showLoading() {
        swipeRefreshLayout.isRefreshing=true
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing=false
    }

    override fun showMessage(message: String?) {
    }

    override fun killMyself() {
    }

    override fun useFragment(): Boolean {
        return false
    }

}
