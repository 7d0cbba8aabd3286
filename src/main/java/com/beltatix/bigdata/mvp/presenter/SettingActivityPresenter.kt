/*
 * Backs a settings screen by showing the cache size that the model reports and by clearing cached
 * data off the main thread. deleteCache removes the RxCache folder under the app cache directory
 * and Glide's disk cache on the io scheduler. It then shows the resulting message on the main
 * thread and resets the displayed size.
 */
package com.beltatix.bigdata.mvp.presenter

import android.app.Application
import com.bumptech.glide.Glide
import com.beltatix.bigdata.app.utils.FilesUtlis
import com.beltatix.bigdata.mvp.contract.SettingActivityContract
import com.google.gson.Gson
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.utils.DataHelper
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

class SettingActivityPresenter @Inject constructor(
        val mGson: Gson,
        val mErrorHandler: RxErrorHandler,
        val application: Application,
        view: SettingActivityContract.View,
        model: SettingActivityContract.Model
) : BasePresenter<SettingActivityContract.Model, SettingActivityContract.View>(
        model,
        view
) {
    fun getCacacheFileSize() {
        mRootView.setCacheSize(mModel.getCacheFileSize())
    }

    fun deleteCache() {
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(e: ObservableEmitter<String>) {
                //清除缓存
                val file = DataHelper.getCacheFile(application)
                FilesUtlis.deleteDirectoryAllFile(File(file, "RxCache"))
                // Glide's disk cache must be cleared on a background thread, which the io
                // scheduler below provides.
                Glide.get(application).clearDiskCache()
                // A single message is emitted once both deletions finish; an exception thrown
                // before this point goes to mErrorHandler instead.
                e.onNext("删除成功")

            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ErrorHandleSubscriber<String>(mErrorHandler) {
                    override fun onNext(t: String?) {
                        mRootView.showMessage(t)
                        // The shown size is set to a fixed text rather than measured again through
                        // getCacacheFileSize.
                        mRootView.setCacheSize("0kb")
                    }
                })
    }
}
