/*
 * Drives a paged list of collected items in a RecyclerView: it loads the first page, appends later
 * pages when the list scrolls to its end, and cancels single items. All three paths share the
 * datas list, the adapter built over it and the page counter, which holds the number of the next
 * page to request. initAdapter installs the load-more and cancel listeners, so loadMoreData and
 * cancellation only fire after it runs. A first-page load resets the counter and replaces the
 * list, and each successful page advances the counter by one.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.CollectActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqcollectBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.beltatix.bigdata.mvp.ui.adapter.CollectionAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class CollectActivityPresenter @Inject
constructor( val mGson: Gson, val mErrorHandler: RxErrorHandler,
             val application: Application, view: CollectActivityContract.View, model: CollectActivityContract.Model
):BasePresenter<CollectActivityContract.Model,CollectActivityContract.View>(model,view){

    val datas = ArrayList<CollectionBean>()
    val adapter: CollectionAdapter = CollectionAdapter(datas)
    // One-based number of the next page to request.
    var page = 1
    // The cast needs the injected view to be an AppCompatActivity, or building the presenter
    // throws ClassCastException.
    val context = mRootView as AppCompatActivity

    fun loadCollectList(){
        // Resetting here lets a refresh restart paging even after earlier load-more calls.
        page = 1
        var reqcollectBean:ReqcollectBean = ReqcollectBean()
        reqcollectBean.p = 1
        reqcollectBean.page_num = AppKey.PAGE_NUM
        mModel.CollectListdata(reqcollectBean).compose(RxUtils.applySchedulers(mRootView))
            .subscribe(object : ErrorHandleSubscriber<BaseData<BaseListData<CollectionBean>>>(mErrorHandler){
                override fun onNext(t: BaseData<BaseListData<CollectionBean>>) {
                    // Example: after page 1 succeeds, page becomes 2, so the next load-more asks
                    // for page 2.
                    page ++
                    datas.clear()
                    datas.addAll(t.data!!.list)
                    adapter.setNewData(datas)
                    // A first page shorter than PAGE_NUM means there are no further pages, so
                    // load-more is switched off.
                    if (t.data!!.list.size < AppKey.PAGE_NUM){
                        adapter.disableLoadMoreIfNotFullPage()
                    }
                }
            })
    }

    // The counter only advances on success, so after a failure the same page is requested again on
    // retry.
    fun loadMoreData(){
        var reqcollectBean:ReqcollectBean = ReqcollectBean()
        reqcollectBean.p = page
        reqcollectBean.page_num = AppKey.PAGE_NUM
        mModel.CollectListdata(reqcollectBean)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doAfterTerminate {
                // Runs after success or error, clearing a loading state that neither callback
                // ended, as with a full page, so a later scroll can load again.
                if (adapter.isLoading) {
                    adapter.loadMoreComplete()
                }
            }
            .subscribe(
                Consumer {
                    page ++
                    adapter.addData(it.data!!.list)
                    // A short page, such as 7 items when PAGE_NUM is 10, marks the end of the
                    // data.
                    if (it.data!!.list.size < AppKey.PAGE_NUM){
                        adapter.loadMoreEnd()
                    }
                }, Consumer<Throwable> { adapter.loadMoreFail() }
            )
    }

    // Sets up layout, dividers, load-more paging and cancel handling on the shared adapter.
    fun initAdapter(recyclerView: RecyclerView){
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .colorResId(R.color.color_divider).size(2).margin(5, 5).build())
        adapter.setOnLoadMoreListener(object :BaseQuickAdapter.RequestLoadMoreListener{
            override fun onLoadMoreRequested() {
                loadMoreData()
            }
        },recyclerView)
        adapter.cancelListener = object :CollectionAdapter.CancelListener{
            override fun cancelsub(item: CollectionBean) {
                // The row is dropped before the server call, so it disappears even if the
                // cancellation fails.
                datas.remove(item)
                Observable.just(item)
                    .map { t: CollectionBean ->
                        val reqNormalCollect = ReqNormalCollect()
                        // Both ids go to the server as strings.
                        reqNormalCollect.list_id = t.id.toString()
                        reqNormalCollect.table_id = t.table_id.toString()
                        reqNormalCollect
                    }.flatMap {
                        t: ReqNormalCollect -> mModel.cancelCollect(t) }
                    .compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler){
                        override fun onNext(t: BaseData<Any>?) {
                            // The item was already removed locally; nothing to do on success.
                        }
                    })
                // Reassigning the adapter after the change rebinds the RecyclerView to the
                // shortened list.
                adapter.notifyDataSetChanged()
                recyclerView.adapter = adapter
            }
        }
    }
}
