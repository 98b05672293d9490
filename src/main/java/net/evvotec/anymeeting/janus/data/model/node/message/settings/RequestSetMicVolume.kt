/*
 * Builds the fs-set-mic-volume client event; the volume is wrapped in MicVolume and toJson encodes
 * that wrapper alone.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestSetMicVolume(volume: Int) : NodeClientEvent<RequestSetMicVolume.MicVolume>(
    "fs-set-mic-volume",
    MicVolume(volume)
) {
    override fun toJson(): String {
        val data = this.data as? MicVolume
        return JsonParser.json.encodeToString(data)
    }

    /**
     * The volume is written as the field value with no range check here, so negative or very large
     * numbers pass through unchanged.
     */
    @Serializable
    class MicVolume(val value: Int)
}
