/*
 * Acts on attendee events from the node by their type. Key-frame and restart requests go to the
 * current primary status. A screen-share mute stops capture and reports the reason. Any other type
 * is ignored.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.first

import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisabledByUser
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent
import net.evvotec.anymeeting.janus.features.media.peer.connection.SipCommand

internal suspend fun ScreenShareOutManager.handleAttendeeEvent(event: AttendeeEvent) {
    when (event.type) {
        "request-key-frame" -> {
            primaryStatus.value?.requestKeyFrame()
        }
        "restart-video-publish" -> {
            primaryStatus.value?.emitSipCommand(SipCommand.Restart)
        }
        "force-video-muted" -> {
            if (event.isScreenShare == true) {
                stopCapture()
                // Takes the first emitted attendee list and compares the sender's numeric id as a
                // string, so sender 42 matches attendantId "42".
                val myAttendee: Attendant? = attendeeList.first().find { it.attendantId == event.fromAttendeeId?.toString() }
                // Capture has already stopped even if no attendee matches; only the reason is
                // skipped.
                if (myAttendee != null) {
                    videoDisableReason.emit(
                        VideoDisabledByUser(VideoDisableReason.VideoType.SCREENSHARE, myAttendee)
                    )
                }
            }
        }
    }
}
