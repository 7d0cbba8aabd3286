/*
 * Browsing-history list screen. The presenter owns the list adapter and the loading of records,
 * while this activity only supplies the RecyclerView and the refresh layout. initData attaches the
 * adapter before the first load. Both the pull-to-refresh gesture and the initial load go through
 * loadScanRecord. The presenter drives the refresh spinner through showLoading and hideLoading.
 */
package com.beltatix.bigdata.mvp.ui.activity

import android.content.Intent
import android.os.Bundle

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerScanRecordActivityComponent
import com.beltatix.bigdata.di.module.ScanRecordActivityModule
import com.beltatix.bigdata.mvp.contract.ScanRecordActivityContract
import com.beltatix.bigdata.mvp.presenter.ScanRecordActivityPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.jess.arms.base.BaseActivity
import com.jess.arms.di.component.AppComponent

import kotlinx.android.synthetic.main.activity_scan_record.*

class ScanRecordActivity : BaseActivity<ScanRecordActivityPresenter>(), ScanRecordActivityContract.View {

    override fun initView(savedInstanceState: Bundle?): Int {
        return R.layout.activity_scan_record
    }

    override fun setupActivityComponent(appComponent: AppComponent?) {
        DaggerScanRecordActivityComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .scanRecordActivityModule(ScanRecordActivityModule(this))
                .build()
                .inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        initlistener()
        initcolor(swipeRefreshLayout)
        // The adapter goes onto rv_content before the first load below runs.
        mPresenter.initAdapter(rv_content);
        swipeRefreshLayout
                .setOnRefreshListener {
                    mPresenter.loadScanRecord();
                }
        // Loads once when the screen opens; later loads come only from the pull gesture.
        mPresenter.loadScanRecord();


    }


    private fun initlistener() {
        tv_title.setText("浏览记录");
        RxView.clicks(iv_back)
                .subscribe {
                    finish()
                };
    }


    override fun showLoading() {
        // Sets the spinner directly, so a load started from code shows it too, not only one
        // started by pulling.
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    // Messages from the presenter are dropped on this screen.
    override fun showMessage(message: String?) {
    }


    override fun launchActivity(intent: Intent?) {}

    override fun killMyself() {}


}
