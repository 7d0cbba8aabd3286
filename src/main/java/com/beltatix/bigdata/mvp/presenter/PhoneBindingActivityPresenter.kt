/*
 * Validates phone input for a phone-binding Activity, then either submits phone and code for
 * binding or requests an SMS code and runs a resend countdown. Any failed check shows a Snackbar
 * message and stops before a request is made. A successful binding finishes the activity. The
 * countdown ticks once per second on the main thread, is tied to the view's lifecycle and is
 * disposed by its own callback.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity

import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.utils.RegExpValidatorUtils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.PhoneBindingActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqPhoneBinding
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class PhoneBindingActivityPresenter @Inject constructor(val mGson: Gson, val mErrorHandler: RxErrorHandler, val application: Application, view: PhoneBindingActivityContract.View, model: PhoneBindingActivityContract.Model) : BasePresenter<PhoneBindingActivityContract.Model, PhoneBindingActivityContract.View>(model, view) {
    /**
     * Cast at construction, so the view must be an AppCompatActivity; it supplies strings and is
     * finished after binding.
     */
    val context = mRootView as AppCompatActivity
    /**
     * Set only in sendSms and read in the tick callback to stop the countdown.
     */
    lateinit var dis: Disposable
    fun bindPhone(phone: String, code: String) {
        // Checks run in order: empty phone, then number format, then empty code. Only the first
        // failure is reported.
        if (phone.length == 0) {
            UiUtils.SnackbarText(context.getString(R.string.phoneempty))
        } else if (!RegExpValidatorUtils.IsHandset(phone)) {
            UiUtils.SnackbarText(context.getString(R.string.phoneillegal))
        } else if (code.length == 0) {
            UiUtils.SnackbarText(context.getString(R.string.codeillegal))
        } else {
            mModel.phonebinding(ReqPhoneBinding(phone, code)).compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                        override fun onNext(t: BaseData<Any>?) {
                          UiUtils.SnackbarText("绑定成功")
                            context.finish()
                        }

                    })
        }
    }

    fun sendSms(phone: String) {
        if (phone.length == 0) {
            UiUtils.SnackbarText(context.getString(R.string.phoneempty))
        } else if (!RegExpValidatorUtils.IsHandset(phone)) {
            UiUtils.SnackbarText(context.getString(R.string.phoneillegal))
        } else {
            // The countdown below starts as soon as this request is made, without waiting for its
            // result, so it also runs if sending fails.
            mModel.sendmsg(phone).compose(RxUtils.applySchedulers(mRootView))
                    .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler) {
                        override fun onNext(t: BaseData<Any>?) {
                         UiUtils.SnackbarText(context.resources.getString(R.string.smssuccess))
                        }
                    })
            // Countdown of 60 seconds before a new code may be requested
            dis = Observable.interval(1, TimeUnit.SECONDS).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {


                // Ticks start at 0, one second after subscribing. Ticks 0 to 59 go to
                // showEnableCode, and tick 60, about 61 seconds in, disposes the timer and calls
                // showAbleCode. dis is already assigned here, because interval waits one second
                // before its first emission.
                override fun accept(tick: Long?) {
                    if (tick!! < 60) {
                        mRootView.showEnableCode(tick)
                    } else {
                       dis.dispose()
                        mRootView.showAbleCode()
                    }
                }

            })
        }
    }
}
