/*
 * Defines camera-icon lambdas and a preview lambda that stacks six TertiaryButton variants
 * covering the default and destructive roles, enabled and disabled states, and with and without an
 * icon. These Icon calls pass no tint, so the material Icon falls back to its default, which is
 * taken from the surrounding content color and alpha.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/**
 * The contentDescription is null, so the icon is decorative for accessibility and the button text
 * carries the meaning.
 */
val cameraIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = net.intermedia.mobile_callscape.R.drawable.ic_camera_24,
        ),
        contentDescription = null,
    )
}

/**
 * Identical to cameraIconLambda. Because it sets no tint, any change in how it looks when disabled
 * is left to the ambient content color.
 */
val disabledCameraIconLambda: @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = net.intermedia.mobile_callscape.R.drawable.ic_camera_24,
        ),
        contentDescription = null,
    )
}

/**
 * Each label spells out the role and enabled combination it shows, and enabled is left at its
 * default wherever it is omitted. Only the second button adds fillMaxWidth, which makes it span
 * the column's width. Neither destructive entry has an icon.
 */
val tertiaryButtonPreviewLambda: @Composable ColumnScope.() -> Unit = {
    TertiaryButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, text = "Role=default",
    )
    TertiaryButton(
        modifier = Modifier
            .padding(vertical = 2.dp, horizontal = 0.dp)
            .fillMaxWidth(),
        onClick = {}, text = "Role=default",
        icon = cameraIconLambda,
    )
    TertiaryButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, text = "Role=default, Enabled=false",
        enabled = false,
    )
    TertiaryButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, text = "Role=default, Enabled=false",
        icon = disabledCameraIconLambda,
        enabled = false,
    )
    TertiaryButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, text = "Role=destructive",
        role = TertiaryButtonRole.Destructive,
    )
    TertiaryButton(
        modifier = Modifier.padding(vertical = 2.dp, horizontal = 0.dp),
        onClick = {}, text = "Role=destructive, Enabled=false",
        role = TertiaryButtonRole.Destructive,
        enabled = false,
    )
}
