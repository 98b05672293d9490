package net.evvotec.anymeeting.meeting.domain.model.conference

import android.util.Size
import net.evvotec.anymeeting.janus.data.datasource.android.webrtc.capture.models.VideoProxy

/** One video of the meeting (an attendee's camera, one's own, or a shared screen) as screens show it. */
data class VideoData(
    val id: Long,
    val attendeeName: String,
    val avatarUrl: String,
    val isOutgoing: Boolean,
    val videoSync: VideoProxy?,
    val isConnected: Boolean,
    val isScreenShare: Boolean,
    val isDisabled: Boolean,
    val frameSize: Size?,
    val isFrontFacing: Boolean?,
)
