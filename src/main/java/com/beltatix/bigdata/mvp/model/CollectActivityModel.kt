/*
 * Loads the user's collection list and sends collection changes. Both methods serialize their
 * request bean with the injected Gson, turn the JSON into a body with json2Body and return the
 * CommonService observable unchanged. Subscribing is what triggers the request, and error handling
 * is left to the caller.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.CollectActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqcollectBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * ================================================
 * 收藏Activity数据处理Model
 * ================================================
 */
class CollectActivityModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager):BaseModel(repositoryManager),CollectActivityContract.Model {
    val service=repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache=repositoryManager.obtainCacheService(CommonCache::class.java)
    override fun CollectListdata(reqcollectBean: ReqcollectBean): Observable<BaseData<BaseListData<CollectionBean>>> =service.collectionlist(json2Body(mGson.toJson(reqcollectBean)))
    /**
     * Cancelling posts to service.doCollect, and nothing here marks the request as a removal, so
     * the outcome rests on the ReqNormalCollect contents and the server.
     */
    override fun cancelCollect(reqNormalCollect: ReqNormalCollect): Observable<BaseData<Any>> =service.doCollect(json2Body(mGson.toJson(reqNormalCollect)))

}
