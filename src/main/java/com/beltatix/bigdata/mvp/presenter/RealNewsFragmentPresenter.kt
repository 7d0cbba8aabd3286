/*
 * Drives a paged news list. initAdapter puts the shared InfoAdapter on a RecyclerView and routes
 * its load-more callback to loadmoreData. initFirstData replaces the list with a fresh first
 * request, and each later request appends the next page. The page counter is shared state: it is
 * reset to 1 before a first load, advanced after each successful reply, and read by loadmoreData
 * as the page to ask for. onreusme reloads from scratch when the city stored in shared preferences
 * differs from the one last seen.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.widget.RecyclerView

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.RealNewsFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.beltatix.bigdata.mvp.model.rspbean.InfosData
import com.beltatix.bigdata.mvp.ui.adapter.InfoAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class RealNewsFragmentPresenter @Inject constructor(val application: Application,
                                                    val mGson: Gson,
                                                    val rxErrorhadler: RxErrorHandler,
                                                    view: RealNewsFragmentContract.View,
                                                    model: RealNewsFragmentContract.Model)
    : BasePresenter<RealNewsFragmentContract.Model, RealNewsFragmentContract.View>(model, view) {

    val datas = arrayListOf<InfoBean>()
    /**
     * Built on first use over datas, so initAdapter, both load calls and onreusme all work on one
     * instance.
     */
    val adapter by lazy { InfoAdapter(datas) }

    /**
     * 页码数
     */
    var page = 1

    fun initAdapter(recyclerView: RecyclerView) {
        recyclerView.run {
            // The qualified reference is needed because inside run a bare adapter would resolve to
            // the RecyclerView's own adapter property.
            adapter = this@RealNewsFragmentPresenter.adapter
        }

        adapter.setOnLoadMoreListener({
            loadmoreData()
        }, recyclerView)
    }

    fun initFirstData() {
        page = 1
        // The page is reset before the request, and the request is built without a page argument.
        // On success the counter moves to 2, so the next load-more asks for page 2.
        mModel.getInfos(Reqpagebean())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<InfosData>(rxErrorhadler) {
                    override fun onNext(t: InfosData) {
                        page++
                        adapter.setNewData(t.list)

                        // A first reply shorter than AppKey.PAGE_NUM means there is nothing more
                        // to fetch, so the adapter is told it may turn load-more off.
                        if (t.list.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }
                })

    }

    fun loadmoreData() {
        // Sends the current counter, which already points one past the last page received. The
        // counter only advances on success, so a failed page is asked for again on retry.
        mModel.getInfos(Reqpagebean(page))
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(Action {
                    // Runs after either success or error, and clears the loading state only if the
                    // adapter still reports loading.
                    if (adapter.isLoading) {
                        adapter.loadMoreComplete()
                    }
                })
                .subscribe(object : io.reactivex.functions.Consumer<InfosData> {
                    override fun accept(t: InfosData) {
                        page++
                        if (t.list.size < AppKey.PAGE_NUM) {
                            adapter.addData(t.list)
                            adapter.loadMoreEnd()
                        } else {
                            adapter.addData(t.list)
                        }

                    }

                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        adapter.loadMoreFail()
                    }

                })
    }

    /**
     * Empty until the first reload in onreusme, so the first resume that finds a stored city
     * always triggers a reload.
     */
    var locationcity: String = ""
    /**
     * 更换城市
     */
    fun onreusme() {
        val spcity = DataHelper.getStringSF(application, AppKey.LOCATION_CITY)


        // Reloads only when a city is stored and it differs from the last one seen. An unchanged
        // stored value skips the request. locationcity is updated right after the request is
        // started, not after it succeeds.
        if (!(spcity == null || spcity.isEmpty()) && locationcity != spcity) {
            val entity = mGson.fromJson(spcity, CityBean.ListEntity::class.java)
            initFirstData()
            locationcity = DataHelper.getStringSF(application, AppKey.LOCATION_CITY)
        }
    }


}
