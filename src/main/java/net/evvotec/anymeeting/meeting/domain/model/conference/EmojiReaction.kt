/*
 * Records which attendee sent which ReactionType; the attendee name may be null.
 */
package net.evvotec.anymeeting.meeting.domain.model.conference

data class EmojiReaction(
    val attendeeId: String,
    val attendeeName: String?,
    val reactionType: ReactionType,
)
