/*
 * List section header with a string resource title and an options-button flag. Equality compares
 * both fields, while the hash uses only the title.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.model

import androidx.annotation.StringRes

data class Divider(@StringRes val title: Int,
                   val hasOptionsButton: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as Divider
        if (title != other.title) return false
        return hasOptionsButton == other.hasOptionsButton
    }

    // Hashed by title only; equal dividers always share a title.
    override fun hashCode(): Int = title
}
