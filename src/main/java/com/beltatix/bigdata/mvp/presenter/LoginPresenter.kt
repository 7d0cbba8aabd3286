/*
 * Drives the login screen: it checks a phone number and code, requests an SMS code with a
 * 60-second countdown, and signs in either directly or through a third-party platform using the
 * Umeng share SDK. Both sign-in paths end the same way: the returned xtoken is saved under
 * AppKey.API_TOKEN with DataHelper and the activity is finished, while a failure shows a snackbar.
 * Third-party sign-in takes two steps. initThirdLogin asks the platform for user info, and
 * authListener's onComplete passes the token and id on to loginByThrid.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Activity
import android.app.Application
import com.beltatix.bigdata.R
import com.beltatix.bigdata.app.config.AppKey
import com.beltatix.bigdata.app.utils.RegExpValidatorUtils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.LoginContract
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import com.jess.arms.utils.UiUtils
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class LoginPresenter @Inject constructor(
        val application: Application,
        val mRxErrorHandler: RxErrorHandler,
        view: LoginContract.View,
        model: LoginContract.Model
) : BasePresenter<LoginContract.Model, LoginContract.View>(model, view) {

    /**
     * Holds the countdown subscription so the tick handler can stop its own timer after the last
     * tick; only sendSms assigns it.
     */
    lateinit var dis: Disposable
    lateinit var platform: PlatformConfig.Platform

    // The view of this presenter is the login activity itself
    val context: Activity = mRootView as Activity

    /**
     * Checks run in order and only the first failure is shown, e.g. an empty username reports
     * phoneempty even when the password is empty too; the model is called only when every check
     * passes.
     */
    fun login(username: String, password: String) {
        if (username.isEmpty()) {
            UiUtils.SnackbarText(context.getString(R.string.phoneempty))
        } else if (!RegExpValidatorUtils.IsHandset(username)) {
            UiUtils.SnackbarText(context.getString(R.string.phoneillegal))
        } else if (password.isEmpty()) {
            UiUtils.SnackbarText(context.getString(R.string.codeillegal))
        } else {

            mModel.login(username, password)
                    .compose(RxUtils.applySchedulers(mRootView))//切换线程,显示加载框,管理生命周期
                    .subscribe(
                            Consumer {
                                // If data is null, the !! throws inside this consumer, and RxJava
                                // sends that throwable to the error consumer below, so the user
                                // sees it as a login failure.
                                DataHelper.SetStringSF(
                                        context,
                                        AppKey.API_TOKEN,
                                        it.data!!.xtoken
                                )
                                // The activity is closed only after the token has been saved.
                                context.finish()
                            },
                            Consumer {
                                UiUtils.SnackbarText(context.getString(R.string.loginfail))
                            }
                    )
        }
    }

    fun initThirdLogin(platname: SHARE_MEDIA) {
        mRootView.showdialog()
        // The platform request is asynchronous and its result arrives in authListener; the dialog
        // shown above is dismissed there only on cancel or error.
        UMShareAPI.get(context).getPlatformInfo(context, platname, authListener)
    }

    val authListener: UMAuthListener = object : UMAuthListener {
        override fun onCancel(platform: SHARE_MEDIA?, action: Int) {
            //授权取消的结果回调
            mRootView.dismisdialog()

        }

        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: MutableMap<String, String>) {
            //授权成功的结果回调
            if (platform == SHARE_MEDIA.WEIXIN) {
                // WeChat gives its user id under openid and other platforms give it under uid; if
                // the access token or the id key is absent, the !! throws here.
                loginByThrid(data["accessToken"]!!, data["openid"]!!, platform.name)
            } else {
                loginByThrid(data["accessToken"]!!, data["uid"]!!, platform.name)
            }
        }

        override fun onError(platform: SHARE_MEDIA?, action: Int, t: Throwable?) {
            //授权错误的结果回调
            mRootView.dismisdialog()
        }

        override fun onStart(platform: SHARE_MEDIA?) {
            //授权开始的回调
        }
    }

    fun sendSms(phone: String) {
        if (phone.isEmpty()) {
            UiUtils.SnackbarText(context.getString(R.string.phoneempty))
        } else if (!RegExpValidatorUtils.IsHandset(phone)) {
            UiUtils.SnackbarText(context.getString(R.string.phoneillegal))
        } else {
            mModel.sendSms(phone)
                    .compose(RxUtils.applySchedulers(mRootView))//切换线程,显示加载框,管理生命周期
                    .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mRxErrorHandler) {
                        override fun onNext(t: BaseData<Any>?) {
                            UiUtils.SnackbarText(context.resources.getString(R.string.smssuccess))
                        }

                    })
            // The countdown starts at once, whatever the SMS request returns. interval emits 0, 1,
            // 2 and so on, once per second after a one-second delay, so ticks 0 to 59 go to
            // showEnableCode, and tick 60, about a minute in, disposes the timer and calls
            // showAbleCode.
            dis = Observable.interval(1, TimeUnit.SECONDS)
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer<Long> {
                        if (it < 60) {
                            mRootView.showEnableCode(it)
                        } else {
                            dis.dispose()
                            mRootView.showAbleCode()
                        }

                    })
        }
    }

    /**
     * 微信,qq登录
     */
    fun loginByThrid(token: String, opneid: String, name: String) {
        // The platform name is lowercased, e.g. WEIXIN becomes weixin, and the client type is sent
        // as the literal android.
        mModel.loginByThird(token, opneid, name.toLowerCase(), "android")
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(
                        Consumer {
                            // Unlike login, a null data here stores a null token instead of
                            // throwing.
                            DataHelper.SetStringSF(
                                    context,
                                    AppKey.API_TOKEN,
                                    it.data?.xtoken
                            )
                            context.finish()
                        },
                        Consumer {
                            UiUtils.SnackbarText(context.getString(R.string.loginfail))
                        }
                )

    }
}
