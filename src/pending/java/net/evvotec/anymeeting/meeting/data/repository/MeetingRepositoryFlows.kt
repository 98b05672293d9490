package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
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
// Still without a flow class here: chatTypingMapper, clearChatNotifyEventMapper, emojiReactionMapper,
// firebaseInfoMapper, isHostMapper, meetingErrorMapper, lastReceivedChatMessageMapper, videoSizeMapper.

internal fun Flow<MeetingState>.conferenceMapper(mapper: ApiDataMapper) = ConferenceStateFlow(this, mapper)

internal fun Flow<Collection<Attendant>>.attendantsMapper(repository: MeetingRepository) = AttendantsFlow(this, repository)

internal fun Flow<Collection<InvitedAttendee>>.invitedAttendeesMapper(mapper: SocketMapper) = InvitedAttendeesFlow(this, mapper)

internal fun Flow<*>.joinRequestsMapper(mapper: SocketMapper) = SocketAttendeeRequestsFlow(this, mapper)

internal fun Flow<List<ChatMessage>>.chatMessagesMapper(mapper: MeetingChatDataMapper) = ChatMessagesFlow(this, mapper)

internal fun Flow<ChatRecipient?>.chatRecipientMapper(mapper: SocketMapper) = ChatRecipientFlow(this, mapper)

internal fun Flow<Any?>.micMutedMapper(mapper: HardwareDataMapper) = MeetingRepositoryMicMutedFlow(this, mapper)

internal fun Flow<Any?>.muteActionMapper(repository: MeetingRepository) = MeetingRepositoryMuteActionFlow(this, repository)

internal fun Flow<Any?>.primaryScreenShareMapper(repository: MeetingRepository) =
    MeetingRepositoryPrimaryScreenShareFlow(this, repository)

internal fun Flow<Any?>.requestErrorMapper(mapper: SocketMapper) = MeetingRepositoryRequestErrorFlow(this, mapper)

internal fun MeetingRepositoryRequestErrorFlow.requestErrorNotNullMapper() = MeetingRepositoryRequestErrorNotNullFlow(this)

internal fun StateFlow<Any?>.recordingStatusMapper() = MeetingRepositoryRecordingStatusFlow(this)

internal fun Flow<RtcPeerState>.audioStatusMapper() = NotConnectedFlow(this)

internal fun Flow<RtcPeerState>.annotationConnectionStateMapper(repository: MeetingRepository) =
    AnnotationConnectionStateFlow(this, repository)

internal fun Flow<Boolean?>.privateChatEnabledMapper() = PrivateChatEnabledFlow(this)

internal fun Flow<VideoConnectionInfo?>.screenShareOutMapper() = VideoConnectionPresenceFlow(this)

internal fun Flow<VideoConnectionInfo?>.screenShareOutStateMapper() = ScreenShareOutStateFlow(this)

internal fun StateFlow<String?>.videoOutMutedMapper() = VideoOutMutedFlow(this)

internal fun Flow<net.evvotec.anymeeting.janus.data.model.pager.VideoMode>.videoModeMapper(mapper: SocketMapper) =
    VideoModeFlow(this, mapper)

internal fun Flow<VideoConnectionInfo>.activeTalkerVideoDataMapper(repository: MeetingRepository) =
    ActiveTalkerVideoDataFlow(this, repository)

internal fun Flow<List<VideoConnectionInfo>>.videoInDataMapper(repository: MeetingRepository) = VideoInDataFlow(this, repository)

internal fun Flow<List<VideoConnectionInfo>>.videoInPagedDataMapper(repository: MeetingRepository) =
    VideoInPagedFlow(this, repository)

internal fun Flow<List<VideoConnectionInfo>>.screenShareDataMapper(repository: MeetingRepository, attendantId: Long) =
    ScreenShareDataFlow(this, repository, attendantId)

internal fun SharedFlow<VideoDisableReason>.videoDisableNotificationMapper(mapper: SocketMapper) =
    VideoDisableNotificationFlow(this, mapper)

internal fun Flow<AttendeeNotification?>.attendeeNotificationMapper(repository: MeetingRepository) =
    AttendeeNotificationFlow(this, repository)

internal fun Flow<ScreenShareNotification?>.screenShareInNotificationMapper(repository: MeetingRepository) =
    ScreenShareInNotificationFlow(this, repository)

internal fun Flow<net.evvotec.anymeeting.janus.data.model.node.event.annotation.IAnnotationEvent>.annotationsMapper(
    mapper: AnnotationDataMapper,
) = AnnotationEventFlow(this, mapper)
