/*
 * Column content placing two Toggle calls with 2 dp vertical padding, one passed true and one
 * false, each with an empty click handler.
 */
package com.daldevo.unidroid.common.component.selection

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("UNUSED")
private val toggleContent: @Composable ColumnScope.() -> Unit = {
    Toggle(Modifier.padding(vertical = 2.dp), true) { }
    Toggle(Modifier.padding(vertical = 2.dp), false) { }
}
