/*
 * Declares the contract for a paged list of origin items. The View receives a SecondOriginAdapter,
 * and the Model loads one page for each Reqpagebean.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.ui.adapter.SecondOriginAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface InformercialActivityContract{
    interface View : IView {
        fun initadapter(adapter: SecondOriginAdapter)
    }
    interface Model : IModel{
        /**
         * Returns the list without the BaseData wrapper.
         */
        fun loadInformercialData(reqpagebean: Reqpagebean): Observable<List<RspOriginBean>>
    }

}
