/*
 * Builds the three login requests: sending an SMS code, logging in with a phone and that code, and
 * logging in with a token from another provider. Each method fills a request bean, serializes it
 * with Gson, wraps it with Apputils.json2Requestbody and returns the CommonService Observable
 * untouched. Nothing here links sendSms to login; the caller passes in the code the user received.
 */
package com.beltatix.bigdata.mvp.model

import com.beltatix.bigdata.app.config.netmodel.CommonService
import com.beltatix.bigdata.app.utils.Apputils
import com.beltatix.bigdata.mvp.contract.LoginContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqLoginbean
import com.beltatix.bigdata.mvp.model.reqbean.ReqThirdbean
import com.beltatix.bigdata.mvp.model.reqbean.Reqcodebean
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.TokenBean
import com.google.gson.Gson
import com.jess.arms.integration.IRepositoryManager
import com.jess.arms.mvp.BaseModel
import io.reactivex.Observable
import javax.inject.Inject

class LoginModel @Inject constructor(val mGson: Gson,repositoryManager: IRepositoryManager) : BaseModel(repositoryManager), LoginContract.Model {
    /**
     * Built eagerly when the model is injected, so every method shares one service instance.
     */
    val service:CommonService = repositoryManager.obtainRetrofitService(CommonService::class.java)
    override fun login(phone:String,smsCode:String): Observable<BaseData<TokenBean>> {
      val loginbean=  ReqLoginbean()
                .apply {
                    mobile=phone
                    code=smsCode
                }
       return service.Login(Apputils.json2Requestbody(mGson.toJson(loginbean)))
    }

    override fun loginByThird(token:String, open_id:String, origin:String,form:String): Observable<BaseData<TokenBean>> {
       // The four arguments are copied field by field into ReqThirdbean with no checks, so empty
       // strings are sent as they are.
       val bean=ReqThirdbean().apply {
            this.token=token
            this.open_id=open_id
            this.origin=origin
            this.form=form
        }
        return service.LoginbyThird(Apputils.json2Requestbody(mGson.toJson(bean)))
    }

    override fun sendSms(phone: String): Observable<BaseData<Any>> {
     val codebean=   Reqcodebean()
            codebean.mobile=phone
       return service.Sms(Apputils.json2Requestbody(mGson.toJson(codebean)))
    }
}
