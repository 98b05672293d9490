/*
 * Holds composable lambdas that each draw a checkmark or close icon tinted with
 * UnidroidTheme.colors.iconTint, plus a preview lambda that stacks four SquareIconButton instances
 * using them. The preview pairs each icon first with the default role and then with
 * SquareIconButtonRole.Destructive, passing a lambda into the button's icon slot. The icon lambdas
 * are @Composable, so they run only inside composition, where the theme colors are read.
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

/**
 * The contentDescription is null, so accessibility services treat the icon as decorative and
 * announce nothing for it.
 */
val checkmarkIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = net.intermedia.mobile_callscape.R.drawable.ic_checkmark_24,
        ),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint,
    )
}

/**
 * Uses the same drawable and tint as checkmarkIconLambda. It is kept as a separate value so the
 * Destructive preview entry gets its own lambda.
 */
val destructiveCheckmarkIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = net.intermedia.mobile_callscape.R.drawable.ic_checkmark_24,
        ),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint,
    )
}

/**
 * Draws the close drawable with the same null description and the same theme tint as the checkmark
 * icons.
 */
val closeIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = net.intermedia.mobile_callscape.R.drawable.ic_close_24,
        ),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint,
    )
}

/**
 * Matches closeIconLambda. The preview passes it only together with the Destructive role.
 */
val destructiveCloseIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = net.intermedia.mobile_callscape.R.drawable.ic_close_24,
        ),
        contentDescription = null,
        tint = UnidroidTheme.colors.iconTint,
    )
}

/**
 * This is an extension on ColumnScope, so the buttons stack vertically in the order written. Each
 * button has 2.dp of vertical padding and none horizontally, so neighbouring buttons sit 2 + 2 =
 * 4.dp apart. Every onClick is an empty lambda because the preview only renders.
 */
val squareIconButtonPreviewLambda: @Composable ColumnScope.() -> Unit = {
    SquareIconButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {},
        icon = checkmarkIconLambda,
    )
    SquareIconButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, role = SquareIconButtonRole.Destructive,
        icon = destructiveCheckmarkIconLambda,
    )
    SquareIconButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {},
        icon = closeIconLambda,
    )
    SquareIconButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, role = SquareIconButtonRole.Destructive,
        icon = destructiveCloseIconLambda,
    )
}
