/*
 * Wraps a request to mute or unmute an attendee's audio as a NodeClientEvent whose Data payload
 * toJson serializes with the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

class RequestMicMute(attendantId: Long?, mute: Boolean, playPrompt: Boolean?) :
    NodeClientEvent<RequestMicMute.Data>(
        "set-attendee-audio",
        Data(
            attendantId = attendantId,
            mute = mute,
            playPrompt = playPrompt
        )
    ) {

    override fun toJson(): String = JsonParser.json.encodeToString(data as? Data)

    /**
     * Only mute is required; attendantId and playPrompt default to null, and whether those nulls
     * appear in the JSON depends on how JsonParser.json is configured.
     */
    @Serializable
    class Data(
        val attendantId: Long? = null,
        val mute: Boolean,
        val playPrompt: Boolean? = null
    )
}
