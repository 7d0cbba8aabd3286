package com.beltatix.bigdata.mvp.contract

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.beltatix.bigdata.mvp.model.reqbean.ReqAllSearch
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.ui.adapter.HotkeyAdapter
import com.beltatix.bigdata.mvp.ui.adapter.TypeAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

import io.reactivex.Observable

/**
 * ================================================
 * 全局搜索契约类
 * ================================================
 */
interface SearchActivityContract {
    interface Model : IModel {
        fun searchHourse(reqAllSearch: ReqAllSearch): Observable<BaseData<BaseListData<HomeBean>>>
    }

    interface View : IView {
        /**
         * HotkeyAdapter and TypeAdapter come in through separate calls, one for each list.
         */
        fun initAdapter(adapter:HotkeyAdapter)
        fun inittypeAdapter(adapter: TypeAdapter)
        fun setSearchetString(keyword:String)
        /**
         * The adapter is typed over Any so that adapters for different result kinds all fit one
         * call; keyword is the search whose results it shows.
         */
        fun switchAdapter(adapter:BaseQuickAdapter<Any,BaseViewHolder>,keyword:String)
    }
}
