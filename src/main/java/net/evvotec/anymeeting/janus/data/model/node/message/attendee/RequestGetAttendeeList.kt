/*
 * Requests the attendee list with the "attendee-list" event. It has no payload, so toJson returns
 * null.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestGetAttendeeList : NodeClientEvent<Any>("attendee-list", null) {

    override fun toJson(): String? = null

}
