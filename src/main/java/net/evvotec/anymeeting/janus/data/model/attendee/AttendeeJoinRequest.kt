/*
 * Serializable join request whose equals and hashCode use only id and email, so two requests
 * differing only in name, image URL or trust flag compare equal.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttendeeJoinRequest(
    @SerialName("id")
    val attendeeId: String? = null,
    val emailAddress: String,
    val attendeeName: String? = null,
    @SerialName("imageURL")
    val imageUrl: String? = null,
    val isTrusted: Boolean? = null,
) {
    /**
     * Builds a request from id and email alone; the other three fields stay null, matching the
     * primary constructor's defaults.
     */
    constructor(attendeeId: String?, emailAddress: String) : this(
        attendeeId = attendeeId,
        emailAddress = emailAddress,
        attendeeName = null,
        imageUrl = null,
        isTrusted = null
    )

    // Identity is defined by id and e-mail only
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != AttendeeJoinRequest::class.java) return false

        other as AttendeeJoinRequest

        if (attendeeId != other.attendeeId) return false
        if (emailAddress != other.emailAddress) return false

        return true
    }

    override fun hashCode(): Int {
        // A null id hashes as 0, so two requests with null id and the same email get the same
        // hash, consistent with equals.
        var result = attendeeId?.hashCode() ?: 0
        result = 31 * result + emailAddress.hashCode()
        return result
    }

    override fun toString(): String {
        return "AttendeeJoinRequest(id=$attendeeId, email=$emailAddress, name=$attendeeName, avatar=$imageUrl, isTrusted=$isTrusted)"
    }
}
