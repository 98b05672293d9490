/*
 * Carries one string, newMeetingTitle, as a kotlinx-serializable event payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.event

import kotlinx.serialization.Serializable

@Serializable
data class MeetingTitle(
    val newMeetingTitle: String
)
