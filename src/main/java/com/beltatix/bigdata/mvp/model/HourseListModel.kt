/*
 * Runs house searches and loads filter options from the server. loadHouses fills a fresh page
 * request from its arguments and sends it to the search endpoint. loadFilter wraps a type string
 * in a sub-filter request. Both serialize with the injected Gson and return the service observable
 * without subscribing.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.HourseListContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqSubBean
import com.beltatix.bigdata.mvp.model.reqbean.Reqpagebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.beltatix.bigdata.mvp.model.rspbean.SubFilterBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class HourseListModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager) :
        BaseModel(repositoryManager),HourseListContract.Model{

    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    /**
     * A fresh Reqpagebean is built on every call, so nothing carries over between searches. A null
     * groupId leaves that field at its default, while area, words and page number are always
     * written.
     */
    override fun loadHouses(groupId: String?, words: String, page: Int, areaid : String): Observable<BaseData<BaseListData<HomeBean>>> {

        var pagebean = Reqpagebean()
        if(groupId != null){
            pagebean.groupId = groupId
        }
        pagebean.areaId = areaid
        pagebean.words = words
        pagebean.p = page
        return service
                .allsearch(Apputils.Utils.json2Requestbody(mGson.toJson(pagebean)))
    }

    override fun loadFilter(type:String): Observable<SubFilterBean> {
        // The type string is the only input; the response comes back as a SubFilterBean with no
        // extra mapping.
        return service
                .subFilterlist(Apputils.Utils.json2Requestbody(mGson.toJson(ReqSubBean(type))))
    }

}
