/*
 * Wraps one nullable city string that has no default, so it must be passed explicitly.
 */
package com.beltatix.bigdata.mvp.model.reqbean

class ReqSearchCityBean (var city: String? //搜索项
)
