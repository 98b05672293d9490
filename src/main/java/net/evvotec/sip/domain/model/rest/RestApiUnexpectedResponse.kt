/*
 * Sealed set of unchecked exceptions for REST outcomes other than a usable result, so a when over
 * them is exhaustive.
 */
package net.evvotec.sip.domain.model.rest

sealed class RestApiUnexpectedResponse(cause: Exception? = null) : RuntimeException(cause) {

    class ServerError(
        val statusCode: Int,
        val errorMessage: String?,
        val details: String?
    ): RestApiUnexpectedResponse() {

        companion object
    }

    /**
     * Only subtype that carries a cause.
     */
    class OtherError(cause: Exception) : RestApiUnexpectedResponse(cause) {

        companion object
    }

    class NotModified : RestApiUnexpectedResponse() {

        companion object
    }

    class NetworkError : RestApiUnexpectedResponse() {

        companion object
    }
}
