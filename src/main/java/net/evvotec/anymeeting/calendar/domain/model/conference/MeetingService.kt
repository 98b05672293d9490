/*
 * Pairs an Int title with an optional Int icon as a serializable value; two instances are equal
 * only when both fields match, and hashCode mixes the same fields so equal ones hash alike.
 */
package net.evvotec.anymeeting.calendar.domain.model.conference

import java.io.Serializable

class MeetingService(
    val title: Int,
    val icon: Int?
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MeetingService) return false

        if (title != other.title) return false
        if (icon != other.icon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "MeetingService(title=$title, icon=$icon)"
}
