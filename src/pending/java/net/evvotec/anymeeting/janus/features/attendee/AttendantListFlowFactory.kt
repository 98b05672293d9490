/*
 * Builds a flow that sends RequestGetAttendeeList over manager.socketConnection and yields the
 * decoded set of attendants. The serializer lookup and the send run inside one try, so an
 * exception from either becomes an error flow instead of escaping invoke. The resulting flow is
 * wrapped by logErrors with manager.logger.
 */
package net.evvotec.anymeeting.janus.features.attendee

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.attendee.Attendant
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.message.attendee.RequestGetAttendeeList
import net.evvotec.anymeeting.janus.util.errorFlow
import net.evvotec.anymeeting.janus.util.logErrors

class AttendantListFlowFactory(private val manager: AttendeeManager) : () -> Flow<Set<Attendant>> {

    override fun invoke(): Flow<Set<Attendant>> {
        val socket = manager.socketConnection
        val request = RequestGetAttendeeList()

        // Any failure, including a missing serializer, becomes an error flow
        val flow: Flow<Set<Attendant>> = try {
            // A failed lookup is rethrown as SocketException, so the outer catch hands errorFlow a
            // socket error instead of the raw lookup exception.
            val serializer = try {
                JsonParser.socketJson.serializersModule.serializer<Set<Attendant>>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            // Only exceptions thrown while this call builds the flow are caught; errors raised
            // later, while the flow is collected, are outside this try.
            socket.sendRequest(request, serializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }

        return logErrors(flow, manager.logger)
    }
}
