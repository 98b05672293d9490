/*
 * Turns call failures and non-2xx responses into RestApiUnexpectedResponse. An exception that is
 * already of that type passes through, an IOException becomes NetworkError without its cause, and
 * any other exception is wrapped in OtherError. An unsuccessful response is consumed and becomes a
 * ServerError carrying the status, the X-Error-Code header and a message from the body.
 */
package net.evvotec.sip.utils.http

import java.io.IOException
import javax.inject.Singleton
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import okhttp3.Interceptor
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

@Singleton
class RestApiErrorInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val response: Response = try {
            val request = chain.request()
            chain.proceed(request)
        } catch (e: Exception) {
            throw when {
                e is RestApiUnexpectedResponse -> e
                e is IOException -> RestApiUnexpectedResponse.NetworkError()
                else -> RestApiUnexpectedResponse.OtherError(e)
            }
        }

        if (response.isSuccessful) {
            return response
        }

        val errorCode = response.headers["X-Error-Code"] ?: ""
        response.headers["X-Error-Message"]

        // string() reads and closes the body, so the response cannot be read again after this.
        var errorText: String? = response.body?.string()

        try {
            if (errorText?.isNotEmpty() == true) {
                // For example, {"error":"Bad token"} gives "Bad token" and a missing key gives "".
                // A body that is not a JSON object throws and becomes "" below.
                errorText = JSONObject(errorText).optString("error", "")
            }
        } catch (ex: JSONException) {
            errorText = ""
        }

        // A null body ends up as an empty message rather than null.
        errorText = errorText ?: ""

        throw RestApiUnexpectedResponse.ServerError(response.code, errorCode, errorText)
    }
}
