/*
 * Socket events handler for Node-style messages, which travel as an event name plus a JSON body.
 * An outgoing NodeSocketRequest becomes that event name and an argument array. Incoming text
 * parses into a NodeEvent. decodeEvent either flattens its data element into a string or decodes
 * it with the caller's serializer.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.node.NodeEvent
import net.evvotec.anymeeting.janus.data.model.node.NodeSocketRequest
import net.evvotec.logger.AppLogger
import org.json.JSONObject

class EventsHandlerNode(logger: AppLogger) : IEventsHandler {

    private val logger: AppLogger

    init {
        this.logger = logger
    }

    override fun createEvent(event: String): SocketEvent {
        val nodeEvent = JsonParser.decoder.decodeFromString<NodeEvent>(event)
        nodeEvent.raw = event
        return nodeEvent
    }

    override fun buildArguments(event: SocketMessage): Array<Any> {
        // Throws ClassCastException for any message that is not a NodeSocketRequest.
        val nodeRequest = event as NodeSocketRequest<*>
        // A failing toJson or JSONObject parse falls back to null rather than failing the call.
        val body = try {
            val json = nodeRequest.toJson()
            val jsonObj = json?.let { it -> JSONObject(it) }
            jsonObj
        } catch (e: Throwable) {
            null
        }

        // Body priority is the request's full JSON first, then its data, then an empty object.
        val bodyObj = body ?: nodeRequest.data ?: JSONObject()

        // A null message is dropped, so the array is [message, body] or just [body].
        return listOfNotNull(nodeRequest.message, bodyObj).toTypedArray()
    }

    override fun decodeData(data: String?, serializer: KSerializer<*>): Any? {
        // Precondition: data must be non-null unless the serializer is String's, otherwise the !!
        // throws NullPointerException.
        return if (serializer != String.serializer()) {
            JsonParser.decoder.decodeFromString(serializer, data!!)
        } else data
    }

    override fun decodeEvent(event: SocketEvent, serializer: KSerializer<*>): Any? {
        if (event !is NodeEvent) {
            return null
        }

        val nodeEvent = event
        if (serializer == NodeEvent.Companion.serializer()) {
            return nodeEvent as Any
        }

        // For String the data is flattened. A missing data, an empty object, an empty array or
        // JSON null all count as no data. A string primitive gives its unquoted content, and other
        // values give their JSON text.
        if (serializer == String.serializer()) {
            val nodeEventData = nodeEvent.data
            val data = if (nodeEventData == null) {
                null
            } else if ((nodeEventData is JsonObject && nodeEventData.isEmpty()) || (nodeEventData is JsonArray && nodeEventData.isEmpty()) || nodeEventData is JsonNull) {
                null
            } else if (nodeEventData is JsonPrimitive) {
                if (nodeEventData.isString) {
                    nodeEventData.content
                } else {
                    nodeEventData.toString()
                }
            } else {
                nodeEventData.toString()
            }
            if (data != null) {
                return data
            }
            // With no usable data the raw frame text is returned; for example, an event whose data
            // is {} yields the whole original string.
            val rawEvent = nodeEvent.raw
            if (rawEvent != null) {
                return rawEvent as Any
            }
        } else {
            // Other types decode from the data element; a failure is logged and ends as null.
            val nodeEventData = try {
                val rawEvent = nodeEvent.data
                rawEvent?.let { it ->
                    JsonParser.decoder.decodeFromJsonElement(serializer, it)
                }
            } catch (e: Exception) {
                logger.w("failed to decode ${nodeEvent.message} from ${nodeEvent.data}", e)
                null
            }

            if (nodeEventData != null) {
                return nodeEventData
            }
        }
        return null
    }

    override fun encodeMessage(event: SocketMessage): String {
        // Returns only the event name; buildArguments builds the JSON body separately.
        return (event as NodeSocketRequest<*>).event
    }

    override fun matchesRequest(message: SocketMessage): Boolean {
        return message is NodeSocketRequest<*>
    }

    override fun matchesResponse(message: SocketMessage, response: SocketEvent): Boolean {
        // Any NodeSocketRequest<*> matches any response; nothing ties a reply to its request.
        return message is NodeSocketRequest<*>
    }
}
