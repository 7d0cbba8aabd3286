/*
 * Declares the origin-news list contract. The View receives an OriginAdapter for its RecyclerView,
 * and the Model loads a page either from the network or as a plain list.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.RspOriginBean
import com.beltatix.bigdata.mvp.ui.adapter.OriginAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class OrginNewsFragmentContract{
    interface View : IView {

        fun initRecylerview(adapter: OriginAdapter)
    }
    interface Model : IModel{
        /**
         * The network variant returns the BaseData envelope, while getnewsByPage returns the bare
         * list.
         */
        fun getnewsByPageFromNet(pagebean: Reqpagebean): Observable<BaseData<BaseListData<RspOriginBean>>>

        /**
         * Both page variants take the same Reqpagebean, so one request object can drive either
         * call.
         */
        fun getnewsByPage(pagebean: Reqpagebean): Observable<List<RspOriginBean>>

    }

}
