/*
 * Adapts an upstream flow into primary screen-share VideoData: each collection routes values
 * through a new MeetingRepositoryPrimaryScreenShareCollector, which pairs each value with the
 * repository's current attendees.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.domain.model.conference.VideoData

internal class MeetingRepositoryPrimaryScreenShareFlow(
    private val upstream: Flow<Any?>,
    private val repository: MeetingRepository
) : Flow<VideoData?> {
    override suspend fun collect(collector: FlowCollector<VideoData?>) {
        upstream.collect(
            MeetingRepositoryPrimaryScreenShareCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
