/*
 * Presents a flow of attendant ValuesList as a flow of sets; each collect call starts its own
 * upstream collection, with AttendantSetMapCollector unwrapping every value.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

class AttendantSetMapFlow(
    private val upstream: Flow<ValuesList<Attendant>>
) : Flow<Set<Attendant>> {

    override suspend fun collect(collector: FlowCollector<Set<Attendant>>) {
        upstream.collect(AttendantSetMapCollector(collector))
    }
}
