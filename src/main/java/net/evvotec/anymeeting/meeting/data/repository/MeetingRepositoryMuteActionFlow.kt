/*
 * Exposes an upstream flow as MuteAction values: each collect starts the upstream collection with
 * a new MeetingRepositoryMuteActionCollector, which reads host status from the given repository.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.meeting.domain.model.conference.MuteAction

internal class MeetingRepositoryMuteActionFlow(
    private val upstream: Flow<Any?>,
    private val repository: MeetingRepository
) : Flow<MuteAction?> {
    override suspend fun collect(collector: FlowCollector<MuteAction?>) {
        upstream.collect(
            MeetingRepositoryMuteActionCollector(
                collector = collector,
                repository = repository
            )
        )
    }
}
