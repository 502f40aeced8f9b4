package app.text.coder

import java.security.MessageDigest

/**
 * Hex digests of a string's UTF-8 bytes: the request signature is encode(params + params.length).
 */
object MD5Coder {
    @JvmStatic
    fun encode(text: String): String = hex("MD5", text)

    @JvmStatic
    fun digest(text: String): String = encode(text)

    @JvmStatic
    fun getSHA256StrJava(text: String): String = hex("SHA-256", text)

    @JvmStatic
    fun sha256(text: String): String = getSHA256StrJava(text)

    private fun hex(algorithm: String, text: String): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
}
