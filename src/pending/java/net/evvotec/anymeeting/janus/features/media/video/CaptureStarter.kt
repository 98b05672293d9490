/*
 * Starts capture with a null config, and does nothing for a null manager.
 */
package net.evvotec.anymeeting.janus.features.media.video

import net.evvotec.anymeeting.janus.data.datasource.webrtc.IVideoCaptureManager

internal suspend inline fun startCaptureIfAvailable(
    manager: IVideoCaptureManager?,
) {
    manager?.startCapture(null)
}
