/*
 * Draws a Material switch whose thumb and track colors come from the app theme, passing the
 * checked state and change callback straight through. The preview shows it switched on.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun Toggle(
    modifier: Modifier = Modifier,
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    val colors = UnidroidTheme.colors
    // When onCheckedChange is left null, Material's Switch does not respond to taps, so the toggle
    // only displays its state.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = ToggleColors(
            checkedThumbColor = colors.checkedThumb,
            uncheckedThumbColor = colors.uncheckedThumb,
            checkedTrackColor = colors.checkedTrack,
            uncheckedTrackColor = colors.uncheckedTrack
        )
    )
}

@Preview
@Composable
fun TogglePreview() = UnidroidPreview {
    Toggle(checked = true)
}
