/*
 * Declares an empty MVP contract for the splash screen; Model and View add nothing to IModel and
 * IView.
 */
package com.beltatix.bigdata.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

/**
 * ================================================
 * 启动页契约类
 * ================================================
 */
interface SplashContract {
    interface Model : IModel {
    }

    interface View : IView {
    }
}
