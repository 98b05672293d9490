/*
 * Socket events handler for FireFlowMessage traffic that only wraps and sends. Incoming text
 * becomes a FireFlowEvent that holds the raw string, and outgoing messages are serialized with
 * toJson. No extra arguments are built. Both decode methods always return null.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.KSerializer
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.fireflow.FireFlowMessage

class EventsHandlerFireFly : IEventsHandler {

    override fun buildArguments(event: SocketMessage): Array<Any> {
        return arrayOf()
    }

    override fun createEvent(event: String): SocketEvent {
        return FireFlowEvent(event)
    }

    override fun decodeData(data: String?, serializer: KSerializer<*>): Any? = null

    override fun decodeEvent(event: SocketEvent, serializer: KSerializer<*>): Any? = null

    override fun encodeMessage(event: SocketMessage): String {
        // A null from toJson becomes a SocketResponseException with the reason "invalid message".
        val encoded = event.toJson()
            ?: throw SocketResponseException(event, arrayOf<Any>("invalid message"), null)
        return encoded
    }

    override fun matchesRequest(message: SocketMessage): Boolean {
        return message is FireFlowMessage
    }

    /**
     * Always false, so no FireFlow reply is ever paired with a request.
     */
    override fun matchesResponse(message: SocketMessage, response: SocketEvent): Boolean {
        return false
    }

    class FireFlowEvent(event: String) : SocketEvent() {
        init {
            raw = event
        }
    }
}
