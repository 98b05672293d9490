/*
 * Produces a random verifier and a challenge derived from it. The challenge is the SHA-256 of the
 * verifier's UTF-8 bytes. Both values are base64url text with the trailing padding removed, so
 * they fit in URLs.
 */
package net.evvotec.anymeeting.common.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.util.Base64
import javax.inject.Inject

class CodeChallengeHelper @Inject constructor() {

    fun createCodeVerifier(): String {
        val sr = SecureRandom()
        val code = ByteArray(32)
        sr.nextBytes(code)
        // 32 random bytes encode to 44 base64 characters, one of which is '=' padding; removing it
        // leaves 43 characters.
        return Base64.getUrlEncoder().encodeToString(code).safeToString()
    }

    @Throws(NoSuchAlgorithmException::class)
    fun getCodeChallenge(verifier: String): String {
        val bytes = verifier.toByteArray(Charsets.UTF_8)
        val messageDigest = MessageDigest.getInstance("SHA-256")
        messageDigest.update(bytes, 0, bytes.size)
        val digest = messageDigest.digest()
        return Base64.getUrlEncoder().encodeToString(digest).safeToString()
    }

    /**
     * Removing '=' is what makes the output shorter; a 32-byte digest also ends up as 43
     * characters.
     */
    private fun String.safeToString() = replace("+", "-").replace("/", "_").replace("=", "")
}
