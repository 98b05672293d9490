/*
 * Draws an outlined button by handing Button the outlined colours and a 1dp border.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * An outlined button: no fill, its text, icon and border in the role's colour.
 */
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    icon: (@Composable () -> Unit)? = null,
    isEnabled: Boolean = true,
    size: ButtonSize = ButtonSize.Default,
    role: SecondaryButtonRole = SecondaryButtonRole.Default
) {
    // The destructive role takes the error colour for text and icon; the default role takes
    // primary.
    val colors = ButtonDefaults.outlinedColors(destructive = role == SecondaryButtonRole.Destructive)
    // The border reads the same content colour as the text, so a disabled button's border also
    // turns to the disabled colour.
    Button(
        modifier = modifier,
        onClick = onClick,
        text = text,
        content = icon,
        enabled = isEnabled,
        size = size,
        colors = colors,
        border = BorderStroke(1.dp, colors.contentColor(isEnabled).value)
    )
}
