/*
 * Forwards a restart-video-play attendee event as a restart SIP command to the subscriber
 * connection whose attendee id matches the event's sender.
 */
package net.evvotec.anymeeting.janus.features.media.video.screenshare

import kotlinx.coroutines.flow.first
import net.evvotec.anymeeting.janus.data.model.node.event.AttendeeEvent
import net.evvotec.anymeeting.janus.features.media.peer.connection.SipCommand

internal suspend fun handleRestartVideoPlay(manager: ScreenshareInManager, event: AttendeeEvent) {
     if (event.type != "restart-video-play") return
    val connections = manager.connectionsList.first() ?: return
    val primaryConnectionSubscriber =
        connections.firstOrNull { it.connectionConfig.value.attendeeId == event.fromAttendeeId }
    primaryConnectionSubscriber?.emitSipCommand(SipCommand.Restart)
}
