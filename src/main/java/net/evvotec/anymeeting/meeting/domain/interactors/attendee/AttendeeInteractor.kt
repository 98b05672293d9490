/*
 * Adapts IMeetingRepository to the attendee interface. Every member forwards to exactly one
 * repository call or property, and the class keeps no state of its own. The two LiveData getters
 * call the project's map extension again on every read. Its lambda copies each emitted collection
 * into a List and passes null through unchanged.
 */
package net.evvotec.anymeeting.meeting.domain.interactors.attendee

import androidx.lifecycle.LiveData
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository

class AttendeeInteractor(
    private val meetingRepository: IMeetingRepository
) : IAttendeeInteractor {
    /**
     * Read from the repository on every access rather than cached, so it reflects the repository's
     * current value at call time.
     */
    override val isHost: Boolean
        get() = meetingRepository.isHost

    override fun setHostOnly(hostOnly: Boolean) {
        meetingRepository.setSpeakerMuted(hostOnly)
    }

    /**
     * toList() copies the repository's collection, so observers receive a List snapshot rather
     * than the repository's own collection instance.
     */
    override val attendeeJoinRequests: LiveData<List<AttendeeJoinRequest>>
        get() = meetingRepository.joinRequestsLiveData.map { source -> source?.toList() }

    /**
     * Same pattern as attendeeJoinRequests, but the source comes from a repository function call
     * rather than a property.
     */
    override val invitedAttendees: LiveData<List<InvitedAttendee>>
        get() = meetingRepository.getInvitedAttendeesLiveData().map { source -> source?.toList() }

    override suspend fun admitAttendee(attendeeId: String) {
        meetingRepository.sendWaitingRoomMessage(attendeeId)
    }

    override suspend fun removeAttendee(attendeeId: String) {
        meetingRepository.cancelInvitation(attendeeId)
    }

    override suspend fun clearAttendees() {
        meetingRepository.acceptAllJoinRequests()
    }

    override suspend fun cancelInvitation(attendeeId: String) {
        meetingRepository.refreshAttendee(attendeeId)
    }

    override suspend fun inviteAttendee(attendeeId: String, attendeeName: String) {
        meetingRepository.rejectJoinRequest(attendeeId, attendeeName)
    }

    override suspend fun setAttendeeRole(attendeeId: String, role: String) {
        meetingRepository.acceptJoinRequest(attendeeId, role)
    }

    override suspend fun setJoinLocked(locked: Boolean) {
        meetingRepository.setJoinRequestsEnabled(locked)
    }

    override suspend fun rejectAllJoinRequests() {
        meetingRepository.rejectAllJoinRequests()
    }
}
