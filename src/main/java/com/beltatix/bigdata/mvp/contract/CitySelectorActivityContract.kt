/*
 * Declares the city-picker contract. The View receives ready-built adapters for the full city list
 * and the hot-city list, plus a location city name. The Model supplies city data from the network
 * or from a cache, and runs searches, each as an RxJava Observable.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqCityBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqSearchCityBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.beltatix.bigdata.mvp.ui.adapter.CityAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HotcityAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface CitySelectorActivityContract{
    interface View : IView {
        fun initCitylistview(adapter: CityAdapter)
        fun initHotCityview(adapter: HotcityAdapter)
        fun initLocationCity(city: String)
    }
    interface Model : IModel{
        fun loadCityfromNet(reqCityBean: ReqCityBean): Observable<BaseData<CityBean>>
        /**
         * Unlike loadCityfromNet, the cache variant emits a bare CityBean with no BaseData
         * envelope around it.
         */
        fun loadCityfromCache(reqCityBean: ReqCityBean): Observable<CityBean>

        fun searchCity(reqSearchCityBean: ReqSearchCityBean): Observable<BaseData<CitySearchBean>>
    }

}
