package com.beltatix.bigdata.mvp.model.reqbean

/**
 * @Desc  查询内容 乱七八糟
 */

data class ReqConfigbean(
    var name : String ?= null
)
