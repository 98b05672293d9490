/*
 * Tells whether a join request waits or was declined, plus an optional message.
 */
package net.evvotec.anymeeting.meeting.domain.model

data class JoinRequestState(
    val isWaiting: Boolean,
    val isRequestDeclined: Boolean,
    val message: String?,
)
