/*
 * Loads one page of the video tab the same way the news model loads its pages. The page bean
 * becomes a JSON body, the network response is cut down to its data field, and CommonCache
 * tabvideolist stores the result per page.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application
import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.VideoFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.VideosData
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DeviceUtils
import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

class VideoFragmentModel @Inject
constructor(val application: Application,val mGson: Gson, repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), VideoFragmentContract.Model {
    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)
    // Page p is the DynamicKey, so each page number has its own cache entry. When
    // DeviceUtils.hasInternet is false the stored entry is returned, and otherwise it is evicted
    // and fetched again.
    override fun getvideosData(page:Reqpagebean): Observable<VideosData> {
        return cache.tabvideolist(service.videoList(Apputils.json2Requestbody(mGson.toJson(page))).map {
            it.data
        },
            DynamicKey(page.p),
            EvictDynamicKey(DeviceUtils.hasInternet(application)))

    }
}
