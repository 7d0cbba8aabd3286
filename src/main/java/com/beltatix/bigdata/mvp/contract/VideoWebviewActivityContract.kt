/*
 * Declares the MVP contract for a video web page with collect, praise and comment actions. The
 * Model sends each action as its own request and returns an observable BaseData result, and the
 * View gets callbacks to update the collect state, show the comment bar, set hint text and refresh
 * the shown VideoBean.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.beltatix.bigdata.mvp.model.rspbean.VideoBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

/**
 * ================================================
 * 视频webview契约类
 * ================================================
 */
class VideoWebviewActivityContract {
    interface Model : IModel {
        fun doCollect(reqNormalCollect: ReqNormalCollect):Observable<BaseData<Any>>
        fun doPraise(reqPraise: ReqPraise):Observable<BaseData<String>>
        fun doComment(reqcommentBean: Reqcomentbean):Observable<BaseData<CommentBean>>
    }

    interface View : IView {
        fun setCollectState()
        fun showComentBar()
        fun setHintText(content:String)
        fun refreshVideo(video: VideoBean)
    }
}
