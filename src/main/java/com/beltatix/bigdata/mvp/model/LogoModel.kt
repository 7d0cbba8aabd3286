/*
 * Supplies the startup screen's data: the city last saved in shared preferences, plus three remote
 * requests for the configuration, the ad list and a city search by name. getSavedCity reads local
 * storage and returns at once. The other methods return CommonService Observables built from
 * Gson-serialized request beans via json2Body.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.LogoContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqAd
import com.beltatix.bigdata.mvp.model.reqbean.ReqConfigbean
import com.beltatix.bigdata.mvp.model.reqbean.ReqSearchCityBean
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.beltatix.bigdata.mvp.model.rspbean.ConfigBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import javax.inject.Inject

class LogoModel @Inject constructor(val application: Application,val mGson: Gson, repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LogoContract.Model {
    val service : CommonService = repositoryManager.obtainRetrofitService(CommonService::class.java)
    override fun getSavedCity(): CityBean.ListEntity? {
      // This reads the city saved as JSON under AppKey.LOCATION_CITY, with no network call. The
      // result depends entirely on what was last stored there: null while none is saved.
      val city=  DataHelper.getStringSF(application, AppKey.LOCATION_CITY)
        // Gson returns null for null input and throws JsonSyntaxException if the stored text is
        // not valid JSON for ListEntity.
        return mGson.fromJson(city,CityBean.ListEntity::class.java)
    }

    override fun getconfigInfo(): Observable<BaseData<ConfigBean>> {
       // The request body is fixed: the config bean is always built with "app_version", so every
       // call sends the same request.
       return service.getconfig(json2Body(mGson.toJson(ReqConfigbean("app_version"))))
    }

    override fun getAdList(): Observable<BaseData<AdBean>> {
       // getAdList takes no arguments; every call sends a ReqAd built from the literal "1".
       return service.getAdlist(json2Body(mGson.toJson(ReqAd("1"))))
    }

    override fun getCityByname(city:String): Observable<BaseData<CitySearchBean>> {
        // The city name goes into ReqSearchCityBean unchanged, in the same request
        // MainModel.getCityByname builds.
        return service.getcitybyname(json2Body(mGson.toJson(ReqSearchCityBean(city))))
    }

}
