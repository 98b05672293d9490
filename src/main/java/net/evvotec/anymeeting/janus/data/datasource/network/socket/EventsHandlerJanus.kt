/*
 * Janus side of the socket events handler. Raw text is parsed into a JanusEvent, and decodeEvent
 * turns that event into whatever type the caller's serializer asks for. In order, decoding checks
 * the top-level error, then the plugin data error, then skips acks, and finally re-parses the raw
 * text. Replies pair with requests by equal transaction id.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.KSerializer
import kotlinx.serialization.decodeFromString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage
import net.evvotec.anymeeting.janus.data.model.errors.JanusRequestException
import net.evvotec.anymeeting.janus.data.model.errors.SocketResponseException
import net.evvotec.anymeeting.janus.data.model.janus.JanusSocketRequest
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEvent
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventAck
import net.evvotec.logger.AppLogger

class EventsHandlerJanus(logger: AppLogger) : IEventsHandler {

    private val logger: AppLogger

    init {
        this.logger = logger
    }

    override fun createEvent(event: String): SocketEvent {
        val jsonParserJanusEvent = JsonParser.decoder
        val janusEvent = jsonParserJanusEvent.decodeFromString<JanusEvent>(event)

        // Keeps the original text so decodeEvent can later re-parse it into another type.
        janusEvent.raw = event
        return janusEvent
    }

    override fun buildArguments(event: SocketMessage): Array<Any> {
        return arrayOf()
    }

    override fun decodeData(data: String?, serializer: KSerializer<*>): Any? = null

    override fun decodeEvent(event: SocketEvent, serializer: KSerializer<*>): Any? {
        if (event !is JanusEvent) {
            return null
        }

        val janusEvent = event
        // Asking for JanusEvent itself returns the parsed event unchanged and skips the error
        // checks below.
        if (serializer == JanusEvent.Companion.serializer()) {
            return event
        }

        val janusEventError = janusEvent.error
        // Any non-null error code, including 0, aborts decoding with a JanusRequestException.
        if (janusEventError?.code != null) {
            throw JanusRequestException(janusEventError.code, janusEventError.reason)
        }

        val janusEventPluginData = janusEvent.pluginData
        val janusEventPluginDataData = if (janusEventPluginData?.data != null) janusEventPluginData.data else null
        // A plugin-level errorCode is reported the same way, even when there is no top-level
        // error.
        if (janusEventPluginDataData?.errorCode != null) {
            throw JanusRequestException(janusEventPluginDataData.errorCode, janusEventPluginDataData.error)
        }

        val eventName = janusEvent.janus
        // An ack yields null unless the caller asked for JanusEventAck; for example, an ack
        // decoded with a plugin reply serializer returns null.
        if ("ack" == eventName && serializer != JanusEventAck.Companion.serializer()) {
            return null
        }

        var decodedEvent: Any? = null
        // A decode failure is logged and returns null instead of throwing; a null raw text also
        // gives null.
        try {
            decodedEvent = event.raw?.let {
                JsonParser.decoder.decodeFromString(serializer, it)
            }

        } catch (ex: Exception) {
            logger.w(
                "failed to decode $eventName from ${event.raw}",
                      ex
            )
        }

        return decodedEvent
    }

    override fun encodeMessage(event: SocketMessage): String {
        return event.toJson()
            ?: throw SocketResponseException(event, arrayOf<Any>("invalid message"), null)
    }

    override fun matchesRequest(message: SocketMessage): Boolean {
        return message is JanusSocketRequest<*>
    }

    /**
     * A reply matches only when it is a JanusEvent whose transaction equals the request header's
     * transaction.
     */
    override fun matchesResponse(message: SocketMessage, response: SocketEvent): Boolean {
        return message is JanusSocketRequest<*>
                && response is JanusEvent
                && (message as JanusSocketRequest<*>).header.transaction == response.transaction
    }
}
