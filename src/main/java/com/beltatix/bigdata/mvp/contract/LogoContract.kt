package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.beltatix.bigdata.mvp.model.rspbean.ConfigBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class LogoContract{
    interface View : IView {

        fun setLogoview(adbean: AdBean)

        fun settvTimeview(seconds: Long)
    }
    interface Model : IModel{
        fun getAdList(): Observable<BaseData<AdBean>>

        fun getconfigInfo(): Observable<BaseData<ConfigBean>>
        /**
         * Synchronous, unlike the other Model calls, so it is read without subscribing. Null
         * while no city is saved.
         */
        fun getSavedCity(): CityBean.ListEntity?

        /**
         * Same signature as MainContract.Model.getCityByname.
         */
        fun getCityByname(city: String): Observable<BaseData<CitySearchBean>>
    }

}
