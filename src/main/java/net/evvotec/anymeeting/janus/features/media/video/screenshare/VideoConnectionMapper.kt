/*
 * Builds outgoing connection info for the local capture from capture info, returning null unless
 * both capture info and config are present.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.peer.CapturerState
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig
import net.evvotec.anymeeting.janus.data.model.peer.VideoCaptureInfo
import net.evvotec.anymeeting.janus.data.model.peer.VideoConnectionInfo

internal fun mapVideoConnection(
    captureInfo: VideoCaptureInfo?,
    capturerConfig: ScreenShareCapturerConfig?,
): VideoConnectionInfo? {

    // The config is only checked for presence; none of its fields reach the result.
    if (capturerConfig == null || captureInfo == null) return null

    // attendeeId, feedId and state are fixed values, whatever the input.
    return VideoConnectionInfo(
        attendeeId = 0L,
        feedId = 0L,
        isEnabled = true,
        videoSink = captureInfo.videoSync,
        state = RtcPeerState.DISCONNECTED,
        isOutgoing = true,
        width = captureInfo.width,
        height = captureInfo.height,
        isStopped = captureInfo.state != CapturerState.STARTED
    )
}
