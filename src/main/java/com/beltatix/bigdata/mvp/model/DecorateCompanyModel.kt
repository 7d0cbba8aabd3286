/*
 * Fetches one page of decoration companies for the company list fragment. The Reqpagebean is
 * serialized with the injected Gson, converted to a request body by json2Body and posted through
 * CommonService.decCompanylist. The returned observable carries a BaseData wrapping
 * DecCompanysBeans and is passed back without mapping.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.DecorateCompanyFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.DecCompanysBeans
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable

import javax.inject.Inject

/**
 * ================================================
 * 装修公司Model
 * ================================================
 */
class DecorateCompanyModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager):BaseModel(repositoryManager),DecorateCompanyFragmentContract.Model {
    val service=repositoryManager.obtainRetrofitService(CommonService::class.java)
    override fun decCompanylist(reqpagebean: Reqpagebean): Observable<BaseData<DecCompanysBeans>> =  service.decCompanylist(json2Body(mGson.toJson(reqpagebean)))

}
