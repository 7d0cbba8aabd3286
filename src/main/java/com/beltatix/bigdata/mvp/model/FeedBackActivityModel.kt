/*
 * Sends user feedback to the server: the request object is turned into JSON with the injected
 * Gson, wrapped as a request body and handed to the Retrofit service, whose observable goes back
 * to the caller as is.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.FeedBackActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqFeedback
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class FeedBackActivityModel @Inject constructor(val mGson : Gson, repositoryManager : IRepositoryManager) :
        BaseModel(repositoryManager),FeedBackActivityContract.Model{

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)

    override fun feedBack(reqFeedback: ReqFeedback): Observable<BaseData<Any>> {
        // The call is only built here; nothing subscribes to it in this method, so the request is
        // sent only when the caller subscribes.
        return service.feedBack(json2Body(mGson.toJson(reqFeedback)))
    }
}
