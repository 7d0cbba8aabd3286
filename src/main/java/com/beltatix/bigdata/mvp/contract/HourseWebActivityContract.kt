/*
 * Declares the house web-page contract. The Model records a read for a URL, sends praise and posts
 * comments. The View reloads the URL, retitles the page, updates the input hint and shows the
 * collected state.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface HourseWebActivityContract{
    interface View : IView {
        fun reloadUrl(url : String)

        fun reSetTitle(title : String)

        /**
         * The collected state arrives as an Int rather than a Boolean.
         */
        fun isCollected(iscollected: Int)

        fun reSethint(title: String)

    }
    interface Model : IModel{
        fun read(gourl: String): Observable<BaseData<Any>>
        fun doPraise(reqPraise: ReqPraise): Observable<BaseData<String>>

        fun docomment(reqcomentbean: Reqcomentbean): Observable<BaseData<CommentBean>>

    }

}
