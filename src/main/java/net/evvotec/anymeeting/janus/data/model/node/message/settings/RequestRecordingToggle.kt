/*
 * Sends "toggle-recording" with an optional overwrite flag as its payload; a null argument gives
 * an event with no data at all.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestRecordingToggle(overwrite: Boolean?) :
    NodeClientEvent<Any>(
        "toggle-recording",
        overwrite?.let { OverwriteRecordingState(it) }
    ) {

    @Serializable
    internal class OverwriteRecordingState(val overwrite: Boolean)

    // With no payload this returns null rather than a JSON string; otherwise a true argument is
    // encoded as the overwrite field set to true.
    override fun toJson(): String? {
        return data?.let { JsonParser.json.encodeToString(it as OverwriteRecordingState) }
    }

}
