/*
 * Data class of three integer fields, each 0 unless it is set.
 */
package com.beltatix.bigdata.mvp.model.reqbean

data class ReqPraise(
    var table_id: Int = 0, //表类型
    var list_id: Int = 0, //理赋ID
    var praise: Int = 0 //取消点赞
)
