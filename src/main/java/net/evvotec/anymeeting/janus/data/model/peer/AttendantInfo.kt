/*
 * Carries one attendee's host flag, join time, email, display name and feed id; sessionId and
 * userId may be null.
 */
package net.evvotec.anymeeting.janus.data.model.peer

class AttendantInfo(
    val isHost: Boolean,
    val sessionId: Long?,
    val joinTime: Long,
    val userEmail: String,
    val displayName: String,
    val feedId: Long,
    val userId: String?,
)
