/*
 * Wraps the Material floating action button in a composable that always uses a circular shape and
 * defaults its background to the theme's primary colour, passing the click handler and icon slot
 * through unchanged. A preview renders it inside UnidroidPreview with an Add icon.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun FloatingActionButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    containerColor: Color = UnidroidTheme.colors.primary
) {
    // This resolves to the imported Material FloatingActionButton rather than to this function,
    // because an explicit import outranks a same-package declaration, and only the Material
    // version takes shape and backgroundColor.
    FloatingActionButton(
        onClick = onClick,
        modifier = modifier,
        shape = CircleShape,
        backgroundColor = containerColor
    ) {
        // No contentColor is passed, so Material derives the icon tint from backgroundColor.
        icon()
    }
}

@Preview
@Composable
fun FloatingActionButtonPreview() {
    UnidroidPreview {
        // Only onClick and icon are set, so the preview shows the default primary container
        // colour.
        FloatingActionButton(
            onClick = {},
            icon = {
                Icon(
                    imageVector = Icons.Filled.Add,
                    contentDescription = null
                )
            }
        )
    }
}
