/*
 * Declares the map-screen contract. The Model offers three parameterless area loads and two lists
 * filtered by a Reqmaphomelist, all returned as BaseData of BaseListData of HomeBean. The View
 * clears and adds home and area markers, centres the map, toggles the zoom controls and shows a
 * titled pop-up list.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqmaphomelist
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class MapActivityContract{
    interface View : IView {
        /*
       * 初始化地图界面
       * */
        fun init()

        fun clearMarker()

        fun setMylocationData(lat: Double, lon: Double, zoom: Int)

        /**
         * Arguments run latitude then longitude, as in setMylocationData.
         */
        fun changeMapCenter(lat: Double, lon: Double, zoom: Int)

        fun addHomeMarker(home: HomeBean)

        fun addAreMarker(home: HomeBean)

        fun setZoomVisiable(isvisiable: Boolean)

        /**
         * Receives the whole envelope rather than the unwrapped list, plus a title to show with
         * it.
         */
        fun showpopListview(data: BaseData<BaseListData<HomeBean>>, title: String)

        fun show(show: Boolean, title: String)
    }
    interface Model : IModel{
        fun loadOldAreaDatas(): Observable<BaseData<BaseListData<HomeBean>>>

        fun loadRentAreaDatas(): Observable<BaseData<BaseListData<HomeBean>>>

        fun loadNewAreaDatas(): Observable<BaseData<BaseListData<HomeBean>>>

        fun getRentlist(reqmaphomelist: Reqmaphomelist): Observable<BaseData<BaseListData<HomeBean>>>

        fun getershoulist(reqmaphomelist: Reqmaphomelist): Observable<BaseData<BaseListData<HomeBean>>>
    }

}
