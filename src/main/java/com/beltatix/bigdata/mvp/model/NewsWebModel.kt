/*
 * Sends the user's actions on a news web page to the server: praising, recording a read,
 * commenting and collecting. Each method serializes a request bean with the injected Gson, wraps
 * it with json2Body and returns the Observable from the matching CommonService call. Only read
 * builds its own bean. The other three send the bean the caller passes in.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.NewsWebActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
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

class NewsWebModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager): BaseModel(repositoryManager), NewsWebActivityContract.Model {

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)

    /**
     * The server reply arrives as a string payload inside BaseData.
     */
    override fun doPraise(reqPraise: ReqPraise): Observable<BaseData<String>> {
        return service.doPraise(json2Body(mGson.toJson(reqPraise)))
    }

    /**
     * Wraps the given URL in a new ReqScan as go_url. No other field is set before the bean is
     * sent to ScanRecV3.
     */
    override fun read(gourl: String): Observable<BaseData<Any>> {
        val readnewsbean =ReqScan()
        readnewsbean.go_url=gourl
        return service.ScanRecV3(json2Body(mGson.toJson(readnewsbean)))
    }

    /**
     * The reply is a CommentBean, which lets the caller show the comment the server returns.
     */
    override fun docomment(reqcomentbean: Reqcomentbean): Observable<BaseData<CommentBean>> {
        return service.doComment(json2Body(mGson.toJson(reqcomentbean)))
    }

    /**
     * The payload type is Any, so the caller can read only the BaseData wrapper.
     */
    override fun doCollect(reqNormalCollect: ReqNormalCollect): Observable<BaseData<Any>> {
        return service.doCollect(json2Body(mGson.toJson(reqNormalCollect)))
    }
}
