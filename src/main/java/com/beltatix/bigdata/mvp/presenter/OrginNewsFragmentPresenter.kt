/*
 * Drives a paged news list for a Fragment view. The adapter is built over the shared newdatas
 * list: the first page replaces its contents and later pages are appended, while page holds the
 * next page number to request. initRecyadapter must run before either loader, because both use the
 * lateinit adapter. onreusme reloads the first page whenever the stored location city changes.
 */
package com.beltatix.bigdata.mvp.presenter

import android.content.Context
import android.support.v4.app.Fragment

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.OrginNewsFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.ui.adapter.OriginAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class OrginNewsFragmentPresenter @Inject constructor(val mGson: Gson, val rxErrorHandler: RxErrorHandler, view: OrginNewsFragmentContract.View, modle: OrginNewsFragmentContract.Model) :BasePresenter<OrginNewsFragmentContract.Model, OrginNewsFragmentContract.View>(modle, view) {
    /**
     * Created only in initRecyadapter; calling a loader before it throws
     * UninitializedPropertyAccessException.
     */
    lateinit  var adapter: OriginAdapter
    var newdatas: ArrayList<RspOriginBean> =  ArrayList<RspOriginBean>()
     /**
      * Next page for loadmoreData: getFirstData resets it to 1 and each success adds one, so the
      * first load-more asks for 2, then 3. A failed load leaves it unchanged.
      */
     var page = 1
        /**
         * Read once at construction by casting the view, so the view must be a Fragment; it is
         * null if the fragment is not yet attached.
         */
        val context: Context? = (mRootView as Fragment).context
        var locationcity = ""

    fun initRecyadapter() {
        adapter = OriginAdapter(newdatas)
        mRootView.initRecylerview(adapter)
        adapter.disableLoadMoreIfNotFullPage()
    }

    fun getFirstData() {
        val pagebean = Reqpagebean()
        // The request uses the Reqpagebean defaults, not page; page is only reset here so that
        // load-more restarts after the first page.
        page = 1
        mModel.getnewsByPage(pagebean)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<List<RspOriginBean>>(rxErrorHandler) {
                    override fun onNext(t: List<RspOriginBean>) {
                        page++
                        newdatas.clear()
                        newdatas.addAll(t)
                        adapter.setNewData(newdatas)
                        // A short first page means there is nothing more to load, so load-more is
                        // switched off.
                        if (t.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }

                })

    }

    fun loadmoreData() {
        mModel.getnewsByPage(Reqpagebean(page)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .doAfterTerminate(object : Action {
                    override fun run() {
                        if (adapter.isLoading) {
                            adapter.loadMoreComplete()
                        }
                    }
                }).subscribe(object : Consumer<List<RspOriginBean>> {
                    override fun accept(t: List<RspOriginBean>) {
                        page++
                        if (t.size < AppKey.PAGE_NUM) {
                            adapter.addData(t)
                            adapter.loadMoreEnd()
                        } else {
                            adapter.addData(t)

                        }
                    }

                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable?) {
                        // Shows the failed footer; since page did not advance, a retry asks for
                        // the same page again.
                        adapter.loadMoreFail()
                    }
                })
    }

    fun onreusme() {
        val spcity = DataHelper.getStringSF(context, AppKey.LOCATION_CITY)
        // Reloads only when a city is stored and it differs from the last one handled, so a resume
        // without a city change makes no request.
        if (!spcity.isNullOrEmpty() && locationcity != spcity) {
            val entity = mGson.fromJson<CityBean.ListEntity>(spcity, CityBean.ListEntity::class.java)
            getFirstData()
            locationcity = DataHelper.getStringSF(context, AppKey.LOCATION_CITY)
        }
    }
}
