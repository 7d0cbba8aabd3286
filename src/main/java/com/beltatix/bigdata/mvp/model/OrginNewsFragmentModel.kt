/*
 * Loads pages of original news topics, either straight from the network or through an RxCache
 * provider. Both paths serialize the Reqpagebean with Gson, wrap it with Apputils.json2Requestbody
 * and call orginTopicV3. The cached path reduces each response to its list and stores it per page.
 * Connectivity, checked with the application context, decides whether a cached page is discarded
 * before it is read.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.OrginNewsFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DeviceUtils

import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey

import javax.inject.Inject

class OrginNewsFragmentModel @Inject constructor(val context: Application, val mGson: Gson,repositoryManager: IRepositoryManager): BaseModel(repositoryManager), OrginNewsFragmentContract.Model {

    /**
     * This is lazy, so the Retrofit service is not obtained until the first request, and later
     * calls reuse that instance.
     */
    val service: CommonService by lazy {
        repositoryManager.obtainRetrofitService(CommonService::class.java)
    }

    /**
     * This is resolved lazily and only once, like the service. Only getnewsByPage touches it.
     */
    val cacheservice: CommonCache by lazy {
        repositoryManager.obtainCacheService(CommonCache::class.java)
    }

    /**
     * Bypasses the cache and returns the full BaseData wrapper, paging fields included.
     */
    override fun getnewsByPageFromNet(pagebean: Reqpagebean): Observable<BaseData<BaseListData<RspOriginBean>>> {
        return  service.orginTopicV3(Apputils.json2Requestbody(mGson.toJson(pagebean)))
    }

    /**
     * The page number p is the cache key. When the device is online the entry for that page is
     * evicted, so the network result replaces it; when offline the stored list is returned. For
     * example, online p=2 fetches and stores page 2, while offline p=2 serves the stored page 2. A
     * response whose data is null fails the stream with a NullPointerException.
     */
    override fun getnewsByPage(pagebean: Reqpagebean): Observable<List<RspOriginBean>> {
        return cacheservice.orginTopicV3(
                service.orginTopicV3(Apputils.json2Requestbody(mGson.toJson(pagebean))).map { it.data!!.list },
                DynamicKey(pagebean.p),
                EvictDynamicKey(DeviceUtils.hasInternet(context))
        )

    }
}
