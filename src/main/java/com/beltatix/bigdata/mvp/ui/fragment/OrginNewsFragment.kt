/*
 * Shows a pull-to-refresh, paginated news list whose adapter and data are owned by the injected
 * presenter. The presenter is injected in setupFragmentComponent and the layout is inflated in
 * initView. initData then styles the list, wires swipe-to-refresh, and asks the presenter for its
 * adapter and its first page. initRecylerview takes the adapter, attaches it to rvnews and ties
 * its load-more callback to loadmoreData. showLoading and hideLoading map the presenter's loading
 * state onto the refresh spinner.
 */
package com.beltatix.bigdata.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.extensions.dpToPx
import com.beltatix.bigdata.app.extensions.initcolor
import com.beltatix.bigdata.di.component.DaggerOrginNewsFragmentComponent
import com.beltatix.bigdata.di.module.OrginNewsFragmentModule
import com.beltatix.bigdata.mvp.contract.OrginNewsFragmentContract
import com.beltatix.bigdata.mvp.presenter.OrginNewsFragmentPresenter
import com.beltatix.bigdata.mvp.ui.adapter.OriginAdapter
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_orginnew.*

class OrginNewsFragment : BaseFragment<OrginNewsFragmentPresenter>(), OrginNewsFragmentContract.View {
    companion object {
        /**
         * The arguments are an empty Bundle, so every instance starts the same and nothing is read
         * back from it.
         */
        fun newInstance(): OrginNewsFragment {
            val fragment = OrginNewsFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun setData(data: Any?) {
    }

    override fun initData(savedInstanceState: Bundle?) {

        // The divider is 5 dp, converted to pixels for the current screen density, and uses the
        // colour colorf7.
        rvnews.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.colorf7).size(5.dpToPx(activity)).build())
        swipeRefreshLayout.initcolor()
        // Pulling down reuses the same presenter call as the initial load, so a refresh restarts
        // from the first page.
        swipeRefreshLayout.setOnRefreshListener { mPresenter.getFirstData() }
        mPresenter.initRecyadapter()
        mPresenter.getFirstData()
    }

    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing a null root and false returns the view unattached, and its root layout params
        // are not resolved against container.
        return inflater!!.inflate(R.layout.fragment_orginnew, null, false)
    }

    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerOrginNewsFragmentComponent.builder().appComponent(appComponent)
                .orginNewsFragmentModule(OrginNewsFragmentModule(this))
                .build().inject(this)
    }


    override fun killMyself() {

    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so the presenter is told each time the
        // fragment returns to the foreground.
        mPresenter.onreusme()
    }

    override fun showMessage(message: String?) {
    }

    override fun initRecylerview(adapter: OriginAdapter) {
        // The layout manager is set before the adapter is attached, and passing rvnews binds the
        // load-more trigger to this list's scrolling.
        rvnews.layoutManager=LinearLayoutManager(activity)
        adapter.setOnLoadMoreListener({ mPresenter.loadmoreData() },rvnews)
        rvnews.adapter=adapter
    }
    override fun launchActivity(intent: Intent?) {
    }
}
