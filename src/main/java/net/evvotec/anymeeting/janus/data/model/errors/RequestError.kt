package net.evvotec.anymeeting.janus.data.model.errors

/** A request of the user that the meeting refused or that failed. */
class RequestError(val type: Type, cause: Throwable? = null) : Exception(type.name, cause) {
    enum class Type {
        UNKNOWN,
        USER_ACTION_FAILED,
        SECURITY_SETTINGS_UPDATE,
        ANNOTATION_START_ERROR,
        KEY_VALIDATION,
    }
}
