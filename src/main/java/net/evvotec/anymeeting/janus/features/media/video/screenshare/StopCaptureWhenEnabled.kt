/*
 * Stops capture when enabled is true; false leaves capture unchanged.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

private fun ScreenShareOutManager.stopCaptureWhenEnabled(enabled: Boolean) {
    if (enabled) {
        stopCapture()
    }
}
