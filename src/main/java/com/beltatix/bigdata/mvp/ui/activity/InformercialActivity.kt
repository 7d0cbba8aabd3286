/*
 * Shows a list with pull-to-refresh and load-more, topped by a title bar whose text comes from an
 * optional string extra. The presenter owns the adapter and the data. It hands the adapter back
 * through initadapter and reports loading through showLoading and hideLoading, which both drive
 * the refresh spinner.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerInformercialActivityComponent
import com.beltatix.bigdata.di.module.InformercialActivityModule
import com.beltatix.bigdata.mvp.contract.InformercialActivityContract
import com.beltatix.bigdata.mvp.presenter.InformercialActivityPresenter
import com.beltatix.bigdata.mvp.ui.adapter.SecondOriginAdapter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.activity_informercial.*

class InformercialActivity : BaseActivity<InformercialActivityPresenter>(), InformercialActivityContract.View {

    override fun launchActivity(intent: Intent?) {

    }

    // Uses the pull-to-refresh spinner as the loading indicator, so loading started by the
    // presenter looks the same as a refresh started by the user.
    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun killMyself() {

    }

    override fun showMessage(message: String?) {

    }

    // Optional title from the launch intent; if it is null or empty, initData hides the whole
    // title bar.
    val tiitle: String? by lazy {
        intent.getStringExtra(AppKey.EXTRA_String)
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerInformercialActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .informercialActivityModule(InformercialActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        RxView.clicks(iv_back)
                .subscribe {
                    finish()
                }
        if (tiitle.isNullOrEmpty()) {
            ll_title.visibility = View.GONE
        } else {
            tv_title.text = tiitle
        }
        initcolor(swipeRefreshLayout)
        // A pull refresh and the first load both call getFirstData. initRecyadapter runs first, so
        // the presenter can hand its adapter to initadapter before any data is requested.
        swipeRefreshLayout.setOnRefreshListener { mPresenter.getFirstData() }
        mPresenter.initRecyadapter()
        mPresenter.getFirstData()
    }

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_informercial
    }

    // Called back by the presenter with its adapter. The load-more listener is bound to rvcontent,
    // so scrolling near the end of that list calls loadmoreData.
    override fun initadapter(adapter: SecondOriginAdapter) {

        rvcontent.layoutManager = LinearLayoutManager(this)
        adapter.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mPresenter.loadmoreData() }, rvcontent)
        rvcontent.adapter = adapter
    }
}
