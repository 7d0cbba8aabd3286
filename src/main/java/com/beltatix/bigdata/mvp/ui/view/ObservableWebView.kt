package com.beltatix.bigdata.mvp.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.github.lzyzsd.jsbridge.BridgeWebView

/**
 * A bridge web view that reports scrolling: onDownMotionEvent when a touch starts,
 * onScrollChanged for each move, and on release the direction of the gesture (UP when the page
 * was scrolled further down, DOWN when back up, STOP when it did not move).
 */
class ObservableWebView : BridgeWebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mCallbacks: ObservableScrollViewCallbacks? = null
    private var mPrevScrollY = 0
    private var mFirstScroll = false
    private var mDragging = false
    private var mScrollState: ScrollState = ScrollState.STOP

    fun setScrollViewCallbacks(callbacks: ObservableScrollViewCallbacks) {
        mCallbacks = callbacks
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN
        }
        mCallbacks?.onScrollChanged(t, mFirstScroll, mDragging)
        mFirstScroll = false
        mPrevScrollY = t
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                mFirstScroll = true
                mDragging = true
                mScrollState = ScrollState.STOP
                mCallbacks?.onDownMotionEvent()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mDragging = false
                mCallbacks?.onUpOrCancelMotionEvent(mScrollState)
            }
        }
        return super.onTouchEvent(event)
    }
}
