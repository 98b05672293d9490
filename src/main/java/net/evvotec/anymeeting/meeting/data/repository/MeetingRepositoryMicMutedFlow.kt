/*
 * Wraps an upstream flow so that each collection feeds its values through a new
 * MeetingRepositoryMicMutedCollector, which yields Boolean muted flags to the downstream
 * collector.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.data.model.mapper.HardwareDataMapper

class MeetingRepositoryMicMutedFlow(
    private val upstream: Flow<Any?>,
    private val mapper: HardwareDataMapper
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            MeetingRepositoryMicMutedCollector(
                collector = collector,
                mapper = mapper
            )
        )
    }
}
