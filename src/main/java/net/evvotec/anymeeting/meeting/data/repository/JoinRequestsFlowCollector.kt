/*
 * Converts each emitted collection of attendee join requests into domain join requests, one per
 * request in the same order, and emits them downstream as a single list.
 */
package net.evvotec.anymeeting.meeting.data.repository

import kotlinx.coroutines.flow.FlowCollector
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.meeting.data.model.mapper.SocketMapper
import net.evvotec.anymeeting.meeting.domain.model.attendee.AttendeeJoinRequest as DomainAttendeeJoinRequest

/**
 * Maps collected join requests to domain ones and emits them downstream.
 */
class JoinRequestsFlowCollector(
    private val downstream: FlowCollector<Collection<DomainAttendeeJoinRequest>>,
    private val mapper: SocketMapper
) : FlowCollector<Collection<AttendeeJoinRequest>> {

    override suspend fun emit(value: Collection<AttendeeJoinRequest>) {
        // Requests without a name fall back to the phone caller label
        downstream.emit(
            value.map { request ->
                val name = request.attendeeName
                // Both branches yield a StringWrapper, so the domain name holds either the given
                // text or a resource reference. An empty but non-null name is kept as given and
                // does not fall back.
                val screenName: StringWrapper = if (name != null) {
                    StringObjectWrapper(name)
                } else {
                    StringResourceWrapper(R.string.phone_caller_name)
                }
                // attendeeId, emailAddress and imageUrl are copied into the differently named
                // attendantId, email and avatar fields, and isTrusted passes through as is.
                DomainAttendeeJoinRequest(
                    attendantId = request.attendeeId,
                    email = request.emailAddress,
                    name = screenName,
                    avatar = request.imageUrl,
                    isTrusted = request.isTrusted
                )
            }
        )
    }
}
