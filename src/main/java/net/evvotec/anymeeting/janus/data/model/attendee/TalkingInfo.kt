/*
 * Records whether someone is talking, with optional start and end timestamps.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

data class TalkingInfo(
    val talkingStartTime: Long?,
    val talkingEndTime: Long?,
    val isTalking: Boolean
) {
    override fun hashCode(): Int {
        // Begins at 1 or 0 and folds in each timestamp times 31, with null as 0. This keeps the
        // hash consistent with the generated equals.
        var result = if (isTalking) 1 else 0
        result = result * 31 + (talkingStartTime?.hashCode() ?: 0)
        result = result * 31 + (talkingEndTime?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TalkingInfo(isTalking=$isTalking, talkingStartTime=$talkingStartTime, talkingEndTime=$talkingEndTime)"
    }
}
