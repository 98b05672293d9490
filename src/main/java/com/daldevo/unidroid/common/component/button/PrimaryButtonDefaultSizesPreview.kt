package com.daldevo.unidroid.common.component.button

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.UnidroidTheme

// START: ComposableSingletonLambda
internal val primaryButtonDefaultSizesPreview: @Composable() ColumnScope.() -> Unit = {
    Text(text = "Default size", modifier = Modifier.padding(vertical = 2.dp), color = UnidroidTheme.colors.textPrimary)
    PrimaryButton(onClick = { }, text = "Role=default")
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp).fillMaxWidth(), onClick = { }, icon = primaryButtonCameraIconLambda, text = "Role=default")
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, enabled = false, text = "Role=default, Enabled=false")
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, icon = primaryButtonDisabledCameraIconLambda, enabled = false, text = "Role=default, Enabled=false")
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, text = "Role=destructive", role = PrimaryButtonRole.Destructive)
    PrimaryButton(modifier = Modifier.padding(vertical = 2.dp), onClick = { }, enabled = false, text = "Role=destructive, Enabled=false", role = PrimaryButtonRole.Destructive)
}
// END: ComposableSingletonLambda
