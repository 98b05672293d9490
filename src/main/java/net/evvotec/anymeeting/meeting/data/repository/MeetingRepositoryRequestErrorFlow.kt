/*
 * Exposes an upstream flow as domain RequestError values or null: each collect runs the upstream
 * collection through a new MeetingRepositoryRequestErrorCollector, which does the type
 * translation.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError

class MeetingRepositoryRequestErrorFlow(
    private val upstream: Flow<Any?>,
    private val mapper: SocketMapper
) : Flow<RequestError?> {

    override suspend fun collect(collector: FlowCollector<RequestError?>) {
        upstream.collect(
            MeetingRepositoryRequestErrorCollector(
                collector = collector,
                mapper = mapper
            )
        )
    }
}
