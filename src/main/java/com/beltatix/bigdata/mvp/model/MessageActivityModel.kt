/*
 * Fetches paged message data for the message screen. The caller's Reqpagebean is serialized with
 * Gson, wrapped by json2Body and posted to the getMsg endpoint, and the typed Observable is
 * returned unchanged. Both the Retrofit service and the CommonCache provider are resolved once,
 * when the model is built.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.MessageActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.MsgBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * 消息model
 */
class MessageActivityModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager): BaseModel(repositoryManager), MessageActivityContract.Model {

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)

    /**
     * Paging is controlled entirely by the bean the caller passes in. This method adds no defaults
     * and does no caching.
     */
    override fun loadMsgData(reqpagebean: Reqpagebean): Observable<BaseData<BaseListData<MsgBean>>> {
        return service.getMsg(json2Body(mGson.toJson(reqpagebean)))
    }
}
