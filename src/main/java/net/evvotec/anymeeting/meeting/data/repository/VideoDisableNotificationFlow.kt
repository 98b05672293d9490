/*
 * Maps a shared stream of video-disable reasons into meeting notifications. Each collect
 * subscribes to the SharedFlow through a new VideoDisableNotificationCollector. Collecting a
 * SharedFlow never completes normally, so collect ends only through cancellation or an exception.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import net.evvotec.anymeeting.janus.data.model.errors.VideoDisableReason
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification

class VideoDisableNotificationFlow(
    private val flow: SharedFlow<VideoDisableReason>,
    private val mapper: SocketMapper
) : Flow<MeetingNotification> {
    override suspend fun collect(collector: FlowCollector<MeetingNotification>) {
        flow.collect(VideoDisableNotificationCollector(collector, mapper))
    }
}
