/*
 * Drives a city picker screen: it loads hot cities from the network and the full city list from
 * the model's cache, groups cities under letter headers, and pushes the results into two adapters
 * that init hands to the view. Rows are CitygroupBean items, either a header carrying a letter or
 * an entry wrapping one city, so grouping means putting a header before each run of cities.
 * allcitydatas keeps the grouped full list so that searchData can restore it when the query is
 * cleared. Picking the located city stores it in shared preferences and closes the activity.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.CitySelectorActivityContract
import com.beltatix.bigdata.mvp.model.bean.CitygroupBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqCityBean
import com.beltatix.bigdata.mvp.model.reqbean.ReqSearchCityBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.beltatix.bigdata.mvp.ui.adapter.CityAdapter
import com.beltatix.bigdata.mvp.ui.adapter.HotcityAdapter
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.UiUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

 class CitySelectorActivityPresenter @Inject constructor(val mGson:Gson, val mErrorHandler: RxErrorHandler, val application: Application,
                                                         view: CitySelectorActivityContract.View, model: CitySelectorActivityContract.Model):
        BasePresenter<CitySelectorActivityContract.Model,CitySelectorActivityContract.View>(model,view){


    val hotdatas=ArrayList<CityBean.ListEntity>()
    /**
     * Grouped full city list, filled only by loadAllCityData and never cleared here; each call to
     * that method appends another full set of headers and cities.
     */
    var allcitydatas=ArrayList<CitygroupBean>()
    /**
     * The adapters are built at construction around these lists, so init can attach them before
     * any data arrives and later loads only swap their contents via setNewData.
     */
    val hotAdapter = HotcityAdapter(hotdatas)
    val cityAdapter = CityAdapter(allcitydatas)
    //单独记录搜索数据
    private var searchtitle=""
    /**
     * Lazy cast of the view; the first access throws ClassCastException unless the view is an
     * AppCompatActivity.
     */
    val context by lazy { mRootView as AppCompatActivity }
    //初始化
     fun init(){

        //定位初始化
        if (AppKey.bdLocation!=null && !AppKey.bdLocation?.addrStr.isNullOrEmpty()){
                // Takes the city from the stored location only when its address string is
                // non-empty; otherwise the fallback text below is shown as the location.
                mRootView.initLocationCity(AppKey.bdLocation!!.address.city)
        }else{
            mRootView.initLocationCity("定位失败")
        }
       mRootView.initCitylistview(cityAdapter)
       mRootView.initHotCityview(hotAdapter)
    }


     fun loadHotCitydata(){
        //获取热门城市
        mModel.loadCityfromNet(ReqCityBean().apply { is_hot = "1" }).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object :ErrorHandleSubscriber<BaseData<CityBean>>(mErrorHandler){
                    override fun onNext(t: BaseData<CityBean>) {
                      // Replaces the hot list with the response list; a null data field throws,
                      // and the error handler subscriber receives it.
                      hotAdapter.setNewData(t.data!!.list)
                    }
                })
    }


     fun loadAllCityData(){
        //获取所有城市
        mModel.loadCityfromCache(ReqCityBean().apply { is_group = "-1" }).compose(RxUtils.applySchedulers(mRootView))
                .map {
                    it.list
                }.map { list ->
                    Observable.fromIterable(list).groupBy {
                        //城市首字母
                        if (it.first.isNullOrEmpty()) it.first="#"
                        it.first
                    }
                }.flatMap {
                    // Each emitted item is a stream of grouped streams, so this flattens it into
                    // single groups, taking at most 1000 of them.
                    it.take(1000)
                }.flatMap {
                    //进行分组 先设置分组头 再接着添加具体城市
                    val group=CitygroupBean(true,it.key)
                    // toList waits until a group completes, so a header and all its cities are
                    // appended together and never interleave with another group.
                    it.toList().map{ cities ->
                        allcitydatas.add(group)
                        cities.forEach {
                            allcitydatas.add(CitygroupBean(it))
                        }
                        // Every group returns the same shared list once its cities are in, so the
                        // adapter is reset once per letter with all groups added so far.
                        allcitydatas
                    }.toObservable()
                }.subscribe(object : ErrorHandleSubscriber<List<CitygroupBean>>(mErrorHandler){
                    override fun onNext(t: List<CitygroupBean>?) {
                        cityAdapter.setNewData(t)
                    }
                })
    }

     fun searchData(word:String) {

        // An empty query restores the grouped full list, but does nothing if that list has not
        // loaded yet.
        if (word.isEmpty()) {
            //还原数据
            if (allcitydatas.size==0) return
            cityAdapter.setNewData(allcitydatas)
        } else {
            //搜索请求
            val reqSearchCityBean = ReqSearchCityBean(word)
            // A new list per search, so results from an earlier query never mix with this one.
            val searchgroups=ArrayList<CitygroupBean>()

            mModel.searchCity(reqSearchCityBean).compose(RxUtils.applySchedulers(mRootView))
                    .map {
                        it.data!!.list
                    }
                    .map {
                        //每次搜索重新开始分组
                        searchtitle=""
                        for(city in it){
                            // The letter is the first character of pingyin as given, not
                            // lowercased; a city with null pingyin gets no letter.
                            val letter= city.pingyin?.let {
                                "${city.pingyin!![0]}"
                            }
                            if (letter!=null)
                                if(letter!=searchtitle){
                                    val group=CitygroupBean(true,letter)
                                    searchgroups.add(group)
                                    searchtitle=letter
                                    val item=CityBean.ListEntity()
                                    item.id=city.id
                                    item.first=letter
                                    item.city=city.city
                                    item.lat=city.lat
                                    item.lon=city.lon
                                    searchgroups.add(CitygroupBean(item))
                                }else{
                                    val item=CityBean.ListEntity()
                                    item.id=city.id
                                    item.first=letter
                                    item.city=city.city
                                    item.lat=city.lat
                                    item.lon=city.lon
                                    searchgroups.add(CitygroupBean(item))
                                }
                            else{
                                // Cities without pinyin are added with no header, and searchtitle
                                // stays unchanged, so a following city with the same letter as
                                // before still gets no new header.
                                val item=CityBean.ListEntity()
                                item.id=city.id
                                item.city=city.city
                                item.lat=city.lat
                                item.lon=city.lon
                                searchgroups.add(CitygroupBean(item))
                            }
                        }
                        searchgroups
                    }
                    .subscribe(object : ErrorHandleSubscriber<List<CitygroupBean>>(mErrorHandler){
                        override fun onNext(t: List<CitygroupBean>) {
                            cityAdapter.setNewData(t)
                        }
                    })
        }

    }

     fun locationCityData(city: String) {
        //定位城市是否开通 确定跳转到相应的城市主页
        mModel.searchCity(ReqSearchCityBean(city)).compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object :ErrorHandleSubscriber<BaseData<CitySearchBean>>(mErrorHandler){
                    override fun onNext(t: BaseData<CitySearchBean>) {
                        // An empty result shows the not-yet-open message and leaves the screen
                        // open.
                        if (t.data!!.list.size==0){
                            UiUtils.SnackbarText("该城市尚未开通")
                        }else{
                            // Only the first search match is used; locatecity records the name
                            // that was searched, which may differ from the matched city name.
                            val listEntity = t.data!!.list[0]
                            val cityBean = CityBean.ListEntity().apply {
                                this.city = listEntity.city
                                this.id = listEntity.id
                                this.lon = listEntity.lon
                                this.lat = listEntity.lat
                                this.locatecity = city
                            }
                            // Saves the chosen city as JSON under LOCATION_CITY before finishing,
                            // so it is stored by the time the activity closes.
                            DataHelper.SetStringSF(context, AppKey.LOCATION_CITY, mGson.toJson(cityBean))
                            context.finish()
                        }
                    }
                })
    }

     fun scrollToHead(index: String, recyclerView: RecyclerView) {
        // Delivery is moved to the main thread so that the RecyclerView is only touched there.
        Observable.just(index) .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :ErrorHandleSubscriber<String>(mErrorHandler){
               override fun onNext(s: String) {
                   for(citygroupBean in cityAdapter.data.iterator()){
                       // Input is lowercased before matching, so a header only matches if it is
                       // stored in lowercase; every matching header triggers a scroll, so the last
                       // match wins.
                       if(!TextUtils.isEmpty(citygroupBean.header) && citygroupBean.header==s.toLowerCase()) {
                           //如果内容相同
                           val pos= cityAdapter.data.indexOf(citygroupBean)
                           recyclerView.smoothScrollToPosition(pos)
                       }
                   }
               }
           })
    }
}
