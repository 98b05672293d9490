package net.evvotec.anymeeting.meeting.ui.features.attendeelist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.common.ui.dialog.EditTextDialogData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings
import net.evvotec.anymeeting.meeting.domain.interactors.attendee.IAttendeeInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingConfigInteractor
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeListMediator
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

/**
 * The attendee list screen: attendees with raised hands last, invited attendees, join requests and
 * the host's actions on them. The names are those AttendeeFragment reads.
 */
class AttendeeViewModel(
    val attendeeInteractor: IAttendeeInteractor,
    private val meetingInteractor: IMeetingInteractor,
    private val meetingConfigInteractor: IMeetingConfigInteractor,
    conferenceDataMapper: ConferenceDataMapper,
) : ViewModel() {

    val attendeeState: LiveData<List<AttendeeItem>> = AttendeeListMediator(
        conferenceDataMapper,
        meetingInteractor.layoutStatus.map { it.orEmpty().toList() },
        meetingInteractor.pollState.map<List<Long>, List<Number>> { it.orEmpty() }
    )

    val screenTitle: LiveData<String> = attendeeState.map { conferenceDataMapper.attendeesTitle(it.orEmpty().size) }

    /** Invited attendees, by name. */
    val attendeeListMediator: LiveData<List<InvitedAttendee>> =
        attendeeInteractor.invitedAttendees.map { ConferenceDataMapper.sortInvitedAttendees(it.orEmpty()) }

    /** Join requests waiting in the lobby. */
    val invitedAttendees: LiveData<List<AttendeeJoinRequest>> = attendeeInteractor.attendeeJoinRequests

    /** Rows act on the attendee (mute, remove, hand) while the user hosts. */
    val attendeeActionsEnabled: LiveData<Boolean> = meetingInteractor.hostState

    val meetingSecuritySettings: LiveData<MeetingSecuritySettings?> = meetingConfigInteractor.pictureState

    val alertEvents = MutableLiveData<Event<AlertMessage>?>()
    val pendingEvents = MutableLiveData<Event<EditTextDialogData>?>()

    /** Set once the user ticks "do not show again" in the mute confirmation. */
    var canAttendeesBeMuted = false

    /** The last message typed for the lobby, offered again when the dialog reopens. */
    var pendingJoinMessage: String? = null

    fun canMuteAttendees(): Boolean =
        attendeeInteractor.isHost || meetingSecuritySettings.value?.canMuteOthers == true

    fun showMuteNotAllowedMessage() {
        alertEvents.postEvent(
            AlertMessage(
                message = R.string.dialog_mute_not_allowed_message,
                title = R.string.dialog_mute_not_allowed_title,
                acceptButton = android.R.string.ok
            )
        )
    }

    fun setMicMuted(muted: Boolean) {
        meetingConfigInteractor.setMuted(muted)
    }

    // IAttendeeInteractor.cancelInvitation sends the attendee mute request.
    fun muteAttendee(attendeeId: String) {
        viewModelScope.launch { attendeeInteractor.cancelInvitation(attendeeId) }
    }

    // IAttendeeInteractor.removeAttendee sends the kick request.
    fun kickAttendee(attendeeId: String) {
        viewModelScope.launch { attendeeInteractor.removeAttendee(attendeeId) }
    }

    fun onJoinAccept(request: AttendeeJoinRequest) {
        viewModelScope.launch { attendeeInteractor.setAttendeeRole(request.attendantId.orEmpty(), request.email) }
    }

    fun onJoinDecline(request: AttendeeJoinRequest) {
        viewModelScope.launch { attendeeInteractor.inviteAttendee(request.attendantId.orEmpty(), request.email) }
    }

    fun onAcceptAllClick() {
        viewModelScope.launch { attendeeInteractor.clearAttendees() }
    }

    /** Declines every request; with lockJoin ticked, new requests are turned off as well. */
    fun doDeclineAll(lockJoin: Boolean) {
        viewModelScope.launch {
            attendeeInteractor.rejectAllJoinRequests()
            if (lockJoin) attendeeInteractor.setJoinLocked(false)
        }
    }

    // IAttendeeInteractor.admitAttendee sends the message to the waiting room.
    fun doSendJoinMessage(message: String) {
        viewModelScope.launch { attendeeInteractor.admitAttendee(message) }
    }
}
