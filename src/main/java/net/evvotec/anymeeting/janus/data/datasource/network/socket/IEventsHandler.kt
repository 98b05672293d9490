/*
 * Per-protocol strategy for a socket. It turns raw text into a SocketEvent, encodes outgoing
 * messages and their arguments, and decodes events or data into a requested type. It also decides
 * which messages it handles and which replies answer them.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.serialization.KSerializer
import net.evvotec.anymeeting.janus.data.model.SocketEvent
import net.evvotec.anymeeting.janus.data.model.SocketMessage

interface IEventsHandler {
    fun buildArguments(event: SocketMessage): Array<Any>

    fun createEvent(event: String): SocketEvent

    fun decodeData(data: String?, serializer: KSerializer<*>): Any?

    fun decodeEvent(event: SocketEvent, serializer: KSerializer<*>): Any?

    fun encodeMessage(event: SocketMessage): String

    fun matchesRequest(message: SocketMessage): Boolean

    fun matchesResponse(message: SocketMessage, response: SocketEvent): Boolean
}
