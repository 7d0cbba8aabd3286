/*
 * Declares an empty View and Model pair that only inherits IView and IModel.
 */
package com.beltatix.bigdata.mvp.contract

import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

interface DecorateContract{
    interface View : IView {

    }
    interface Model : IModel{

    }

}
