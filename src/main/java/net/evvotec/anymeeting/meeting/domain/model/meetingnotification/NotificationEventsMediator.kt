/*
 * Merges many meeting LiveData streams into one observable list of one-shot notification events.
 * Each source registered in init turns its value into a MeetingNotification and passes it to
 * addNotification, which keeps at most one pending entry per notification type and publishes the
 * whole list. The sources share some state: the last conference state, whether the
 * first-connection mute notice has fired, and the last join-request collection. Join requests also
 * drive a coroutine timer. On each tick it re-announces the stored requests and asks the
 * repository to clear them, until an empty collection cancels the timer. Sources feed values only
 * while the mediator has an active observer, as with any MediatorLiveData.
 */
package net.evvotec.anymeeting.meeting.domain.model.meetingnotification

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.domain.model.chat.ChatMessage
import net.evvotec.anymeeting.meeting.domain.model.conference.ConferenceState
import net.evvotec.anymeeting.meeting.domain.model.conference.MuteAction
import net.evvotec.anymeeting.meeting.domain.model.conference.ScreenShareInfo
import net.evvotec.anymeeting.meeting.domain.repository.IMeetingRepository

/**
 * audioMuted is kept as a property because the conference-state source reads its current value, in
 * addition to observing it as a separate source.
 */
class NotificationEventsMediator(
    private val meetingRepository: IMeetingRepository,
    private val mapper: MeetingNotificationsMapper,
    conferenceStateLiveData: MediatorLiveData<ConferenceState>,
    private val audioMuted: LiveData<Boolean>,
    meetingLocked: LiveData<Boolean?>,
    attendeeJoinRequests: LiveData<Collection<AttendeeJoinRequest>>,
    requestError: LiveData<RequestError?>,
    screenShareInNotification: LiveData<Event<ScreenShareInfo>>,
    screenShareOutState: LiveData<RtcPeerState>,
    attendeeNotifications: LiveData<AttendeeNotification>,
    muteAction: LiveData<MuteAction?>,
    recordStarted: LiveData<Boolean>,
    e2eeDisabledEvent: MutableLiveData<Event<Boolean>>,
    annotationNotifications: MutableLiveData<AnnotationNotification>,
    lastReceivedChatMessage: LiveData<ChatMessage?>,
    messageToWaitingRoom: LiveData<String>,
    clearChatNotifyEvent: LiveData<Event<Boolean>>,
    videoDisableNotification: LiveData<MeetingNotification>
) : MediatorLiveData<List<Event<MeetingNotification>>>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * This list is the object posted as the value, so observers always receive this same instance.
     * Each entry is wrapped in an Event, and entries whose hasBeenHandled is true are dropped on
     * the next add.
     */
    internal val notifications = mutableListOf<Event<MeetingNotification>>()

    /**
     * Holds the last collection from attendeeJoinRequests. New values are compared against it to
     * avoid re-announcing an unchanged set, and each timer tick re-reads it.
     */
    private var joinRequests: Collection<AttendeeJoinRequest> = emptyList()

    /**
     * Handle to the single running timer coroutine. It is replaced on every restart and cancelled
     * when the request collection becomes empty.
     */
    internal var joinRequestsTimerJob: Job? = null

    /**
     * Holds the latest value from the conference-state source and starts at IDLE. A
     * private-message failure that arrives before the first state update is therefore reported as
     * a connectivity error.
     */
    private var conferenceState: ConferenceState = ConferenceState.IDLE

    /**
     * Set once, on the first CONNECTED state, and never reset in this class. It gates the mute
     * source, so mute changes before connecting produce no VOLUME notification.
     */
    internal var connectedNotified = false

    /**
     * Handled events are dropped first, then any entry of the same type, so a newer notification
     * of a type always replaces the older one. Several sources share a type, for example ERROR and
     * ANNOTATION, so they replace one another. All callers run on the main thread, including the
     * join-request timer coroutine.
     */
    fun addNotification(notification: MeetingNotification) {
        // Clearing entries the observer has already consumed stops the list from growing with
        // stale events.
        notifications.removeAll { it.hasBeenHandled }
        notifications.removeAll { event -> event.content.type == notification.type }
        notifications.add(Event(notification))
        // Because the same mutable list is posted every time, several adds made before the posted
        // value is dispatched arrive as one update that contains all of them.
        postValue(notifications)
    }

    init {
        addSource(conferenceStateLiveData) {
            conferenceState = it
            // Fires only on the first transition to CONNECTED. Example: IDLE then CONNECTED while
            // muted adds one VOLUME "off" notice. A later return to CONNECTED adds nothing because
            // the flag stays true.
            if (!connectedNotified && it == ConferenceState.CONNECTED) {
                connectedNotified = true
                // Reads the current mute value directly. The distinct mute source may already have
                // emitted that value while the flag was false, and it will not emit it again until
                // the value changes.
                if (audioMuted.isTrue()) {
                    addNotification(
                        MeetingNotification(
                            type = MeetingNotification.Type.VOLUME,
                            R.drawable.ic_meeting_volume_off
                        )
                    )
                }
            }
        }

        // distinctUntilChanged drops repeated values, so only real toggles after connecting add a
        // VOLUME notice. Each new notice replaces the previous VOLUME entry.
        addSource(audioMuted.distinctUntilChanged()) {
            if (connectedNotified) {
                addNotification(
                    MeetingNotification(
                        type = MeetingNotification.Type.VOLUME,
                        if (it) {
                            R.drawable.ic_meeting_volume_off
                        } else {
                            R.drawable.ic_meeting_volume_on
                        }
                    )
                )
            }
        }

        addSource(meetingLocked.distinctUntilChanged()) {
            // A null value means the lock state is unknown and adds nothing. distinctUntilChanged
            // stops a repeated true or false from being announced again.
            if (it != null) {
                addNotification(
                    MeetingNotification(
                        type = MeetingNotification.Type.LOCK,
                        StringResourceWrapper(
                            if (it) {
                                R.string.notify_locked
                            } else {
                                R.string.notify_unlocked
                            }
                        )
                    )
                )
            }
        }

        addSource(attendeeJoinRequests.distinctUntilChanged()) {

            // An empty collection is always passed to the mapper. A non-empty one is passed only
            // when it differs from the stored collection. Example: [A] followed by [A, B]
            // announces both.
            if (it.isEmpty() || joinRequests != it) {
                addNotification(mapper.joinRequestNotification(it))
            }

            // The collection is stored before the timer is restarted, so the next tick reads the
            // latest requests.
            joinRequests = it

            // Any non-empty update restarts the one-minute countdown from zero. An empty update
            // stops the re-announcements.
            if (it.isNotEmpty()) {
                startJoinRequestsTimer()
            } else {
                joinRequestsTimerJob?.cancel()
            }
        }

        // This source has no distinct filter, so the same error set again adds its notice again. A
        // null value, or an error type not matched below, adds nothing.
        addSource(requestError) {
            if (it?.type == RequestError.Type.SECURITY_SETTINGS_UPDATE) {
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.ERROR,
                        StringResourceWrapper(R.string.error_settings_not_changed)
                    )
                )
            } else if (
                it?.type == RequestError.Type.PRIVATE_MESSAGE_SEND_FAILED &&
                conferenceState != ConferenceState.CONNECTED
            ) {
                // This branch is checked before the general private-message branch. While the
                // state is anything other than CONNECTED, the failure is shown as missing
                // connectivity.
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.PRIVATE_CHAT_MESSAGE_ERROR,
                        StringResourceWrapper(R.string.error_no_internet)
                    )
                )
            } else if (it?.type == RequestError.Type.PRIVATE_MESSAGE_SEND_FAILED) {
                // Connected case. The message is filled with the error's details, or with a
                // default username string when details is null.
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.PRIVATE_CHAT_MESSAGE_ERROR,
                        StringResourceWrapper(
                            R.string.meeting_chat_private_user_left,
                            (it.details ?: StringResourceWrapper(R.string.notify_default_username))
                        )
                    )
                )
            } else if (it?.type == RequestError.Type.SCREENSHARE_INTERRUPTED_BY_RECORDING) {
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.SCREENSHARE_INTERRUPTED_RECORDING,
                        StringResourceWrapper(R.string.screen_share_interrupted_recording)
                    )
                )
            } else if (it?.type == RequestError.Type.ANNOTATION_START_ERROR) {
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.ANNOTATION,
                        StringResourceWrapper(R.string.notify_annotation_start_error)
                    )
                )
            }
        }

        addSource(screenShareInNotification.distinctUntilChanged()) {
            // Each wrapped ScreenShareInfo is read through getContentIfNotHandled. A null Event or
            // a null result adds nothing.
            it?.getContentIfNotHandled()?.let { info ->
                addNotification(
                    MeetingNotification(
                        type = if (info.isStarted) {
                            // Start and end use separate types, so an end notice does not replace
                            // a pending start notice.
                            MeetingNotification.Type.SCREENSHARE_STARTED
                        } else {
                            MeetingNotification.Type.SCREENSHARE_ENDED
                        },
                        StringResourceWrapper(
                            if (info.isStarted) {
                                R.string.notify_screensharing_started
                            } else {
                                R.string.notify_screensharing_stopped
                            },
                            info.userName
                                ?: StringResourceWrapper(R.string.notify_default_username)
                        )
                    )
                )
            }
        }

        // Maps the outgoing share state to a true or false "failed" flag. After
        // distinctUntilChanged, only moves into or out of ERROR or DISCONNECTED produce
        // notifications. Changes between other states do nothing.
        addSource(
            screenShareOutState.map { it == RtcPeerState.ERROR || it == RtcPeerState.DISCONNECTED }
                .distinctUntilChanged()
        ) {
            if (it) {
                addNotification(
                    MeetingNotification(MeetingNotification.Type.SCREENSHARE_INTERRUPTED_NETWORK)
                )
            } else {
                // Leaving the failed group adds a same-type entry with remove = true, which
                // replaces any pending interruption entry. An initial non-failed state also
                // produces this entry.
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.SCREENSHARE_INTERRUPTED_NETWORK,
                        remove = true
                    )
                )
            }
        }

        addSource(attendeeNotifications) { notification ->
            notification?.let {
                (
                    when (it.type) {
                        // Every attendee event is turned into text. Joined and left messages
                        // include the attendee name; the other three messages take no argument.
                        AttendeeNotification.Type.ATTENDEE_LEFT -> StringResourceWrapper(R.string.notify_left, it.name)
                        AttendeeNotification.Type.ATTENDEE_JOINED -> StringResourceWrapper(R.string.notify_joined, it.name)
                        AttendeeNotification.Type.JOIN_DECLINED -> StringResourceWrapper(R.string.join_request_declined)
                        AttendeeNotification.Type.MESSAGE_SENT -> StringResourceWrapper(R.string.notify_message_sent)
                        AttendeeNotification.Type.MESSAGE_SEND_FAILED -> StringResourceWrapper(R.string.notify_message_send_failed)
                    }
                ).let { message ->
                    addNotification(
                        if (it.type == AttendeeNotification.Type.MESSAGE_SEND_FAILED) {
                            MeetingNotification(MeetingNotification.Type.ERROR, message)
                        } else {
                            MeetingNotification(MeetingNotification.Type.ATTENDEE_LIST_CHANGE, message)
                        }
                    )
                }
            }
        }

        addSource(muteAction) { muteAction ->
            muteAction?.let {
                (
                    if (it.mutedBy != null) {
                        StringResourceWrapper(R.string.notify_muted, it.attendeeName, it.mutedBy)
                    } else {
                        StringResourceWrapper(R.string.notify_muted_all, it.attendeeName)
                    }
                    ).let { message ->
                    addNotification(MeetingNotification(MeetingNotification.Type.MUTE_STATE, message))
                }
            }
        }

        // This source is not gated on connection. Its first delivered value, including an initial
        // false, announces "recording started" or "recording stopped".
        addSource(recordStarted.distinctUntilChanged()) { recordStarted ->
            addNotification(
                MeetingNotification(
                    type = MeetingNotification.Type.RECORDING,
                    StringResourceWrapper(
                        if (recordStarted) {
                            R.string.toast_recording_started
                        } else {
                            R.string.toast_recording_stopped
                        }
                    )
                )
            )
        }

        addSource(lastReceivedChatMessage) { message ->
            if (message != null && !message.isUserMessage && !message.isNotification) {
                addNotification(
                    MeetingNotification(
                        type = MeetingNotification.Type.CHAT_MESSAGE,
                        ChatNotificationData(
                            message.attendantId,
                            message.imageUrl,
                            message.attendantName,
                            message.message,
                            message.time,
                            message.respondId != null
                        ),
                        arrayOf(R.id.notification_content)
                    )
                )
            }
        }

        addSource(messageToWaitingRoom) {
            // A null string adds nothing. Otherwise the string itself is passed as the
            // notification content.
            it?.let {
                addNotification(
                    MeetingNotification(
                        type = MeetingNotification.Type.MESSAGE_TO_WAITING_ROOM,
                        it
                    )
                )
            }
        }

        addSource(e2eeDisabledEvent) {
            // Reads content directly instead of going through getContentIfNotHandled as the other
            // Event sources do. A null Event or false content adds nothing.
            if (it?.content == true) {
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.E2EE_DISABLED,
                        StringResourceWrapper(R.string.toast_e2ee_disabled)
                    )
                )
            }
        }

        addSource(annotationNotifications) {
            it?.let {
                // This when is an expression with no else branch, so adding a value to
                // AnnotationNotification fails to compile until it is mapped here.
                val strResource = when (it) {
                    AnnotationNotification.SUSPENDED -> StringResourceWrapper(R.string.notify_annotation_suspended)
                    AnnotationNotification.SHARER_STARTED -> StringResourceWrapper(R.string.notify_annotation_started)
                    AnnotationNotification.NOT_SUPPORTED -> StringResourceWrapper(R.string.notify_annotation_not_supported)
                }
                addNotification(
                    MeetingNotification(
                        MeetingNotification.Type.ANNOTATION,
                        strResource
                    )
                )
            }
        }

        addSource(clearChatNotifyEvent) { it ->
            if (it.getContentIfNotHandled() == true) {
                if (!meetingRepository.isHost) {
                    addNotification(
                        MeetingNotification(
                            MeetingNotification.Type.CLEAR_CHAT_MESSAGE,
                            StringResourceWrapper(R.string.notify_host_cleared_chat)
                        )
                    )
                }
            }
        }

        addSource(videoDisableNotification) {
            // Passed through unchanged, but it still replaces any pending entry of its own type.
            addNotification(it)
        }
    }

    // Re-shows the pending join requests every minute until the timer is cancelled.
    private fun startJoinRequestsTimer() {
        // Cancelling first keeps at most one timer alive. When a tick restarts the timer, it
        // cancels its own job, but that job has no suspension point left and simply ends.
        joinRequestsTimerJob?.cancel()
        // Each restart launches in a new scope on the main dispatcher. The job handle is the only
        // means of stopping it.
        joinRequestsTimerJob = CoroutineScope(Dispatchers.Main).launch {
            delay(60_000)
            // The stored collection is re-announced before the repository is asked to clear join
            // requests, so the notice reflects the requests as they were before clearing.
            addNotification(mapper.joinRequestNotification(joinRequests))
            meetingRepository.clearJoinRequests()
            startJoinRequestsTimer()
        }
    }
}
