/*
 * Describes one attendee as a serializable value whose equality and hash use only the email, so
 * the same email with a different name or flags counts as one attendee.
 */
package net.evvotec.anymeeting.calendar.domain.model.conference

import java.io.Serializable

class AttendeeInfo(
    val email: String?,
    val name: String?,
    val isHost: Boolean = false,
    val isPhoneCaller: Boolean = false
) : Serializable {
    /**
     * True only for a phone caller whose name is null.
     */
    val isUnnamedPhoneCaller: Boolean get() = name == null && isPhoneCaller

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AttendeeInfo

        if (email != other.email) return false

        return true
    }

    override fun hashCode(): Int {
        return email?.hashCode() ?: 0
    }

    override fun toString(): String =
        "AttendeeInfo(email=$email, name=$name, isHost=$isHost, isPhoneCaller=$isPhoneCaller)"
}
