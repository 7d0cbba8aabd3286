/*
 * Declares RxCache providers that store decoded server payloads on the device, so repeat requests
 * can be answered without running the network source again. Each method takes three things: an
 * Observable that does the real fetch, a DynamicKey that splits one provider into separate
 * entries, and an EvictProvider that forces a refetch when it asks for eviction. Every provider
 * here has the same ten-day lifetime. The cached types are bare payloads, not the BaseData
 * envelope that CommonService returns, so a service response must be mapped to its payload before
 * it is passed in.
 */
package com.beltatix.bigdata.app.config.netmodel

import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.Databean
import com.beltatix.bigdata.mvp.model.rspbean.DecBean
import com.beltatix.bigdata.mvp.model.rspbean.DecCompanysBeans
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.HourseType
import com.beltatix.bigdata.mvp.model.rspbean.InfosData
import com.beltatix.bigdata.mvp.model.rspbean.RspHomeData
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.model.rspbean.VideosData

import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictProvider
import io.rx_cache2.LifeCache

import java.util.concurrent.TimeUnit

/**
 * RxCache implements this interface through a runtime proxy and, by default, keys each store by
 * method name. Renaming a method therefore leaves data cached under the old name unreachable.
 */
interface CommonCache {


    /**
     * With this lifetime, an entry older than ten days counts as expired and the source Observable
     * is subscribed again. Inside that window the source runs only when no entry exists for the
     * given DynamicKey or when the EvictProvider requests eviction.
     */
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun videoList(source: Observable<VideosData>, key: DynamicKey, evictProvider: EvictProvider): Observable<VideosData>

    //缓存热门视频列表
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun tabvideolist(source: Observable<VideosData>, key: DynamicKey, evictProvider: EvictProvider): Observable<VideosData>

    //缓存首页数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun homedatalist(source: Observable<List<Databean>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<Databean>>

    //缓存首页热门资讯
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun infoList(source: Observable<InfosData>, key: DynamicKey, evictProvider: EvictProvider): Observable<InfosData>

    //历史缓存推荐资讯
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun recinfoList(source: Observable<InfosData>, key: DynamicKey, evictProvider: EvictProvider): Observable<InfosData>

    //历史缓存资料小房产小梦榜单
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun hourseList(source: Observable<HomeBean>, key: DynamicKey, evictProvider: EvictProvider): Observable<HomeBean>

    //历史缓存我的推荐楼盘
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun rechourseList(source: Observable<HomeBean>, key: DynamicKey, evictProvider: EvictProvider): Observable<HomeBean>

    //历史缓存房子分类
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun hoursetypelist(source: Observable<List<HourseType>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<HourseType>>

    //历史缓存装修公司列表
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decCompanyList(source: Observable<DecCompanysBeans>, key: DynamicKey, evictProvider: EvictProvider): Observable<DecCompanysBeans>

    //历史缓存装修公司banner
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decBanner(source: Observable<List<DecBean>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<DecBean>>

    //历史缓存装修banner
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decPic(source: Observable<List<DecPicBean>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<DecPicBean>>

    //历史缓存装修合作banner
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decbannerPic(source: Observable<List<DecPicBean>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<DecPicBean>>

    //历史缓存县域数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun AreaList(source: Observable<List<HomeBean>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<HomeBean>>

    //历史缓存偶像发现数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun orginTopicV3(source: Observable<List<RspOriginBean>>, key: DynamicKey, evictProvider: EvictProvider): Observable<List<RspOriginBean>>

    //历史缓存首页数据里头
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun homev3list(source: Observable<RspHomeData>, key: DynamicKey, evictProvider: EvictProvider): Observable<RspHomeData>

    //历史缓存首页城市数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun cityList(source: Observable<CityBean>, key: DynamicKey, evictProvider: EvictProvider): Observable<CityBean>
}
