/*
 * Wraps a response's status code, message and optional payload; code 0 counts as success.
 */
package com.beltatix.bigdata.mvp.model.rspbean

data class BaseData<T>(var code:Int,var msg:String, var data:T?){
    fun isSuccess():Boolean{
        return code == 0
    }
}
