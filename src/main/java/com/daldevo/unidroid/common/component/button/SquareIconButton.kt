/*
 * Draws an icon-only button: a fixed 44dp square with 4dp rounded corners and a fill chosen by
 * role. The whole square is clickable, and the icon sits at its centre.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme

/**
 * A 44dp rounded square holding only an icon; the destructive role tints the square with the
 * error colour.
 */
@Composable
fun SquareIconButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    role: SquareIconButtonRole = SquareIconButtonRole.Default,
    icon: @Composable () -> Unit
) {
    val background = when (role) {
        SquareIconButtonRole.Default -> UnidroidTheme.colors.buttonBackground
        // copy keeps the error colour's RGB and sets alpha to 0.16, so most of what lies behind
        // shows through the tint.
        SquareIconButtonRole.Destructive -> UnidroidTheme.colors.errorColor.copy(alpha = 0.16f)
    }
    // The caller's modifier comes first, so it can add padding around the button, while
    // size(44.dp) still fixes the square itself.
    Box(
        modifier = modifier
            .size(44.dp)
            .background(color = background, shape = RoundedCornerShape(4.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        icon()
    }
}
