/*
 * Two recipient values whose serialized forms are "all" and "hostOnly" rather than the constant
 * names.
 */
package net.evvotec.anymeeting.janus.data.model.node.message.notes.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class NotesRecipient {
    @SerialName("all")
    ALL,

    @SerialName("hostOnly")
    HOST_ONLY
}
