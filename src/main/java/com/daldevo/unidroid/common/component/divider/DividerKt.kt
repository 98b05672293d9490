/*
 * Divider wraps the Material divider with the color fixed to UnidroidTheme.colors.divider and the
 * thickness fixed to 0.5dp, so callers can set only the modifier; DividerPreview renders the
 * stacked samples.
 */
package com.daldevo.unidroid.common.component.divider

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun Divider(modifier: Modifier = Modifier) {
    androidx.compose.material.Divider(modifier = modifier, color = UnidroidTheme.colors.divider, thickness = 0.5.dp)
}

@Composable
private fun DividerPreview() {
    UnidroidPreview(content = ComposableSingletonsDividerKt.dividerLambda)
}
