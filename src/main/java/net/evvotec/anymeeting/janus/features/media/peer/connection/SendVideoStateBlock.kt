/*
 * Tells the server to pause or resume a subscriber's video, waits for the first video-room event
 * in reply, then records the new state through updateSubscriberConfig. A missing serializer is
 * rethrown as SocketException. Any exception while building or sending becomes errorFlow(e), which
 * first() then collects.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.first
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventVideoRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberPauseVideo
import net.evvotec.anymeeting.janus.util.errorFlow

internal class SendVideoStateBlock(
    private val subscriber: PeerConnectionSubscriber,
    private val enabled: Boolean
) {
    suspend operator fun invoke() {
        val message = SubscriberPauseVideo(
            subscriber.pluginData,
            enabled
        )

        // Any failure while building or sending the request ends up as an error flow
        val updateFlow = try {
            val serializer = try {
                JsonParser.json.serializersModule.serializer<JanusEventVideoRoom>()
            } catch (e: Exception) {
                throw SocketException("serializer not found", e)
            }
            subscriber.socket.sendRequest(message, serializer, 10000L)
        } catch (e: Exception) {
            errorFlow(e)
        }
        updateFlow.first()
        // Reached only once first() has returned an event, so this configure call always follows
        // the pause request.
        subscriber.updateSubscriberConfig(videoEnabled = enabled)
    }
}
