/*
 * Adapts three theme colors to Material's CheckboxColors interface. The box fill and border are
 * picked per ToggleableState, while the checkmark uses one color throughout. Each choice is
 * wrapped with rememberUpdatedState, so the returned State follows the latest color across
 * recompositions.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

@Immutable
internal data class CheckboxColors(
    private val checkedColor: Color,
    private val uncheckedColor: Color,
    private val checkmarkColor: Color
) : androidx.compose.material.CheckboxColors {

    @Composable
    override fun boxColor(enabled: Boolean, state: ToggleableState): State<Color> {
        // An unchecked box is left transparent; only its border is drawn.
        val rememberColorState = when (state) {
            ToggleableState.On -> this.checkedColor
            ToggleableState.Off -> Color.Transparent
            // Indeterminate gets the unchecked color as a fill, while Off stays transparent, so a
            // partial state shows as a solid box.
            ToggleableState.Indeterminate -> this.uncheckedColor
        }
        return rememberUpdatedState(rememberColorState)
    }

    @Composable
    override fun checkmarkColor(state: ToggleableState): State<Color> {
        // The state argument is not consulted, so the checkmark has the same color whenever
        // Material draws it.
        return rememberUpdatedState(this.checkmarkColor)
    }

    @Composable
    override fun borderColor(enabled: Boolean, state: ToggleableState): State<Color> {
        val rememberColorState = when (state) {
            ToggleableState.On -> this.checkedColor
            ToggleableState.Off -> this.uncheckedColor
            // Off and Indeterminate share the unchecked border, so only On changes the border
            // color.
            ToggleableState.Indeterminate -> this.uncheckedColor
        }
        return rememberUpdatedState(rememberColorState)
    }
}
