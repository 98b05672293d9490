/*
 * Holds four icon lambdas and a column-scoped lambda that stacks four RoundIconButton instances,
 * each given its own icon lambda. The icon lambdas have no receiver scope, so RoundIconButton
 * decides where the icon sits relative to its text. The stacked calls differ only in the text
 * argument, which covers the no-text case and long or multi-line labels.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme
import net.intermedia.mobile_callscape.R

// Icon contents and UnidroidPreview content for RoundIconButton.

val RoundIconButtonContent1: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_heart_24),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint
    )
}

/**
 * The tint is read from UnidroidTheme.colors.iconTint whenever this lambda composes, so it follows
 * the current theme values.
 */
val RoundIconButtonContent2: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_heart_24),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint
    )
}

/**
 * Paired below with the longer label, to show how the text fits next to the icon.
 */
val RoundIconButtonContent3: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_heart_24),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint
    )
}

/**
 * Paired below with a label holding an embedded newline.
 */
val RoundIconButtonContent4: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_heart_24),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint
    )
}

/**
 * In order, the texts are a short label, no text argument, a longer label, and "two\nline", whose
 * newline forces a second line. Each button has 2dp vertical padding and an empty onClick.
 */
val RoundIconButtonContent5: @Composable ColumnScope.() -> Unit = {
    RoundIconButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        text = "Button",
        icon = RoundIconButtonContent1
    )
    RoundIconButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        icon = RoundIconButtonContent2
    )
    RoundIconButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        text = "Big big text text",
        icon = RoundIconButtonContent3
    )
    RoundIconButton(
        modifier = Modifier.padding(vertical = 2.dp),
        onClick = {  },
        text = "two\nline",
        icon = RoundIconButtonContent4
    )
}
