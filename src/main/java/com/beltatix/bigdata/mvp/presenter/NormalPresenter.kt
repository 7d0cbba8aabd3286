/*
 * Presenter for NormalContract with no logic of its own. It receives Gson, an RxErrorHandler and
 * the Application through injection, and hands the model and view to BasePresenter as mModel and
 * mRootView.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import com.beltatix.bigdata.mvp.contract.NormalContract
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

class NormalPresenter @Inject constructor(val mGson: Gson,
                                          val mErrorHandler:RxErrorHandler,
                                          val application:Application,
                                          mview:NormalContract.View,
                                          model: NormalContract.Model):
        BasePresenter<NormalContract.Model, NormalContract.View>(model,mview) {



}
