/*
 * Loads one page of news infos through a disk cache wrapped around the network call. The page bean
 * is serialized to JSON, the network Observable is mapped down to its data field, and the
 * CommonCache infoList call decides whether the caller gets the stored page or the fresh one.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application
import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.RealNewsFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.InfosData
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DeviceUtils
import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

class RealNewsFragmentModel @Inject
constructor(val mGson: Gson, val application: Application, repository: IRepositoryManager)
    : BaseModel(repository), RealNewsFragmentContract.Model {

    val service = repository.obtainRetrofitService(CommonService::class.java)
    val cache = repository.obtainCacheService(CommonCache::class.java)
    // For example, with no connection EvictDynamicKey(false) lets a page already stored under key
    // p come back from disk. With a connection, that entry is dropped and filled again from the
    // network result.
    override fun getInfos(page: Reqpagebean): Observable<InfosData> {
        // cached per page number; evicted whenever the network is reachable
        return cache.infoList(service.infoList(Apputils.json2Requestbody(mGson.toJson(page))).map {
            // Only the InfosData payload is cached and returned, so callers never see the
            // BaseData-style wrapper.
            it.data
        },
            DynamicKey(page.p),
            EvictDynamicKey(DeviceUtils.hasInternet(application)))


    }

}
