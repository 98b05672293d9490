/*
 * Reacts to a capture start failure by stopping capture, without inspecting the error.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.errors.CaptureStartError

internal suspend fun ScreenShareOutManager.onCaptureStartError(error: CaptureStartError) {
    stopCapture()
}
