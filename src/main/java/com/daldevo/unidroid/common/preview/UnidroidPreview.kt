/*
 * Wraps preview content in the unidroid theme, inside a full-size column with the theme background
 * and 2dp side padding. Each of the three variants inverts enabled into the theme's isLight flag
 * and reads LocalUnidroidBackground inside that theme block. They differ only in scrolling: a
 * scrolling Column, a fixed Column, or a LazyColumn.
 */
package com.daldevo.unidroid.common.preview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.daldevo.unidroid.core.theme.LocalUnidroidBackground
import com.daldevo.unidroid.core.theme.unidroidTheme

@Composable
fun UnidroidPreview(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // With the default enabled = true, isLight is false; passing false selects the light theme.
    unidroidTheme(isLight = !enabled) {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(LocalUnidroidBackground.current)
                .padding(horizontal = 2.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            content()
        }
    }
}

@Composable
fun UnidroidPreviewFilled(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    unidroidTheme(isLight = !enabled) {
        // Without a scroll modifier, children get bounded height and can fill or weight the
        // remaining space.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(LocalUnidroidBackground.current)
                .padding(horizontal = 2.dp),
        ) {
            content()
        }
    }
}

@Composable
fun UnidroidPreviewLazy(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: LazyListScope.() -> Unit,
) {
    unidroidTheme(isLight = !enabled) {
        // LazyColumn scrolls by itself and is not wrapped in verticalScroll, which would give it
        // unbounded height.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .background(LocalUnidroidBackground.current)
                .padding(horizontal = 2.dp),
            content = content,
        )
    }
}
