/*
 * Reacts to a new subscriber connection configuration. If the connection is up or already
 * switching, it asks the server to switch to the configured feed and passes each reply to
 * SwitchVideoCollector; otherwise it requests a restart. In both cases the logger is retagged with
 * the new attendee and feed.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.catch
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventVideoRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberSwitchFeed
import net.evvotec.anymeeting.janus.data.model.peer.RtcPeerState
import net.evvotec.anymeeting.janus.util.errorFlow

internal suspend fun PeerConnectionSubscriber.observeConfig(
    previousConfig: ConfigurationSubscriberConnection?,
    config: ConfigurationSubscriberConnection
) {
    logger.d("config: $config")
    // The first configuration only sets up logging, and no switch is sent.
    if (previousConfig != null) {
        val connectionState = connectionState.value
        if (connectionState.isConnected || connectionState == RtcPeerState.SWITCHING) {
            val feedId = config.feedId
            logger.d("switchVideo to $feedId")
            // The state is marked before sending, so another config change during the switch also
            // takes the switch path.
            this.connectionState.value = RtcPeerState.SWITCHING
            val message = SubscriberSwitchFeed(
                pluginData = pluginData,
                simulcastConfig = simulcastConfig.value,
                feedId = feedId
            )
            // A missing serializer or a failed send is delivered as an error flow
            val flow = try {
                val serializer = try {
                    JsonParser.json.serializersModule.serializer<JanusEventVideoRoom>()
                } catch (e: Exception) {
                    throw SocketException("serializer not found", e)
                }
                socket.sendRequest(message, serializer, 10000L)
            } catch (e: Exception) {
                errorFlow(e)
            }
            // Errors, including a failed send, go to setError rather than propagating, and each
            // reply is cast to JanusEventVideoRoom.
            flow.catch { e -> setError(e) }
                .collect { e -> SwitchVideoCollector(this).emit(e as JanusEventVideoRoom) }
        } else {
            // Without a connected or switching state, a restart is requested instead of a switch.
            emitSipCommand(SipCommand.Restart)
        }
    }
    logger.setCategory(createLoggerCategory(config))
    logger.setMessagePrefix("attendeeId:${config.attendeeId} feedId:${config.feedId}")
}
