/*
 * Presenter for a main tabbed screen: it builds four tab fragments into a pager adapter, sets up
 * the immersive status bar, and works out the user's city from a location fix. initBdLocation
 * first installs a callback on the shared listener and then asks for fine-location permission. On
 * grant it starts the client only if no fix is stored yet; on refusal it saves a fixed fallback
 * city. When a fix arrives and no city is saved yet, the model is queried by city name and the
 * first match, or a fallback, is written as JSON through savedcity. stop() halts the client and
 * detaches the callback, so it pairs with initBdLocation.
 */
package com.beltatix.bigdata.mvp.presenter

import android.Manifest
import android.app.Application
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.config.AppLocationListener
import com.beltatix.bigdata.app.extensions.DelegatesExt
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.MainContract
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CityBean
import com.beltatix.bigdata.mvp.model.rspbean.CitySearchBean
import com.beltatix.bigdata.mvp.ui.adapter.TabAdapter
import com.beltatix.bigdata.mvp.ui.fragment.HomeFragment
import com.beltatix.bigdata.mvp.ui.fragment.MineFragment
import com.beltatix.bigdata.mvp.ui.fragment.NewFragment
import com.beltatix.bigdata.mvp.ui.fragment.VideoFragment
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

class MainPresenter
@Inject
constructor(val mGson: Gson,
            val mErrorHandler: RxErrorHandler,
            val application: Application,
            view: MainContract.View, model: MainContract.Model) : BasePresenter<MainContract.Model, MainContract.View>(model, view) {

    // Order matters: changeStatusbar and the location callback cast these by index, so index 0
    // must stay HomeFragment and 1 to 3 the New, Video and Mine fragments.
    val fragments: List<Fragment> = listOf(HomeFragment.newInstance(), NewFragment.newInstance(), VideoFragment.newInstance(), MineFragment.newInstance())
    // The view must be an AppCompatActivity, because the cast runs when the presenter is
    // constructed.
    val context: AppCompatActivity = mRootView as AppCompatActivity
    // Lazy, so the client is created on first use in initBdLocation or stop.
    val mLocationClient: LocationClient by lazy { LocationClient(application) }
    var adapter: TabAdapter = TabAdapter(fragments, context.supportFragmentManager)
    val mImmersionBar by lazy { ImmersionBar.with(context) }
    // Defaults to empty, and the location callback queries the server only while it is still null
    // or empty, so a saved city skips the lookup on later fixes.
    var savedcity by DelegatesExt.preference(application,AppKey.LOCATION_CITY,"")


    // The adapter already holds all four fragments from construction; this only binds it to the
    // pager.
    fun initViewPager(viewPager: ViewPager) {
        viewPager.adapter = adapter
    }

    fun initstatusbar() {
        mImmersionBar.init()
    }

    // The callback is assigned before permission is requested, so any fix delivered after
    // mLocationClient.start() reaches it.
    fun initBdLocation() {
        Apputils.Utils.initLocation(mLocationClient)
        mLocationClient.registerLocationListener(AppKey.locationListener)
        //注册监听
        AppKey.locationListener.locationlistener = object : AppLocationListener.LoctionListener {
            override fun locationComplete(location: BDLocation) {
                // Storing the fix globally makes later permission grants skip restarting the
                // client (see the null check in accept).
                AppKey.bdLocation = location
                //如果位置信息为空
                if (savedcity.isNullOrEmpty()) {
                    //去服务器获取城市列表
                    mModel.getCityByname(location.city)
                            .compose(RxUtils.applySchedulers(mRootView))
                            .subscribe(object : ErrorHandleSubscriber<BaseData<CitySearchBean>>(mErrorHandler) {
                                override fun onNext(citySearchBeanBaseData: BaseData<CitySearchBean>) {
                                    //如果没搜到城市  就写死成都市
                                    if (citySearchBeanBaseData.data!!.list.size == 0) {
                                        // An empty result list falls back to a fixed city and id,
                                        // but still records the located city name and the real
                                        // coordinates.
                                        val listEntity = CityBean.ListEntity()
                                        listEntity.city = "成都市"
                                        listEntity.id = "63"
                                        listEntity.first = "c"
                                        listEntity.locatecity = location.city
                                        listEntity.lat = location.latitude
                                        listEntity.lon = location.longitude
                                        savedcity = mGson.toJson(listEntity)
                                    } else {
                                        // Only the first match is used.
                                        val cityBean = citySearchBeanBaseData.data!!.list[0]
                                        val cityListEntity = CityBean.ListEntity()
                                        cityListEntity.city = cityBean.city
                                        cityListEntity.id = cityBean.id
                                        cityListEntity.locatecity = location.city
                                        cityListEntity.adress = location.address.city + "  " + location.address.district
                                        cityListEntity.district = location.district
                                        cityListEntity.lat = location.latitude
                                        cityListEntity.lon = location.longitude
                                        savedcity = mGson.toJson(cityListEntity)
                                        // savedcity is already written before this call, so if the
                                        // cast or the home fragment call throws, the error is only
                                        // printed and the stored city stands.
                                        try {
                                            (fragments[0] as HomeFragment).locationCity(cityBean.city, true)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }

                                    }
                                }
                            })
                }


            }
        }
        RxPermissions(context)
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(t: Boolean) {
                        if (t) {
                            // If a fix already exists from an earlier run of this flow, the client
                            // is not started again.
                            if (AppKey.bdLocation == null)
                                mLocationClient.start()
                        } else {
                            // On refusal the fallback is always written, with fixed coordinates
                            // and a marker in locatecity, overwriting any city saved before.
                            val citybean = CityBean.ListEntity()
                            citybean.lat = 30.576279
                            citybean.lon = 104.071216
                            citybean.city = "成都市"
                            citybean.locatecity = "定位失败"
                            citybean.id = "63"
                            savedcity = mGson.toJson(citybean)
                            UiUtils.SnackbarText("你已拒绝定位")
                        }

                    }
                })

    }

    // Because the client is lazy, calling this before initBdLocation creates a client only to stop
    // it.
    fun stop() {
        mLocationClient.stop()
        // The shared listener would otherwise keep this screen's callback, and so the screen.
        AppKey.locationListener.locationlistener = null

    }

    // pos is the pager page index and selects the fragment at the same index; values outside 0 to
    // 3 match no branch and leave the status bar unchanged.
    fun changeStatusbar(pos: Int) {
        when (pos) {
            0 -> {
                (fragments[0] as HomeFragment).setStatusBar(mImmersionBar)
            }
            1 -> {
                (fragments[1] as NewFragment).setStatusBar(mImmersionBar)

            }
            2 -> {
                (fragments[2] as VideoFragment).setStatusBar(mImmersionBar)
            }

            3 -> {
                (fragments[3] as MineFragment).setStatusBar(mImmersionBar)
            }
        }
    }
}
