/*
 * Declares an empty MVP contract for the news web page; Model and View add nothing to IModel and
 * IView.
 */
package com.beltatix.bigdata.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

/**
 * ================================================
 * 新闻webview契约类
 * ================================================
 */
class WebviewActivityContract {

    interface Model : IModel {
    }

    interface View : IView {
    }
}
