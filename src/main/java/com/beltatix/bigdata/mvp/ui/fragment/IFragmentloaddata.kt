/*
 * Implemented by both decorate fragments to receive a search keyword.
 */
package com.beltatix.bigdata.mvp.ui.fragment

interface IFragmentloaddata {
    fun searchData(keyword:String)

}
