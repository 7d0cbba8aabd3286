/*
 * Loads a paged list of VideoBean items into a VideoAdapter shown in a RecyclerView. FirstVidedata
 * resets to the first page and replaces the adapter's contents. loadmorevideoData appends later
 * pages, and initAdapter registers it as the adapter's load-more callback. Both methods share the
 * page counter, which moves forward only when a request succeeds.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.widget.RecyclerView
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.VideoFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.beltatix.bigdata.mvp.model.rspbean.VideosData
import com.beltatix.bigdata.mvp.ui.adapter.VideoAdapter
import com.jess.arms.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class VideoFragmentPresenter @Inject constructor(val mErrorHandler: RxErrorHandler, val application: Application, view: VideoFragmentContract.View, model: VideoFragmentContract.Model): BasePresenter<VideoFragmentContract.Model, VideoFragmentContract.View>(model,view){

    /**
     * Backing list handed to the adapter when the adapter is first created.
     */
    val datas : ArrayList<VideoBean> = arrayListOf()
    /**
     * Built on first use, so FirstVidedata can run before initAdapter, but no load-more callback
     * exists until initAdapter is called.
     */
    val adapter : VideoAdapter by lazy { VideoAdapter(datas) }
    var page = 1

    fun initAdapter(recyclerView: RecyclerView){

        recyclerView.adapter = adapter

        // The adapter calls loadmorevideoData when the list scrolls to its end.
        adapter.setOnLoadMoreListener({ loadmorevideoData()},recyclerView)

    }

    fun FirstVidedata(){
        // Resetting lets a refresh start over; after a successful first load page becomes 2, so
        // the next load-more sends Reqpagebean(2).
        page = 1
        // Errors go to mErrorHandler rather than the adapter, and page is left unchanged.
        mModel.getvideosData(Reqpagebean()).compose(RxUtils.applySchedulers(mRootView)).subscribe(object : ErrorHandleSubscriber<VideosData>(mErrorHandler){
            override fun onNext(t: VideosData) {
                page++
                adapter.setNewData(t.list)
                // A first page shorter than AppKey.PAGE_NUM means there is nothing more, so
                // load-more is switched off for a list that is not full.
                if (t.list.size < AppKey.PAGE_NUM) {
                    adapter.disableLoadMoreIfNotFullPage()
                }
            }
        })
    }

    fun loadmorevideoData(){

        // Failures skip page++, so the next attempt asks for the same page number again.
        mModel.getvideosData(Reqpagebean(page))
                .compose(RxUtils.bindToLifecycle(mRootView)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate {
                    if (adapter.isLoading)
                        adapter.loadMoreComplete()}
                .subscribe(Consumer<VideosData> {

                    page++
                    // a short page means there is nothing more to load
                    if (it.list.size < AppKey.PAGE_NUM){
                        adapter.addData(it.list)
                        // Stops the adapter from calling loadmorevideoData again.
                        adapter.loadMoreEnd()
                    }else{
                        adapter.addData(it.list)
                    }

                }, Consumer<Throwable> { adapter.loadMoreFail() })
    }
}
