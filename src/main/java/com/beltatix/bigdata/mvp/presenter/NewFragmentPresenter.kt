/*
 * Builds the two news tab fragments and passes them, together with the view's child fragment
 * manager, to a TabAdapter that the view installs in its pager.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v4.app.Fragment
import com.beltatix.bigdata.mvp.contract.NewFragmentContract
import com.beltatix.bigdata.mvp.ui.adapter.TabAdapter
import com.beltatix.bigdata.mvp.ui.fragment.OrginNewsFragment
import com.beltatix.bigdata.mvp.ui.fragment.RealNewsFragment
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

class NewFragmentPresenter @Inject constructor(val mErrorHandler:RxErrorHandler,
                                               val application: Application,
                                               mview:NewFragmentContract.View,
                                               model: NewFragmentContract.Model):
        BasePresenter<NewFragmentContract.Model, NewFragmentContract.View>(model,mview) {



    fun initVpcontent() {
        // List order sets the tab order, so OrginNewsFragment is the first tab. Each call creates
        // new fragment instances.
        val fgs= listOf<Fragment>(OrginNewsFragment.newInstance(), RealNewsFragment.newInstance())
        // The child fragment manager is used because these pages are nested inside the view
        // fragment, which also means the view must be a Fragment or the cast throws.
        mRootView.initViewPager(TabAdapter(fgs, (mRootView as Fragment).childFragmentManager))
    }
}
