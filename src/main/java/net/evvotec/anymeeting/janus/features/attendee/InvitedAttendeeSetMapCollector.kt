/*
 * Unwraps each invited-attendee ValuesList and hands its values set to the wrapped collector, one
 * downstream emission per upstream value, in arrival order.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

class InvitedAttendeeSetMapCollector(
    private val downstream: FlowCollector<Set<InvitedAttendee>>
) : FlowCollector<ValuesList<InvitedAttendee>> {

    override suspend fun emit(value: ValuesList<InvitedAttendee>) {
        downstream.emit(value.values)
    }
}
