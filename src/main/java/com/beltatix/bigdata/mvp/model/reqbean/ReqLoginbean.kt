package com.beltatix.bigdata.mvp.model.reqbean

/**
 * Phone login: the number and the SMS code.
 */
class ReqLoginbean(
    var mobile: String? = null,
    var code: String? = null
)
