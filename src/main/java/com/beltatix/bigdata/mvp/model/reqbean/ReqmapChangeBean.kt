/*
 * Mutable map-query parameters: a coordinate, a zoom level, paging and filters.
 */
package com.beltatix.bigdata.mvp.model.reqbean

/**
 * Defaults give page 1 of 10 rows, zoom 0f, house_type "1" and city_id "63"; time and sign start
 * null.
 */
data class ReqmapChangeBean(var lon: Double=0.0,
                            var lat: Double=0.0,
                            var p: Int= 1,
                            var page_num: Int=10,
                            var zoom_level: Float=0f,
                            var house_type: String? = "1",
                            var city_id: String?="63",
                            var time: String?=null,
                            var sign: String?=null)
