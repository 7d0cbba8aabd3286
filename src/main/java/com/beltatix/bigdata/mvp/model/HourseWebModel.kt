/*
 * Sends the comment, praise and read-record requests for the web page screen. Each method turns a
 * request bean into JSON with the injected Gson, wraps it with json2Body and hands back the
 * CommonService Observable without subscribing, so the caller decides when the call runs.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.HourseWebActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.ReqScan
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class HourseWebModel @Inject constructor(val mGson: Gson, iRepositoryManager: IRepositoryManager) : BaseModel(iRepositoryManager), HourseWebActivityContract.Model {
    /**
     * Created eagerly in the constructor, so the repository manager must already be able to build
     * CommonService when this model is injected.
     */
    val service :CommonService = iRepositoryManager.obtainRetrofitService(CommonService::class.java)
    override fun docomment(reqcomentbean: Reqcomentbean): Observable<BaseData<CommentBean>> {
       return service.doComment(json2Body(mGson.toJson(reqcomentbean)))
    }

    override fun doPraise(reqPraise: ReqPraise):Observable<BaseData<String>> {
       return service.doPraise(json2Body(mGson.toJson(reqPraise)))
    }

    override fun read(gourl: String): Observable<BaseData<Any>> {
        // Only go_url is set on the ReqScan, from the page address the caller passes in.
        val reqScan= ReqScan().apply {
            go_url=gourl
        }
       return service.ScanRecV3(json2Body(mGson.toJson(reqScan)))
    }
}
