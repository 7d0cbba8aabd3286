/*
 * Shows the user's recently browsed records page by page and lets rows be removed. loadScanRecord
 * resets the page counter and replaces the list, and loadMoreData appends the next page when the
 * adapter asks. Both methods advance the shared counter only on success. initAdapter sets up the
 * layout manager, the divider, the load-more hook and the row-cancel listener, and attaches the
 * adapter last. Removing a row updates datas and the adapter at once, then sends a delete request
 * whose failures go to mErrorHandler without restoring the row.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.ScanRecordActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqsearchBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.beltatix.bigdata.mvp.ui.adapter.CollectionAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

import timber.log.Timber

class ScanRecordActivityPresenter @Inject constructor(val mGson: Gson,
                                                      val mErrorHandler: RxErrorHandler,
                                                      val application: Application,
                                                      view: ScanRecordActivityContract.View,
                                                      model: ScanRecordActivityContract.Model)
    : BasePresenter<ScanRecordActivityContract.Model, ScanRecordActivityContract.View>(model, view) {


    val datas = arrayListOf<CollectionBean>()
    /**
     * datas is the same list that the cancel listener edits, so removals act on what the adapter
     * shows.
     */
    val adapter = CollectionAdapter(datas, 1)
    /**
     * 页码
     */
    var page = 1


    /**
     * Evaluated at construction, so the view must be an AppCompatActivity or the cast throws.
     * initAdapter uses it as the Context for the layout manager and the divider.
     */
    val context = mRootView as AppCompatActivity

    /**
     * 获取浏览记录数据
     *
     */
    fun loadScanRecord() {
        // The counter is reset first. A successful reply moves it to 2, so the following load-more
        // asks for page 2.
        page = 1
        mModel.loadRecentScan(ReqsearchBean())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : io.reactivex.functions.Consumer<BaseData<BaseListData<CollectionBean>>> {
                    override fun accept(t: BaseData<BaseListData<CollectionBean>>) {
                        page++
                        datas.clear()
                        datas.addAll(t.data!!.list)
                        // datas is refilled in place and then handed back to the adapter, which
                        // keeps the list that cancelsub removes from.
                        adapter.setNewData(datas)

                        // A first page shorter than AppKey.PAGE_NUM means there is nothing more to
                        // load, so the adapter may turn load-more off.
                        if (t.data!!.list.size < AppKey.PAGE_NUM) {
                            adapter.disableLoadMoreIfNotFullPage()
                        }
                    }

                }, object : io.reactivex.functions.Consumer<Throwable> {
                    // A failed request, or a reply without data, goes to the app's error handler.
                    override fun accept(t: Throwable) {
                        mErrorHandler.handleError(t)
                    }

                })
    }


    fun loadMoreData() {
        // Sends the current counter, already one past the last page received. A failure leaves the
        // counter unchanged, so a retry asks for the same page.
        mModel.loadRecentScan(ReqsearchBean(page))
                .compose(RxUtils.bindToLifecycle(mRootView))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(Action {
                    // Runs after both success and error, and completes the load only if the
                    // adapter still reports loading.
                    if (adapter.isLoading) {
                        adapter.loadMoreComplete()
                    }
                })
                .subscribe(object : io.reactivex.functions.Consumer<BaseData<BaseListData<CollectionBean>>> {
                    override fun accept(t: BaseData<BaseListData<CollectionBean>>) {
                        page++
                        adapter.addData(t.data!!.list)
                        // A page shorter than AppKey.PAGE_NUM is treated as the last one, so
                        // load-more is ended. A full page leaves it enabled for another request.
                        if (t.data!!.list.size < AppKey.PAGE_NUM) {
                            adapter.loadMoreEnd()
                        }
                    }

                }, object : io.reactivex.functions.Consumer<Throwable> {
                    override fun accept(t: Throwable?) {
                        // Marks the load as failed without touching page, so the same page can be
                        // requested again.
                        adapter.loadMoreFail()
                    }

                })
    }


    fun initAdapter(recyclerView: RecyclerView) {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(context).colorResId(R.color.color_divider).size(2).margin(5, 5).build())
        adapter.setOnLoadMoreListener({
            loadMoreData()
        }, recyclerView)


        // Handles a row cancel. The item leaves the list immediately, and the server deletion
        // follows afterwards.
        adapter.cancelListener = object : CollectionAdapter.CancelListener {
            override fun cancelsub(item: CollectionBean) {
                //本地模拟刷新数据
                datas.remove(item)
                // A full refresh is used because the removed position is not tracked. The item is
                // already gone before the request, so a failed delete does not bring it back.
                adapter.notifyDataSetChanged()

                // Starting from the item lets map build the delete request inside the stream, and
                // flatMap then swaps that request for the model's delete call.
                Observable.just(item)
                        .map(object : io.reactivex.functions.Function<CollectionBean, ReqNormalCollect> {
                            override fun apply(t: CollectionBean): ReqNormalCollect {
                                return ReqNormalCollect().apply {
                                    // Both ids are sent as strings. map reads the captured item
                                    // rather than its argument t, and here both are the same
                                    // object.
                                    this.list_id = item.id.toString()
                                    this.table_id = item.table_id.toString()
                                }
                            }

                        })
                        .flatMap(object : io.reactivex.functions.Function<ReqNormalCollect, Observable<BaseData<Any>>> {
                            override fun apply(t: ReqNormalCollect): Observable<BaseData<Any>> {
                                return mModel.delRecentScan(t)
                            }

                        })
                        .compose(RxUtils.applySchedulers(mRootView))
                        .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                            override fun onNext(t: BaseData<Any>?) {
                                Timber.d("删除成功")
                            }

                        })
            }

        }
        // Attached last, after the layout manager, the divider and both listeners are in place.
        recyclerView.adapter = adapter
    }


}
