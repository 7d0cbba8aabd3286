/*
 * A ViewPager whose swipe paging is switched off by default. Swiping works only after
 * setDisableScroll(false), and calls to setCurrentItem still change pages either way.
 */
package com.beltatix.bigdata.mvp.ui.view

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class UnSlidingViewPager : ViewPager {
    //是否禁止滑动 true 禁止 false 可以
    private var mDisableSroll = true

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setDisableScroll(bDisable: Boolean) {
        mDisableSroll = bDisable
    }

    /**
     * Returning false in both touch methods means the pager never consumes drags, so child views
     * and parents receive them instead.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent) = if (mDisableSroll) {
        false
    } else {
        super.onInterceptTouchEvent(ev)
    }


    override fun onTouchEvent(ev: MotionEvent) = if (mDisableSroll) {
        false
    } else {
        super.onTouchEvent(ev)

    }
}
