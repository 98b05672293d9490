/*
 * Supplies column content that places two Checkbox calls with 2 dp vertical padding, one
 * interactive and one fixed unchecked.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNUSED")
internal val checkboxPreviewContent: @Composable ColumnScope.() -> Unit = {
    var checked by remember { mutableStateOf(true) }

    Checkbox(
        Modifier.padding(vertical = 2.dp),
        checked
    ) { checked = !checked }
    Checkbox(
        Modifier.padding(vertical = 2.dp),
        false
    ) { }
}
