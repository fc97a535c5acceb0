package com.ixnedor.app.common.util

import java.security.MessageDigest

object TokenUtil {

    /** MD5 of the text as lowercase hex. */
    @JvmStatic
    fun getMD5(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
}
