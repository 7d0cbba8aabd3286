package com.beltatix.bigdata.mvp.ui.view

/**
 * Direction of the last scroll gesture: UP when the content moved up (the reader scrolled down
 * the page), DOWN when it moved back, STOP when it did not move. A class with constants rather
 * than an enum, because callers match only UP and DOWN in a when.
 */
class ScrollState private constructor(private val label: String) {
    override fun toString(): String = label

    companion object {
        @JvmField
        val STOP = ScrollState("STOP")
        @JvmField
        val UP = ScrollState("UP")
        @JvmField
        val DOWN = ScrollState("DOWN")
    }
}
