/*
 * Plain class, not a data class, so equality compares identity; both IDs are nullable strings.
 */
package com.beltatix.bigdata.mvp.model.reqbean

class ReqNormalCollect (
    var table_id  :String? = null ,
    var list_id  :String? = null
)
