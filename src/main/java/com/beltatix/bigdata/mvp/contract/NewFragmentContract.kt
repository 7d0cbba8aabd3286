/*
 * Declares a tab contract in which the View receives a TabAdapter for its ViewPager and the Model
 * adds nothing.
 */
package com.beltatix.bigdata.mvp.contract

import com.beltatix.bigdata.mvp.ui.adapter.TabAdapter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView

class NewFragmentContract{
    interface View : IView {
        fun initViewPager(adapter: TabAdapter)
    }
    interface Model : IModel{

    }

}
