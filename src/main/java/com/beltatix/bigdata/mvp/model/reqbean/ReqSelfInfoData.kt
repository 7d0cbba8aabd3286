package com.beltatix.bigdata.mvp.model.reqbean

/**
 * Profile update. sex is 1 (male) or 2 (female); unset fields stay null and are not sent.
 */
class ReqSelfInfoData(
    var nickname: String? = null,
    var sign: String? = null,
    var sex: Int? = null
)
