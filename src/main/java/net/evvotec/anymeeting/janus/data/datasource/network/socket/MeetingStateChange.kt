/*
 * Handles meeting state changes: states other than INITIALIZING or UNKNOWN clear the connected
 * flag, and RUNNING also requests the initial payload. The payload is stored and yields the Janus
 * socket URL and possibly a Firefly URL. A failed request is logged and triggers reconnectDelayed.
 */
package net.evvotec.anymeeting.janus.data.datasource.network.socket

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.connection.MeetingState
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.node.event.NodeEventInitialPayload
import net.evvotec.anymeeting.janus.data.model.node.message.meeting.NodeRequestInitialPayload
import net.evvotec.anymeeting.janus.util.errorFlow

internal suspend fun SocketConnectionImpl.onMeetingStateChange(state: MeetingState) {
    val stopStates = arrayOf(
        MeetingState.INITIALIZING,
        MeetingState.UNKNOWN
    )

    // RUNNING is outside stopStates, so it also clears connected.
    if (state !in stopStates) {
        connected.value = false
    }

    if (state == MeetingState.RUNNING) {
        val request = NodeRequestInitialPayload()
        // Failures from serializer lookup or sendRequest are not rethrown but passed to errorFlow,
        // so they reach the same catch below.
        val responseFlow = try {
            val responseSerializer = try {
                JsonParser.json.serializersModule.serializer<NodeEventInitialPayload>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            sendRequest(request, responseSerializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        responseFlow
            .catch { e ->
                logger.e("Get initial payload failed", e)
                reconnectDelayed()
            }
            .collect { initialPayload ->
                janusConnectionInfo.value = initialPayload

                val url = buildNodeUrl(initialPayload)
                janusSocket.connect(url)

                val msgflowService = initialPayload.msgflowService?.url
                val fireflyUrl = if (msgflowService?.startsWith("wss") == true) {
                    "${msgflowService}/8188" } else {
                    null
                }

                if (fireflyUrl != null) {
                    fireFlowSocket.connect(fireflyUrl)
                }
            }
    }
}
