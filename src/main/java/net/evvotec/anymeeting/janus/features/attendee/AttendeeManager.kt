/*
 * Keeps the meeting's remote attendee list and invited-attendee list as state flows, changes them
 * from node socket events, and exposes them with per-change event streams. setPeers must run
 * before bindScope, because bindScope reads the lateinit peer flows that setPeers assigns. Node
 * events rewrite attendeeList and invitedList, and a combine step marks the current user and
 * publishes attendeeList plus any debug clones into attendantList, which backs attendants. The
 * three suspend requests send a message without awaiting a reply, routing failures through
 * emitRequestErrors as USER_ACTION_FAILED.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.CoroutineScope
import net.evvotec.anymeeting.janus.data.datasource.network.socket.NodeMessageFilter
import net.evvotec.anymeeting.janus.data.datasource.network.socket.SocketConnection
import net.evvotec.anymeeting.janus.data.datasource.webrtc.IRtcPeerFactory
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeePartialProperty
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestAttendeeKick
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestAttendeeMute
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestMuteAll
import net.evvotec.anymeeting.janus.features.IManager
import net.evvotec.anymeeting.janus.features.media.IMediaManager
import net.evvotec.anymeeting.janus.features.media.audio.IAudioManager
import net.evvotec.anymeeting.janus.features.media.video.screenshare.IScreenshareInManager
import net.evvotec.anymeeting.janus.features.settings.IDebugSettingsManager
import net.evvotec.anymeeting.janus.util.collectIn
import net.evvotec.anymeeting.janus.util.emitRequestErrors
import net.evvotec.anymeeting.janus.util.emitTo
import net.evvotec.anymeeting.janus.util.resetOnCompletionCurrent
import net.evvotec.anymeeting.janus.util.whenTrue
import net.evvotec.logger.AppLogger
import net.evvotec.logger.LoggerFactory

internal class AttendeeManager(
    private val connection: SocketConnection,
    private val rtcPeerFactory: IRtcPeerFactory
) : IAttendeeManager {

    private val logger: AppLogger = LoggerFactory.createLogger("AttendeeManager", "Meeting connection")

    /**
     * Debug copies of one attendee, rebuilt by the clone combine in bindScope and appended to
     * attendantList after the real attendees.
     */
    private val clones = MutableStateFlow<Set<Attendant>>(emptySet())
    /**
     * Attendees exactly as the node reported them; every node event handler below replaces this
     * whole value rather than mutating the set.
     */
    val attendeeList = MutableStateFlow(ValuesList<Attendant>())
    private val invitedList = MutableStateFlow(ValuesList<InvitedAttendee>())
    /**
     * What attendants exposes: attendeeList values followed by clones, written only by the combine
     * in bindScope.
     */
    private val attendantList =
        MutableStateFlow(ValuesList<Attendant>())

    override val attendantEvents = MutableSharedFlow<Attendant>()
    override val invitedAttendeeEvents = MutableSharedFlow<InvitedAttendee>()

    override val attendants = AttendantSetMapFlow(attendantList)

    override val invitedAttendees = InvitedAttendeeSetMapFlow(invitedList)

    /**
     * All four are assigned in setPeers; reading any of them in bindScope before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var screenShareInfo: Flow<*>
    private lateinit var freeSwitchState: Flow<Boolean>
    private lateinit var debugVideoCloneCount: Flow<Int>
    private lateinit var micMute: Flow<*>

    override suspend fun cancelInvitation(attendantId: String) {
        // collect suspends the caller until the request flow completes, so the caller resumes only
        // after the send and any error handling are done.
        connection.sendRequestWithoutResponse(RequestAttendeeKick(attendantId), false)
            .emitRequestErrors(connection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }

    override fun bindScope(scope: CoroutineScope) {
        attendeeList.resetOnCompletionCurrent().launchIn(scope)
        attendantList.resetOnCompletionCurrent().launchIn(scope)
        // screenShareInfo and micMute values are ignored; they only force a recompute, so the
        // current-user flags are reapplied when either emits. combine emits nothing until all four
        // flows have emitted once.
        combine(attendeeList, clones, screenShareInfo, micMute) { attendees, clonedAttendees, _, _ ->
            // The node sends the user's own record as any other; it is marked as the current user's.
            val currentId = connection.getAttendantLoginInfo()?.attendantId?.toString()
            // Mutates the stored Attendant objects in place. Without login info currentId is null,
            // so no attendee with a non-null id is marked.
            attendees.values.forEach { it.isCurrentUser = it.attendantId == currentId }
            ValuesList(attendees.values + clonedAttendees)
        }
            .emitTo(attendantList)
            .launchIn(scope)

        // As the state turns on, the list is given anew as it is then: an attendee added meanwhile stays.
        freeSwitchState
            .whenTrue { flowOf(Unit) }
            .collectIn(scope) {
                attendeeList.update { list -> ValuesList(list.values) }
            }

        // The event is used only for its id; the stored record, not the event, is removed and
        // emitted.
        connection.listenNodeEvent<Attendant>(NodeMessageFilter("remove-attendee"))
            .collectIn(scope) { event ->
                val attendant = attendeeList.value.values.find { it.attendantId == event.attendantId }
                if (attendant != null) {
                    attendeeList.update { list -> ValuesList(list.values - attendant) }
                    attendantEvents.emit(attendant)
                } else {
                    // An unknown id changes nothing and emits no attendantEvents item.
                    logger.w("trying to remove non-existent attendant by id ${event.attendantId}")
                }
            }

        // The isCurrentUser flag here comes from the incoming record as received, before the
        // combine above has marked anything.
        connection.listenNodeEvent<Attendant>(NodeMessageFilter("add-attendee"))
            .collectIn(scope) { newAttendant ->
                if (!newAttendant.isCurrentUser) {
                    // Any record with the same id is dropped first, so a repeated add replaces the
                    // old record instead of keeping two; the event is emitted in both cases.
                    attendeeList.update { list ->
                        ValuesList(list.values.filterNot { it.attendantId == newAttendant.attendantId }.toSet() + newAttendant)
                    }
                    attendantEvents.emit(newAttendant)
                }
            }

        connection.listenNodeEvent<Attendant>(NodeMessageFilter("attendee-partial"))
            .collectIn(scope) { event ->
                if (attendeeList.value.values.any { it.attendantId == event.attendantId }) {
                    // The matching record is replaced whole by the event, not merged field by
                    // field; the combine then resets isCurrentUser on it.
                    attendeeList.update { list ->
                        ValuesList(list.values.map { if (it.attendantId == event.attendantId) event else it }.toSet())
                    }
                } else {
                    logger.w("trying to update params for non-existent attendant ${event.attendantId}")
                }
            }

        connection.listenNodeEvent<Attendant>(NodeMessageFilter("audio-updated"))
            .collectIn(scope) { event ->
                if (attendeeList.value.values.any { it.attendantId == event.attendantId }) {
                    // Same replace-by-id as attendee-partial; only the log text differs.
                    attendeeList.update { list ->
                        ValuesList(list.values.map { if (it.attendantId == event.attendantId) event else it }.toSet())
                    }
                } else {
                    logger.w("trying to mute non-existent attendant ${event.attendantId}")
                }
            }

        connection.listenNodeEvent<Attendant>(NodeMessageFilter("video-updated"))
            .collectIn(scope) { event ->
                if (attendeeList.value.values.any { it.attendantId == event.attendantId }) {
                    attendeeList.update { list ->
                        ValuesList(list.values.map { if (it.attendantId == event.attendantId) event else it }.toSet())
                    }
                } else {
                    logger.w("trying to mute non-existent attendant ${event.attendantId}")
                }
            }

        connection.listenNodeEvent<Attendant>(NodeMessageFilter("screen-video-updated"))
            .collectIn(scope) { event ->
                if (attendeeList.value.values.any { it.attendantId == event.attendantId }) {
                    attendeeList.update { list ->
                        ValuesList(list.values.map { if (it.attendantId == event.attendantId) event else it }.toSet())
                    }
                } else {
                    logger.w("trying to mute non-existent attendant ${event.attendantId}")
                }
            }

        connection.listenNodeEvent<AttendeePartialProperty>(NodeMessageFilter("attendee-partial-property"))
            .collectIn(scope) { event ->
                if (attendeeList.value.values.any { it.attendantId == event.attendantId }) {
                    // A new updater is built for each event, and only after the id was found in
                    // attendeeList.
                    AttendeePropertyUpdater(this@AttendeeManager).update(event)
                } else {
                    logger.w("trying to set property for non-existent attendant ${event.attendantId}")
                }
            }

        freeSwitchState
            .whenTrue { flowOf(Unit) }
            .collectIn(scope) {
                // Like the attendee refresh above, the current invited list is rebuilt from inside
                // update when the state turns on.
                invitedList.update { list -> ValuesList(list.values) }
            }

        connection.listenNodeEvent<InvitedAttendee>(NodeMessageFilter("invited-attendee-partial-property"))
            .collectIn(scope) { event ->
                if (invitedList.value.values.any { it.trackingId == event.trackingId }) {
                    // Invited attendees are matched by trackingId rather than attendantId, and
                    // replaced whole.
                    invitedList.update { list ->
                        ValuesList(list.values.map { if (it.trackingId == event.trackingId) event else it }.toSet())
                    }
                } else {
                    logger.w("trying to set property for non-existent attendant ${event.trackingId}")
                }
            }

        connection.listenNodeMessages("clear-invited-attendees").collectIn(scope) {
            // Clears the list without emitting anything on invitedAttendeeEvents.
            invitedList.value = ValuesList()
        }

        connection.listenNodeEvent<InvitedAttendee>(NodeMessageFilter("remove-invited-attendee"))
            .collectIn(scope) { event ->
                invitedList.update { list ->
                    ValuesList(list.values.filterNot { it.trackingId == event.trackingId }.toSet())
                }
                // Unlike remove-attendee, the event is emitted even when no invited attendee had
                // that trackingId.
                invitedAttendeeEvents.emit(event)
            }

        // Forwarded as is; neither list is changed.
        connection.listenNodeEvent<Attendant>(NodeMessageFilter("mute-state-updated"))
            .collectIn(scope) { message ->
                attendantEvents.emit(message)
            }

        clones.resetOnCompletionCurrent().launchIn(scope)

        // debug setting: shows the first visible remote attendee the configured number of times
        combine(debugVideoCloneCount, attendeeList) { videoCloneCount, attendees ->
            clones.update {
                // The first existing clone's feed id finds its live source attendee, if that
                // attendee is still present.
                val clone = it.firstOrNull()
                val attendeeToClone = clone?.getVideoFeedId()?.let { feedId ->
                    attendees.values.find { attendee -> attendee.getVideoFeedId() == feedId }
                }
                when {
                    // A count of zero or less clears all clones.
                    videoCloneCount <= 0 -> emptySet()

                    // Keeps the current set when its source is still present with video on and the
                    // count is unchanged, so clones are not rebuilt on every attendee change.
                    attendeeToClone != null && !attendeeToClone.isVideoMuted && it.size == videoCloneCount -> it

                    else -> {
                        val attendantToClone =
                            attendees.values.find { !it.isCurrentUser && !it.isVideoMuted }
                        if (attendantToClone != null) {
                            // Ids are the source id with the index appended: for id "42" and a
                            // count of 3 the clones are "420", "421" and "422".
                            LinkedHashSet((0 until videoCloneCount).map {
                                attendantToClone.copy(
                                    attendantId = attendantToClone.attendantId + it
                                ).also { clonedAttendee ->
                                    clonedAttendee.setVideoFeedId(attendantToClone.getVideoFeedId())
                                }
                            })
                        } else {
                            emptySet()
                        }
                    }
                }
            }

        }.launchIn(scope)

    }

    override suspend fun refreshAttendee(attendantId: String) {
        // Sends RequestAttendeeMute for one id, with the same error routing as cancelInvitation.
        connection.sendRequestWithoutResponse(RequestAttendeeMute(attendantId), false)
            .emitRequestErrors(connection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }

    override suspend fun refreshAttendees() {
        // Sends RequestMuteAll for everyone, with the same error routing.
        connection.sendRequestWithoutResponse(RequestMuteAll(), false)
            .emitRequestErrors(connection.janusEventsFlow, RequestError.Type.USER_ACTION_FAILED)
            .collect()
    }





    override fun setPeers(peers: List<*>) {
        // Each peer is picked by type from the IManager entries; if any of the four managers is
        // absent, find returns null and the cast throws.
        val list = peers.filterIsInstance<IManager>()
        freeSwitchState = (list.find { it is IMediaManager } as IMediaManager).getVideoState()
        val debugSettingsManager = list.find { it is IDebugSettingsManager } as IDebugSettingsManager
        debugVideoCloneCount = debugSettingsManager.getDebugVideoCloneCount()
        micMute = (list.find { it is IAudioManager } as IAudioManager).getAudioState()
        screenShareInfo = (list.find { it is IScreenshareInManager } as IScreenshareInManager).observeState()

    }

}
