/*
 * Describes one person who reacted, with a name, details, avatar and an order value. Sorting puts
 * the current user first and everyone else by order from highest to lowest.
 */
package net.evvotec.sip.ui.mvp.model.chat

import androidx.annotation.DrawableRes

class UiReactionAuthor(
    val jid: String,
    val displayName: String,
    val details: String?,
    val isCurrentUser: Boolean,
    val avatarUri: String?,
    @DrawableRes val avatarIcon: Int,
    val order: Int
) : Comparable<UiReactionAuthor> {
    /**
     * Example: for orders 2 and 7, the author with 2 gets 7.compareTo(2) = 1, so the author with 7
     * sorts first. A current-user flag on either side overrides order.
     */
    override fun compareTo(other: UiReactionAuthor) = when {
        this.isCurrentUser -> -1
        other.isCurrentUser -> 1
        else -> other.order.compareTo(order)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiReactionAuthor) return false
        if (jid != other.jid) return false
        if (displayName != other.displayName) return false
        if (details != other.details) return false
        if (isCurrentUser != other.isCurrentUser) return false
        if (avatarUri != other.avatarUri) return false
        if (avatarIcon != other.avatarIcon) return false
        if (order != other.order) return false
        return true
    }

    /**
     * details is nullable, and Kotlin's hashCode on a nullable receiver gives 0 for null.
     * avatarIcon is an Int and is added as it is.
     */
    override fun hashCode(): Int {
        var result = jid.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + details.hashCode()
        result = 31 * result + isCurrentUser.hashCode()
        result = 31 * result + (avatarUri?.hashCode() ?: 0)
        result = 31 * result + avatarIcon
        result = 31 * result + order.hashCode()
        return result
    }

    override fun toString() = "UiReactionAuthor(" +
            "jid=$jid" +
            ", displayName=$displayName" +
            ", details=$details" +
            ", isCurrentUser=$isCurrentUser" +
            ", avatarUri=$avatarUri" +
            ", avatarIcon=$avatarIcon" +
            ", order=$order)"
}
