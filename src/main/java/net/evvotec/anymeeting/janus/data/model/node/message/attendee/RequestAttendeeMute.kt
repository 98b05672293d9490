/*
 * Asks for one attendee's audio to be set through the "set-attendee-audio" event. The payload
 * carries the given id and a mute flag that this class leaves at true.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.attendee

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent

internal class RequestAttendeeMute(attendantId: String) : NodeClientEvent<RequestAttendeeMute.AttendeeMute>(
    "set-attendee-audio",
    AttendeeMute(attendantId)
) {

    @Serializable
    class AttendeeMute(
        @SerialName("attendantId")
        val attendantId: String? = null,
        @Required
        val mute: Boolean = true,
    )

    override fun toJson(): String? {
        return JsonParser.json.encodeToString(data as? AttendeeMute)
    }

}
