/*
 * Builds a "set-notes-recipients" client event from a NotesRecipient. The constructor wraps the
 * recipient in RecipientValue, which the base class stores as its data. toJson casts that data
 * back to RecipientValue and encodes it with the shared JsonParser.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.notes

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.encodeToString

import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser
import net.evvotec.anymeeting.janus.data.model.node.NodeClientEvent
import net.evvotec.anymeeting.janus.data.model.node.message.notes.data.NotesRecipient

class MessageSetNotesRecipient(recipient: NotesRecipient) :
    NodeClientEvent<MessageSetNotesRecipient.RecipientValue>(
        "set-notes-recipients",
        RecipientValue(recipient)
    ) {

    @Serializable
    data class RecipientValue(
        @SerialName("newValue") val recipient: NotesRecipient
    )

    override fun toJson(): String {
        /**
         * The output is an object keyed newValue, so HOST_ONLY encodes with newValue set to
         * hostOnly.
         */
        return JsonParser.json.encodeToString((data as? RecipientValue)!!)
    }
}
