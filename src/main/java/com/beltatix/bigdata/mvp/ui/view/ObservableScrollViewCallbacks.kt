package com.beltatix.bigdata.mvp.ui.view

/**
 * Scroll and touch events of an ObservableWebView.
 */
interface ObservableScrollViewCallbacks {
    fun onScrollChanged(scrollY: Int, firstScroll: Boolean, dragging: Boolean)

    fun onDownMotionEvent()

    fun onUpOrCancelMotionEvent(scrollState: ScrollState?)
}
