/*
 * Loads a paged list of RspOriginBean items with news_type fixed to one value and shows them
 * through a SecondOriginAdapter. initRecyadapter must run first because the adapter is lateinit.
 * getFirstData resets paging and replaces newdatas. loadmoreData appends the next page, and both
 * use the shared page counter.
 */
package com.beltatix.bigdata.mvp.presenter

import android.support.v7.app.AppCompatActivity

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.InformercialActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.ui.adapter.SecondOriginAdapter
import com.jess.arms.mvp.BasePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class InformercialActivityPresenter @Inject
constructor(rxErrorHandler: RxErrorHandler, view: InformercialActivityContract.View, modle: InformercialActivityContract.Model) : BasePresenter<InformercialActivityContract.Model, InformercialActivityContract.View>(modle, view) {

    val rxErrorHandler: RxErrorHandler
    // The adapter's backing list. getFirstData clears it and refills it.
    var newdatas = ArrayList<RspOriginBean>()
    val context: AppCompatActivity
    lateinit var adapter: SecondOriginAdapter
    // The page the next loadmoreData call requests. After a successful first load it is 2.
    var page = 1

    init {
        this.rxErrorHandler = rxErrorHandler
        this.context = mRootView as AppCompatActivity
    }

    fun initRecyadapter() {
        adapter = SecondOriginAdapter(newdatas)
        mRootView.initadapter(adapter)
        // Load-more stays off until there is data, because the list is still empty here.
        adapter.disableLoadMoreIfNotFullPage()
    }

    fun getFirstData() {
        val reqpagebean = Reqpagebean()
        // The request object is built with its default constructor, so page is reset here only for
        // later load-more calls.
        page = 1
        reqpagebean.news_type = "xiangmu"
        mModel.loadInformercialData(reqpagebean)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<List<RspOriginBean>>(rxErrorHandler) {
                    override fun onNext(t: List<RspOriginBean>) {
                        page++
                        newdatas.clear()
                        newdatas.addAll(t)
                        // newdatas is already the adapter's list, so the call mainly refreshes the
                        // display.
                        adapter.setNewData(newdatas)
                        // Fewer than PAGE_NUM items means there are no more pages.
                        if (t.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }
                })
    }

    fun loadmoreData() {
        val reqpagebean = Reqpagebean(page)
        reqpagebean.news_type = "xiangmu"
        mModel.loadInformercialData(reqpagebean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doAfterTerminate {
                    if (adapter.isLoading) {
                        adapter.loadMoreComplete()
                    }
                }
                .subscribe(Consumer { t ->
                    page++
                    if (t.size < AppKey.PAGE_NUM) {
                        adapter.addData(t)
                        adapter.loadMoreEnd()
                    } else {
                        adapter.addData(t)
                    }
                }, {
                    // Errors only mark the footer as failed and bypass rxErrorHandler.
                    adapter.loadMoreFail()
                })
    }
}
