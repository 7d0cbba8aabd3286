/*
 * Loads filter options and paged house listings for a view, and feeds both into one shared
 * HomePageAdapter. subFilterlist fetches filter entries and splits them by dics_type. Region,
 * price and household entries each get a placeholder first child and go to their own popup. Every
 * other entry is collected and shown in one combined popup when the stream completes. loadHourses
 * replaces the list and loadmoredata appends to it, and both share curpage to decide which page
 * comes next.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Activity

import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.HourseListContract
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.jess.arms.mvp.BasePresenter

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observables.GroupedObservable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class HourseListPresenter @Inject constructor(rxErrorHandler: RxErrorHandler, model: HourseListContract.Model, view: HourseListContract.View) : BasePresenter<HourseListContract.Model, HourseListContract.View>(model, view) {
    /**
     * Used by the first-page and filter subscribers to route errors; loadmoredata handles its
     * errors itself.
     */
    val rxErrorHandler: RxErrorHandler

    /**
     * Holds the filter entries whose type has no dedicated popup. Nothing here clears it, so each
     * call to subFilterlist appends to the same list.
     */
    val moredatas = ArrayList<SubFilterBean.DataEntity>()
    /**
     * The cast in init throws ClassCastException if the view is not an Activity.
     */
    val context: Activity
    /**
     * The page loadmoredata will request next. loadHourses resets it to 1 and then raises it to 2
     * on success, so the first load-more asks for page 2.
     */
    var curpage: Int = 1
    var words: String? = null
    var groupId: String? = null
    val datas: MutableList<HomeBean> = ArrayList()

    /**
     * Created on first use and backed by datas. subFilterlist hands it to the view before any data
     * arrives.
     */
    val adapter by lazy { HomePageAdapter(datas) }


    init {
        this.rxErrorHandler = rxErrorHandler
        // mRootView is already set here because the BasePresenter constructor runs before this
        // init block.
        context = mRootView as Activity
    }

    fun initadapter() {

    }

    fun subFilterlist(type: String) {
        mRootView.initRecylerView(adapter)
        // Unwraps the list in the response, emits its entries one at a time, and groups them by
        // dics_type. groupBy emits one GroupedObservable for each distinct key, in the order each
        // key is first seen.
        mModel.loadFilter(type).compose(RxUtils.applySchedulers(mRootView))
                .map { baseData -> baseData?.data }
                .flatMap { Observable.fromIterable(it) }
                .groupBy { item -> item.dics_type }
                .subscribe(object : Observer<GroupedObservable<String, SubFilterBean.DataEntity>> {
                    // Runs after the source finishes, so moredatas holds every entry of the other
                    // types by then.
                    override fun onComplete() {
                        mRootView.morePopView(moredatas)
                    }

                    override fun onSubscribe(d: Disposable?) {

                    }

                    override fun onNext(group: GroupedObservable<String, SubFilterBean.DataEntity>) {


                        // Each group must be subscribed to, or its items are never delivered. A
                        // null key makes the !! throw.
                        group.subscribe { t ->
                            when (group.key!!) {
                                "region" -> {
                                    // The placeholder is inserted before the view receives the
                                    // entry, so the popup shows it first.
                                    addChildItem(t.children)
                                    mRootView.areaPopView(t)
                                }

                                "price" -> {
                                    addChildItem(t.children)
                                    mRootView.pricePopView(t)
                                }

                                "household" -> {
                                    addChildItem(t.children)
                                    mRootView.typePopView(t)
                                }

                                else -> {
                                    // Entries of any other type are kept for the combined popup.
                                    moredatas.add(t)
                                }
                            }
                        }

                    }

                    override fun onError(e: Throwable?) {
                        rxErrorHandler.handleError(e)
                    }


                })
    }

    fun loadHourses(groupId: String?, words: String, areaid: String, page: Int = 1) {
        curpage = 1
        mModel.loadHouses(groupId, words, page, areaid).compose(RxUtils.applySchedulers<BaseData<BaseListData<HomeBean>>>(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<BaseListData<HomeBean>>>(rxErrorHandler) {
                    // Replaces the adapter contents instead of appending. A null data field makes
                    // the !! throw, and the error reaches rxErrorHandler.
                    override fun onNext(t: BaseData<BaseListData<HomeBean>>) {
                        curpage++
                        adapter.setNewData(t.data!!.list)
                        // The empty view is installed only once, on the first successful load.
                        if (adapter.emptyView == null) {
                            mRootView.initAdapterEmptyView(adapter)
                        }
                        // A page shorter than PAGE_NUM is treated as the last page, so load-more
                        // is switched off.
                        if (t.data!!.list.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }
                })
    }

    fun loadmoredata(groupId: String?, words: String, areaid: String) {
        // Schedulers and lifecycle binding are set explicitly here rather than through
        // applySchedulers.
        mModel.loadHouses(groupId, words, curpage, areaid)
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate {
                    // Runs after both success and error, and clears the adapter's loading state if
                    // it is still set.
                    if (adapter.isLoading) {
                        adapter.loadMoreComplete()
                    }
                }
                .subscribe(object : Observer<BaseData<BaseListData<HomeBean>>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable?) {
                    }

                    // curpage advances only on success, so a failed page is requested again on the
                    // next attempt.
                    override fun onNext(t: BaseData<BaseListData<HomeBean>>) {
                        curpage++
                        adapter.addData(t.data!!.list)
                        if (t.data!!.list.size < AppKey.PAGE_NUM) {
                            adapter.loadMoreEnd()
                        }
                    }

                    // Errors only mark the load-more footer as failed and are not passed to
                    // rxErrorHandler.
                    override fun onError(e: Throwable?) {
                        adapter.loadMoreFail()
                    }
                })
    }

    /**
     * Changes the given list in place by inserting an unselected placeholder child at index 0.
     */
    private fun addChildItem(childrenEntities: MutableList<SubFilterBean.DataEntity.ChildrenEntity>) {
        val childrenEntity = SubFilterBean.DataEntity.ChildrenEntity()
        childrenEntity.isseld = false
        childrenEntity.name = "不限"
        childrenEntities.add(0, childrenEntity);
    }
}
