/*
 * Declines several pending join requests at once. The set is wrapped in AttendeeJoinRequestsArray
 * and sent as "join-requests-declined", and toJson encodes it through JsonParser.json.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequestsArray
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

/**
 * Because requests is a Set, requests that are equal appear only once. An empty set still builds
 * an event.
 */
internal class RequestJoinDeclineAll(requests: Set<AttendeeJoinRequest>) :
    NodeClientEvent<AttendeeJoinRequestsArray>(
        "join-requests-declined",
        AttendeeJoinRequestsArray(requests)
    ) {

    override fun toJson(): String? {
        return JsonParser.json.encodeToString(data as? AttendeeJoinRequestsArray)
    }

}
