/*
 * Whole-string checks of e-mail addresses and phone numbers against precompiled patterns.
 */
package com.beltatix.bigdata.app.utils

import java.util.regex.Pattern

object RegExpValidatorUtils {
    private val EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    // 中国大陆手机号：11位，以1开头，第二位3-9
    private val HANDSET = Pattern.compile("^1[3-9]\\d{9}$")

    fun isEmail(email: String): Boolean = EMAIL.matcher(email).matches()

    /**
     * "13812345678" passes; "12812345678" fails on its second digit.
     */
    fun IsHandset(phone: String): Boolean = HANDSET.matcher(phone).matches()
}
