/*
 * Shows the user's collected items in a pull-to-refresh list. The presenter owns the adapter and
 * attaches it to rv_content through initAdapter. loadCollectList runs once on open and again on
 * each swipe. showLoading and hideLoading turn the refresh spinner on and off. The layout comes
 * from activity_scan_record.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerCollectActivityComponent
import com.beltatix.bigdata.di.module.CollectActivityModule
import com.beltatix.bigdata.mvp.contract.CollectActivityContract
import com.beltatix.bigdata.mvp.presenter.CollectActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.activity_scan_record.*

class CollectActivity : BaseActivity<CollectActivityPresenter>(), CollectActivityContract.View {
    override fun initView(savedInstanceState: Bundle?): Int {

        return R.layout.activity_scan_record
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {

        DaggerCollectActivityComponent .builder()
                .appComponent(appComponent)
                .collectActivityModule(CollectActivityModule(this))
                .build()


                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {

        initlistener()

        // Styles the refresh spinner through the initcolor extension before any load shows it.
        initcolor(swipeRefreshLayout)

        // Attached before the first load below, so its results have a list to fill.
        mPresenter.initAdapter(rv_content)


        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                mPresenter.loadCollectList()
            }

        })
        // Initial load; later reloads come only from the swipe listener above.
        mPresenter.loadCollectList()
    }

    override fun showLoading() {

        // Also shows the spinner for the first load, which was not started by a swipe.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun killMyself() {
    }

    override fun showMessage(message: String?) {
    }

    private fun initlistener(){

        tv_title.text = "我的收藏"

        RxView.clicks(iv_back).subscribe {
            finish()
        }
    }
}
