/*
 * Holds one past meeting as a MeetingItem; equals and hashCode replace the data-class defaults so
 * only the access code decides identity, even when counts or flags differ.
 */
package net.evvotec.anymeeting.calendar.domain.model.conference

import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

data class HistoryMeeting(
    override val meetingTitle: StringWrapper,
    override val startTime: Long,
    override val duration: Long,
    override val organizerName: String?,
    val isOrganizer: Boolean,
    val accessCode: String,
    val isHost: Boolean,
    val hostName: String?,
    val hostEmail: String?,
    val participantsCount: Int,
    val hasNotes: Boolean,
    val hasMessages: Boolean,
    val hasVirtualAssist: Boolean,
    val hasRecording: Boolean
) : MeetingItem() {

    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else if (javaClass != other?.javaClass) false
        else (other as HistoryMeeting).accessCode == accessCode


    override fun hashCode(): Int {
        // Seeding with the class hash keeps the result apart from the code string's own hash.
        var result = javaClass.hashCode()
        result = 31 * result + accessCode.hashCode()
        return result
    }
}
