/*
 * Sends "disable-join-requests" with a DisableJoinRequest built from its no-argument constructor,
 * so no caller input reaches the payload.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.DisableJoinRequest
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestJoinDisable :
    NodeClientEvent<DisableJoinRequest>("disable-join-requests", DisableJoinRequest()) {

    /**
     * The as? cast gives null only when data is not a DisableJoinRequest.
     */
    override fun toJson(): String? {
        return JsonParser.json.encodeToString(data as? DisableJoinRequest)
    }

}
