/*
 * Pairs a row's scroll state with a coroutine scope so that, once laid out, the row animates to a
 * target horizontal offset; lastIndex starts null and callers may set it.
 */
package com.daldevo.unidroid.common.component.tab

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollableTabData(
    val scrollState: ScrollState,
    val coroutineScope: CoroutineScope
) {
    var lastIndex: Int? = null

    /**
     * Animates the horizontal scroll position of the row to the given offset.
     */
    fun onLaidOut(scrollOffset: Int) {
        coroutineScope.launch {
            // animateScrollBy takes a delta rather than a position, so the current value is
            // subtracted; target 300 at value 120 scrolls by 180.
            scrollState.animateScrollBy(
                (scrollOffset - scrollState.value).toFloat(),
                tabIndicatorAnimationSpec
            )
        }
    }
}
