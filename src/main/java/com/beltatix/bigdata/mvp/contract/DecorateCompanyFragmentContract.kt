/*
 * Declares the decoration-company list contract. The Model loads one page of companies, chosen by
 * a Reqpagebean, and the View receives a ready adapter for its RecyclerView.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.DecCompanysBeans
import com.beltatix.bigdata.mvp.ui.adapter.NewItemdecCompanyAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface DecorateCompanyFragmentContract{
    interface View : IView {
        fun initRecylerView(newItemdecCompanyAdapter: NewItemdecCompanyAdapter)
    }
    interface Model : IModel{
        fun decCompanylist(reqpagebean: Reqpagebean): Observable<BaseData<DecCompanysBeans>>

    }

}
