/*
 * Declares the news web-page contract. The Model records reads and sends praise, collection and
 * comment requests. The View reloads from an InfoBean, retitles the page, updates the hint, shows
 * comments and reflects the collected state.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqNormalCollect
import com.beltatix.bigdata.mvp.model.reqbean.ReqPraise
import com.beltatix.bigdata.mvp.model.reqbean.Reqcomentbean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.CommentBean
import com.beltatix.bigdata.mvp.model.rspbean.InfoBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface NewsWebActivityContract{
    interface View : IView {
        fun reloadurl(infobean: InfoBean)

        fun resetTitle(title: String)

        /**
         * The collected state arrives as an Int, as in HourseWebActivityContract.isCollected.
         */
        fun isColoected(iscoloected: Int)

        fun showComment()

        fun resetHint(hint: String)

    }
    interface Model : IModel{
        fun read(gourl: String): Observable<BaseData<Any>>

        fun doPraise(reqPraise: ReqPraise): Observable<BaseData<String>>

        fun doCollect(reqNormalCollect: ReqNormalCollect): Observable<BaseData<Any>>

        fun docomment(reqcomentbean: Reqcomentbean): Observable<BaseData<CommentBean>>
    }

}
