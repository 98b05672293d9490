/*
 * Builds the "sa-sharer-supports-annotation" client event. Its payload is always a default Data,
 * and toJson serializes that payload with the shared JsonParser.json settings.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.annotations

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class MessageAnnotationsSupported :
    NodeClientEvent<MessageAnnotationsSupported.Data>("sa-sharer-supports-annotation", Data()) {

    @Serializable
    data class Data(
        @Required
        @SerialName("sharerSupportsAnnotation")
        val isSupported: Boolean = true,
        @Required
        val screenShareType: String = "screen-android",
    )

    /**
     * The as? cast gives null only if data is not a Data; the constructor always passes Data().
     */
    override fun toJson(): String? {
        return JsonParser.json.encodeToString(data as? Data)
    }

}
