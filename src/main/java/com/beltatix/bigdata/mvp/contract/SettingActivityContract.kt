/*
 * Declares the settings contract: the Model measures and clears two separate caches, and the View
 * shows the size text and a confirmation window.
 */
package com.beltatix.bigdata.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

/**
 * ================================================
 * 设置Activity契约类
 * ================================================
 */
interface SettingActivityContract {
    interface Model : IModel {
        fun clearCacheFile()
        fun getCacheFileSize(): String
        fun clearRxCacheFile()

    }

    interface View : IView {
        fun setCacheSize(size:String)
        fun showConfirmWindow()

    }
}
