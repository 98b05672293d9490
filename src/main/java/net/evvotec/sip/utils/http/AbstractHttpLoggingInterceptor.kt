package net.evvotec.sip.utils.http

import java.io.EOFException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okio.Buffer

/** Base of the HTTP logging interceptors, with the checks they share on bodies. */
abstract class AbstractHttpLoggingInterceptor : Interceptor {

    companion object {
        val DEFAULT_CHARSET: Charset = Charsets.UTF_8

        /**
         * True when the buffer probably holds text: none of its first 16 code points is a control
         * character other than whitespace. A buffer cut inside a code point counts as binary.
         */
        fun isPlaintext(buffer: Buffer): Boolean = try {
            val prefix = Buffer()
            buffer.copyTo(prefix, 0, minOf(buffer.size, 64L))
            (0 until 16).none {
                if (prefix.exhausted()) return true
                val codePoint = prefix.readUtf8CodePoint()
                Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)
            }
        } catch (e: EOFException) {
            false
        }
    }
}
