/*
 * Stops capture only when the settings explicitly forbid sharing; null settings or a null flag
 * leave it running.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import net.evvotec.anymeeting.janus.data.model.settings.MeetingSecuritySettings

internal fun ScreenShareOutManager.stopCaptureIfNotAllowed(meetingSecuritySettings: MeetingSecuritySettings?) {
    if (meetingSecuritySettings?.canShareScreenOrVideo == false) {
        stopCapture()
    }
}
