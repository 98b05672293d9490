package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.attendee.ContentType
import net.evvotec.anymeeting.janus.data.model.mapper.AttendeeMapper
import net.evvotec.anymeeting.janus.data.model.peer.CapturerState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal class PeerConnectionPublisher(
) {
    internal lateinit var configuration: ConfigurationPublisherConnection

    suspend fun waitCameraProgressFinish(flow: Flow<VideoCaptureInfo>) {
        // Suspends until the first state other than PROGRESS arrives; if the flow completes
        // without one, first() throws NoSuchElementException.
        flow.filter { info -> info.state != CapturerState.PROGRESS }.first()
    }

    private fun transformVideoConnectionInfo(
        state: RtcPeerState,
        streamEnabled: Boolean,
        captureInfo: VideoCaptureInfo?,
        captureTime: Long?
    ): VideoConnectionInfo {

        // With threshold T, a FILESHARE feed id is 2T + attendeeId, other content is T +
        // attendeeId, and a null content type uses attendeeId itself.
        val attendeeId = configuration.attendantInfo.attendeeId
        // Shared content is published under a feed id offset from the attendee id
        val feedId = configuration.contentType?.run {
            (if (this == ContentType.FILESHARE) AttendeeMapper.largeIdThreshold * 2 else AttendeeMapper.largeIdThreshold) + attendeeId
        } ?: attendeeId

        val videoSync = captureInfo?.videoSync
        // A disabled stream is always reported as DISPOSED, whatever the real peer state.
        val adaptedState = if (streamEnabled) state else RtcPeerState.DISPOSED
        // Missing capture info yields a 0x0 size and isCapturing false.
        val width = captureInfo?.width ?: 0
        val height = captureInfo?.height ?: 0
        val capturing = captureInfo?.state == CapturerState.PROGRESS

        return VideoConnectionInfo(
            attendeeId = attendeeId,
            feedId = feedId,
            isPublisher = true,
            videoSync = videoSync,
            _peerState = adaptedState,
            enabled = streamEnabled,
            captureTime = captureTime,
            width = width,
            height = height,
            isCapturing = capturing
        )
    }
}
