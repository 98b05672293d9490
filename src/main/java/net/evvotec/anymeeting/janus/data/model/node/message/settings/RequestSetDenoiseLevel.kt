/*
 * Sends an "fs-denoise" event carrying the chosen DenoiseLevel wrapped in Data, and encodes that
 * wrapper as JSON.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.settings.DenoiseLevel

internal class RequestSetDenoiseLevel(level: DenoiseLevel) :
    NodeClientEvent<RequestSetDenoiseLevel.Data>("fs-denoise", Data(level)) {

    /**
     * DenoiseLevel needs a serializer for this class to compile, and its encoded form fills the
     * denoiseValue field.
     */
    @Serializable
    class Data(
        val denoiseValue: DenoiseLevel
    )

    override fun toJson() =
        JsonParser.json.encodeToString(data as? Data)

}
