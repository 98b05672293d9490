/*
 * Destinations a parsed link or intent routes to; declaration order fixes ordinals.
 */
package net.evvotec.anymeeting.common.ui

import androidx.annotation.Keep

enum class NavigationTarget {
    MEETING,
    JOIN,
    HOME,
    PHONE;

    @Keep
    fun isHomeOrJoin() = this in arrayOf(HOME, JOIN)
}
