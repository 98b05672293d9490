/*
 * Holds one message reaction: its id, icon resource, count, display order and whether the current
 * user chose it. Parcelize generates the Parcelable code from the constructor properties, so the
 * object can be put in a Bundle or Intent. Sorting is by order, ascending.
 */
package net.evvotec.sip.ui.mvp.model.chat

import androidx.annotation.DrawableRes
import kotlinx.android.parcel.Parcelize
import android.os.Parcelable

@Parcelize
class UiMessageReaction(
    val reactionId: String,
    @DrawableRes val reactionIconRes: Int,
    val counter: Int,
    val order: Int,
    val isCurrentUserReacted: Boolean
) : Parcelable, Comparable<UiMessageReaction> {

    /**
     * Only order is compared. Two different reactions with the same order therefore compare as 0,
     * while equals still tells them apart.
     */
    override fun compareTo(other: UiMessageReaction) = order.compareTo(other.order)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UiMessageReaction) return false
        if (reactionId != other.reactionId) return false
        if (reactionIconRes != other.reactionIconRes) return false
        if (counter != other.counter) return false
        if (order != other.order) return false
        if (isCurrentUserReacted != other.isCurrentUserReacted) return false
        return true
    }

    override fun hashCode(): Int {
        var result = reactionId.hashCode()
        result = 31 * result + reactionIconRes.hashCode()
        result = 31 * result + counter.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + isCurrentUserReacted.hashCode()
        return result
    }

    override fun toString() = "UiMessageReaction(" +
            "reactionId=$reactionId" +
            ", reactionIconRes=$reactionIconRes" +
            ", counter=$counter" +
            ", order=$order" +
            ", isCurrentUserReacted=$isCurrentUserReacted)"
}
