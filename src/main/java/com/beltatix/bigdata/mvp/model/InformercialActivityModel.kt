/*
 * Loads one page of original topics, passing the network request through an RxCache provider so
 * that a stored copy can stand in when the device is offline. The remote Observable is built first
 * and handed to the cache service together with a key and an eviction flag. The cache service then
 * decides whether that Observable or its stored list reaches the subscriber.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application
import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.InformercialActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DeviceUtils
import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

class InformercialActivityModel @Inject constructor(val context: Application,val mGson: Gson, repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), InformercialActivityContract.Model {

    /**
     * Both services are lazy, so they are built on the first loadInformercialData call rather than
     * at injection.
     */
    val service:CommonService by lazy {
        repositoryManager.obtainRetrofitService(CommonService::class.java)
    }
    val cacheservice:CommonCache by lazy {
        repositoryManager.obtainCacheService(CommonCache::class.java)
    }

    // Cached per news type and page; the cache is evicted whenever the device is online
    override fun loadInformercialData(reqpagebean: Reqpagebean): Observable<List<RspOriginBean>>{
      // it.data!! throws inside the stream when a response has no data, so the subscriber gets
      // onError. With hasInternet true the entry for the key is evicted and refilled from the
      // network; offline, the list stored under the key is returned.
      return cacheservice.orginTopicV3(service.orginTopicV3(Apputils.json2Requestbody(mGson.toJson(reqpagebean))).map{it.data!!.list},DynamicKey(reqpagebean.news_type+reqpagebean.p) ,EvictDynamicKey(DeviceUtils.hasInternet(context)))
    }
}
