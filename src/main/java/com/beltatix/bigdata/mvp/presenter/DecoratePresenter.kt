/*
 * Builds a two-tab pager of a picture fragment and a company fragment. It forwards search keywords
 * to whichever tab is chosen by index.
 */
package com.beltatix.bigdata.mvp.presenter

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity

import com.astuetz.PagerSlidingTabStrip
import com.beltatix.bigdata.mvp.contract.DecorateContract
import com.beltatix.bigdata.mvp.ui.adapter.TabAdapter
import com.beltatix.bigdata.mvp.ui.fragment.DecorateCompanyFragment
import com.beltatix.bigdata.mvp.ui.fragment.DecoratePicFragment
import com.beltatix.bigdata.mvp.ui.fragment.IFragmentloaddata
import com.jess.arms.mvp.BasePresenter

import javax.inject.Inject

class DecoratePresenter @Inject constructor(
        view: DecorateContract.View,
        model: DecorateContract.Model) : BasePresenter<DecorateContract.Model, DecorateContract.View>(model, view) {
    /**
     * Index order matters: searchData's type 0 reaches the picture fragment and 1 the company
     * fragment.
     */
    val fragments: ArrayList<Fragment> = arrayListOf(DecoratePicFragment.newInstance(), DecorateCompanyFragment.newInstance())
    /**
     * Titles pair with fragments by index.
     */
    val title: ArrayList<String> = arrayListOf("装修图库", "装修公司")
    /**
     * The view must be an AppCompatActivity, or construction throws a cast error.
     */
    val context = mRootView as AppCompatActivity
    val adapter = TabAdapter(fragments, context.supportFragmentManager, title)
    fun initPagerSlide(vpcontent: ViewPager, pagertab: PagerSlidingTabStrip) {
        vpcontent.adapter = adapter
        pagertab.setViewPager(vpcontent)
    }

    /**
     * A type outside 0 to 1 throws an index error, and a fragment not implementing
     * IFragmentloaddata throws a cast error.
     */
    fun searchData(type: Int, keyword: String) {
        (fragments[type] as IFragmentloaddata).searchData(keyword)
    }
}
