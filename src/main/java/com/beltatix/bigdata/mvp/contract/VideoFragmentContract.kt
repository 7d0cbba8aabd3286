/*
 * Declares the MVP contract for a paged video list: the Model maps a page request to an observable
 * VideosData, not wrapped in BaseData, and the View adds no methods.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.VideosData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

/**
 * ================================================
 * 视频Fragment契约类
 * ================================================
 */
class VideoFragmentContract {

    interface Model : IModel {
        fun getvideosData(page: Reqpagebean): Observable<VideosData>
    }

    interface View : IView {
    }
}
