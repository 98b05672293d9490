/*
 * Starts capture on the given manager with a null argument; a null manager makes the call a no-op.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager

internal suspend fun startCaptureWhenAvailable(
    captureManager: IVideoCaptureManager?,
    previous: IVideoCaptureManager?
) {
    captureManager?.startCapture(null)
}
