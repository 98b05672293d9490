/*
 * Exposes a flow of nullable screen-share notifications as a flow of nullable ScreenShareInfo
 * events. Each collect subscribes upstream and routes every value through a new
 * ScreenShareInNotificationCollector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.janus.data.model.attendee.ScreenShareNotification
import net.evvotec.anymeeting.meeting.domain.model.conference.ScreenShareInfo

internal class ScreenShareInNotificationFlow(
    private val flow: Flow<ScreenShareNotification?>,
    private val repository: MeetingRepository
) : Flow<Event<ScreenShareInfo>?> {
    override suspend fun collect(collector: FlowCollector<Event<ScreenShareInfo>?>) {
        flow.collect(ScreenShareInNotificationCollector(collector, repository))
    }
}
