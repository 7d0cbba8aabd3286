/*
 * Supplies the map screen's housing lists as Observables from one CommonService. Each of the three
 * area loaders builds a new Reqpagebean with is_map set to "1" and sends it to the new, old or
 * rent endpoint. The two list methods instead send the Reqmaphomelist the caller passes in. Every
 * request body is made the same way: the injected Gson turns the bean into JSON, and json2Body
 * wraps it. Threading, subscription and error handling are left to whoever receives the
 * Observable.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.MapActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqmaphomelist
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

class MapActivityModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager): BaseModel(repositoryManager), MapActivityContract.Model {

    /**
     * The service is obtained once, when the model is built, and all five methods share it.
     */
    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)

    override fun loadNewAreaDatas(): Observable<BaseData<BaseListData<HomeBean>>> {
        // A new bean is built on each call, so one call's request state never carries into the
        // next.
        val reqmaphomelist = Reqpagebean()
        reqmaphomelist.is_map = "1"
        return service.newhomeV3(json2Body(mGson.toJson(reqmaphomelist)))
    }

    override fun loadOldAreaDatas(): Observable<BaseData<BaseListData<HomeBean>>> {
        val reqmaphomelist = Reqpagebean()
        reqmaphomelist.is_map = "1"
        return service.oldhomeV3(json2Body(mGson.toJson(reqmaphomelist)))

    }

    override fun loadRentAreaDatas(): Observable<BaseData<BaseListData<HomeBean>>> {
        val reqmaphomelist = Reqpagebean()
        reqmaphomelist.is_map = "1"
        return service.renthomeV3(json2Body(mGson.toJson(reqmaphomelist)))
    }

    /**
     * The caller's filter bean is serialized exactly as given, with no defaults added. This method
     * differs from getershoulist only in the endpoint it calls.
     */
    override fun getRentlist(reqmaphomelist: Reqmaphomelist): Observable<BaseData<BaseListData<HomeBean>>> {
        return service.getMapRentHomelist(json2Body(mGson.toJson(reqmaphomelist)))
    }

    override fun getershoulist(reqmaphomelist: Reqmaphomelist): Observable<BaseData<BaseListData<HomeBean>>> {
        return service.getMapOldHomelist(json2Body(mGson.toJson(reqmaphomelist)))
    }
}
