/*
 * Declares the house-list contract. The Model loads paged houses and filter data. The View builds
 * the list and its empty state, a drop-down bar, and area, type, price and "more" pop-ups from
 * SubFilterBean data.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean
import com.beltatix.bigdata.mvp.ui.adapter.HomePageAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class HourseListContract{
    interface View : IView {
        fun initAdapterEmptyView(adapter: HomePageAdapter)
        fun initRecylerView(adapter: HomePageAdapter)
        fun initDropView(data: SubFilterBean)
        fun areaPopView(datas: SubFilterBean.DataEntity)
        fun typePopView(datas: SubFilterBean.DataEntity)
        fun pricePopView(datas: SubFilterBean.DataEntity)
        fun morePopView(datas: List<SubFilterBean.DataEntity>)
    }
    interface Model : IModel{
        /**
         * groupId defaults to null and page defaults to 1, so a call that passes only words and
         * areaid requests page 1 with no group. Implementations inherit these defaults and cannot
         * restate them.
         */
        fun loadHouses(groupId: String? =null, words: String, page: Int = 1, areaid: String): Observable<BaseData<BaseListData<HomeBean>>>
        fun loadFilter(type: String): Observable<SubFilterBean>
    }

}
