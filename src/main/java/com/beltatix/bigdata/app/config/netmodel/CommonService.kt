/*
 * Declares the Retrofit endpoints the app calls. Each is bound to a path constant from Api or to a
 * caller-supplied URL, and each returns an RxJava Observable, so no request goes out until a
 * caller subscribes. Most methods POST a caller-built RequestBody and decode the reply into
 * BaseData wrapping the payload type. getWebcontent, downloadFile and subFilterlist return
 * unwrapped types, and userInfo and gethotwords take no body. Payloads meant for CommonCache must
 * first be unwrapped from BaseData, because the cache providers take bare payload types.
 */
package com.beltatix.bigdata.app.config.netmodel

import com.beltatix.bigdata.mvp.model.bean.UserBean
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.beltatix.bigdata.mvp.model.rspbean.ConfigBean
import com.beltatix.bigdata.mvp.model.rspbean.Databean
import com.beltatix.bigdata.mvp.model.rspbean.DecBean
import com.beltatix.bigdata.mvp.model.rspbean.DecCompanysBeans
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.HotKeyBean
import com.beltatix.bigdata.mvp.model.rspbean.HourseType
import com.beltatix.bigdata.mvp.model.rspbean.InfosData
import com.beltatix.bigdata.mvp.model.rspbean.MsgBean
import com.beltatix.bigdata.mvp.model.rspbean.ReginBean
import com.beltatix.bigdata.mvp.model.rspbean.RspHomeData
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.model.rspbean.SubBean
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean
import com.beltatix.bigdata.mvp.model.rspbean.TokenBean
import com.beltatix.bigdata.mvp.model.rspbean.TopicEnterBean
import com.beltatix.bigdata.mvp.model.rspbean.VideosData

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit generates the implementation from these annotations at runtime, so each method's verb,
 * path and return type must match what the server sends and what the registered converters can
 * decode.
 */
interface CommonService {
    @POST(Api.LOGIN)
    fun Login(@Body logindata: RequestBody): Observable<BaseData<TokenBean>>           //登录

    @POST(Api.ThirdLogin)
    fun LoginbyThird(@Body thirddata: RequestBody): Observable<BaseData<TokenBean>>  //第三方登录

    /**
     * The cache provider homedatalist takes a plain List<Databean>, so this reply must be
     * unwrapped from both BaseData and BaseListData before it is cached.
     */
    @POST(Api.DATALIST)
    fun datalist(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<Databean>>>    //获取资料

    @POST(Api.TYPE)
    fun findHourseType(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<HourseType>>>   //获取类型

    @POST(Api.VIDEOLIST)
    fun videoList(@Body pagedata: RequestBody): Observable<BaseData<VideosData>>                //获取视频

    @POST(Api.INFOLIST)
    fun infoList(@Body pagedata: RequestBody): Observable<BaseData<InfosData>>                  //获取资讯

    @POST(Api.USERDETAIL)
    fun userInfo(): Observable<BaseData<UserBean>>                                      //用户信息

    @POST(Api.CITYLIST)
    fun citylist(@Body body: RequestBody): Observable<BaseData<CityBean>>           //所有城市列表

    @POST(Api.CITY_SEARCH)
    fun getcitybyname(@Body body: RequestBody): Observable<BaseData<CitySearchBean>>           //通过城市名称获取城市信息

    /**
     * Shares its path with newhomeV3 but decodes list items as ReginBean instead of HomeBean; the
     * server reply must fit whichever type the chosen method names.
     */
    @POST(Api.NEWHOME_V3)
    fun newRegionV3(@Body body: RequestBody): Observable<BaseData<BaseListData<ReginBean>>>           //城市对应的新盘楼盘

    @POST(Api.NEWHOME_V3)
    fun newhomeV3(@Body body: RequestBody): Observable<BaseData<BaseListData<HomeBean>>>           //新房(地图)

    @POST(Api.ORIGIN_V3)
    fun orginTopicV3(@Body body: RequestBody): Observable<BaseData<BaseListData<RspOriginBean>>>  //偶像发现
    @POST(Api.Topic_Enter)
    fun getTopic_Enter(@Body body: RequestBody): Observable<BaseData<BaseListData<TopicEnterBean>>>  //偶像发现入口==

    @POST(Api.OLDHOME_V3)
    fun oldhomeV3(@Body body: RequestBody): Observable<BaseData<BaseListData<HomeBean>>>  //二手

    @GET
    fun getWebcontent(@Url url: String): Observable<String>

    @POST(Api.HOME_V3)
    fun homeV3(@Body body: RequestBody): Observable<BaseData<RspHomeData>>       //楼盘首页

    /**
     * Same path and identical signature as homeV3, so the two differ only by name.
     */
    @POST(Api.HOME_V3)
    fun getHomelist(@Body body: RequestBody): Observable<BaseData<RspHomeData>>       //首页列表

    @POST(Api.RENTHOME_V3)
    fun renthomeV3(@Body body: RequestBody): Observable<BaseData<BaseListData<HomeBean>>>       //租房列表

    @POST(Api.DECCOMPANY)
    fun decCompanylist(@Body pagedata: RequestBody): Observable<BaseData<DecCompanysBeans>>     //装修公司
    @POST(Api.DECPIC)
    fun decPiclist(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<DecPicBean>>>     //装修图片

    @POST(Api.AD)
    fun decBanner(@Body addata: RequestBody): Observable<BaseData<BaseListData<DecBean>>>     //装修banner广告

    @POST(Api.AD_LIST)
    fun getAdlist(@Body body: RequestBody): Observable<BaseData<AdBean>>       //获取广告

    /**
     * The payload is decoded as Any, so callers can rely only on the envelope fields.
     */
    @POST(Api.COLLECT)
    fun doCollect(@Body body: RequestBody): Observable<BaseData<Any>>          //楼盘收藏与取消

    @POST(Api.COLLECTION)
    fun collectionlist(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<CollectionBean>>> //楼盘收藏列表

    @POST(Api.FEEDBACK)
    fun feedBack(@Body body: RequestBody): Observable<BaseData<Any>>           //反馈建议

    /**
     * Unlike the list endpoints, this payload is a single HomeBean, which is the type the
     * hourseList cache provider stores.
     */
    @POST(Api.HOURSELIST)
    fun hourseList(@Body pagedata: RequestBody): Observable<BaseData<HomeBean>>    //楼盘信息列表

    @POST(Api.RECENT_SCAN)
    fun recentScan(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<CollectionBean>>>    //浏览历史

    @POST(Api.PRAISE)
    fun doPraise(@Body body: RequestBody): Observable<BaseData<String>>    //赞

    @POST(Api.COMMENT)
    fun doComment(@Body body: RequestBody): Observable<BaseData<CommentBean>>    //评论

    @POST(Api.GLOBAL_SEARCH)
    fun allsearch(@Body body: RequestBody): Observable<BaseData<BaseListData<HomeBean>>>       //关键字搜索

    @POST(Api.UPDATE_USER)
    fun updateUser(@Body body: RequestBody): Observable<BaseData<Any>>           //用户属性修改

    @POST(Api.BINDMOBILE)
    fun phoneBinding(@Body body: RequestBody): Observable<BaseData<Any>>           //手机号绑定

    @POST(Api.HOUSE_SECO)
    fun getMapOldHomelist(@Body body: RequestBody): Observable<BaseData<BaseListData<HomeBean>>>       //二手

    @POST(Api.HOUSE_RENT)
    fun getMapRentHomelist(@Body body: RequestBody): Observable<BaseData<BaseListData<HomeBean>>>     //租房


    @POST(Api.SUB_List)
    fun sublist(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<SubBean>>>  //订阅列表

    /**
     * Decoded straight into SubFilterBean with no BaseData envelope, unlike most methods here.
     */
    @POST(Api.SUB_FILTER)
    fun subFilterlist(@Body body: RequestBody): Observable<SubFilterBean>  //订阅过滤标签

    @Multipart
    @POST(Api.PIC_UPLOAD)
    fun uploadPic(@Part partList: List<MultipartBody.Part>): Observable<BaseData<List<String>>> //图片上传

    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Observable<ResponseBody> //文件下载

    /**
     * The path constant ends in a slash, and that slash stays in the request URL.
     */
    @POST(Api.MERBER_DEL)
    fun cancelSub(@Body body: RequestBody): Observable<BaseData<Any>>        //取消订阅

    @POST(Api.SMS)
    fun Sms(@Body mobile: RequestBody): Observable<BaseData<Any>>      //发送短信

    @POST(Api.CONFIG)
    fun getconfig(@Body body: RequestBody): Observable<BaseData<ConfigBean>>      //配置

    @POST(Api.MSG)
    fun getMsg(@Body pagedata: RequestBody): Observable<BaseData<BaseListData<MsgBean>>>   //获取消息列表

    @POST(Api.SCAN_REC)
    fun ScanRecV3(@Body body: RequestBody): Observable<BaseData<Any>>      //浏览记录

    /**
     * Same path as gethomehotwords, but sent with an empty body instead of the body that method
     * posts.
     */
    @POST(Api.HOT_SEARCH)
    fun gethotwords(): Observable<BaseData<HotKeyBean>>      //获取热门关键字


    /**
     * Variant of gethotwords that posts a caller-built body to the same path.
     */
    @POST(Api.HOT_SEARCH)
    fun gethomehotwords(@Body body: RequestBody): Observable<BaseData<HotKeyBean>>      //根据区域获取热门关键字


}
