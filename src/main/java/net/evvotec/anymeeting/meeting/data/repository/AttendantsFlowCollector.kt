/*
 * Converts each emitted attendant collection into an attendee collection, one attendee per
 * attendant in the same order, and forwards it downstream. The repository supplies the
 * screen-share mapper and the host flag on every emission, and the attendee count is reported to
 * analytics along the way.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.logger.Analytics

/**
 * Maps collected [Attendant]s to [Attendee]s and emits them downstream.
 */
internal class AttendantsFlowCollector(
    private val downstream: FlowCollector<Collection<Attendee>>,
    private val repository: MeetingRepository
) : FlowCollector<Collection<Attendant>> {

    override suspend fun emit(value: Collection<Attendant>) {
        // The count is the raw upstream size, taken before mapping; an empty collection reports
        // zero and still emits an empty list.
        Analytics.setAttendeeCount(value.size)

        // Both values are read once per emission, so a change in host status applies from the next
        // emitted collection, not partway through one.
        val socketMapper = repository.socketMapper
        val host = repository.isHost

        downstream.emit(
            value.map { attendant ->
                val phoneUserScreenName = if (attendant.isPhoneUser) {
                    SocketMapper.unwrapPstnLabel(
                        attendant.screenName,
                        attendant.email,
                        host
                    )
                } else {
                    attendant.screenName
                }

                // Matching is exact and case-sensitive, so any other value, such as "Host",
                // becomes ATTENDEE.
                val attendeeType = when (attendant.attendeeType) {
                    "host" -> Attendee.Type.HOST
                    "presenter" -> Attendee.Type.PRESENTER
                    else -> Attendee.Type.ATTENDEE
                }

                // Apart from displayName, attendeeType and screenShareType, each field takes an
                // attendant property directly, without conversion.
                Attendee(
                    attendantId = attendant.attendantId,
                    attendantLoginId = attendant.attendantLoginId,
                    email = attendant.email,
                    displayName = phoneUserScreenName,
                    avatarUrl = attendant.imageURL,
                    attendeeType = attendeeType,
                    isCurrentUser = attendant.isCurrentUser,
                    hasAudio = attendant.isFileShare,
                    hasVideo = attendant.hasVideo,
                    isTalking = attendant.isTalking,
                    isTrusted = attendant.isTrusted,
                    isExternal = attendant.isExternal,
                    isAudioMuted = attendant.isSelfMuted,
                    isBroadcastingVideo = attendant.isBroadcastingVideo,
                    isVideoMuted = attendant.isVideoMuted,
                    isPhoneUser = attendant.isPhoneUser,
                    isMobileAppUser = attendant.isMobileAppUser,
                    isConnected = attendant.isConnected,
                    supportsPrivateChat = attendant.supportsMeetingPrivateChat,
                    screenShareType = socketMapper.toScreenShareType(
                        attendant.screenShareType
                    )
                )
            }
        )
    }
}
