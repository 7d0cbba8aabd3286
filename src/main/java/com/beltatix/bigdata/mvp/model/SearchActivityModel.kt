/*
 * Runs the all-search query. The ReqAllSearch bean is serialized to JSON and posted through the
 * shared service. The Observable of paged HomeBean results is returned to the caller with no
 * caching.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.mvp.contract.SearchActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqAllSearch
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.BaseListData
import com.beltatix.bigdata.mvp.model.rspbean.HomeBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class SearchActivityModel @Inject
constructor(val mGson: Gson, repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), SearchActivityContract.Model {

    // Unlike the other models, service is a var, so it can be reassigned after construction.
    var service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    override fun searchHourse(reqAllSearch: ReqAllSearch): Observable<BaseData<BaseListData<HomeBean>>> {
        return service.allsearch(json2Body(this,mGson.toJson(reqAllSearch)))
    }

}
