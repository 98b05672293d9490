/*
 * Sends a caller-supplied MediaStats object as the "attendee-mediastats" event. toJson encodes it
 * with the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.media

import kotlinx.serialization.serializer
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.analytics.MediaStats
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class MessageMediaStats(stats: MediaStats) :
    NodeClientEvent<MediaStats>(
        "attendee-mediastats",
        stats,
    ) {
    /**
     * Holds the same text that is passed to NodeClientEvent above, but nothing links the two, so
     * changing one leaves the other unchanged.
     */
    val eventName: String = "attendee-mediastats"

    override fun toJson(): String {
        return JsonParser.json.encodeToString(
            JsonParser.json.serializersModule.serializer(),
            data as? MediaStats
        )
    }
}
