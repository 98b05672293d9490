/*
 * Decodes a recipient update where newValue maps to notesRecipient and either field becomes null
 * when it is absent.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.notes.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotesRecipientUpdate(
    @SerialName("newValue") val notesRecipient: NotesRecipient? = null,
    val attendantId: String? = null,
)
