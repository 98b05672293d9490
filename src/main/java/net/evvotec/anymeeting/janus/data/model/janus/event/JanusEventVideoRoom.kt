/*
 * Models a plugin event for kotlinx.serialization: it reads the event name and optional private id
 * from the nested plugindata.data object, with an optional JSEP alongside.
 */
package net.evvotec.anymeeting.janus.data.model.janus.event

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import net.evvotec.anymeeting.janus.data.model.janus.message.JSEP

@Serializable
internal data class JanusEventVideoRoom(
    val plugindata: PluginData,
    val jsep: JSEP? = null
) {

    @Serializable
    data class PluginData(
        val data: ResultData
    )

    @Serializable
    data class ResultData(
        @SerialName("videoroom")
        val event: String,
        @SerialName("private_id")
        val privateId: Long? = null
    )
}
