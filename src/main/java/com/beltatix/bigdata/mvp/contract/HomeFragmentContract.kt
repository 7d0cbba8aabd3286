/*
 * Declares the home-screen contract. The Model fetches topics, pop-up and banner ads, and several
 * home listing variants as Observables. The View is handed adapters, counts, the banner, the
 * pop-up ad, topic entries and the city name to show.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.RspHomeData
import com.beltatix.bigdata.mvp.model.rspbean.TopicEnterBean
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HourseTypeAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class HomeFragmentContract{
    interface View : IView {
        fun initHomeRecylerveiew(adapter: HomePageAdapter)
        //购房需求
        fun initTypeRecylerveiew(adapter: HourseTypeAdapter)

        fun initHomeNumber(rspdata: RspHomeData)

        fun locationCity(city: String, islocation: Boolean)
        //banner广告
        fun initbanner(bannerdata: AdBean)

        fun showPopAdview(adBean: AdBean)
        //话题
        fun setTopicEnter(data: BaseListData<TopicEnterBean>, isvisiable: Boolean)
    }
    interface Model : IModel{
        fun gettopicEnter(): Observable<BaseData<BaseListData<TopicEnterBean>>>

        fun getpopAd(): Observable<BaseData<AdBean>>

        fun getAdList(): Observable<BaseData<AdBean>>
        /**
         * Synchronous and generic, unlike the other Model members. It takes a nullable list and
         * returns nested lists, so implementations must accept a null argument.
         */
        fun <T> subList(list: List<T>?):List<List<T>>

        /**
         * Each of these five listing calls takes a Reqpagebean and emits a bare RspHomeData with
         * no BaseData envelope, unlike the topic and ad calls.
         */
        fun getHomev3(page: Reqpagebean): Observable<RspHomeData>

        fun gerNewHomelist(page: Reqpagebean): Observable<RspHomeData>

        fun gerRecHomelist(page: Reqpagebean): Observable<RspHomeData>

        fun gerRentHomelist(page: Reqpagebean): Observable<RspHomeData>

        fun gerOldHomelist(page: Reqpagebean): Observable<RspHomeData>
    }

}
