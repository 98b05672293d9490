package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

/**
 * Chooses colours from the role and passes every other argument to Button unchanged.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    content: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.Default,
    role: PrimaryButtonRole = PrimaryButtonRole.Default
) {
    // Only Default gets the stock colours. Every other role falls into else and gets the error
    // container, so a new role needs its own branch to look different.
    val colors = when (role) {
        PrimaryButtonRole.Default -> ButtonDefaults.colors()
        else -> ButtonColors(
            containerColor = UnidroidTheme.colors.errorColor,
            contentColor = UnidroidTheme.colors.primaryContainerColor,
            disabledContainerColor = UnidroidTheme.colors.disableContentColor,
            disabledContentColor = UnidroidTheme.colors.disabledContainerColor
        )
    }

    Button(
        modifier = modifier,
        onClick = onClick,
        text = text,
        enabled = enabled,
        size = size,
        colors = colors,
        content = content
    )
}

@Preview
@Composable
fun PrimaryButtonDefaultPreview() {
    UnidroidPreview {
        PrimaryButton(
            onClick = {},
            text = "Button label",
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
fun PrimaryButtonLargePreview() {
    UnidroidPreview {
        PrimaryButton(
            onClick = {},
            text = "Button label",
            size = ButtonSize.Large,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
fun PrimaryButtonNarrowPreview() {
    UnidroidPreview {
        // There is no fillMaxWidth here, so this preview shows the Narrow size at its own width.
        PrimaryButton(
            onClick = {},
            text = "Button label",
            size = ButtonSize.Narrow
        )
    }
}
