/*
 * Unwraps each incoming attendant ValuesList and passes only its values set on to the wrapped
 * collector, one emission per upstream value, in order.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

class AttendantSetMapCollector(
    private val downstream: FlowCollector<Set<Attendant>>
) : FlowCollector<ValuesList<Attendant>> {

    override suspend fun emit(value: ValuesList<Attendant>) {
        downstream.emit(value.values)
    }
}
