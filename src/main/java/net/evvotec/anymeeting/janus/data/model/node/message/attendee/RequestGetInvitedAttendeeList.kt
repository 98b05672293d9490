/*
 * Requests the invited attendee list with the "invited-attendee-list" event. It has no payload, so
 * toJson returns null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestGetInvitedAttendeeList : NodeClientEvent<Any>("invited-attendee-list", null) {

    override fun toJson(): String? = null

}
