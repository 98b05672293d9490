/*
 * Narrows MeetingRepositoryRequestErrorFlow to non-null errors: each collection runs that flow
 * through a new MeetingRepositoryRequestErrorNotNullCollector, so null emissions never reach the
 * downstream collector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError

class MeetingRepositoryRequestErrorNotNullFlow(
    private val upstream: MeetingRepositoryRequestErrorFlow
) : Flow<RequestError> {

    override suspend fun collect(collector: FlowCollector<RequestError>) {
        upstream.collect(
            MeetingRepositoryRequestErrorNotNullCollector(
                collector = collector
            )
        )
    }
}
