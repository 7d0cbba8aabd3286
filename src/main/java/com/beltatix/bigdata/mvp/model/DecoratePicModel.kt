/*
 * Fetches one page of decoration case pictures. The Reqpagebean is serialized with the injected
 * Gson, wrapped by json2Body and posted through CommonService.decPiclist. The observable emits a
 * BaseData holding a BaseListData of DecPicBean and is returned as is, so the caller subscribes
 * and handles errors.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.DecoratePicFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * ================================================
 * 装修案例列表数据处理Model
 * ================================================
 */
class DecoratePicModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager):BaseModel(repositoryManager),DecoratePicFragmentContract.Model {
    val service=repositoryManager.obtainRetrofitService(CommonService::class.java)
    /**
     * The page position lives entirely in the Reqpagebean; the model keeps no page state between
     * calls.
     */
    override fun decPiclist(pagebean: Reqpagebean): Observable<BaseData<BaseListData<DecPicBean>>> = service.decPiclist(json2Body(mGson.toJson(pagebean)))
}
