/*
 * Authenticates requests with HTTP Basic credentials built from the fixed client id and secret. A
 * retry after a 401 simply adds the same header again, since these credentials do not change.
 */
package net.evvotec.sip.utils.http.auth

import android.util.Base64
import okhttp3.Request

class ClientIdAuthenticationInterceptor : AbstractAuthenticationInterceptor() {

    private val clientId = "YOUR_CLIENT_ID"
    private val clientSecret = "YOUR_CLIENT_SECRET"

    override fun addAuthorizationHeader(builder: Request.Builder) {
        val stringToEncode = "$clientId:$clientSecret"
        // Base64.DEFAULT wraps lines and ends the output with a newline, so the result is trimmed
        // and its newlines removed before it goes into a header value.
        val encodedString = Base64.encodeToString(stringToEncode.toByteArray(), Base64.DEFAULT)
        encodedString
            .trim()
            .replace("\n", "")
            .let { base64String ->
                builder.header(AUTHORIZATION_HEADER, "${AUTHORIZATION_BASIC}$base64String")
            }
    }

    override fun refreshAuthorizationHeader(builder: Request.Builder) {
        addAuthorizationHeader(builder)
    }
}
