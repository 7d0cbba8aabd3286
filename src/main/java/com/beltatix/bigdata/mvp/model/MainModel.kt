/*
 * Looks up a city by name for the main screen. The name goes into ReqSearchCityBean, is serialized
 * with the injected Gson, wrapped by json2Body and sent through CommonService, whose Observable is
 * returned to the caller unsubscribed.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.MainContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqSearchCityBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class MainModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), MainContract.Model {

    /**
     * Created eagerly when the model is injected, not on first use.
     */
    val service :CommonService=repositoryManager.obtainRetrofitService(CommonService::class.java)

    override fun getCityByname(city:String): Observable<BaseData<CitySearchBean>> {
        return service.getcitybyname(json2Body(mGson.toJson(ReqSearchCityBean(city))))
    }
}
