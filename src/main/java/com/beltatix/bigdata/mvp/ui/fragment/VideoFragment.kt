/*
 * Shows a pull-to-refresh list of videos backed by the injected presenter. initData styles the
 * swipe layout and RecyclerView each time it runs. It hands the RecyclerView to the presenter's
 * initAdapter and fetches the first data only while no adapter is attached. showLoading and
 * hideLoading map the presenter's loading state onto the refresh spinner. setStatusBar is a
 * separate entry point that styles an ImmersionBar supplied by the caller.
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
import com.beltatix.bigdata.di.component.DaggerVideoFragmentComponent
import com.beltatix.bigdata.di.module.VideoFragmentModule
import com.beltatix.bigdata.mvp.contract.VideoFragmentContract
import com.beltatix.bigdata.mvp.presenter.VideoFragmentPresenter
import com.gyf.barlibrary.ImmersionBar
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.fragment_video.*

class VideoFragment : BaseFragment<VideoFragmentPresenter>(), VideoFragmentContract.View {
    companion object {
        fun newInstance(): VideoFragment {
            val fragment = VideoFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun setData(data: Any?) {
    }


    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The two-argument inflate with a null root returns the view unattached and without
        // container layout params.
        return inflater!!.inflate(R.layout.fragment_video, null)
    }

    override fun showLoading() {
        swipeRefreshLayout.isRefreshing = true
    }

    override fun hideLoading() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerVideoFragmentComponent.builder().appComponent(appComponent)
                .videoFragmentModule(VideoFragmentModule(this))
                .build().inject(this)
    }

    override fun initData(savedInstanceState: Bundle?) {
        swipeRefreshLayout.initcolor()
        // Pulling down calls the same method as the first load.
        swipeRefreshLayout.setOnRefreshListener { mPresenter.FirstVidedata() }
        rvvideos.layoutManager = LinearLayoutManager(activity)
        // The divider size is a raw 2-pixel value, with no dp conversion, in the colour colorf2.
        rvvideos.addItemDecoration(HorizontalDividerItemDecoration.Builder(activity).size(2).colorResId(R.color.colorf2).build())
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter contents
        // change, which holds only while item changes never alter the list's own dimensions.
        rvvideos.setHasFixedSize(true)

        // Set up the adapter and load the first page only once
        if (rvvideos.adapter == null) {
            // initAdapter runs before FirstVidedata, so the presenter has the RecyclerView and an
            // adapter is set up before the first fetch is issued.
            mPresenter.initAdapter(rvvideos)
            mPresenter.FirstVidedata()
        }

    }

    override fun launchActivity(intent: Intent?) {
    }

    override fun killMyself() {
    }

    override fun showMessage(message: String?) {
    }


    fun setStatusBar(mImmersionBar: ImmersionBar) {
        // This leaves the navigation bar out, asks for dark status-bar text with 0.1f as the
        // library's alpha argument, and init() applies the settings to the caller's ImmersionBar.
        mImmersionBar.navigationBarEnable(false).statusBarDarkFont(true, 0.1f).init()
    }
}
