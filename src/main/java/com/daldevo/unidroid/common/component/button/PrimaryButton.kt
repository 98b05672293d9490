/*
 * Builds primary buttons in two forms. The first takes a text label and an optional icon, turns a
 * role into a ButtonColors set and hands everything to Button. The second takes free row content
 * and draws it through ButtonBase with a fixed 4 dp rounded shape, swapping in a spinner and
 * dropping clicks while loading is true. Three previews show the text form at the default and
 * small sizes.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.common.preview.UnidroidPreview
import com.daldevo.unidroid.core.theme.UnidroidTheme

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    icon: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    size: ButtonSize = ButtonSize.Default,
    role: PrimaryButtonRole = PrimaryButtonRole.Default
) {
    // Only PrimaryButtonRole.Default keeps the standard colours; every other role falls to the
    // else branch and gets the error-coloured set, so a new role value will look like the error
    // one unless a branch is added here.
    val colors = when (role) {
        PrimaryButtonRole.Default -> ButtonDefaults.buttonColors()
        else -> ButtonColors(
            containerColor = UnidroidTheme.colors.errorColor,
            contentColor = UnidroidTheme.colors.primaryContainerColor,
            disabledContainerColor = UnidroidTheme.colors.disabledContainerColor,
            disabledContentColor = UnidroidTheme.colors.disabledContentColor
        )
    }

    // The nullable icon goes straight into Button's content slot, so with no icon Button receives
    // null.
    Button(
        modifier = modifier,
        onClick = onClick,
        text = text,
        enabled = enabled,
        size = size,
        colors = colors,
        content = icon
    )
}

/**
 * A primary button around any row content. While loading, a progress indicator stands in for the
 * content and clicks are ignored.
 */
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    loading: Boolean = false,
    content: @Composable RowScope.() -> Unit
) {
    // Shape is fixed here, and this overload has no enabled or size parameter; loading is its only
    // state.
    ButtonBase(
        modifier = modifier,
        onClick = { if (!loading) onClick() },
        shape = RoundedCornerShape(4.dp)
    ) {
        if (loading) {
            // The spinner takes the content colour in effect at this point rather than a fixed
            // one, and its 20 dp size stays the same whatever the content is.
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = LocalContentColor.current,
                strokeWidth = 2.dp
            )
        } else {
            content()
        }
    }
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
        // The size is passed explicitly as ButtonSize.Default, the same value the parameter
        // defaults to.
        PrimaryButton(
            onClick = {},
            text = "Button label",
            size = ButtonSize.Default,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
fun PrimaryButtonNarrowPreview() {
    UnidroidPreview {
        // Unlike the other two previews, this one has no fillMaxWidth modifier.
        PrimaryButton(
            onClick = {},
            text = "Button label",
            size = ButtonSize.Small
        )
    }
}
