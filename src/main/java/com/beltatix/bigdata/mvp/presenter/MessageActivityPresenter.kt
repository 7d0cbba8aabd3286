/*
 * Pages the message list into a MsgAdapter that is backed by the presenter's own datas list.
 * initAdapter attaches the adapter to a RecyclerView and routes the adapter's load-more callback
 * to loadNextPageData. loadFirstPageData resets to page 1 and replaces the list, while
 * loadNextPageData appends to it. Both loaders share the page counter, which moves forward only
 * when a request succeeds.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.MessageActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.MsgBean
import com.beltatix.bigdata.mvp.ui.adapter.MsgAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class MessageActivityPresenter @Inject constructor(val mGson: Gson,
                                                   val mErrorHandler:RxErrorHandler,
                                                   val application:Application,
                                                   mview: MessageActivityContract.View, model: MessageActivityContract.Model) :
        BasePresenter<MessageActivityContract.Model, MessageActivityContract.View>(model,mview){


    /**
     * This is the same list object given to the adapter, so loadFirstPageData refills it in place
     * and then passes it back through setNewData.
     */
    val datas=ArrayList<MsgBean>()
    val adapter=MsgAdapter(datas)
    /**
     * The cast runs during construction, so the view must be an AppCompatActivity or creating the
     * presenter throws ClassCastException.
     */
    val context=mRootView as AppCompatActivity
    /**
     * Holds the number of the next page to request. For example, a successful first load requests
     * page 1 and leaves page at 2, and the next load-more then asks for page 2.
     */
    var page=1;


    fun loadFirstPageData(){
        page= 1

         mModel.loadMsgData(Reqpagebean(page))
                 .compose(RxUtils.applySchedulers(mRootView))
                 .subscribe(object :ErrorHandleSubscriber<BaseData<BaseListData<MsgBean>>>(mErrorHandler){
                     override fun onNext(t: BaseData<BaseListData<MsgBean>>) {
                          page++;
                         datas.clear();
                         datas.addAll(t.data!!.list)
                         // The empty view is inflated only on the first successful load, so later
                         // refreshes keep the same view.
                         if (adapter.emptyView==null){
                             adapter.emptyView=UiUtils.inflate(context,R.layout.error_view)
                         }
                         adapter.setNewData(datas)
                         // A page with fewer than AppKey.PAGE_NUM items is treated as the last
                         // one, so the adapter is told not to offer load-more when the list does
                         // not fill the page.
                         if (t.data!!.list.size< AppKey.PAGE_NUM){
                             adapter.disableLoadMoreIfNotFullPage()
                         }
                     }
                 })
    }




    fun initAdapter(recyclerView: RecyclerView) {
        recyclerView.layoutManager=LinearLayoutManager(context)
        recyclerView.adapter=adapter;
        // When the list is scrolled to its end, this asks for the page number currently held in
        // page.
        adapter.setOnLoadMoreListener({
               loadNextPageData()
        },recyclerView)
    }
    fun loadNextPageData() {
        mModel.loadMsgData(Reqpagebean(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate({
                    // This runs after either success or error and clears the load-more spinner.
                    if (adapter.isLoading) {
                        adapter.loadMoreComplete()
                    }
                })
                .subscribe({
                    page++
                    adapter.addData(it.data!!.list)
                    // A short page means there is nothing more to fetch, so load-more is closed
                    // for good rather than marked as failed.
                    if (it.data!!.list.size< AppKey.PAGE_NUM){
                        adapter.loadMoreEnd()
                    }
                },{
                    // page is not advanced here, so a retry asks for the same page again.
                    adapter.loadMoreFail();
                });
    }

}
