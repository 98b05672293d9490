package net.evvotec.anymeeting.meeting.data.model.mapper

import android.util.Size
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo
import net.evvotec.anymeeting.janus.data.model.settings.BandwidthLimitMode
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.domain.model.attendee.ScreenShareType
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

/** Maps what the meeting node and its video connections report to the meeting domain. */
class SocketMapper {

    /** A large file share is FILESHARE; any other share is the primary screen share. */
    /** An attendee who shares nothing (no content type) has no share type. */
    fun toScreenShareType(type: ContentType?): ScreenShareType? = type?.let {
        if (it == ContentType.FILESHARE) ScreenShareType.FILESHARE else ScreenShareType.PRIMARY_SCREENSHARE
    }

    /** A shared screen's video, or null when there is none. */
    fun mapVideoData(info: VideoConnectionInfo?, attendees: Collection<Attendee>?): VideoData? =
        info?.let { toVideoData(it, attendees, isScreenShare = true) }

    fun mapVideoDataList(infos: List<VideoConnectionInfo>, attendees: Collection<Attendee>?): Collection<VideoData> =
        infos.map { toVideoData(it, attendees) }

    /** The user's own video; it shows nothing while turned off or while the bandwidth allows audio only. */
    fun transformOutgoingVideoData(localData: VideoConnectionInfo?, isEnabled: Boolean?, bandwidthMode: BandwidthLimitMode): VideoData? =
        localData?.let { toVideoData(it, null).copy(isDisabled = isEnabled == false || bandwidthMode.isAudioOnly()) }

    companion object {

        /** Name and picture come from the attendee the video belongs to (the current user for outgoing video). */
        fun toVideoData(info: VideoConnectionInfo, attendees: Collection<Attendee>?, isScreenShare: Boolean = false): VideoData {
            val attendee = attendees?.firstOrNull {
                if (info.isOutgoing) it.isCurrentUser else it.attendantId == info.attendeeId.toString()
            }
            return VideoData(
                id = info.attendeeId,
                attendeeName = attendee?.displayName ?: attendee?.email ?: "",
                avatarUrl = attendee?.avatarUrl ?: "",
                isOutgoing = info.isOutgoing,
                videoSync = info.videoSink as? VideoProxy,
                isConnected = info.state.isConnected,
                isScreenShare = isScreenShare,
                isDisabled = !info.isEnabled || info.isStopped,
                frameSize = if (info.width > 0 && info.height > 0) Size(info.width, info.height) else null,
                isFrontFacing = null,
            )
        }

        fun mapToPrimaryScreenShare(info: VideoConnectionInfo?, attendees: Collection<Attendee>?): VideoData? =
            info?.let { toVideoData(it, attendees, isScreenShare = true) }

        /** A phone user's name: the label the bridge gives; a host also sees the e-mail when there is no label. */
        fun unwrapPstnLabel(label: String?, email: String?, isHost: Boolean): String? =
            label?.trim()?.takeIf { it.isNotEmpty() } ?: email?.takeIf { isHost }
    }
}
