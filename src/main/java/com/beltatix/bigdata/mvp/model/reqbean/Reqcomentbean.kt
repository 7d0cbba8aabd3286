package com.beltatix.bigdata.mvp.model.reqbean

/**
 * A comment on item list_id of group table_id. id, the comment replied to, is set only for a
 * reply; left null it is not sent and the request is a new comment.
 */
class Reqcomentbean(
    var content: String? = null,
    var list_id: Int? = null,
    var table_id: Int? = null,
    var id: Int? = null
)
