/*
 * Pairs an attendee's id and optional name with a reaction string.
 */
package net.evvotec.anymeeting.janus.data.model.emoji

data class AttendeeEmoji(
    val attendantId: String,
    val attendantName: String?,
    val reaction: String
)
