/*
 * Each invocation builds a flow that requests the invited attendee list over the manager's
 * connection and decodes the reply as a set. A missing serializer, or any throw while setting up
 * the request, becomes an error flow instead of escaping. Either result is wrapped with logErrors
 * using the manager's logger.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.InvitedAttendee
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestGetInvitedAttendeeList
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.logErrors

class ObserveInvitedAttendeeListFlowProvider(
    private val manager: AttendeeManager
) : () -> Flow<Set<InvitedAttendee>> {

    override fun invoke(): Flow<Set<InvitedAttendee>> {
        val connection = manager.connection
        val list = RequestGetInvitedAttendeeList()
        // This try catches only failures raised while the flow is being built; errors raised
        // later, during collection, travel through the returned flow and its logErrors wrapper.
        return try {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<Set<InvitedAttendee>>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            connection.sendRequest(list, serializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }.logErrors(manager.logger)
    }
}
