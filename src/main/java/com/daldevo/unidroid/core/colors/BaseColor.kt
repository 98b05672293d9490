package com.daldevo.unidroid.core.colors

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Carries no state of its own: every instance describes a transparent color without a name.
 */
@Immutable
class BaseColor {
    /**
     * Every BaseColor equals every other one, and hashCode is the same constant for all of them,
     * so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseColor) return false

        if (Color.Transparent != Color.Transparent) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * Color.Transparent.hashCode()
    }

    override fun toString(): String {
        return "BaseColor(color=${Color.Transparent}, name=null)"
    }
}
