/*
 * Builds the "stop-screenshare" event, where a non-null overriding flag becomes a
 * StopScreenShareRequest payload and a null flag leaves the event without data.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.screenshare

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestScreenshareStop(
    overriding: Boolean?,
):
    NodeClientEvent<RequestScreenshareStop.StopScreenShareRequest>(
        "stop-screenshare",
        overriding?.let { StopScreenShareRequest(it) }
    ) {
    // Returns null, not the JSON text "null", when overriding was null; otherwise it encodes the
    // request, so overriding true gives an object whose only key is overriding.
    override fun toJson(): String? =
        (data as StopScreenShareRequest?)?.let {
            JsonParser.json.encodeToString(it)
        }

    @Serializable
    class StopScreenShareRequest(
        val overriding: Boolean,
    )
}
