package com.tuya.smart.transferpeertopeer

import android.util.Base64
import java.security.MessageDigest

/**
 * MD5 digests as the P2P login wants them.
 */
object MD5Utils {
    /** the MD5 of the text's UTF-8 bytes, Base64 encoded without line breaks */
    @JvmStatic
    fun md5AsBase64(text: String): String =
        Base64.encodeToString(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
}
