package com.beltatix.bigdata.mvp.model.reqbean

/**
 * Feedback text and the sender's e-mail as contact.
 */
class ReqFeedback(
    var content: String? = null,
    var contact: String? = null
)
