/*
 * Starts capture on the manager with the given config, which may be null.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager
import net.evvotec.anymeeting.janus.data.model.peer.CapturerConfig

internal suspend inline fun startCaptureWith(
    manager: IVideoCaptureManager?,
    config: CapturerConfig?,
) {
    // A null manager skips the call.
    manager?.startCapture(config)
}
