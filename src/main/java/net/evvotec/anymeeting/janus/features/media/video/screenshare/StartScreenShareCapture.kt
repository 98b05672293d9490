/*
 * Starts capture with the given config and returns Unit, or null when there is no manager to
 * start, so callers can tell the two apart.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.ScreenShareCapturerConfig

internal suspend fun startScreenShareCapture(
    manager: IVideoCaptureManager?,
    config: ScreenShareCapturerConfig
): Unit? {
    manager ?: return null
    manager.startCapture(config)
    return Unit
}
