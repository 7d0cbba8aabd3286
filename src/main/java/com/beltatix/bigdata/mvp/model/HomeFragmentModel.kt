/*
 * Supplies the home screen's data: the paged home list, the recommended, new, old and rent lists,
 * two ad lists and topic entries. Each request object is serialized with Gson into a request body
 * and sent through the Retrofit service. The paged home list also passes through the RxCache
 * service, keyed by page number. Apart from the two lazily created services, the class holds no
 * state of its own, but the list methods write into the page object the caller passes in.
 */
package com.beltatix.bigdata.mvp.model

import android.app.Application
import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.HomeFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqAd
import com.beltatix.bigdata.mvp.model.reqbean.ReqTopicEnter
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.RspHomeData
import com.beltatix.bigdata.mvp.model.rspbean.TopicEnterBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import com.jess.arms.utils.DeviceUtils
import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import javax.inject.Inject

class HomeFragmentModel @Inject constructor(repositoryManager: IRepositoryManager, val mGson: Gson, val application: Application) :
    BaseModel(repositoryManager), HomeFragmentContract.Model {

    /**
     * Both services are created on first use rather than at construction, so building the model
     * does not touch the repository manager.
     */
    val service by lazy { repositoryManager.obtainRetrofitService(CommonService::class.java) }

    val cacheservice by lazy { repositoryManager.obtainCacheService(CommonCache::class.java) }

    override fun getHomev3(page: Reqpagebean): Observable<RspHomeData> {
        // the first page is cached under key 1; the returned observable is not subscribed
        cacheservice.homev3list(
            service.homeV3(Apputils.Utils.json2Requestbody(mGson.toJson(page))).map { t -> t.data },
            DynamicKey(1), EvictDynamicKey(DeviceUtils.hasInternet(application))
        )

        // Each page is cached under its own page number. EvictDynamicKey is true while the device
        // has internet, so the cached entry for that page is dropped and refetched online, while
        // offline the last cached data for that page is returned.
        return cacheservice.homev3list(
            service.homeV3(Apputils.Utils.json2Requestbody(mGson.toJson(page))).map { t -> t.data },
            DynamicKey(page.p), EvictDynamicKey(DeviceUtils.hasInternet(application))
        )

    }


    /**
     * Splits a list into consecutive chunks of at most two items, in order. For example, 5 items
     * give m = 2 and n = 1, so the chunks are [0,2), [2,4) and [4,5). A list of two or fewer
     * items, including an empty one, comes back as a single chunk that is the list itself.
     */
    override fun <T> subList(list: List<T>?): List<List<T>> {
        val MAX_SIZE = 2
        val results = mutableListOf<List<T>>()

        // A null list yields an empty result, not a chunk.
        if (list == null || MAX_SIZE <= 0) return results

        val size = list.size
        if (size <= MAX_SIZE) {
            results.add(list)
            return results
        }

        val m = size / MAX_SIZE
        val n = size % MAX_SIZE

        for (i in 0 until m) {
            val from = i * MAX_SIZE
            val to = from + MAX_SIZE
            println("fromIndex=" + from + ", toIndex=" + to)
            // subList returns views backed by the input list, so changes to that list show through
            // the chunks.
            results.add(list.subList(from, to))
        }

        // The remainder chunk picks up the last item when the size is odd.
        if (n > 0) {
            val from = size - n
            val to = size
            println("fromIndex=" + from + ", toIndex=" + to)
            results.add(list.subList(from, to))
        }

        return results
    }


    override fun getAdList(): Observable<BaseData<AdBean>> {
        // Differs from getpopAd only in the value given to ReqAd.
        return service.getAdlist(json2Body(mGson.toJson(ReqAd("2"))))
    }

    override fun gerRecHomelist(page: Reqpagebean): Observable<RspHomeData> {
        // This writes type_id into the caller's object, so a Reqpagebean reused across these four
        // list methods keeps whichever type was set last.
        page.type_id = "1"
        return service.getHomelist(Apputils.Utils.json2Requestbody(mGson.toJson(page))).map { t -> t.data }

    }

    override fun gerNewHomelist(page: Reqpagebean): Observable<RspHomeData> {
        page.type_id = "4"
        return service.getHomelist(Apputils.Utils.json2Requestbody(mGson.toJson(page))).map { t -> t.data }
    }

    override fun gerOldHomelist(page: Reqpagebean): Observable<RspHomeData> {
        page.type_id = "2"
        return service.getHomelist(Apputils.Utils.json2Requestbody(mGson.toJson(page))).map { t -> t.data }
    }

    override fun gerRentHomelist(page: Reqpagebean): Observable<RspHomeData> {
        page.type_id = "3"
        return service.getHomelist(Apputils.Utils.json2Requestbody(mGson.toJson(page))).map { t -> t.data }
    }

    override fun getpopAd(): Observable<BaseData<AdBean>> {
        return service.getAdlist(json2Body(mGson.toJson(ReqAd("3"))))
    }

    override fun gettopicEnter(): Observable<BaseData<BaseListData<TopicEnterBean>>> {
        // The request always carries postion "1" and no other fields set here.
        val req = ReqTopicEnter()
        req.postion = "1"
        return service.getTopic_Enter(json2Body(mGson.toJson(req)))
    }

}
