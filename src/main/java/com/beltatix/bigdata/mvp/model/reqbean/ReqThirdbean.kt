package com.beltatix.bigdata.mvp.model.reqbean

/**
 * Third-party login. origin is the lower-cased platform ("weixin", "qq"), form the client
 * ("android").
 */
class ReqThirdbean(
    var token: String? = null,
    var open_id: String? = null,
    var origin: String? = null,
    var form: String? = null
)
