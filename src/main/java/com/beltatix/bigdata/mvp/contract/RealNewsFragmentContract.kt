/*
 * Declares the MVP contract for a paged news list: the Model turns a page request into an
 * observable InfosData stream, and the View is handed an InfoAdapter to show the loaded items.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.InfosData
import com.beltatix.bigdata.mvp.ui.adapter.InfoAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

/**
 * ================================================
 * 实惠新闻Fragment契约类
 * ================================================
 */
class RealNewsFragmentContract {

    interface Model : IModel {
        fun getInfos(page: Reqpagebean): Observable<InfosData>
    }

    interface View : IView {
        fun initRecylerviewAdapter(adapter:InfoAdapter)
    }
}
