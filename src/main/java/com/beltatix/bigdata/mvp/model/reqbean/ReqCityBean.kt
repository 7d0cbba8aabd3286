/*
 * Two optional string flags for a city query, both null when omitted.
 */
package com.beltatix.bigdata.mvp.model.reqbean

data class ReqCityBean(
    var is_group: String? = null, //是否返回分组信息
    var is_hot: String? = null //是否筛选热门城市(1:是,0:否)
)
