package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.beltatix.bigdata.mvp.model.rspbean.TokenBean
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

class LoginContract{
    interface View : IView {
        fun showEnableCode(elapsed : Long)

        fun showAbleCode()

        fun dismisdialog()

        fun showdialog()
    }
    interface Model : IModel{
        /**
         * The token is BaseData.data, which is null on a refused login, so check it before
         * reading a token.
         */
        fun loginByThird(token: String, open_id: String, origin: String, form: String): Observable<BaseData<TokenBean>>

        fun sendSms(phone: String): Observable<BaseData<Any>>

        /**
         * Same nullable token as loginByThird.
         */
        fun login(phone: String, smsCode: String): Observable<BaseData<TokenBean>>
    }

}
