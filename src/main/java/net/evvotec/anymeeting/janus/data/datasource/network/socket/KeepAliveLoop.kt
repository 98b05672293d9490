/*
 * Sends a JanusKeepAlive for the current session on a fixed interval and waits for the first ack
 * each time. Any exception ends the flow and goes to keepAliveTimeout, which logs it and calls
 * reconnectJanus with isRetry set.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.serializer
import kotlin.coroutines.coroutineContext
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.connection.ConnectionState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventAck
import net.evvotec.anymeeting.janus.data.model.janus.message.media.JanusKeepAlive
import net.evvotec.anymeeting.janus.util.errorFlow

internal fun SocketConnectionImpl.keepAliveLoop(): Flow<Unit> = flow<Unit> {
    coroutineContext.ensureActive()
    while (true) {
        // Keep-alive interval; each request waits up to 10 seconds for its ack
        delay(29000L)
        // Ticks when the connection is not STARTED, or when there is no session id, send nothing
        // and just wait for the next interval.
        if (janusState.value == ConnectionState.STARTED) {
            sessionId.value?.let {
                val request: Flow<JanusEventAck> = try {
                    val serializer = try {
                        JsonParser.json.serializersModule.serializer<JanusEventAck>()
                    } catch (e: Exception) {
                        throw SocketException("serializer not found", e)
                    }
                    sendRequest(
                        JanusKeepAlive(
                            sessionId = it
                        ),
                        serializer,
                        10000L
                    )
                } catch (e: Exception) {
                    // A failure while building the request is not thrown here; it is turned into a
                    // flow that first() below then collects.
                    errorFlow(e)
                }
                request.first()
            }
        }
        // Checks for cancellation before the next delay, so a cancelled collector stops the loop.
        coroutineContext.ensureActive()
    }
}.catch { e ->
    keepAliveTimeout(e)
}
