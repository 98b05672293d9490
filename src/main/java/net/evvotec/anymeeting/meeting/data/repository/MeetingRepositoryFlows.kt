/*
 * Holds the meeting repository's flow operators as extension functions on the node's streams. Most
 * of them hand the receiver flow and a mapper, or the repository, to a wrapper flow class. The
 * rest transform the stream inline with map, mapNotNull or flow: they turn node errors into join
 * exceptions, filter typing and reactions, and compare attendant lists to produce join and leave
 * notifications.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.janus.data.model.chat.TypingAttendant
import net.evvotec.anymeeting.janus.data.model.emoji.AttendeeEmoji
import net.evvotec.anymeeting.janus.data.model.errors.MeetingError
import net.evvotec.anymeeting.janus.data.model.errors.RequestError
import net.evvotec.anymeeting.janus.data.model.settings.NodeConnectionInfo
import net.evvotec.anymeeting.janus.features.settings.MeetingRole
import net.evvotec.anymeeting.meeting.domain.model.JoinMeetingException
import net.evvotec.anymeeting.meeting.domain.model.conference.EmojiReaction
import net.evvotec.anymeeting.meeting.domain.model.conference.ReactionType
import net.evvotec.anymeeting.meeting.domain.exceptions.MeetingError as DomainMeetingError
import net.evvotec.anymeeting.meeting.domain.model.notes.FirebaseInfo as DomainFirebaseInfo
import net.evvotec.anymeeting.janus.data.model.notes.FirebaseInfo
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeNotification
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.chat.ChatMessage
import net.evvotec.anymeeting.janus.data.model.chat.ChatRecipient
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.meeting.data.model.mapper.AnnotationDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.ApiDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.MeetingChatDataMapper
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper

// The repository's stream operators: each wraps the like-named flow of this package.

internal fun Flow<MeetingState>.conferenceMapper(mapper: ApiDataMapper) = ConferenceStateFlow(this, mapper)

/**
 * Several wrappers, this one among them, receive the whole repository instead of a single mapper;
 * the rest receive one mapper or nothing.
 */
internal fun Flow<Collection<Attendant>>.attendantsMapper(repository: MeetingRepository) = AttendantsFlow(this, repository)

internal fun Flow<Collection<InvitedAttendee>>.invitedAttendeesMapper(mapper: SocketMapper) = InvitedAttendeesFlow(this, mapper)

internal fun Flow<Collection<net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest>>.joinRequestsMapper(mapper: SocketMapper) = SocketAttendeeRequestsFlow(this, mapper)

internal fun Flow<List<ChatMessage>>.chatMessagesMapper(mapper: MeetingChatDataMapper) = ChatMessagesFlow(this, mapper)

internal fun Flow<ChatRecipient?>.chatRecipientMapper(mapper: SocketMapper) = ChatRecipientFlow(this, mapper)

/**
 * The HardwareDataMapper it gets exposes the AudioManager's microphone mute flag.
 */
internal fun Flow<Any?>.micMutedMapper(mapper: HardwareDataMapper) = MeetingRepositoryMicMutedFlow(this, mapper)

internal fun Flow<Any?>.muteActionMapper(repository: MeetingRepository) = MeetingRepositoryMuteActionFlow(this, repository)

internal fun Flow<Any?>.primaryScreenShareMapper(repository: MeetingRepository) =
    MeetingRepositoryPrimaryScreenShareFlow(this, repository)

internal fun Flow<Any?>.requestErrorMapper(mapper: SocketMapper) = MeetingRepositoryRequestErrorFlow(this, mapper)

/**
 * It accepts only the flow that requestErrorMapper returns, so it is chained after that one.
 */
internal fun MeetingRepositoryRequestErrorFlow.requestErrorNotNullMapper() = MeetingRepositoryRequestErrorNotNullFlow(this)

/**
 * Unlike most operators here, this one needs a StateFlow receiver and takes no mapper.
 */
internal fun StateFlow<Any?>.recordingStatusMapper() = MeetingRepositoryRecordingStatusFlow(this)

internal fun Flow<RtcPeerState>.audioStatusMapper() = NotConnectedFlow(this)

internal fun Flow<RtcPeerState>.annotationConnectionStateMapper(repository: MeetingRepository) =
    AnnotationConnectionStateFlow(this, repository)

internal fun Flow<Boolean?>.privateChatEnabledMapper() = PrivateChatEnabledFlow(this)

/**
 * This operator and screenShareOutStateMapper receive the same kind of input, a nullable outgoing
 * VideoConnectionInfo.
 */
internal fun Flow<VideoConnectionInfo?>.screenShareOutMapper() = VideoConnectionPresenceFlow(this)

internal fun Flow<VideoConnectionInfo?>.screenShareOutStateMapper() = ScreenShareOutStateFlow(this)

internal fun StateFlow<String?>.videoOutMutedMapper() = VideoOutMutedFlow(this)

internal fun Flow<net.evvotec.anymeeting.janus.data.model.pager.VideoMode>.videoModeMapper(mapper: SocketMapper) =
    VideoModeFlow(this, mapper)

internal fun Flow<VideoConnectionInfo?>.activeTalkerVideoDataMapper(repository: MeetingRepository) =
    ActiveTalkerVideoDataFlow(this, repository)

internal fun Flow<List<VideoConnectionInfo>>.videoInDataMapper(repository: MeetingRepository) = VideoInDataFlow(this, repository)

internal fun Flow<List<VideoConnectionInfo>>.videoInPagedDataMapper(repository: MeetingRepository) =
    VideoInPagedFlow(this, repository)

/**
 * The attendantId is handed on together with the repository, unlike the other video operators.
 */
internal fun Flow<List<VideoConnectionInfo>>.screenShareDataMapper(repository: MeetingRepository, attendantId: Long) =
    ScreenShareDataFlow(this, repository, attendantId)

/**
 * The receiver is a SharedFlow of disable reasons, not a StateFlow.
 */
internal fun SharedFlow<VideoDisableReason>.videoDisableNotificationMapper(mapper: SocketMapper) =
    VideoDisableNotificationFlow(this, mapper)

internal fun Flow<AttendeeNotification?>.attendeeNotificationMapper(repository: MeetingRepository) =
    AttendeeNotificationFlow(this, repository)

internal fun Flow<ScreenShareNotification?>.screenShareInNotificationMapper(repository: MeetingRepository) =
    ScreenShareInNotificationFlow(this, repository)

/**
 * Annotation events go along with the AnnotationDataMapper, which has no members.
 */
internal fun Flow<net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent>.annotationsMapper(
    mapper: AnnotationDataMapper,
) = AnnotationEventFlow(this, mapper)

/** Nothing reads a mapped form of the role yet; it passes as it is. */
internal fun Flow<MeetingRole?>.videoSizeMapper(mapper: ApiDataMapper): Flow<MeetingRole?> = this

/**
 * A null connection info, or an isHost that is null or false, gives false, so this flow never
 * emits null.
 */
internal fun Flow<NodeConnectionInfo?>.isHostMapper(): Flow<Boolean> = map { it?.isHost == true }

/**
 * The node's reasons for ending the user's part in the meeting, as join errors; state changes
 * (host active or not, one-web-attendee reset) are no errors.
 */
internal fun Flow<MeetingError>.meetingErrorMapper(repository: MeetingRepository): Flow<Throwable> = mapNotNull {
    // For example, a node MEETING_FULL error with message m becomes
    // JoinMeetingException(DomainMeetingError(FULL, m)). A type not listed maps to null, and
    // mapNotNull drops that event.
    when (it.type) {
        // Both node types fold into the single domain type JOINING_SECOND_MEETING.
        MeetingError.Type.USER_ALREADY_EXISTS, MeetingError.Type.ONLY_ONE_WEB_ATTENDEE -> DomainMeetingError.Type.JOINING_SECOND_MEETING
        MeetingError.Type.MEETING_FULL -> DomainMeetingError.Type.FULL
        MeetingError.Type.SESSION_COMPLETED -> DomainMeetingError.Type.HOST_FINISHED_MEETING
        MeetingError.Type.MEETING_LOCKED -> DomainMeetingError.Type.LOCKED
        // A declined join request is kept apart from a plain lock by giving it
        // LOCKED_AND_DECLINED.
        MeetingError.Type.JOIN_REQUEST_DECLINED -> DomainMeetingError.Type.LOCKED_AND_DECLINED
        // ATTENDEE_KICKED becomes KICKED_BY_HOST, and the node's message is kept in the domain
        // error.
        MeetingError.Type.ATTENDEE_KICKED -> DomainMeetingError.Type.KICKED_BY_HOST
        else -> null
    }?.let { type -> JoinMeetingException(DomainMeetingError(type, it.message)) }
}

/**
 * Each received message goes through mapChatMessage one to one, and nothing is filtered out.
 */
internal fun Flow<ChatMessage>.lastReceivedChatMessageMapper(mapper: MeetingChatDataMapper) = map { mapper.mapChatMessage(it) }

/** Others typing; the user's own typing is left out. */
internal fun Flow<List<TypingAttendant>>.chatTypingMapper(mapper: MeetingChatDataMapper) =
    map { list -> list.filter { it.id == null || it.id != mapper.currentAttendantId } }

/** Reactions the app knows, by their emoji (as sent) or code; others are dropped. */
internal fun Flow<AttendeeEmoji>.emojiReactionMapper(repository: MeetingRepository) = mapNotNull { emoji ->
    ReactionType.entries.firstOrNull { it.emoji == emoji.reaction || it.code == emoji.reaction }
        ?.let { EmojiReaction(emoji.attendantId, emoji.attendantName, it) }
}

/**
 * Failed chat requests: none of them is the host clearing the chat (the chat manager does not
 * report that), so each event says false.
 */
internal fun Flow<RequestError>.clearChatNotifyEventMapper(): Flow<Event<Boolean>> = map { Event(false) }

/**
 * A null info stays null; otherwise only its data field is carried into the domain FirebaseInfo.
 */
internal fun Flow<FirebaseInfo?>.firebaseInfoMapper(repository: MeetingRepository) = map { it?.let { info -> DomainFirebaseInfo(info.data) } }

/** Attendees who joined or left, from one list of attendants to the next (the first list is no change). */
internal fun Flow<Collection<Attendant>>.attendeeChanges(): Flow<AttendeeNotification?> = flow {
    // This stays null until the first list arrives, so the first list emits nothing and only fills
    // the map.
    var known: Map<String, Attendant>? = null
    // Each list is keyed by attendantId, and if a list holds one id twice, associateBy keeps the
    // last attendant.
    collect { list ->
        val current = list.associateBy { it.attendantId }
        // For example, a previous list {a, b} and a current list {b, c} emit JOINED for c and then
        // LEFT for a. Within one step, joins are always emitted before leaves.
        known?.let { previous ->
            for ((id, attendant) in current) if (id !in previous) emit(attendant.notification(AttendeeNotification.Type.ATTENDEE_JOINED))
            for ((id, attendant) in previous) if (id !in current) emit(attendant.notification(AttendeeNotification.Type.ATTENDEE_LEFT))
        }
        // This is set after the comparison, so the next list is compared with this one. Setting it
        // earlier would compare a list with itself and emit nothing.
        known = current
    }
}

/**
 * A missing screen name becomes an empty string, and the email and phone flag pass through as they
 * are.
 */
private fun Attendant.notification(type: AttendeeNotification.Type) =
    AttendeeNotification(type, screenName.orEmpty(), email, isPhoneUser)
