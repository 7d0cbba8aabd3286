/*
 * Fetches a paged, optionally keyword-filtered list of decoration pictures and shows it through
 * one adapter. loadFirstPage resets currentpage and replaces the adapter's data. loadNextdata is
 * wired as the load-more callback in initAdapter and appends the next page. Each successful
 * response moves currentpage forward one page. A page holding fewer than AppKey.PAGE_NUM items
 * ends paging.
 */
package com.beltatix.bigdata.mvp.presenter

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.DecoratePicFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.beltatix.bigdata.mvp.ui.adapter.NewItempicAdapter
import com.jess.arms.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class DecoratePicPresenter @Inject constructor(val rxErrorHandler: RxErrorHandler, view: DecoratePicFragmentContract.View, model: DecoratePicFragmentContract.Model) : BasePresenter<DecoratePicFragmentContract.Model, DecoratePicFragmentContract.View>(model, view) {
    val datas = ArrayList<DecPicBean>()
    val adapter = NewItempicAdapter(datas)
    /**
     * Page to request next: 1 before any load, then 2 after the first page arrives.
     */
    var currentpage = 1
    var keyword = ""
    /**
     * Casting the view to Fragment fails if it is anything else; the activity is captured when the
     * presenter is built.
     */
    var context = (mRootView as Fragment).activity

    fun loadFirstPage() {
        currentpage = 1
        // The first page is Reqpagebean's default, page 1. An empty keyword leaves title null, so
        // results are unfiltered.
        var req = Reqpagebean()
        if (!keyword.isEmpty()) {
            req.title = keyword
        }
        mModel.decPiclist(req)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<BaseListData<DecPicBean>>>(rxErrorHandler) {
                    override fun onNext(t: BaseData<BaseListData<DecPicBean>>) {
                        // Only successful responses advance the page; errors go to rxErrorHandler
                        // and leave it unchanged.
                        currentpage++
                        datas.clear()
                        datas.addAll(t.data!!.list)
                        // Inflated only on the first successful load, then kept.
                        if (null == adapter.emptyView) {
                            adapter.emptyView = View.inflate(context, R.layout.error_view, null)
                        }
                        // Hands the adapter datas, the same list it was constructed with, now
                        // refilled.
                        adapter.setNewData(datas)
                        // For example, 4 items with a page size of 10 disables load-more because
                        // the screen cannot fill.
                        if (t.data!!.list.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }
                })

    }

    fun loadNextdata() {
        // currentpage already points past the last page loaded.
        var req = Reqpagebean(currentpage)
        if (!keyword.isEmpty()) {
            req.title = keyword
        }
        mModel.decPiclist(req)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Called after both outcomes, but only if the adapter is still in its loading
                    // state.
                    if (adapter.isLoading) adapter.loadMoreComplete()
                }
                .subscribe(
                        {
                            currentpage++
                            adapter.addData(it.data!!.list)
                            // A short page marks the end, so no further load-more fires.
                            if (it.data!!.list.size < AppKey.PAGE_NUM) {
                                adapter.loadMoreEnd()
                            }
                        },
                        { adapter.loadMoreFail() }
                )
    }

    fun initAdapter(recyclerView: RecyclerView) {

        // The view gets the adapter before the load-more listener is attached.
        mRootView.initRecylerView(adapter)
        recyclerView.apply {
            // The qualified name avoids RecyclerView's own adapter property inside apply.
            this@DecoratePicPresenter.adapter.setOnLoadMoreListener({ loadNextdata() }, this)
        }
    }
}
