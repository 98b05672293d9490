package net.evvotec.anymeeting.meeting.domain.model.conference

/** A reaction an attendee sends: [code] names it in analytics, [emoji] goes to the meeting. */
enum class ReactionType(val code: String, val emoji: String) {
    FINE("fine", "\uD83D\uDC4C"),
    LOVE("love", "\u2764\uFE0F"),
    SAD("sad", "\uD83D\uDE22"),
    LAUGHTER("laughter", "\uD83D\uDE02"),
    WOW("wow", "\uD83D\uDE2E"),
    THUMBSUP("thumbsup", "\uD83D\uDC4D"),
    THUMBSDOWN("thumbsdown", "\uD83D\uDC4E"),
    APPLAUSE("applause", "\uD83D\uDC4F"),
}
