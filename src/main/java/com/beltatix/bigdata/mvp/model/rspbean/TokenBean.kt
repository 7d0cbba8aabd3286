/*
 * Holds one nullable token string, which stays null until something assigns it.
 */
package com.beltatix.bigdata.mvp.model.rspbean

class TokenBean {
    var xtoken :String ?= null
}
