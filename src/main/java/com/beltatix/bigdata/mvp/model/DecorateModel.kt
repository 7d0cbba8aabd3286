/*
 * Backs the decoration home screen by holding the Gson instance and the Retrofit CommonService
 * obtained from the repository manager; the class overrides no contract methods.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.mvp.contract.DecorateContract
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import javax.inject.Inject

/**
 * ================================================
 * 装修首页model
 * ================================================
 */
class DecorateModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager):BaseModel(repositoryManager),DecorateContract.Model {
    val service=repositoryManager.obtainRetrofitService(CommonService::class.java)
}
