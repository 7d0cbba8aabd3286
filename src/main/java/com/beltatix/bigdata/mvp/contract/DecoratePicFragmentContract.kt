/*
 * Declares the decoration-picture list contract. The Model fetches pictures as BaseData wrapping
 * BaseListData, and the View receives the adapter for its RecyclerView.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.DecPicBean
import com.beltatix.bigdata.mvp.ui.adapter.NewItempicAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface DecoratePicFragmentContract{
    interface View : IView {
        fun initRecylerView(adapter: NewItempicAdapter)
    }
    interface Model : IModel{
        /**
         * The page to load is given by the Reqpagebean argument.
         */
        fun decPiclist(pagebean: Reqpagebean): Observable<BaseData<BaseListData<DecPicBean>>>

    }

}
