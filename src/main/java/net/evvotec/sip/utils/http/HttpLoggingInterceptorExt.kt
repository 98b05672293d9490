/*
 * Logs each HTTP exchange that passes through OkHttp as one multi-line record and passes the
 * request and response on unchanged. intercept first works out the last one or two path segments
 * and checks them against the companion's ignored paths and wildcard patterns; a match logs a
 * single line and skips the rest. Otherwise LogBuilder gathers the request line, the non-excluded
 * headers, the response status with elapsed time and the response headers, and sends them to the
 * logger in one call. Bodies are added only when shouldLogBody allows it. The companion lists are
 * mutable and shared by every instance.
 */
package net.evvotec.sip.utils.http

import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.http.promisesBody
import okhttp3.logging.HttpLoggingInterceptor
import okio.Buffer

/**
 * Takes the logger as a constructor argument and keeps it in a public property, so every record
 * goes through that single sink.
 */
open class HttpLoggingInterceptorExt(logger: HttpLoggingInterceptor.Logger) : AbstractHttpLoggingInterceptor() {
    val logger: HttpLoggingInterceptor.Logger = logger

    /**
     * Because this is a non-open val set to false, shouldLogBody returns false for every input.
     */
    val bodyLoggingEnabled = false

    fun shouldLogBody(path: String?, type: MediaType?): Boolean {
        if (type?.subtype == "html" || type?.type == "multipart") {
            return false
        }

        if (!bodyLoggingEnabled) {
            return false
        }

        path ?: return true

        excludedUrlFragments.forEach { fragment ->
            if (path.contains(fragment)) {
                return false
            }
        }

        return true
    }

    final override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        val urlPath = url.toString()
        val lastPath = url.encodedPathSegments
        // Keeps at most the last two encoded segments. For example, "/api/avatars/42" gives
        // "avatars/42" and "/ping" gives "ping".
        val requestPath = when {
            lastPath.size > 1 -> lastPath[lastPath.size - 2] + "/" + lastPath[lastPath.size - 1]
            lastPath.isNotEmpty()  -> lastPath[lastPath.size - 1]
            else -> null
        }

        if (requestPath != null) {
            // Trailing empty parts are dropped, as String.split does in Java
            val requestPathParts = requestPath.split("/").dropLastWhile { it.isEmpty() }
            // An ignored path must equal requestPath exactly. A pattern must have the same number
            // of parts, and "*" matches any one part, so ["avatars","*"] matches "avatars/42" but
            // not "avatars/42/x".
            val isRequestIgnored = ignoredPaths.contains(requestPath) ||
                    ignoredPathPatterns.any { ignoredPathPattern ->
                        ignoredPathPattern.size == requestPathParts.size &&
                                ignoredPathPattern.indices.all { ignoredPathPattern[it] == "*" || ignoredPathPattern[it] == requestPathParts[it] }
                    }
            if (isRequestIgnored) {
                logger.log("--> Ignored request $requestPath")
                // For ignored requests only this line is logged: no headers, no timing and no
                // response details.
                return chain.proceed(request)
            }
        }

        // Collects every line so the whole exchange reaches the logger in one call, or in one call
        // on failure.
        val logBuilder = LogBuilder()

        val requestBody = request.body
        val requestMediaType = requestBody?.contentType()

        val connection = chain.connection()
        // chain.connection() is null when no connection is attached at this point in the chain, so
        // the logged protocol then falls back to HTTP/1.1.
        val protocol = connection?.protocol() ?: Protocol.HTTP_1_1
        logBuilder.appendLine("--> ${request.method} ${request.url} $protocol")
        if (requestBody != null) {
            if (requestMediaType != null) {
                logBuilder.appendLine("Content-Type: " + requestMediaType)
            }
            // A value of -1 means the length is unknown, so no Content-Length line is written.
            if (requestBody.contentLength() != -1L) {
                logBuilder.appendLine("Content-Length: " + requestBody.contentLength())
            }
        }
        val headers = request.headers
        run {
            var i = 0
            val count = headers.size
            while (i < count) {
                val name = headers.name(i)
                // Content-Type and Content-Length are excluded because they were already printed
                // from the body above. Token and Authorization are kept out of the log.
                if (name !in excludedHeaders) {
                    logBuilder.appendLine(name + ": " + headers.value(i))
                }
                i++
            }
        }
        // The full URL string is passed here, so excluded fragments can match anywhere in it,
        // including the host or query.
        if (shouldLogBody(urlPath, requestMediaType) && requestBody != null) {
            val contentEncoding = headers["Content-Encoding"]
            if (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)) {
                logBuilder.appendLine("--> END ${request.method} (encoded body omitted)")
            } else {
                val buffer = Buffer()
                // The body is written into a separate buffer, and reading that buffer does not
                // consume the body that is sent.
                requestBody.writeTo(buffer)

                var charset: Charset = UTF8_CHARSET
                val contentType = requestMediaType
                if (contentType != null) {
                    // charset(default) returns the default when the type has no charset parameter,
                    // so the result is not null.
                    charset = contentType.charset(UTF8_CHARSET)!!
                }

                logBuilder.appendLine("")
                if (AbstractHttpLoggingInterceptor.isPlaintext(buffer)) {
                    logBuilder.appendLine(buffer.readString(charset))
                    logBuilder.appendLine("--> END " + request.method + " (" + requestBody.contentLength() + "-byte body)")
                } else {
                    logBuilder.appendLine("--> END " + request.method + " (binary " + requestBody.contentLength() + "-byte body omitted)")
                }
            }
        } else {
            logBuilder.appendLine("--> END " + request.method)
        }

        // The timing covers only the rest of the chain, not the logging done before this point.
        val startNs = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            logBuilder.appendLine("<-- HTTP FAILED: $e")
            logger.log(logBuilder.toString())
            throw e
        }
        val tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs)

        logBuilder.appendLine("<-- " + response.code + ' ' + response.message + ' ' + response.request.url + " (${tookMs}ms)")

        val responseHeaders = response.headers
        run {
            var i = 0
            val count = responseHeaders.size
            while (i < count) {
                // Response headers are logged in full; the exclusion list applies only to request
                // headers.
                logBuilder.appendLine("${responseHeaders.name(i)}: ${responseHeaders.value(i)}")
                i++
            }
        }

        val responseBody = response.body
        if (shouldLogBody(urlPath, responseBody?.contentType())) {
            val builder = StringBuilder("<-- END HTTP ")

            val contentLength = responseBody!!.contentLength()
            var end = ""
            if (response.promisesBody()) {
                val contentEncoding = responseHeaders["Content-Encoding"]
                if (contentEncoding != null && !contentEncoding.equals("identity", ignoreCase = true)) {
                    end = "(encoded body omitted)"
                } else {
                    val source = responseBody.source()
                    // Loads the entire body into the source's buffer while leaving it unread for
                    // the caller. The clone below is read so that this buffer is not drained.
                    source.request(Long.MAX_VALUE) // Buffer the entire body.
                    val buffer = source.buffer

                    var charset: Charset = AbstractHttpLoggingInterceptor.DEFAULT_CHARSET
                    val contentType = responseBody.contentType()
                    if (contentType != null) {
                        charset = contentType.charset(AbstractHttpLoggingInterceptor.DEFAULT_CHARSET)!!
                    }

                    // Non-plaintext bodies report only their size. If the declared length is
                    // anything other than 0, including -1 for unknown, the text itself is logged.
                    // A declared length of 0 yields, for example, "(0-byte body)".
                    end = if (!AbstractHttpLoggingInterceptor.isPlaintext(buffer)) {
                        "(binary " + buffer.size + "-byte body omitted)"
                    } else if (contentLength != 0L) {
                        val clone = buffer.clone()
                        clone.readString(charset)
                    } else {
                        "(${buffer.size}-byte body)"
                    }
                }
            }
            builder.append(end)
            logBuilder.appendLine(builder.toString())
        } else {
            logBuilder.appendLine("<-- END HTTP")
        }

        logger.log(logBuilder.toString())

        return response
    }

    /**
     * These lists are filled once in init when the class loads. Because they are mutable, any
     * change affects every interceptor instance.
     */
    companion object {
        val UTF8_CHARSET: Charset = StandardCharsets.UTF_8

        val excludedHeaders = mutableListOf<String>().apply {
            add("Content-Type")
            add("Content-Length")
        }

        val ignoredPaths = mutableListOf<String>()

        val excludedUrlFragments = mutableListOf<String>()

        val ignoredPathPatterns = mutableListOf<List<String>>()

        init {
            listOf(
                "avatars/*",
                "contacts/*",
                "private-contacts/*"
            ).forEach { ignoredPathPattern ->
                ignoredPathPatterns.add(ignoredPathPattern.split("/"))
            }

            listOf(
                "Token",
                "Authorization"
            ).forEach { excludedHeader ->
                excludedHeaders.add(excludedHeader)
            }

            listOf(
                "Users/GetSipLicenseKey"
            ).forEach { ignoredPath ->
                ignoredPaths.add(ignoredPath)
            }

            listOf(
                "configServlet/",
                "voice/v2/accounts/_me/users/_me/utility/fireflow"
            ).forEach { excludedUrlFragment ->
                excludedUrlFragments.add(excludedUrlFragment)
            }
        }
    }

    /**
     * Adds a newline after each line, so the text that toString returns ends with "\n".
     */
    open class LogBuilder {
        val content = StringBuilder()

        fun appendLine(s: String) {
            content.append(s).append("\n")
        }

        final override fun toString(): String {
            return content.toString()
        }
    }
}
