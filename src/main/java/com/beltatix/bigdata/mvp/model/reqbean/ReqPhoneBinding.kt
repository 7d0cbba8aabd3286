/*
 * Plain class pairing a nullable mobile number with a nullable code, both defaulting to null.
 */
package com.beltatix.bigdata.mvp.model.reqbean

class ReqPhoneBinding(var mobile :String ?= null ,
                      var code : String? = null)
