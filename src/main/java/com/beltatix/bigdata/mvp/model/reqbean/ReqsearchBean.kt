/*
 * Search paging request with pos defaulting to 5; it is a plain class, so unlike the data-class
 * beans it gets no generated equals, copy or toString.
 */
package com.beltatix.bigdata.mvp.model.reqbean

import com.beltatix.bigdata.app.config.AppKey

class ReqsearchBean(var p: Int=1,var page_num:Int=AppKey.PAGE_NUM,var pos:Int=5)
