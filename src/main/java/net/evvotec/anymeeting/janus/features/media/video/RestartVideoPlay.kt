/*
 * On restart-video-play events only, sends a Restart SIP command to the first subscriber whose
 * attendee matches the sender.
 */
package net.evvotec.anymeeting.janus.features.media.video

import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent
import net.evvotec.anymeeting.janus.features.media.peer.connection.SipCommand

internal suspend fun VideoInManager.restartVideoPlay(
    it: AttendeeEvent
) {
    if (it.type != "restart-video-play") return

    // A null list or no matching subscriber sends nothing.
    videoDataEvents.first()
        ?.firstOrNull { subscriber -> subscriber.connectionConfig.value.attendeeId == it.fromAttendeeId }
        ?.emitSipCommand(SipCommand.Restart)
}
