package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme

// START: ComposableSingletonLambda
internal val primaryButtonLargeSizePreview: @Composable() ColumnScope.() -> Unit = {
    Text(text = "Large size", modifier = Modifier.padding(vertical = 2.dp), color = UnidroidTheme.colors.textPrimary)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, text = "Role=default", size = ButtonSize.Default)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, icon = primaryButtonLargeDisabledCameraIconLambda, enabled = false, text = "Role=default, Enabled=false", size = ButtonSize.Default)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, enabled = false, text = "Role=default, Enabled=false", size = ButtonSize.Default)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, text = "Role=destructive", size = ButtonSize.Default, role = PrimaryButtonRole.Destructive)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, enabled = false, text = "Role=destructive, Enabled=false", size = ButtonSize.Default, role = PrimaryButtonRole.Destructive)
}
// END: ComposableSingletonLambda
