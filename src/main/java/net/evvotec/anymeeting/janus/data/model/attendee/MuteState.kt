/*
 * Models a serializable mute event: who requested it, an action string, an optional email, and the
 * affected attendee kept as raw JSON. parseUpdatedAttendee decodes that JSON into UpdatedAttendee
 * only when asked.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import net.evvotec.anymeeting.janus.data.datasource.network.JsonParser

@Serializable
class MuteState(
    val requester: Requester,
    val updatedAttendee: JsonElement? = null,
    val action: String,
    var email: String? = null
) {
    // Returns null when the attendee payload is missing or cannot be decoded.
    fun parseUpdatedAttendee(): UpdatedAttendee? {
        return try {
            updatedAttendee?.let {
                // Decoding uses the shared JsonParser.json configuration, so its settings decide
                // which payloads decode.
                JsonParser.json.decodeFromJsonElement<UpdatedAttendee>(it)
            }
        } catch (_: Throwable) {
            null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MuteState) return false

        // The mutable email is left out of equals and hashCode, so states that differ only by
        // email compare equal.
        if (requester != other.requester) return false
        if (updatedAttendee != other.updatedAttendee) return false
        return action == other.action
    }

    override fun hashCode(): Int {
        var result = requester.hashCode()
        // A null attendee adds 0, which matches equals, where two nulls are equal.
        result = result * 31 + (updatedAttendee?.hashCode() ?: 0)
        result = result * 31 + action.hashCode()
        return result
    }

    override fun toString(): String {
        return "MuteState(requester=$requester, attendee=$updatedAttendee, action=$action)"
    }

    @Serializable
    data class Requester(val id: String? = null, val name: String? = null)

    @Serializable
    data class UpdatedAttendee(val id: String, val name: String, val isPhoneUser: Boolean)
}
