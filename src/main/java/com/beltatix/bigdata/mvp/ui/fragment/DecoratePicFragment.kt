/*
 * Shows a swipe-to-refresh list of decoration pictures, and DecoratePicPresenter does the loading.
 * Dagger injects the presenter with this fragment as its view. initData gives the RecyclerView to
 * the presenter and requests the first page. The presenter hands back an adapter through
 * initRecylerView and toggles the refresh spinner through showLoading and hideLoading. Searches
 * arriving through IFragmentloaddata set the presenter's keyword and reload from page one.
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
import com.beltatix.bigdata.di.component.DaggerDecoratePicComponent
import com.beltatix.bigdata.di.module.DecoratePicModule
import com.beltatix.bigdata.mvp.contract.DecoratePicFragmentContract
import com.beltatix.bigdata.mvp.presenter.DecoratePicPresenter
import com.beltatix.bigdata.mvp.ui.adapter.NewItempicAdapter
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_decoratepic.*

class DecoratePicFragment : BaseFragment<DecoratePicPresenter>(), DecoratePicFragmentContract.View,IFragmentloaddata {
    companion object {
        fun newInstance(): DecoratePicFragment {

            val fragment = DecoratePicFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

    override fun initRecylerView(adapter: NewItempicAdapter) {

        rvpic.layoutManager = LinearLayoutManager(activity)
        rvpic.hasFixedSize()

        // The divider and adapter are attached only on the first call, so a later call does not
        // stack another divider.
        if (rvpic.adapter == null){
            rvpic.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).colorResId(R.color.colorf7).size(dpToPx(10,activity)).build())
            rvpic.adapter = adapter }

    }

    override fun initData(savedInstanceState: Bundle?) {
        initcolor(swipeRefreshLayout)
        // The presenter receives the list before the refresh listener is set and before the first
        // page is requested.
        mPresenter.initAdapter(rvpic)
        swipeRefreshLayout.setOnRefreshListener {
            mPresenter.loadFirstPage()
        }
        mPresenter.loadFirstPage()
    }


    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerDecoratePicComponent.builder().appComponent(appComponent)
                .decoratePicModule(DecoratePicModule(this))
                .build()
                .inject(this)
    }

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The null parent means the root's XML layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_decoratepic, null)
    }

    override fun setData(data: Any?) {

    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing=true
    }

    override fun launchActivity(intent: Intent?) {

    }

    override fun killMyself() {

    }

    override fun showMessage(message: String?) {

    }



    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing=false
    }

    // The keyword is set before the reload, so it is in place when loadFirstPage runs.
    override fun searchData(keyword: String) {
        mPresenter.keyword = keyword
        mPresenter.loadFirstPage()
    }

}
