/*
 * Presents a flow of invited-attendee ValuesList as a flow of sets; every collect call starts a
 * separate collection of the upstream, routed through InvitedAttendeeSetMapCollector.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.attendee.ValuesList

class InvitedAttendeeSetMapFlow(
    private val upstream: Flow<ValuesList<InvitedAttendee>>
) : Flow<Set<InvitedAttendee>> {

    override suspend fun collect(collector: FlowCollector<Set<InvitedAttendee>>) {
        upstream.collect(InvitedAttendeeSetMapCollector(collector))
    }
}
