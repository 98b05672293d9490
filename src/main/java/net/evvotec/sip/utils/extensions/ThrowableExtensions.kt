package net.evvotec.sip.utils.extensions

import java.io.IOException
import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sip.domain.model.sip.SipRegistrationException
import net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * The failure of a REST call in the app's terms: an HTTP error answer becomes a ServerError
 * (status, the X-Error-Code header, the body's "error" text) as RestApiErrorInterceptor makes it,
 * an I/O failure a NetworkError; anything else stays as it is.
 */
fun parseRestError(error: Throwable): Throwable = when (error) {
    is RestApiUnexpectedResponse -> error
    is HttpException -> {
        val response = error.response()
        val body = response?.errorBody()?.string().orEmpty()
        val text = try {
            if (body.isEmpty()) "" else JSONObject(body).optString("error", "")
        } catch (ex: JSONException) {
            ""
        }
        RestApiUnexpectedResponse.ServerError(error.code(), response?.headers()?.get("X-Error-Code") ?: "", text)
    }
    is IOException -> RestApiUnexpectedResponse.NetworkError()
    else -> error
}

/** The server refused the credentials (401). */
fun Throwable.isAuthError(): Boolean = when (this) {
    is RestApiUnexpectedResponse.ServerError -> statusCode == ExceptionWithErrorCode.ERROR_CREDS_INCORRECT
    is ExceptionWithErrorCode -> isAuthError
    else -> false
}

/** The user's session is over: its token expired or is no longer valid, or its grant was refused. */
fun Throwable.isSessionError(): Boolean = when (this) {
    is RestApiUnexpectedResponse.ServerError -> errorMessage == ExceptionWithErrorCode.X_ERROR_CODE_TOKEN_IS_EXPIRED ||
        errorMessage == ExceptionWithErrorCode.X_ERROR_CODE_TOKEN_IS_INVALID ||
        details == ExceptionWithErrorCode.ERROR_CODE_INVALID_GRANT
    is ExceptionWithErrorCode -> errorType == ExceptionWithErrorCode.ERROR_CODE_INVALID_GRANT
    else -> false
}

/** The server named [code] as its error code (the X-Error-Code header). */
fun Throwable.containsCode(code: String): Boolean =
    this is RestApiUnexpectedResponse.ServerError && errorMessage.orEmpty().contains(code)

/** The checks the softphone code asks by name about a failed registration or configuration fetch. */
object ThrowableExtensions {
    @JvmStatic
    fun isUnauthorized(error: Throwable): Boolean = error.isAuthError()

    /** The server refused the account's PBX (X-Error-Code PbxNotPermitted). */
    @JvmStatic
    fun isPbxDisabled(error: Throwable): Boolean = error.containsCode(ExceptionWithErrorCode.X_ERROR_PBX_NOT_PERMITTED)

    /** Registration was refused for the registrar's location: the configuration names no SIP server (16772834). */
    @JvmStatic
    fun isRegistrarLocationValid(error: Throwable): Boolean =
        error is SipRegistrationException.RegistrationError && error.errorCode == 16772834

    /** The SIP stack timed out reaching the registrar (408, as SipErrorCodesMapper maps it). */
    @JvmStatic
    fun isRegistrarConnectionError(error: Throwable): Boolean =
        error is SipRegistrationException.RegistrationError && error.errorCode == 408
}
