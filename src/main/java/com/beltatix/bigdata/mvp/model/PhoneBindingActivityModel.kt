/*
 * Sends the phone-binding and SMS-code requests by serializing each request bean to JSON and
 * passing it to the shared Retrofit service. Both methods return the service Observable
 * unsubscribed, so nothing is sent until the caller subscribes. The injected Gson serializes both
 * requests.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonCache
import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.extensions.json2Body
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.PhoneBindingActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqPhoneBinding
import com.beltatix.bigdata.mvp.model.reqbean.Reqcodebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class PhoneBindingActivityModel @Inject
constructor(val mGson: Gson, repositoryManager: IRepositoryManager)
    : BaseModel(repositoryManager), PhoneBindingActivityContract.Model {
    val service = repositoryManager.obtainRetrofitService(CommonService::class.java)
    val cache = repositoryManager.obtainCacheService(CommonCache::class.java)
    override fun phonebinding(reqPhoneBinding: ReqPhoneBinding): Observable<BaseData<Any>> {
        // The whole ReqPhoneBinding is serialized as is, and json2Body also receives this model as
        // its first argument.
        return service.phoneBinding(json2Body(this,mGson.toJson(reqPhoneBinding)))
    }

    override fun sendmsg(phone: String): Observable<BaseData<Any>> {
        // Only mobile is set on the code request, so every other Reqcodebean field keeps its
        // default value.
        val codebean = Reqcodebean()
        codebean.mobile = phone
        // Unlike phonebinding, this builds the body with Apputils.json2Requestbody rather than
        // json2Body.
        return service.Sms(Apputils.json2Requestbody(mGson.toJson(codebean)))
    }

}
