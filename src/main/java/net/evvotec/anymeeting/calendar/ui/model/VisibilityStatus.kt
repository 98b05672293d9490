/*
 * Three-way visibility of a meeting feature. Each status carries a string value used when parsing
 * text. There are two ways to get a status: from maps a nullable flag, and fromValue parses text.
 */
package net.evvotec.anymeeting.calendar.ui.model

import java.util.Locale

enum class VisibilityStatus(val value: String) {
    NOT_EXIST("NotExist"),
    AVAILABLE("Available"),
    HIDDEN("Hidden");

    companion object {

        /** null: no such item; true: shown; false: hidden. */
        fun from(visible: Boolean?): VisibilityStatus = when (visible) {
            null -> NOT_EXIST
            true -> AVAILABLE
            false -> HIDDEN
        }

        /**
         * Matching ignores case under Locale.ROOT, so "hidden" gives HIDDEN. Null, "NotExist" and
         * any unknown text all give NOT_EXIST.
         */
        fun fromValue(value: String?): VisibilityStatus =
            when (value?.lowercase(Locale.ROOT)) {
                AVAILABLE.value.lowercase(Locale.ROOT) -> AVAILABLE
                HIDDEN.value.lowercase(Locale.ROOT) -> HIDDEN
                else -> NOT_EXIST
            }
    }
}
