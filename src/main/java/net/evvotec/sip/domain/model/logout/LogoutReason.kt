/*
 * Lists the reasons a session can end, each with a string reason code; PbxDisabled and
 * RestApiAuthError are classes, so each use creates a new instance.
 */
package net.evvotec.sip.domain.model.logout

sealed class LogoutReason {

    abstract val reasonCode: String?

    object InitiatedByUser : LogoutReason() {
        override val reasonCode: String? = "BY_USER"
    }

    class PbxDisabled : LogoutReason() {
        override val reasonCode: String? = "PBX_DISABLED"
    }

    object RefreshStsTokenFailed : LogoutReason() {
        override val reasonCode: String? = "REFRESH_TOKEN_FAILED"
    }

    object SessionCheckFailed : LogoutReason() {
        override val reasonCode: String? = "SESSION_CHECK_FAILED"
    }

    class RestApiAuthError : LogoutReason() {
        /**
         * This is the only reason whose code is null.
         */
        override val reasonCode: String? = null
    }
}
