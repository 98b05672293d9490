/*
 * Immutable left edge and width, in dp, of one tab.
 */
package com.daldevo.unidroid.common.component.tab

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp

@Immutable
data class ScrollableTabPosition(val left: Dp, val width: Dp)
