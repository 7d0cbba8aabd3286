/*
 * Declares the collection-list contract. The View adds nothing to IView, while the Model pages
 * collected items and cancels a collection, both returning Observables wrapped in BaseData.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqcollectBean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.CollectionBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class CollectActivityContract{
    interface View : IView {

    }
    interface Model : IModel{
        fun CollectListdata(reqcollectBean: ReqcollectBean): Observable<BaseData<BaseListData<CollectionBean>>>
        /**
         * The payload is typed Any, so no particular data type is promised inside the envelope.
         */
        fun cancelCollect(reqNormalCollect: ReqNormalCollect): Observable<BaseData<Any>>
    }
}
