package com.beltatix.bigdata.mvp.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * Shows a whole number by counting up (or down) to it. Text that is not a whole number is shown
 * as it is.
 */
class NumberAnimTextView : TextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var animator: ValueAnimator? = null

    // Counts from 0.
    fun setNumberString(number: String) {
        setNumberString("0", number)
    }

    /**
     * Counts from numberStart to numberEnd over one second, e.g. "120" to "150"; the text ends
     * on numberEnd.
     */
    fun setNumberString(numberStart: String, numberEnd: String) {
        animator?.cancel()
        val start = numberStart.trim().toLongOrNull()
        val end = numberEnd.trim().toLongOrNull()
        if (start == null || end == null || start == end) {
            text = numberEnd
            return
        }
        text = numberStart
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.duration = 1000
        anim.addUpdateListener {
            val fraction = it.animatedValue as Float
            text = if (fraction >= 1f) numberEnd else (start + ((end - start) * fraction).toLong()).toString()
        }
        animator = anim
        anim.start()
    }
}
