/*
 * Decodes a plugin reply by reading the boolean at plugindata.data.exists; neither nested level
 * has a default.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.Serializable

@Serializable
internal data class JanusEventVideoRoomExists(
    val plugindata: PluginData
) {

    @Serializable
    data class PluginData(
        val data: ResultData
    )

    @Serializable
    data class ResultData(
        val exists: Boolean
    )
}
