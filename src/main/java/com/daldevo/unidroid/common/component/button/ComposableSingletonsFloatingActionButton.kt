/*
 * Holds reusable composable icon lambdas for floating action buttons, plus a preview body that
 * stacks two such buttons in a column. Both icons draw a drawable resource tinted with the theme's
 * fabIcon color and carry no content description.
 */
package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme
import net.intermedia.mobile_callscape.R

// START: ComposableLambda
internal val cameraRotateIconLambda: @Composable() () -> Unit = { Icon(painter = painterResource(R.drawable.ic_camera_rotate_24), contentDescription = null, tint = UnidroidTheme.colors.fabIcon, modifier = Modifier) }
internal val dialpadIconLambda: @Composable() () -> Unit = { Icon(painter = painterResource(R.drawable.ic_dialpad_24), contentDescription = null, tint = UnidroidTheme.colors.fabIcon, modifier = Modifier) }
/**
 * The ColumnScope receiver means this lambda runs only inside a Column. Both buttons' clicks do
 * nothing, and only the first button sets containerColor, read from the theme's fabBackground.
 */
internal val fabPreviewLambda: @Composable() ColumnScope.() -> Unit = {
    val fabColor: Color = UnidroidTheme.colors.fabBackground
    FloatingActionButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, icon = cameraRotateIconLambda, containerColor = fabColor)
    FloatingActionButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, icon = dialpadIconLambda)
}
// END: ComposableLambda
