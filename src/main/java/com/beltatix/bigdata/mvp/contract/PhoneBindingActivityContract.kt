/*
 * Declares the phone-binding contract. The Model sends an SMS code to a phone and submits the
 * binding. The View switches the code control between a state that carries an elapsed Long and an
 * enabled state.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.model.reqbean.ReqPhoneBinding
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import io.reactivex.Observable

interface PhoneBindingActivityContract{
    interface View : IView {
        fun showEnableCode(elapsed : Long)

        fun showAbleCode()
    }
    interface Model : IModel{
        fun sendmsg(phone: String): Observable<BaseData<Any>>

        fun phonebinding(reqPhoneBinding: ReqPhoneBinding): Observable<BaseData<Any>>


    }

}
