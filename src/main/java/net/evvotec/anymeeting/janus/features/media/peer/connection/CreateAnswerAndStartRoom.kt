/*
 * Creates the subscriber's SDP answer and sends it to the server in a start-room request. The
 * remote tracks are requested according to the current unmuted-audio and video flags. The first
 * local description that observeLocalDescription emits becomes the jsep. A missing serializer or a
 * failed send is turned into an error flow rather than thrown immediately.
 */
package net.evvotec.anymeeting.janus.features.media.peer.connection

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.errors.SocketException
import net.evvotec.anymeeting.janus.data.model.janus.event.JanusEventVideoRoom
import net.evvotec.anymeeting.janus.data.model.janus.message.subscriber.SubscriberStartRoom
import net.evvotec.anymeeting.janus.util.errorFlow

internal suspend fun PeerConnectionSubscriber.createAnswerAndStartRoom() {
    logger.d("createAnswer")
    // Fails with IllegalStateException if no peer exists yet.
    val peer = peer.value ?: error("RtcPeer not found")
    val videoEnabled = videoEnabled.value
    val jsep = observeLocalDescription(
        null,
        peer.getRemoteTracks(
            audioStatus.value.isUnmuted,
            videoEnabled
        )
    ).first()
    logger.d("startRoom")
    val message = SubscriberStartRoom(
        pluginData = pluginData,
        attendantInfo = attendantInfo,
        jsep = jsep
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
    // Collects and discards every reply, and the call suspends until the flow completes.
    flow.collect()
}
