/*
 * Loads the recent-scan list and deletes entries from it. Each method serializes its request bean
 * with the injected Gson, wraps it with json2Body and returns the service Observable unsubscribed,
 * so no request is sent until the caller subscribes. Neither result goes through the cache.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.ScanRecordActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqsearchBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class ScanRecordActivityModel @Inject
constructor(val mGson: Gson, repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), ScanRecordActivityContract.Model {

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)
    override fun loadRecentScan(reqsearchBean: ReqsearchBean): Observable<BaseData<BaseListData<CollectionBean>>> {
        // The payload nests the CollectionBean list inside BaseListData inside BaseData, so
        // callers unwrap two layers to reach the items.
        return service.recentScan(json2Body(this,mGson.toJson(reqsearchBean)))

    }

    override fun delRecentScan(reqNormalCollect: ReqNormalCollect): Observable<BaseData<Any>> {
        // Deleting a recent scan is sent through service.doCollect, the same call
        // VideoWebActivityModel.doCollect uses, with the ReqNormalCollect bean serialized
        // unchanged.
        return service.doCollect(json2Body(this, mGson.toJson(reqNormalCollect)))
    }
}
