/*
 * Presenter for the WebviewActivityContract view with no behaviour of its own; it only keeps the
 * injected Gson, RxErrorHandler and Application as properties.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import com.beltatix.bigdata.mvp.contract.WebviewActivityContract
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler

class VideoWebviewActivityPresenter @Inject constructor(val mGson: Gson ,val mErrorHandler: RxErrorHandler, val application: Application, view: WebviewActivityContract.View, model: WebviewActivityContract.Model): BasePresenter<WebviewActivityContract.Model, WebviewActivityContract.View>(model,view){
}
