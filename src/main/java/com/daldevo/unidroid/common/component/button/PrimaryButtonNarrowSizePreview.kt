package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// START: ComposableSingletonLambda
internal val primaryButtonNarrowSizePreview: @Composable() ColumnScope.() -> Unit = {
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, text = "Role=default", size = ButtonSize.Small)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, enabled = false, text = "Role=default, Enabled=false", size = ButtonSize.Small)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, text = "Role=destructive", size = ButtonSize.Small, role = PrimaryButtonRole.Destructive)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, enabled = false, text = "Role=destructive, Enabled=false", size = ButtonSize.Small, role = PrimaryButtonRole.Destructive)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, icon = primaryButtonCloseIconLambda, enabled = false, text = "Role=destructive, Enabled=false", size = ButtonSize.Small, role = PrimaryButtonRole.Destructive)
}
// END: ComposableSingletonLambda
