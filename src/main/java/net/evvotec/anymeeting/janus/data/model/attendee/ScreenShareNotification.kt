/*
 * Says whether screen sharing started or stopped, and who asked.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

data class ScreenShareNotification(
    val requesterName: String?,
    val screenShareStarted: Boolean
)
