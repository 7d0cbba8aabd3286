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
 * RxCache provider. Each method stores the Observable passed in under the method's own name, split
 * further by the DynamicKey, e.g. one record per page or city id. The source Observable is
 * subscribed only on a miss, an expired record, or when the EvictProvider asks for eviction.
 * Passing EvictProvider(true) forces a reload and replaces the stored record. Renaming a method
 * leaves its old records unreachable.
 */
interface CommonCache {


    /**
     * Every provider here keeps records for 10 days. After that, the next call goes to the source
     * Observable even without eviction.
     */
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun videoList(oUsers: Observable<VideosData>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<VideosData>

    //缓存热门视频列表
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun tabvideolist(oUsers: Observable<VideosData>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<VideosData>

    //缓存首页数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun homedatalist(oUsers: Observable<List<Databean>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<Databean>>

    //缓存首页热门资讯
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun infoList(oUsers: Observable<InfosData>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<InfosData>

    //历史缓存推荐资讯
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun recinfoList(oUsers: Observable<InfosData>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<InfosData>

    //历史缓存资料小房产小梦榜单
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun hourseList(oUsers: Observable<HomeBean>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<HomeBean>

    //历史缓存我的推荐楼盘
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun rechourseList(oUsers: Observable<HomeBean>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<HomeBean>

    //历史缓存房子分类
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun hoursetypelist(oUsers: Observable<List<HourseType>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<HourseType>>

    //历史缓存装修公司列表
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decCompanyList(oUsers: Observable<DecCompanysBeans>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<DecCompanysBeans>

    //历史缓存装修公司banner
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decBanner(oUsers: Observable<List<DecBean>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<DecBean>>

    //历史缓存装修banner
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decPic(oUsers: Observable<List<DecPicBean>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<DecPicBean>>

    //历史缓存装修合作banner
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun decbannerPic(oUsers: Observable<List<DecPicBean>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<DecPicBean>>

    //历史缓存县域数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun AreaList(oUsers: Observable<List<HomeBean>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<HomeBean>>

    //历史缓存偶像发现数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun orginTopicV3(oUsers: Observable<List<RspOriginBean>>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<List<RspOriginBean>>

    //历史缓存首页数据里头
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun homev3list(oUsers: Observable<RspHomeData>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<RspHomeData>

    //历史缓存首页城市数据
    @LifeCache(duration = 10, timeUnit = TimeUnit.DAYS)
    fun cityList(oUsers: Observable<CityBean>, idLastUserQueried: DynamicKey, evictProvider: EvictProvider): Observable<CityBean>
}
