/*
 * Holds one required, mutable type string that has no default, so every caller must supply it.
 */
package com.beltatix.bigdata.mvp.model.reqbean

data class ReqAd (
    var  type: String
)
