/*
 * Paged list request: p and page_num select the page, and each string filter stays null unless
 * set.
 */
package com.beltatix.bigdata.mvp.model.reqbean

import com.beltatix.bigdata.app.config.AppKey

/**
 * The secondary constructor passes nulls through groupId, and areaId, words and news_type keep
 * their null defaults, so both constructors leave every filter null.
 */
data class Reqpagebean(var p: Int= 1,
                       var page_num: Int=AppKey.PAGE_NUM,
                       var region: String?=null,
                       var cate_id: String?=null,
                       var type_id: String?=null,
                       var is_reco: String?=null,
                       var title: String?=null,
                       var is_map: String?=null,
                       var groupId: String?=null,
                       var areaId: String?=null,
                       var words: String?=null,
                       var news_type: String?=null){
    /**
     * Two-int calls pick this constructor, and page_num defaults to AppKey.PAGE_NUM here too.
     */
    constructor(page: Int = 1,page_num: Int = AppKey.PAGE_NUM) : this(page,page_num, null, null, null, null,null,null,null)


}
