/*
 * Checkbox builds CheckboxColors from the three UnidroidTheme checkbox colors on each call. It
 * hands the checked flag, callback and modifier to the Material Checkbox. CheckboxPreview renders
 * checkboxPreviewContent inside UnidroidPreview.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun Checkbox(modifier: Modifier = Modifier, checked: Boolean, onCheckedChange: ((Boolean) -> Unit)? = null) {
    val checkboxColors = CheckboxColors(UnidroidTheme.colors.checkedColor, UnidroidTheme.colors.uncheckedColor, UnidroidTheme.colors.checkmarkColor)
    // A null onCheckedChange reaches Material as-is, which leaves the box passive: its checked
    // state then changes only through the caller.
    androidx.compose.material.Checkbox(checked, onCheckedChange, modifier = modifier, colors = checkboxColors)
}

@Composable
private fun CheckboxPreview() {
    UnidroidPreview(content = checkboxPreviewContent)
}
