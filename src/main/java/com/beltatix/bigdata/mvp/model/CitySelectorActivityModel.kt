/*
 * Supplies city data for the city picker, either straight from the network or through a cache.
 * Each request bean is serialized with the injected Gson and wrapped by json2Body, then posted
 * through the Retrofit CommonService. The cached variant wraps the same network call in the
 * CommonCache provider and strips the BaseData envelope.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.CitySelectorActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqCityBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqSearchCityBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel

import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey

import javax.inject.Inject

/**
 * ================================================
 * 城市选择Activity数据处理Model
 * ================================================
 */
class CitySelectorActivityModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager):BaseModel(repositoryManager),CitySelectorActivityContract.Model {
    val service=repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache=repositoryManager.obtainCacheService(CommonCache::class.java)
    override fun loadCityfromNet(reqCityBean: ReqCityBean): Observable<BaseData<CityBean>> = service.citylist(json2Body(mGson.toJson(reqCityBean)))
    /**
     * The fixed DynamicKey("1") makes every call share one cache entry, whatever reqCityBean
     * holds. EvictDynamicKey(false) keeps that entry instead of forcing a refresh, and t!! throws
     * if the network response is null.
     */
    override fun loadCityfromCache(reqCityBean: ReqCityBean): Observable<CityBean> = cache.cityList(service.citylist(json2Body(mGson.toJson(reqCityBean))).map { t: BaseData<CityBean>? -> t!!.data },DynamicKey("1"), EvictDynamicKey(false))
    override fun searchCity(reqSearchCityBean: ReqSearchCityBean): Observable<BaseData<CitySearchBean>> = service.getcitybyname(json2Body(mGson.toJson(reqSearchCityBean)))
}
