/*
 * Loads a keyword-filterable, paged list of decoration companies into one adapter. loadFristPage
 * resets paging and replaces the list. loadNextPage appends the next page and is triggered by the
 * load-more listener that initAdapter registers. Both share currentPage, which each successful
 * response advances. A response shorter than AppKey.PAGE_NUM stops further loading.
 */
package com.beltatix.bigdata.mvp.presenter

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.DecorateCompanyFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.DecCompanysBeans
import com.beltatix.bigdata.mvp.ui.adapter.NewItemdecCompanyAdapter
import com.jess.arms.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class DecorateCompanyPresenter @Inject constructor(val rxErrorHandler: RxErrorHandler, view: DecorateCompanyFragmentContract.View, model: DecorateCompanyFragmentContract.Model) : BasePresenter<DecorateCompanyFragmentContract.Model, DecorateCompanyFragmentContract.View>(model, view) {

    val datas = ArrayList<DecCompanysBeans.ListEntity>()
    val adapter = NewItemdecCompanyAdapter(datas)
    /**
     * Number of the next page to request: after the first page loads it is 2, so the next
     * load-more asks for page 2.
     */
    var currentPage = 1
    var keyword = ""
    /**
     * Requires the view to be a Fragment, or construction fails with a cast error; the activity is
     * read once, at construction.
     */
    val context = (mRootView as Fragment).activity

    fun loadFristPage() {
        currentPage = 1
        // The first page is Reqpagebean's default, page 1. Title stays null unless a keyword is set.
        var req = Reqpagebean()
        if (!keyword.isEmpty()) {
            req.title = keyword
        }
        mModel.decCompanylist(req)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<DecCompanysBeans>>(rxErrorHandler) {
                    override fun onNext(t: BaseData<DecCompanysBeans>) {
                        // Advanced only on success, so a failed request leaves the page number
                        // unchanged.
                        currentPage++
                        datas.clear()
                        datas.addAll(t.data!!.list)
                        // The empty view is inflated once and reused on every reload.
                        if (null == adapter.emptyView) {
                            adapter.emptyView = View.inflate(context, R.layout.error_view, null)
                        }

                        // The adapter is given the response list, while datas holds a copy of the
                        // same items.
                        adapter.setNewData(t.data!!.list)
                        // A short page, such as 7 items against a page size of 10, means nothing
                        // is left to load.
                        if (t.data!!.list.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }
                })
    }


    fun loadNextPage() {
        // Uses the page number already advanced by the last successful load.
        var req = Reqpagebean(currentPage)
        if (!keyword.isEmpty()) {
            req.title = keyword
        }
        mModel.decCompanylist(req)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Runs after success or error; completion is signalled only while the adapter
                    // still reports loading.
                    if (adapter.isLoading) adapter.loadMoreComplete()
                }
                .subscribe(
                        {
                            // No increment on error, so retrying load-more requests the same page
                            // again.
                            currentPage++
                            adapter.addData(it.data!!.list)
                            if (it.data!!.list.size < AppKey.PAGE_NUM) {
                                adapter.loadMoreEnd()
                            }
                        },
                        { adapter.loadMoreFail() }
                )
    }

    fun initAdapter(recyclerView: RecyclerView) {
        recyclerView.apply {
            // Inside apply, this is the RecyclerView, which has its own adapter property, so the
            // presenter's adapter must be named explicitly.
            this@DecorateCompanyPresenter.adapter.setOnLoadMoreListener({ loadNextPage() }, this)
        }
        mRootView.initRecylerView(adapter)
    }
}
