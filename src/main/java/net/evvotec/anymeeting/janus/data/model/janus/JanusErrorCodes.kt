package net.evvotec.anymeeting.janus.data.model.janus

/** Holds a list of error codes */
sealed class JanusErrorCodes {
    /** Session-related error codes */
    enum class SessionIssue(val code: Int) {
        NOT_FOUND(404),
        INVALID_REQUEST_PATH(457),
        SESSION_DEAD(458),
        WEBRTC_STATE(471),
        UNKNOWN_ERROR(490),
        PLUGIN_UNKNOWN_ERROR(499)
    }

    /** Room-joining-related error codes */
    enum class Join {
        /**
         * Unlike SessionIssue, Join values carry no numeric code, so only the name identifies
         * them.
         */
        ROOM_JOIN_FAILED
    }
}
