/*
 * Serializable holder of two recording flags, both false when omitted.
 */
package net.evvotec.anymeeting.janus.data.model.settings

import kotlinx.serialization.Serializable

@Serializable
class RecordingState(
    val isRecording: Boolean = false,
    val hasRecording: Boolean = false
)
