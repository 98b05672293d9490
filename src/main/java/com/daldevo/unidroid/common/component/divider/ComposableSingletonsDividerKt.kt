/*
 * Holds the content lambda that DividerPreview hands to UnidroidPreview, kept in an object so the
 * same instance is reused on every preview render.
 */
package com.daldevo.unidroid.common.component.divider

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Preview content: full-width dividers with growing horizontal insets.
object ComposableSingletonsDividerKt {
    /**
     * Declared as a ColumnScope extension, so it can be passed as UnidroidPreview content; each
     * 10dp vertical padding leaves about 20dp between neighbouring lines.
     */
    val dividerLambda: @Composable ColumnScope.() -> Unit = {
        Divider(modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp))
        Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp))
        Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 40.dp, vertical = 10.dp))
        Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 60.dp, vertical = 10.dp))
    }
}
