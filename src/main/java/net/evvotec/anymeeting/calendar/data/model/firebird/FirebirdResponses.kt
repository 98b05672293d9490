/*
 * Holds response shapes parsed from the meeting service. DataResponse unwraps the data member and
 * throws IllegalStateException when it was absent or null, so callers get either a non-null value
 * or an exception.
 */
package net.evvotec.anymeeting.calendar.data.model.firebird

/**
 * The meeting service wraps its answers in a "data" member.
 */
class DataResponse<T>(private val data: T?) {
    fun data(): T = data ?: throw IllegalStateException("no data in response")
}

data class MeetingInfoData(val id: String?, val code: String?)

data class MeetingHistoryDetails(
    val participants: List<MeetingParticipant?>?,
    val recording: Recording?,
    val isChatEnabled: Boolean?,
    val isOrganiser: Boolean?,
    val isYourParticipant: Boolean?
) {
    data class MeetingParticipant(
        val displayName: String?,
        val email: String?,
        val isSelfUser: Boolean?,
        val isHost: Boolean?
    )

    data class Recording(val url: String?)
}
