package net.evvotec.anymeeting.meeting.domain.exceptions

/** A user request inside a meeting that failed; [details] tells more when the server gave it. */
class RequestError(
    val type: Type,
    cause: Throwable? = null,
    val details: String? = null
) : Exception(type.name, cause) {

    enum class Type {
        KEY_VALIDATION,
        PRIVATE_MESSAGE_SEND_FAILED,
        USER_ACTION_FAILED,
        SECURITY_SETTINGS_UPDATE,
        SCREENSHARE_INTERRUPTED_BY_RECORDING,
        ANNOTATION_START_ERROR,
        NO_CONNECTION,
        NO_INTERNET_CONNECTION,
        UNKNOWN;

        companion object {
            /** The key's refusal, as the encryption key pages name it. */
            val INVALID_KEY = KEY_VALIDATION
        }
    }
}
