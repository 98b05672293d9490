/*
 * Turns each incoming screen-share notification into a one-shot Event that wraps a
 * ScreenShareInfo, carrying the requester name and whether sharing started.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.toEvent
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification
import net.evvotec.anymeeting.meeting.domain.model.conference.ScreenShareInfo

internal class ScreenShareInNotificationCollector(
    private val collector: FlowCollector<Event<ScreenShareInfo>?>,
    private val repository: MeetingRepository
) : FlowCollector<ScreenShareNotification?> {
    override suspend fun emit(value: ScreenShareNotification?) {
        // A null upstream value is emitted as null rather than skipped, so every upstream item
        // yields exactly one downstream item.
        collector.emit(
            value?.let {
                ScreenShareInfo(value.requesterName, value.screenShareStarted)
            }
                ?.toEvent()
        )
    }
}
