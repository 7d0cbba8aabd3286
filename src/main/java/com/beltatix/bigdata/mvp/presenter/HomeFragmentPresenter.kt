/*
 * Drives the home screen. Home data loads through the model, and each category is split into pages
 * by mModel.subList. Those pages are flattened into one adapter list, where each category gets a
 * title-only HomeBean followed by the items of its current page. The header's refresh listener
 * moves one category to its next page and rebuilds the list from the shared page lists and
 * counters. onResume reloads the home data, banner ads and topic entries whenever the stored city
 * changes. The presenter also fetches the pop-up ad.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.view.View
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.HomeFragmentContract
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.AdBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.HourseType
import com.beltatix.bigdata.mvp.model.rspbean.RspHomeData
import com.beltatix.bigdata.mvp.model.rspbean.TopicEnterBean
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HourseTypeAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import io.reactivex.functions.Consumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

class HomeFragmentPresenter @Inject constructor(mGson: Gson, mErrorHandler: RxErrorHandler, application: Application, view:HomeFragmentContract.View, model:HomeFragmentContract.Model)
    : BasePresenter<HomeFragmentContract.Model, HomeFragmentContract.View>(model, view){
    val mGson: Gson
    val mErrorHandler: RxErrorHandler
    val application: Application
    /**
     * Holds the last non-null response from initListdata. Nothing else in this class reads it.
     */
    var rspHomedata: RspHomeData? = null
    /**
     * This list is handed to HomePageAdapter when the adapter is first built. initFirstpagedata
     * refills it in place.
     */
    val datas: ArrayList<HomeBean> = ArrayList()
    /**
     * The adapter is created on first access, normally when initHeaderview runs, and wraps datas.
     */
    val adapter: HomePageAdapter by lazy { HomePageAdapter(datas) }
    /**
     * Each of these four lists holds one category's pages. The outer index is that category's page
     * counter, so for example renthomedata[rendpage] is the rental page on screen.
     */
    var renthomedata: List<List<HomeBean>> = ArrayList()
    var rechomedata: List<List<HomeBean>> = ArrayList()
    var newhomedata: List<List<HomeBean>> = ArrayList()
    var oldhomedata: List<List<HomeBean>> = ArrayList()
    /**
     * Holds the raw stored-city string that was last loaded. It starts empty, so the first
     * onResume that finds a non-empty stored city triggers a load.
     */
    var locationcity: String = ""
    init {
        this.mGson = mGson
        this.mErrorHandler = mErrorHandler
        this.application = application
    }
    /**
     * Page counters; makeData resets them, since a reload shows every first page again.
     */
    private var rendpage = 0
    private var recpage = 0
    private var newpage = 0
    private var oldpage = 0
    /**
     * A scratch list that the section lists are assembled in before they reach the adapter. The
     * four *Homedatas methods append to it without clearing it first.
     */
    private var hourseBeanList = mutableListOf<HomeBean>()


    /**
     * 初始化头布局
     */
    fun initHeaderview(headerview: View){
        // Removing every header before adding means a repeated call doesn't stack a second header.
        adapter.removeAllHeaderView()
        if(adapter.headerLayoutCount == 0){
            adapter.addHeaderView(headerview)
        }

        // The listener receives a section title and advances that category's counter, wrapping it
        // to 0 at the page count. For example, with three new-home pages, newpage goes 0→1→2, then
        // 3 equals the size and resets to 0. changeData then redraws all four sections.
        adapter.refreshdataListener = object : HomePageAdapter.RefreshdataListener{
            override fun refreshdata(type: String) {
                when(type){
                    "新房"->{
                        newpage++
                        if (newpage == newhomedata.size){
                            newpage = 0
                        }
                        changeData()
                    }
                    "二手房"->{
                        oldpage++
                        if (oldpage == oldhomedata.size){
                            oldpage = 0
                        }
                        changeData()
                    }
                    "为您推荐"->{
                        recpage++
                        if (recpage == rechomedata.size){
                            recpage = 0
                        }
                        changeData()
                    }
                    "租房"->{
                        rendpage++
                        if (rendpage == renthomedata.size){
                            rendpage = 0
                        }
                        changeData()
                    }
                }
            }

        }
        // The adapter is handed to the view only after its header and refresh listener are set.
        mRootView.initHomeRecylerveiew(adapter)
    }
    /**
     * Builds a fixed, local list of five type tiles and needs no network call.
     */
    fun inithourseType(){
        var list = ArrayList<HourseType>()
        list.add(HourseType("2","二手房","1"))
        list.add(HourseType("1","新房","2"))
        list.add(HourseType("4","写字楼","3"))
        list.add(HourseType("5","商铺","4"))
        list.add(HourseType("0","地图筛选","5"))
        mRootView.initTypeRecylerveiew(HourseTypeAdapter(list))
    }

    /**
     * 获取首页数据
     */
    fun initListdata(){
        // The request runs on a new thread and its result arrives on the main thread.
        // RxUtils.bindToLifecycle ties the subscription to the view's lifecycle.
        mModel.getHomev3(Reqpagebean())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose<RspHomeData>(RxUtils.bindToLifecycle(mRootView))
                .subscribe(object : ErrorHandleSubscriber<RspHomeData>(mErrorHandler){
                    override fun onNext(t: RspHomeData?) {
                        //请求成功
                        if (t != null) {
                            // The response is stored, its counts go to the view, and then all
                            // category pages are rebuilt from it.
                            rspHomedata = t
                            mRootView.initHomeNumber(t)
                            makeData(t)
                        }
                    }
                })
    }
    fun newHomedatas(){
        // The new-home section is appended after whatever hourseBeanList already contains, and
        // then the whole list is passed to setNewData. Page 0 is read directly, so the response
        // must yield at least one page.
        mModel.gerNewHomelist(Reqpagebean())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object  : ErrorHandleSubscriber<RspHomeData>(mErrorHandler){
                    override fun onNext(rspHomeData: RspHomeData) {
                        newhomedata = mModel.subList(rspHomeData.xinfang)
                        hourseBeanList.add(HomeBean("新房"))
                        hourseBeanList.addAll(newhomedata[0])
                        adapter.setNewData(hourseBeanList)
                    }
                })
    }
    fun recHomedatas(){
        // Works like newHomedatas but for the recommended category. The section is appended, never
        // replaced.
        mModel.gerRecHomelist(Reqpagebean())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object  : ErrorHandleSubscriber<RspHomeData>(mErrorHandler){
                    override fun onNext(rspHomeData: RspHomeData) {
                        rechomedata = mModel.subList(rspHomeData.tuijian)
                        hourseBeanList.add(HomeBean("为您推荐"))
                        hourseBeanList.addAll(rechomedata[0])
                        adapter.setNewData(hourseBeanList)
                    }
                })
    }
    fun oldHomedatas(){
        // Works like newHomedatas, but the section is built from the ershoufang field of the
        // response.
        mModel.gerOldHomelist(Reqpagebean())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object  : ErrorHandleSubscriber<RspHomeData>(mErrorHandler){
                    override fun onNext(rspHomeData: RspHomeData) {
                        oldhomedata = mModel.subList(rspHomeData.ershoufang)
                        hourseBeanList.add(HomeBean("二手房"))
                        hourseBeanList.addAll(oldhomedata[0])
                        adapter.setNewData(hourseBeanList)
                    }
                })
    }
    fun rentHomedatas(){
        // Works like newHomedatas, but the section is built from the zufang field and fills
        // renthomedata.
        mModel.gerRentHomelist(Reqpagebean())
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object  : ErrorHandleSubscriber<RspHomeData>(mErrorHandler){
                    override fun onNext(rspHomeData: RspHomeData) {
                        renthomedata = mModel.subList(rspHomeData.zufang)
                        hourseBeanList.add(HomeBean("租房"))
                        hourseBeanList.addAll(renthomedata[0])
                        adapter.setNewData(hourseBeanList)
                    }
                })
    }

    private fun makeData(rspHomeData: RspHomeData) {
        rendpage = 0
        recpage = 0
        newpage = 0
        oldpage = 0
        // All four page lists are replaced from the same response, so the counters and lists stay
        // consistent before the first page is drawn.
        rechomedata = mModel.subList(rspHomeData.tuijian)
        newhomedata = mModel.subList(rspHomeData.xinfang)
        oldhomedata = mModel.subList(rspHomeData.ershoufang)
        renthomedata = mModel.subList(rspHomeData.zufang)
        initFirstpagedata()
    }

    /**
     * Sections always appear in this order: recommended, second-hand, new, rental. Each section is
     * led by a HomeBean built with only the title. If any category is empty, nothing changes on
     * screen.
     */
    private fun initFirstpagedata(){
        if (everyCategoryHasData()){
            hourseBeanList.clear()
            hourseBeanList.add(HomeBean("为您推荐"))
            hourseBeanList.addAll(rechomedata[0])
            hourseBeanList.add(HomeBean("二手房"))
            hourseBeanList.addAll(oldhomedata[0])
            hourseBeanList.add(HomeBean("新房"))
            hourseBeanList.addAll(newhomedata[0])
            hourseBeanList.add(HomeBean("租房"))
            hourseBeanList.addAll(renthomedata[0])
            // datas is refilled rather than replaced, because the adapter was built around this
            // list object.
            datas.clear()
            datas.addAll(hourseBeanList)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * True only when every category has at least one page, which makes index 0 and the wrapped
     * counters valid.
     */
    private fun everyCategoryHasData() =
            rechomedata.isNotEmpty() && oldhomedata.isNotEmpty() && newhomedata.isNotEmpty() && renthomedata.isNotEmpty()

    private fun changeData() {
        // As on the first page: with a category empty, the shown list stays as it is.
        if (!everyCategoryHasData()) return
        // The list is rebuilt with the same section order as the first page, but it uses each
        // category's current counter instead of page 0.
        hourseBeanList.clear()
        hourseBeanList.add(HomeBean("为您推荐"))
        hourseBeanList.addAll(rechomedata[recpage])
        hourseBeanList.add(HomeBean("二手房"))
        hourseBeanList.addAll(oldhomedata[oldpage])
        hourseBeanList.add(HomeBean("新房"))
        hourseBeanList.addAll(newhomedata[newpage])
        hourseBeanList.add(HomeBean("租房"))
        hourseBeanList.addAll(renthomedata[rendpage])
        // This writes straight into the adapter's own data list and then notifies it, so the
        // adapter and the scratch list end up with equal contents.
        adapter.data.clear()
        adapter.data.addAll(hourseBeanList)
        adapter.notifyDataSetChanged()
    }

    fun onResume() {
        // The stored value is a JSON CityBean.ListEntity, and here it is compared as a raw string.
        // If the same city is resumed twice, the strings match and nothing reloads.
        val spcity = DataHelper.getStringSF(application, AppKey.LOCATION_CITY)
        if (!spcity.isNullOrEmpty() ) {
            if(locationcity!=spcity){
                val bean: CityBean.ListEntity = mGson.fromJson(spcity, CityBean.ListEntity::class.java)
                val city: String = bean.getCity()
                // The city name is shown before the three requests start. The second argument
                // passed to the view is false.
                mRootView.locationCity(city, false)
                initListdata()
                getAdData()
                getTopicEnter();
                // The preference is read again after the loads have started, and it becomes the
                // value the next onResume compares against.
                locationcity = DataHelper.getStringSF(application, AppKey.LOCATION_CITY)
            }
        }
    }

    fun getAdData() {
        mModel.getAdList()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<AdBean>>(mErrorHandler) {
                    override fun onNext(t: BaseData<AdBean>) {
                        // data is non-null-asserted and passed whole to the banner.
                        mRootView.initbanner(t.data!!)
                    }
                })
    }

    fun getpopAddata(){
        // The pop-up is shown only when the list is non-null and non-empty and its first entry has
        // at least one image. In every other case the response is dropped silently.
        mModel.getpopAd()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<AdBean>>(mErrorHandler) {
                    override fun onNext(t: BaseData<AdBean>) {
                        if (t.data!!.getList() != null) {
                            if (t.data!!.getList().size > 0) {
                                if (t.data!!.getList().get(0).getImages() != null) {
                                    if (t.data!!.getList().get(0).getImages().size>0){
                                        mRootView.showPopAdview(t.data!!)
                                    }

                                }
                            }
                        }
                    }
                })
    }

    fun getTopicEnter()
    {
        // The boolean tells the view whether at least two entries came back. For example, one
        // entry gives false and two or more give true. Errors here are only printed and don't go
        // through mErrorHandler, unlike the other requests.
        mModel.gettopicEnter()
            .compose(RxUtils.applySchedulers(mRootView))
            .subscribe(Consumer<BaseData<BaseListData<TopicEnterBean>>> { t ->
                if (t.data!!.getList() != null && t.data!!.getList()!!.size >=2) {
                    mRootView.setTopicEnter(t.data!!,true)
                }else{
                    mRootView.setTopicEnter(t.data!!,false)
                }
            }, Consumer<Throwable> { it.printStackTrace() })

    }
}
