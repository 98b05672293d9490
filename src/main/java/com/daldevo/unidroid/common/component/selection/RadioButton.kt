/*
 * Wraps the Material RadioButton so its colors come from UnidroidTheme and ignore the enabled
 * flag. RadioButtonColors picks one of two theme colors by the selected flag. Its equals and
 * hashCode compare both colors, so instances built from the same theme colors count as equal. A
 * private preview shows an interactive button beside a fixed unselected one.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun RadioButton(
    modifier: Modifier = Modifier,
    selected: Boolean,
    onClick: (() -> Unit)? = null
) {
    androidx.compose.material.RadioButton(
        selected = selected,
        onClick = onClick,
        modifier = modifier,
        colors = RadioButtonColors(
            selectedRadioColor = UnidroidTheme.colors.selectedRadioColor,
            unselectedRadioColor = UnidroidTheme.colors.unselectedRadioColor
        )
    )
}

@Composable
private fun RadioButtonPreview() {
    UnidroidPreview {
        // Starts true and flips on each click, so the first button toggles while the second stays
        // unselected.
        var checked by remember { mutableStateOf(true) }

        RadioButton(
            Modifier.padding(vertical = 2.dp),
            checked
        ) { checked = !checked }
        RadioButton(
            Modifier.padding(vertical = 2.dp),
            false
        ) { }
    }
}

@Immutable
private class RadioButtonColors(
    val selectedRadioColor: Color,
    val unselectedRadioColor: Color
) : androidx.compose.material.RadioButtonColors {

    @Composable
    override fun radioColor(enabled: Boolean, selected: Boolean): State<Color> {
        // rememberUpdatedState returns a State whose value follows the latest choice. For example,
        // selected=true yields selectedRadioColor whatever enabled is.
        return rememberUpdatedState(
            if (selected) selectedRadioColor else unselectedRadioColor
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioButtonColors) return false

        if (selectedRadioColor != other.selectedRadioColor) return false
        if (unselectedRadioColor != other.unselectedRadioColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = selectedRadioColor.hashCode()
        result = 31 * result + unselectedRadioColor.hashCode()
        return result
    }

    override fun toString(): String =
        "RadioButtonColors(selectedRadioColor=$selectedRadioColor, unselectedRadioColor=$unselectedRadioColor)"
}
