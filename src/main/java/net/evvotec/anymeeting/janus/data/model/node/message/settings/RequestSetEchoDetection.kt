/*
 * Sends an "fs-echo-detection" event with a boolean flag wrapped in EchoLoopDetection, and encodes
 * that wrapper as JSON.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestSetEchoDetection(enabled: Boolean) : NodeClientEvent<RequestSetEchoDetection.EchoLoopDetection>(
    "fs-echo-detection",
    EchoLoopDetection(enabled)
) {

    /**
     * The property name echoDetectionValue becomes the JSON key, so renaming it changes what the
     * receiver gets.
     */
    @Serializable
    class EchoLoopDetection(
        val echoDetectionValue: Boolean
    )

    override fun toJson() =
        JsonParser.json.encodeToString(data as? EchoLoopDetection)

}
