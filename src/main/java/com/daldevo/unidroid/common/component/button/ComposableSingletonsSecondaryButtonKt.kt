/*
 * Supplies preview content for SecondaryButton as composable lambdas that lay out labeled sets of
 * buttons across role, enabled state, size and icon presence. The two icon lambdas feed the icon
 * slot of the buttons in defaultSizesPreview. Each column lambda is a ColumnScope extension, so it
 * can only run inside a Column or other ColumnScope. Each one starts with a Text heading in the
 * theme's textPrimary color, then stacks buttons with 2dp vertical padding. Every onClick is
 * empty, so the buttons render but do nothing when pressed.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme
import net.intermedia.mobile_callscape.R

/**
 * Draws the camera drawable with a null contentDescription, so accessibility services treat the
 * icon as decorative and announce only the button's text.
 */
internal val iconPreview: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_camera_24),
        contentDescription = null,
    )
}

/**
 * Draws the same camera drawable as iconPreview. defaultSizesPreview passes it to a disabled
 * button that also has text, so the two icon buttons differ only in isEnabled and in whether they
 * fill the width.
 */
internal val iconOnlyPreview: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_camera_24),
        contentDescription = null,
    )
}

/**
 * Passes no size argument, so each button uses SecondaryButton's own default size. It renders six
 * buttons: the default role enabled and disabled with no icon, the default role with an icon both
 * enabled and disabled, and the destructive role enabled and disabled with no icon. Only the
 * enabled icon button adds fillMaxWidth, so it stretches across the column while the others keep
 * their natural width.
 */
internal val defaultSizesPreview: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Default size",
        modifier = Modifier.padding(vertical = 2.dp),
        color = UnidroidTheme.colors.textPrimary,
    )
    SecondaryButton(
        text = "Role=default",
        onClick = { },
        modifier = Modifier.padding(vertical = 2.dp)
    )
    SecondaryButton(
        text = "Role=default",
        onClick = { },
        icon = iconPreview,
        modifier = Modifier.padding(vertical = 2.dp).fillMaxWidth()
    )
    SecondaryButton(
        text = "Role=default, Enabled=false",
        onClick = { },
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
    SecondaryButton(
        text = "Role=default, Enabled=false",
        icon = iconOnlyPreview,
        onClick = { },
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
    SecondaryButton(
        text = "Role=destructive",
        role = SecondaryButtonRole.Destructive,
        onClick = { },
        modifier = Modifier.padding(vertical = 2.dp)
    )
    SecondaryButton(
        text = "Role=destructive, Enabled=false",
        role = SecondaryButtonRole.Destructive,
        onClick = { },
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
}

/**
 * Shows every pairing of role (default, destructive) with enabled (true, false) at
 * ButtonSize.Default, with no icon variants.
 */
internal val largeSizePreview: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Large size",
        modifier = Modifier.padding(vertical = 2.dp),
        color = UnidroidTheme.colors.textPrimary,
    )
    SecondaryButton(
        text = "Role=default",
        onClick = { },
        size = ButtonSize.Default,
        modifier = Modifier.padding(vertical = 2.dp)
    )
    SecondaryButton(
        text = "Role=default, Enabled=false",
        onClick = { },
        size = ButtonSize.Default,
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
    SecondaryButton(
        text = "Role=destructive",
        role = SecondaryButtonRole.Destructive,
        onClick = { },
        size = ButtonSize.Default,
        modifier = Modifier.padding(vertical = 2.dp)
    )
    SecondaryButton(
        text = "Role=destructive, Enabled=false",
        role = SecondaryButtonRole.Destructive,
        onClick = { },
        size = ButtonSize.Default,
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
}

/**
 * Shows the same four role and enabled pairings at ButtonSize.Small.
 */
internal val narrowSizePreview: @Composable ColumnScope.() -> Unit = {
    Text(
        text = "Narrow size",
        modifier = Modifier.padding(vertical = 2.dp),
        color = UnidroidTheme.colors.textPrimary,
    )
    SecondaryButton(
        text = "Role=default",
        onClick = { },
        size = ButtonSize.Small,
        modifier = Modifier.padding(vertical = 2.dp)
    )
    SecondaryButton(
        text = "Role=default, Enabled=false",
        onClick = { },
        size = ButtonSize.Small,
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
    SecondaryButton(
        text = "Role=destructive",
        role = SecondaryButtonRole.Destructive,
        onClick = { },
        size = ButtonSize.Small,
        modifier = Modifier.padding(vertical = 2.dp)
    )
    SecondaryButton(
        text = "Role=destructive, Enabled=false",
        role = SecondaryButtonRole.Destructive,
        onClick = { },
        size = ButtonSize.Small,
        modifier = Modifier.padding(vertical = 2.dp),
        isEnabled = false
    )
}
