/*
 * Mutable fields with defaults, where the one-argument constructor overrides only house_type.
 */
package com.beltatix.bigdata.mvp.model.reqbean

class ReqSubBean  (
    var is_subs: Int = 0 , //0 没订阅 1 订阅
    var city: String = "",
    var house_type:String= "xinfang"
){
    /**
     * For example, ReqSubBean("a") gives is_subs 0, city "" and house_type "a".
     */
    constructor(type : String) : this(0, "", type)
}
