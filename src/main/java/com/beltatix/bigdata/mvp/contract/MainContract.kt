/*
 * Declares the main-screen contract. The Model looks a city up by name and returns it in a
 * BaseData envelope, and the View shows the city name.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface MainContract{
    interface View : IView {
        fun initCityName(city: String)
    }
    interface Model : IModel{
        fun getCityByname(city: String): Observable<BaseData<CitySearchBean>>

    }

}
