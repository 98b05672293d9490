package com.daldevo.unidroid.common.component.button

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * A text button: no fill and no border, its text and icon in the role's colour.
 */
@Composable
fun TertiaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    icon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    role: TertiaryButtonRole = TertiaryButtonRole.Default
) {
    Button(
        modifier = modifier,
        onClick = onClick,
        text = text,
        content = icon,
        enabled = enabled,
        colors = ButtonDefaults.outlinedColors(destructive = role == TertiaryButtonRole.Destructive)
    )
}
