/*
 * Maps a switch's checked state to one of two thumb colors and one of two track colors, for use as
 * Material SwitchColors. The enabled flag plays no part, so a disabled switch shows the same
 * colors as an enabled one. equals and hashCode cover all four colors, so instances with equal
 * colors are interchangeable.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.material.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color

@Immutable
internal class ToggleColors(
    val checkedThumbColor: Color,
    val uncheckedThumbColor: Color,
    val checkedTrackColor: Color,
    val uncheckedTrackColor: Color
) : SwitchColors {

    @Composable
    override fun trackColor(enabled: Boolean, checked: Boolean): State<Color> {
        // Returns State so the color can change across recompositions without a new object;
        // checked=false gives uncheckedTrackColor.
        return rememberUpdatedState(
            if (checked) checkedTrackColor else uncheckedTrackColor
        )
    }

    @Composable
    override fun thumbColor(enabled: Boolean, checked: Boolean): State<Color> {
        return rememberUpdatedState(
            if (checked) checkedThumbColor else uncheckedThumbColor
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToggleColors) return false

        if (checkedThumbColor != other.checkedThumbColor) return false
        if (uncheckedThumbColor != other.uncheckedThumbColor) return false
        if (checkedTrackColor != other.checkedTrackColor) return false
        if (uncheckedTrackColor != other.uncheckedTrackColor) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds in the four colors with the usual multiplier of 31, in declaration order, matching
        // the fields that equals compares.
        var result = checkedThumbColor.hashCode()
        result = 31 * result + uncheckedThumbColor.hashCode()
        result = 31 * result + checkedTrackColor.hashCode()
        result = 31 * result + uncheckedTrackColor.hashCode()
        return result
    }

    override fun toString(): String =
        "ToggleColors(checkedThumbColor=$checkedThumbColor, uncheckedThumbColor=$uncheckedThumbColor, " +
            "checkedTrackColor=$checkedTrackColor, uncheckedTrackColor=$uncheckedTrackColor)"
}
