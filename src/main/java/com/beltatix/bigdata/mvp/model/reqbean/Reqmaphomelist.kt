/*
 * Three nullable strings with no defaults, so callers pass all three, null allowed.
 */
package com.beltatix.bigdata.mvp.model.reqbean

data class Reqmaphomelist(var region_id: String?,
                          var house_name: String?,
                          var city_id: String?)
