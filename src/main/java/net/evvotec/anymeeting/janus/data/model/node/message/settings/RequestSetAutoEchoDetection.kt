/*
 * Turns automatic echo detection on or off by sending "set-auto-echo-detection" with a one-field
 * payload, encoded through the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestSetAutoEchoDetection(enabled: Boolean) :
    NodeClientEvent<RequestSetAutoEchoDetection.EchoLoopAutoDetection>(
        "set-auto-echo-detection",
        EchoLoopAutoDetection(enabled)
    ) {

    /**
     * The property name autoEchoDetectionEnabled becomes the JSON key, so renaming it changes what
     * the receiver gets.
     */
    @Serializable
    internal class EchoLoopAutoDetection(
        val autoEchoDetectionEnabled: Boolean
    )

    override fun toJson() =
        JsonParser.json.encodeToString(data as? EchoLoopAutoDetection)

}
