/*
 * Presenter for the feedback screen: it checks the contact email and the text, and only then
 * builds a ReqFeedback and sends it through the model. A successful response shows a snackbar and
 * closes the activity held in context.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import android.support.v7.app.AppCompatActivity
import com.beltatix.bigdata.app.utils.RegExpValidatorUtils
import com.beltatix.bigdata.app.utils.RxUtils
import com.beltatix.bigdata.mvp.contract.FeedBackActivityContract
import com.beltatix.bigdata.mvp.model.reqbean.ReqFeedback
import com.beltatix.bigdata.mvp.model.rspbean.BaseData
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.UiUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber
import javax.inject.Inject

class FeedBackActivityPresenter @Inject constructor(
    val mGson: Gson,
    val mErrorHandler: RxErrorHandler,
    val application: Application,
    view: FeedBackActivityContract.View,
    model: FeedBackActivityContract.Model) : BasePresenter<FeedBackActivityContract.Model, FeedBackActivityContract.View>(model, view) {
    /**
     * The view must be an AppCompatActivity, since the cast runs at construction; the reference is
     * used to close the screen after success.
     */
    var context= mRootView as AppCompatActivity

    /**
     * 反馈
     */
    fun feedBack(email: String, content: String) {
        // Checks run in order and stop at the first failure, so an empty email shows only the
        // empty-email message even when the content is also empty; no request is sent unless all
        // three checks pass.
        when {
            email.isEmpty() -> mRootView.showMessage("邮箱不能为空哟～")
            !RegExpValidatorUtils.isEmail(email) -> mRootView.showMessage("邮箱格式不正确～")
            content.isEmpty() -> mRootView.showMessage("内容不能为空～")
            else -> {
                val feedback= ReqFeedback()
                feedback.content=content
                feedback.contact=email
                mModel.feedBack(feedback)
                        .compose(RxUtils.applySchedulers(mRootView))
                        .subscribe(object : ErrorHandleSubscriber<BaseData<Any>>(mErrorHandler){
                            // On error, ErrorHandleSubscriber passes the throwable to
                            // mErrorHandler and the screen stays open.
                            override fun onNext(t: BaseData<Any>?) {
                                UiUtils.SnackbarText("反馈成功")
                                context.finish()
                            }

                        })

            }
        }
    }

}
