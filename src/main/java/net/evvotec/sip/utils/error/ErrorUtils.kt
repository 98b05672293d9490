package net.evvotec.sip.utils.error

import net.evvotec.sip.domain.model.rest.RestApiUnexpectedResponse
import net.evvotec.sipdata.utils.exception.ExceptionWithErrorCode

object ErrorUtils {

    /**
     * True when the error (or the error it wraps) says that the user's session is over: the
     * server refused the credentials (401) or the grant that renews them.
     */
    @JvmStatic
    fun isSessionExpired(error: Throwable?): Boolean = when (error) {
        is ExceptionWithErrorCode -> error.errorCode == ExceptionWithErrorCode.ERROR_CREDS_INCORRECT ||
            error.errorType == ExceptionWithErrorCode.ERROR_CODE_INVALID_GRANT ||
            isSessionExpired(error.originalError)
        is RestApiUnexpectedResponse.ServerError -> error.statusCode == ExceptionWithErrorCode.ERROR_CREDS_INCORRECT
        null -> false
        else -> error.cause !== error && isSessionExpired(error.cause)
    }
}
