/*
 * Holds three Boolean flags for recording, notes and denoise.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

data class FeatureList(
    val hasRecording: Boolean,
    val hasNotes: Boolean,
    val hasDenoise: Boolean
)
