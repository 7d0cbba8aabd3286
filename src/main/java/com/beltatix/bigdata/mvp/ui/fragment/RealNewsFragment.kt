/*
 * Shows a pull-to-refresh news list whose adapter and data come from the injected presenter.
 * initData first configures the RecyclerView and swipe layout in initBaseview. It then passes the
 * RecyclerView to the presenter's initAdapter and requests the first page only if an adapter ended
 * up attached. The refresh spinner is the only loading indicator: showLoading and hideLoading
 * toggle it, and launchActivity also stops it. Messages, data pushes and self-finish requests are
 * accepted but do nothing.
 */
package com.beltatix.bigdata.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerRealNewsFragmentComponent
import com.beltatix.bigdata.di.module.RealNewsFragmentModule
import com.beltatix.bigdata.mvp.contract.RealNewsFragmentContract
import com.beltatix.bigdata.mvp.presenter.RealNewsFragmentPresenter
import com.beltatix.bigdata.mvp.ui.adapter.InfoAdapter
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_realnew.*

class RealNewsFragment : BaseFragment<RealNewsFragmentPresenter>(), RealNewsFragmentContract.View {
    companion object {
        fun newInstance(): RealNewsFragment {
            val fragment = RealNewsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }


    // This only attaches the adapter; the layout manager comes from initBaseview, which must run
    // first or the items are never laid out.
    override fun initRecylerviewAdapter(adapter: InfoAdapter) {
        rvnews.adapter = adapter

    }


    override fun setData(data: Any?) {
    }

    override fun killMyself() {
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showMessage(message: String?) {
    }

    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerRealNewsFragmentComponent.builder().appComponent(appComponent)
                .realNewsFragmentModule(RealNewsFragmentModule(this))
                .build().inject(this)
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_realnew, null, false)

    }

    override fun initData(savedInstanceState: Bundle?) {
        initBaseview()
        mPresenter.initAdapter(rvnews)
        // This guards the first request: if initAdapter left rvnews without an adapter, no data is
        // fetched.
        if (rvnews.adapter != null) {
            mPresenter.initFirstData()
        }
    }

    override fun launchActivity(intent: Intent?) {
        // The intent is not started; the call only clears the refresh spinner.
        swipeRefreshLayout.isRefreshing = false
    }

    fun initBaseview() {
        swipeRefreshLayout.initcolor()
        rvnews.layoutManager = LinearLayoutManager(activity)
        // The divider size is a raw value of 1 pixel, with no dp conversion, and uses the colour
        // colorf7.
        rvnews.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.colorf7).size(1).build())
        // Swipe refresh reuses the initial-load call rather than a separate refresh path.
        swipeRefreshLayout.setOnRefreshListener { mPresenter.initFirstData() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the presenter hears about each return to the foreground,
        // not only the first.
        mPresenter.onreusme()
    }
}
