/*
 * Hosts a two-page pager switched by a radio group. initData asks the presenter to build the
 * pages, and the presenter hands back a TabAdapter through initViewPager. Checking rb_org or
 * rb_news then moves the pager to page 0 or 1. The remaining view callbacks are empty.
 */
package com.beltatix.bigdata.mvp.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import com.beltatix.bigdata.R
import com.beltatix.bigdata.di.component.DaggerNewFragmentComponent
import com.beltatix.bigdata.di.module.NewFragmentModule
import com.beltatix.bigdata.mvp.contract.NewFragmentContract
import com.beltatix.bigdata.mvp.presenter.NewFragmentPresenter
import com.beltatix.bigdata.mvp.ui.adapter.TabAdapter
import com.gyf.barlibrary.ImmersionBar
import com.jess.arms.base.BaseFragment
import com.jess.arms.di.component.AppComponent
import kotlinx.android.synthetic.main.fragment_new.*

class NewFragment : BaseFragment<NewFragmentPresenter>(), NewFragmentContract.View {

    companion object {
        fun newInstance(): NewFragment {
            val fragment = NewFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun initViewPager(adapter: TabAdapter) {
        // Keeps the first adapter; any later call leaves it in place, so pages already shown are
        // not rebuilt.
        if (vp_content.adapter == null)
            vp_content.adapter = adapter
    }
    override fun initView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater!!.inflate(R.layout.fragment_new, null)
    }

    override fun setupFragmentComponent(appComponent: AppComponent?) {
        DaggerNewFragmentComponent
                .builder()
                .appComponent(appComponent)
                .newFragmentModule(NewFragmentModule(this))
                .build()
                .inject(this)
    }

    override fun setData(data: Any?) {
    }

    override fun initData(savedInstanceState: Bundle?) {

        // Runs before the radio listener is attached, since that listener only moves between pages
        // the adapter supplies.
        mPresenter.initVpcontent()

        rg_new.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Only moves the pager; nothing here updates the radio group when the pager is
                // swiped, so the checked button follows taps alone.
                when (checkedId) {
                    R.id.rb_org -> {
                        vp_content.setCurrentItem(0)
                    }
                    R.id.rb_news -> {
                        vp_content.setCurrentItem(1)
                    }
                }
            }
        })
    }


    fun setStatusBar(mImmersionBar: ImmersionBar) {
        // Unlike the mine screen, this also turns off navigation-bar handling and fits system
        // windows, so the content is laid out below the status bar.
        mImmersionBar.reset().navigationBarEnable(false).statusBarDarkFont(true, 0.1f).fitsSystemWindows(true).init()
    }

    override fun showLoading() {

    }

    override fun launchActivity(intent: Intent?) {

    }

    override fun hideLoading() {

    }

    override fun killMyself() {

    }

    override fun showMessage(message: String?) {

    }
}
