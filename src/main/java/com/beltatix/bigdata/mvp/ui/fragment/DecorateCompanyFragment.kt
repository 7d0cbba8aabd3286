/*
 * Shows a swipe-to-refresh list of decoration companies, and the injected DecorateCompanyPresenter
 * does the loading. Dagger injection builds the presenter with this fragment as its view. initData
 * then hands the RecyclerView to the presenter and asks it for the first page. The presenter
 * drives the spinner through showLoading and hideLoading, and passes an adapter back through
 * initRecylerView. A pull-to-refresh or a search through IFragmentloaddata restarts loading from
 * the first page.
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
import com.beltatix.bigdata.di.component.DaggerDecorateCompanyComponent
import com.beltatix.bigdata.di.module.DecorateCompanyModule
import com.beltatix.bigdata.mvp.contract.DecorateCompanyFragmentContract
import com.beltatix.bigdata.mvp.presenter.DecorateCompanyPresenter
import com.beltatix.bigdata.mvp.ui.adapter.NewItemdecCompanyAdapter
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_decoratecompany.*

class DecorateCompanyFragment : BaseFragment<DecorateCompanyPresenter>(), DecorateCompanyFragmentContract.View,IFragmentloaddata {
    // Shows the pull-to-refresh spinner while the presenter is loading.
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

    override fun initView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a null parent, so the root's layout_ attributes from the XML are not
        // applied.
        return inflater.inflate(R.layout.fragment_decoratecompany, null)
    }


    override fun initRecylerView(newItemdecCompanyAdapter: NewItemdecCompanyAdapter) {

        rvcompany.layoutManager = LinearLayoutManager(activity)
        // The layout manager is replaced on every call, but the adapter and the 10dp divider are
        // attached only once, so repeated calls add no duplicate dividers.
        if (rvcompany.adapter == null) {
            rvcompany.adapter = newItemdecCompanyAdapter
            rvcompany.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity)
                    .colorResId(R.color.colorf7).size(dpToPx(10,activity)).build())
        }

    }

    override fun setData(data: Any?) {

    }

    override fun initData(savedInstanceState: Bundle?) {
        initcolor(swipeRefreshLayout)
        // A pull-to-refresh reloads from the first page and keeps whatever keyword the presenter
        // already holds.
        swipeRefreshLayout.setOnRefreshListener {
                    mPresenter.loadFristPage()

        }
        // The RecyclerView goes to the presenter before the first page is requested.
        mPresenter.initAdapter(rvcompany)
        mPresenter.loadFristPage()
    }
    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerDecorateCompanyComponent
                .builder()
                .appComponent(appComponent)
                .decorateCompanyModule(DecorateCompanyModule(this@DecorateCompanyFragment))
                .build()
                .inject(this@DecorateCompanyFragment)
    }

    companion object {
        /**
         * Each instance gets an empty argument Bundle.
         */
        fun newInstance(): DecorateCompanyFragment {

            val fragment = DecorateCompanyFragment()
            val args = Bundle()
            fragment.setArguments(args)
            return fragment
        }
    }

    // The keyword is stored on the presenter before the reload, so it is in place when
    // loadFristPage runs.
    override fun searchData(keyword: String) {
        mPresenter.keyword = keyword
        mPresenter.loadFristPage()
    }

}
