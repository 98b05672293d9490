/*
 * Serializable record of an attendee's self-mute flag; isSelfMuted defaults to false when absent.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable

@Serializable
data class AudioUpdated(
    val attendantId: String,
    val isSelfMuted: Boolean = false
)
