package net.evvotec.anymeeting.janus.data.model.errors

/** A request of the user that the meeting refused or that failed. */
class RequestError(val type: Type, cause: Throwable? = null) : Exception(type.name, cause) {
    enum class Type {
        KEY_VALIDATION,
        PRIVATE_MESSAGE_SEND_FAILED,
        USER_ACTION_FAILED,
        SECURITY_SETTINGS_UPDATE,
        SCREENSHARE_INTERRUPTED_BY_RECORDING,
        ANNOTATION_START_ERROR,
        UNKNOWN,
    }
}
