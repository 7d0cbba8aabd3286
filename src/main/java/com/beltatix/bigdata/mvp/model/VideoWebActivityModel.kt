/*
 * Sends the user's actions on a video page: praise, comment and collect. Each is a bean serialized
 * with the injected Gson, wrapped by json2Body and posted through the shared service. None is
 * cached, and each returns the service Observable unsubscribed, so nothing is sent until the
 * caller subscribes.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.VideoWebviewActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class VideoWebActivityModel @Inject
constructor(val mGson: Gson, repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), VideoWebviewActivityContract.Model {

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)

    override fun doPraise(reqPraise: ReqPraise): Observable<BaseData<String>> {
        // The praise reply carries a String payload inside BaseData.
        return service.doPraise(json2Body(this,mGson.toJson(reqPraise)))

    }

    override fun doComment(reqcommentBean: Reqcomentbean): Observable<BaseData<CommentBean>> {
        // The comment reply carries a CommentBean as its payload rather than a plain
        // acknowledgement.
        return service.doComment(json2Body(this,mGson.toJson(reqcommentBean)))
    }

    override fun doCollect(reqNormalCollect: ReqNormalCollect): Observable<BaseData<Any>> {
        // This is the same doCollect call that ScanRecordActivityModel uses to delete a recent
        // scan.
        return service.doCollect(json2Body(this,mGson.toJson(reqNormalCollect)))
    }

}
