/*
 * Builds an Observable transformer that runs upstream work on the io scheduler, shows the IView's
 * loading indicator while the work runs, delivers results on the main thread and ends the stream
 * with the view's lifecycle.
 */
package com.beltatix.bigdata.app.utils

import com.jess.arms.mvp.IView
import com.trello.rxlifecycle2.LifecycleTransformer
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxUtils {

    /**
     * Rx 发布者 和 订阅者 执行 操作的 回调封装 的方法
     */
    fun <T> applySchedulers(view: IView): ObservableTransformer<T, T> {
        return ObservableTransformer { observable ->
            observable.subscribeOn(Schedulers.io())
                .doOnSubscribe {
                    view.showLoading()//显示进度条
                }
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate { view.hideLoading()}//隐藏进度条
                .compose(bindToLifecycle(view))
        }
    }

    /**
     * 管理 RxLifecycle
     */
    fun <T> bindToLifecycle(view: IView): LifecycleTransformer<T>  {
        if (view is RxAppCompatActivity) {
            return view.bindToLifecycle()
        } else if (view is RxFragment) {
            return view.bindToLifecycle()
        } else {
            // Any other IView fails here, at the moment the applySchedulers transformer is applied
            // to a stream rather than at subscription.
            throw IllegalArgumentException("view isn't activity or fragment")
        }
    }
}
