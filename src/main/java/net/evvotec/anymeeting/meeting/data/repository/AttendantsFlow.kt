/*
 * Adapts a flow of attendant collections into a flow of attendee collections: collecting it
 * collects the upstream and passes each emitted collection through an AttendantsFlowCollector
 * bound to the repository.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee

/**
 * Flow of upstream [Attendant]s mapped to [Attendee]s.
 */
internal class AttendantsFlow(
    private val upstream: Flow<Collection<Attendant>>,
    private val repository: MeetingRepository
) : Flow<Collection<Attendee>> {

    override suspend fun collect(collector: FlowCollector<Collection<Attendee>>) {
        // A fresh collector is built on each collect call, so separate collectors share only the
        // repository.
        upstream.collect(
            AttendantsFlowCollector(
                downstream = collector,
                repository = repository
            )
        )
    }
}
