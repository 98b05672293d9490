/*
 * Holds the composable lambdas for a scrollable tab row: a divider, a pager page body and the
 * default Material tab indicator. Because they are fields of one object, every use passes the same
 * lambda instance instead of building a new one.
 */
package com.daldevo.unidroid.common.component.tab

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.daldevo.unidroid.common.component.divider.Divider
import com.daldevo.unidroid.core.theme.UnidroidTheme

@OptIn(ExperimentalFoundationApi::class)
internal object ScrollableTabRowSingletons {
    val dividerLambda: @Composable () -> Unit = { Divider() }
    /**
     * Each page fills the pager and centers its label both vertically and horizontally.
     */
    val pageLambda: @Composable PagerScope.(Int) -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The pager index is zero-based, so adding one makes page 0 read as 1.
            Text(text = "Current page ${it + 1}", color = UnidroidTheme.colors.textPrimary)
        }
    }
    val indicatorLambda: @Composable () -> Unit = {
        TabRowDefaults.Indicator()
    }
}
