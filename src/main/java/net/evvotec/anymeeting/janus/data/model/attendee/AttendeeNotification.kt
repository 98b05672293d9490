/*
 * Plain value describing an attendee event of one of five kinds; equality and hashing cover all
 * four fields, unlike the join request model.
 */
package net.evvotec.anymeeting.janus.data.model.attendee

class AttendeeNotification(
    val type: Type,
    val name: String,
    val email: String?,
    val isPhoneUser: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttendeeNotification) return false
        if (type != other.type) return false
        if (name != other.name) return false
        if (email != other.email) return false
        if (isPhoneUser != other.isPhoneUser) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (email?.hashCode() ?: 0)
        // Adds 1 for a phone user and 0 otherwise, so flipping only that flag changes the hash by
        // one.
        result = 31 * result + (if (isPhoneUser) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AttendeeNotification(type=$type, name=$name, email=$email, isPhoneUser=$isPhoneUser)"
    }

    enum class Type {
        ATTENDEE_LEFT,
        ATTENDEE_JOINED,
        JOIN_DECLINED,
        MESSAGE_SENT,
        MESSAGE_SEND_FAILED
    }

    /**
     * An empty companion lets other code attach extension functions called on the class name.
     */
    companion object
}
