/*
 * Paged search parameters: the page starts at 1, the page size defaults to AppKey.PAGE_NUM, and
 * any filter left unset stays null.
 */
package com.beltatix.bigdata.mvp.model.reqbean

import com.beltatix.bigdata.app.config.AppKey

data class ReqAllSearch(
    var p:Int =1 ,
    var page_num : Int = AppKey.PAGE_NUM,
    var  groupId : String ?= null,
    var words : String? = null,
    var areaId :String? =null,
)
