/*
 * Declares the message-list contract. The Model loads one page of messages wrapped in BaseData and
 * BaseListData, and the View adds nothing to IView.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.MsgBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface MessageActivityContract{
    interface View : IView {

    }
    interface Model : IModel{
        fun loadMsgData(reqpagebean: Reqpagebean): Observable<BaseData<BaseListData<MsgBean>>>
    }

}
