/*
 * Declares the feedback contract. The Model submits a ReqFeedback and returns an Any-typed
 * BaseData, and the View adds nothing to IView.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqFeedback
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface FeedBackActivityContract{
    interface View : IView {

    }
    interface Model : IModel{
        fun feedBack(reqFeedback: ReqFeedback): Observable<BaseData<Any>>

    }

}
