/*
 * Sends a configure-room request for a subscriber with its simulcast config and its audio and
 * video flags, then suspends until the first video-room event arrives; that event is discarded.
 * Serializer and send failures take the same path as in SendVideoStateBlock.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.first
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventVideoRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberConfigureRoom
import net.evvotec.anymeeting.janus.data.model.peer.VideoSimulcastConfig
import net.evvotec.anymeeting.janus.util.errorFlow

internal class UpdateSubscriberConfigBlock(
    private val subscriber: PeerConnectionSubscriber,
    private val audioEnabled: Boolean?,
    private val videoEnabled: Boolean?,
    private val config: VideoSimulcastConfig?
) {
    suspend operator fun invoke() {
        subscriber.logger.d("configureRoom")
        // Each null argument falls back to the subscriber's current value: audioEnabled = null
        // with audio unmuted sends true, while videoEnabled = false overrides videoEnabled.value.
        val message = SubscriberConfigureRoom(
            subscriber.pluginData,
            config ?: subscriber.simulcastConfig.value,
            audioEnabled ?: subscriber.audioStatus.value.isUnmuted,
            videoEnabled ?: subscriber.videoEnabled.value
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
        // first() makes invoke wait for a reply and throws if the flow ends without one.
        updateFlow.first()
    }
}
