package com.beltatix.bigdata.app.utils

import java.security.MessageDigest

object MD5Utils {

    // Lower-case 32-char hex MD5 of the UTF-8 bytes; the map socket checks its sign this way.
    fun encryptStr(str: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(str.toByteArray(Charsets.UTF_8))
        val sb = StringBuilder(32)
        for (b in digest) {
            sb.append(String.format("%02x", b.toInt() and 0xff))
        }
        return sb.toString()
    }
}
