/*
 * Declares the MVP contract for a browsing-history screen. The Model loads recent-scan records as
 * a paged list of CollectionBean and deletes records, both as observables wrapped in BaseData,
 * while the View adds nothing to IView.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqsearchBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

/**
 * ================================================
 * 浏览记录契约类
 * ================================================
 */
interface ScanRecordActivityContract {
    interface Model : IModel {
        fun loadRecentScan(reqsearchBean: ReqsearchBean):Observable<BaseData<BaseListData<CollectionBean>>>
        fun delRecentScan(reqNormalCollect: ReqNormalCollect):Observable<BaseData<Any>>
    }

    interface View : IView {
    }
}
