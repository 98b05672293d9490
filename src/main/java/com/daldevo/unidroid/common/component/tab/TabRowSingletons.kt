/*
 * Holds the divider and pager page-body lambdas for a tab row as shared single instances. They
 * match the scrollable variant, but this object provides no indicator lambda.
 */
package com.daldevo.unidroid.common.component.tab

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.daldevo.unidroid.common.component.divider.Divider
import com.daldevo.unidroid.core.theme.UnidroidTheme

@OptIn(ExperimentalFoundationApi::class)
internal object TabRowSingletons {
    val dividerLambda: @Composable () -> Unit = { Divider() }
    /**
     * Each page fills the pager and centers a label in both directions.
     */
    val pageLambda: @Composable PagerScope.(Int) -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The index is zero-based, so page 0 shows as page 1.
            Text(text = "Current page ${it + 1}", color = UnidroidTheme.colors.textPrimary)
        }
    }
}
