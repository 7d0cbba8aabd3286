/*
 * Routes the launch screen to SplashActivity or MainTabActivity after it has worked out and stored
 * a current city. initBdLocation starts the flow. It installs a callback on the shared
 * AppKey.locationListener, asks for fine location permission, and then either starts the Baidu
 * LocationClient or replays a location already held in AppKey.bdLocation. That callback, or a
 * refusal of the permission, writes a CityBean.ListEntity as JSON into the LOCATION_CITY
 * preference and then calls getAdList or lanuchActivity, which both wait two seconds and pick the
 * next screen from the IS_FIRST preference. configInfo separately copies server config into
 * AppKey.mappConfig, and onDestroy stops the client and detaches the callback.
 */
package com.beltatix.bigdata.mvp.presenter

import android.Manifest
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.beltatix.bigdata.SplashActivity
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.config.AppLocationListener
import com.beltatix.bigdata.app.extensions.DelegatesExt
import com.beltatix.bigdata.app.extensions.startIntent
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.LogoContract
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.ConfigBean
import com.beltatix.bigdata.mvp.ui.activity.MainTabActivity
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DeviceUtils
import com.jess.arms.utils.UiUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import io.reactivex.Observable
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class LogoPresenter @Inject constructor(val mGson: Gson, val mErrorHandler: RxErrorHandler,
                                         val application: Application,rootView:LogoContract.View,model: LogoContract.Model
) : BasePresenter<LogoContract.Model, LogoContract.View>(model, rootView) {
    /**
     * Backed by the IS_FIRST preference and true when nothing is stored; it is a val, so this
     * presenter only reads it.
     */
    val isFirst by DelegatesExt.preference(application, AppKey.IS_FIRST, true)
    /**
     * Created on first use with the application context, so setup, start and stop all act on one
     * client.
     */
    val mLocationClient: LocationClient by lazy { LocationClient(application) }
    /**
     * JSON of a CityBean.ListEntity in the LOCATION_CITY preference; the empty string means no
     * city has been saved yet, and that choice drives the branches in the location callback.
     */
    var savedcity by DelegatesExt.preference(application, AppKey.LOCATION_CITY, "")
    /**
     * Evaluated during construction, so the view passed in must be a non-null Activity or creating
     * the presenter throws.
     */
    val context = mRootView as Activity
    fun  configInfo() {
        // Errors from the request go to mErrorHandler rather than ending in a crash.
        mModel.getconfigInfo()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(object : ErrorHandleSubscriber<BaseData<ConfigBean>>(mErrorHandler) {
                    override fun onNext(data: BaseData<ConfigBean>) {
                        // data.data must be non-null, otherwise the first copy throws and none of
                        // the fields is updated.
                        AppKey.mappConfig.content=data.data!!.content
                        AppKey.mappConfig.download_url=data.data!!.download_url
                        AppKey.mappConfig.qq=data.data!!.qq
                        AppKey.mappConfig.version_code=data.data!!.version_code
                        AppKey.mappConfig.wechat=data.data!!.wechat
                        AppKey.mappConfig.weibo=data.data!!.weibo
                        AppKey.mappConfig.port=data.data!!.port


                    }
                })


    }
    fun updateInfo() {


    }
    fun saveCity() {

    }

    /**
     * Reached only when no ad request is made. After two seconds it opens SplashActivity on a
     * first launch and the main tabs otherwise, finishing the current activity in the first-launch
     * case.
     */
    fun lanuchActivity() {
        Observable.just(isFirst)
                .delay(2, TimeUnit.SECONDS)
                .subscribe(object : ErrorHandleSubscriber<Boolean>(mErrorHandler) {
                    override fun onNext(isfirst: Boolean) {
                        if (isfirst) {
                            val activity = mRootView as RxAppCompatActivity
                            activity.startIntent(SplashActivity::class.java)
                            activity.finish()
                        } else {
                            goMainActivity()

                        }
                    }
                })
    }
    /**
     * The null check skips navigation when no view is attached; otherwise the screen finishes so
     * back does not return to it.
     */
    fun goMainActivity(){
        if (mRootView != null) {
            val activity = mRootView as RxAppCompatActivity
            activity.startIntent(MainTabActivity::class.java)
            activity.finish()
        }
    }

    /**
     * The two-second wait begins only after the ad request succeeds and captures its result; a
     * failed request goes straight to the main tabs.
     */
    fun getAdList() {
        mModel.getAdList()
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe({data->
                    Observable.just(isFirst)
                            .delay(2, TimeUnit.SECONDS)
                            .compose(RxUtils.applySchedulers(mRootView))
                            .subscribe(object : ErrorHandleSubscriber<Boolean>(mErrorHandler) {
                                override fun onNext(isfirst: Boolean) {
                                    if (isfirst) {
                                        val activity = mRootView as RxAppCompatActivity
                                        activity.startIntent(SplashActivity::class.java)
                                        activity.finish()
                                    } else {
                                        // With at least one ad, the ad view is shown with a
                                        // countdown; a null or empty list skips straight to the
                                        // main tabs.
                                        if (data.data!!.list != null && data.data!!.list.size > 0) {
                                            mRootView.setLogoview(data.data!!)
                                            // Emits 0, 1, 2 and so on one second apart, starting
                                            // at once, so tick 5 arrives about five seconds in and
                                            // triggers goMainActivity; every tick also updates the
                                            // countdown text.
                                            Observable.interval(0L, 1L, TimeUnit.SECONDS)
                                                    .doAfterTerminate {
                                                        goMainActivity()
                                                    }
                                                    .compose(RxUtils.applySchedulers(mRootView))
                                                    .subscribe(object : ErrorHandleSubscriber<Long>(mErrorHandler) {
                                                        override fun onNext(time: Long?) {
                                                            if (time!! >= 5) {
                                                                goMainActivity()
                                                            }
                                                            mRootView.settvTimeview(time)

                                                        }

                                                    })

                                        } else {
                                            goMainActivity()
                                        }
                                    }
                                }
                            })
                },{
                    goMainActivity()
                })

    }

    /**
     * The callback must be installed before permission is requested, because the granted branch
     * can invoke it directly.
     */
    fun initBdLocation() {
        Apputils.Utils.initLocation(mLocationClient)
        mLocationClient.registerLocationListener(AppKey.locationListener)
        // This replaces any callback already set on the shared listener, until onDestroy clears
        // it. The client was registered above but only starts once permission is granted.
        AppKey.locationListener.locationlistener = object : AppLocationListener.LoctionListener {
            // The fix is stored globally first, so a later visit finds AppKey.bdLocation set and
            // replays it instead of starting the client.
            override fun locationComplete(location: BDLocation) {
                AppKey.bdLocation = location
                if (TextUtils.isEmpty(location.city)) {//定位失败
                    // A fix without a city name counts as failure. With nothing saved, a fixed
                    // default entry is stored and the stored fix gets the same fixed coordinates,
                    // then the ad-free timed launch runs; with a city already saved, the app goes
                    // straight to the main tabs.
                    if (savedcity.isEmpty()) {
                        //保存城市
                        var citybean= CityBean.ListEntity()
                        citybean.lat=30.5762790000
                        citybean.lon=104.0712160000
                        AppKey.bdLocation!!.latitude=30.5762790000
                        AppKey.bdLocation!!.longitude=104.0712160000
                       citybean.city="成都市"
                       citybean.locatecity="定位失败"
                       citybean.id="63"
                       savedcity=mGson.toJson(citybean)
                        lanuchActivity()

                    } else {
                        goMainActivity()
                    }
                } else {

                     // The located city name is looked up on the server. A city that was already
                     // saved keeps its id and other fields and only has its located name
                     // refreshed.
                     mModel.getCityByname(location.city)
                            .compose(RxUtils.applySchedulers(mRootView))
                            .subscribe({t->
                                if (savedcity.isEmpty()){

                                    // No server match: the fixed default id "63" is stored
                                    // together with the real located name and coordinates.
                                    if (t.data!!.list.size==0){
                                        var  cityBean=  CityBean.ListEntity()
                                        cityBean.city="成都市"
                                        cityBean.id="63"
                                        cityBean.first="c"
                                        cityBean.locatecity=location.city
                                        cityBean.lat=location.latitude
                                        cityBean.lon=location.longitude
                                        savedcity=mGson.toJson(cityBean)
                                    }else{//第一次已经查找到城市了



                                        // Only the first match is used for city and id; address,
                                        // district and coordinates come from the fix itself.
                                        var city=t.data!!.list[0]
                                        var cityBean=  CityBean.ListEntity()
                                        cityBean.city=city.city
                                        cityBean.id=city.id
                                        cityBean.locatecity=location.city
                                        cityBean.adress=location.address.city + "  " + location.address.district
                                        cityBean.district=location.district
                                        cityBean.lat=location.latitude
                                        cityBean.lon=location.longitude
                                        savedcity=mGson.toJson(cityBean)
                                    }
                                }else{
                                     var cityBean=  mGson.fromJson<CityBean.ListEntity>(savedcity, CityBean.ListEntity::class.java)
                                    cityBean.locatecity=location.city
                                    savedcity=mGson.toJson(cityBean)
                                }
                                // Runs after every successful lookup, whichever branch wrote the
                                // city.
                                getAdList()

                            },{
                                // A failed lookup leaves the saved city as it was and skips the
                                // ads.
                                goMainActivity()

                            })
                }

            }

        }
        // The Activity is needed here, and the result arrives later, after the callback above is
        // already in place.
        RxPermissions(context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe { granted ->
                    if (granted!!) {
                        //申请的权限全部允许
                        //开启定位
                        if (AppKey.bdLocation == null)
                            mLocationClient.start()
                        else
                            // A location already held in AppKey (an earlier visit) is used as this
                            // screen's fix, without starting the client.
                            AppKey.locationListener.locationlistener?.locationComplete(AppKey.bdLocation!!)

                    } else {
                        // Refusal stores the same fixed default entry as a failed fix, replacing
                        // any city saved before, and requests ads only when a network connection
                        // is available.
                        var citybean= CityBean.ListEntity()
                        citybean.lat=30.5762790000
                        citybean.lon=104.0712160000
                        citybean.city="成都市"
                        citybean.locatecity="定位失败"
                        citybean.id="63"
                        savedcity=mGson.toJson(citybean)
                        UiUtils.SnackbarText("你已拒绝定位")
                        if (DeviceUtils.hasInternet(context)){
                            getAdList()
                        }
                        else
                           lanuchActivity()
                    }
                }
    }

    override fun onDestroy() {
        // The client is stopped before the base teardown, so no further fixes can start the
        // callback chain.
        mLocationClient.stop()
        // The shared listener would otherwise keep this screen's callback, and so the screen.
        AppKey.locationListener.locationlistener = null
        super.onDestroy()
    }


}
