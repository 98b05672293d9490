/*
 * Answers one AttendeeJoinRequest with the "join-request-declined" event, using the given request
 * object itself as the payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.AttendeeJoinRequest
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestJoinDecline(request: AttendeeJoinRequest) :
    NodeClientEvent<AttendeeJoinRequest>("join-request-declined", request) {

    /**
     * Encodes the payload with the shared JsonParser.json settings; the as? cast gives null only
     * for a non-AttendeeJoinRequest.
     */
    override fun toJson(): String? {
        return JsonParser.json.encodeToString(data as? AttendeeJoinRequest)
    }

}
