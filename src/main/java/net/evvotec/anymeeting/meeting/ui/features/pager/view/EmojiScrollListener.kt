package net.evvotec.anymeeting.meeting.ui.features.pager.view

import android.view.View

/**
 * Tells [onScrolled], on every scroll of a horizontal list, whether it has scrolled off its start
 * ([ScrollState.startReached]: items lie before the first visible one) and whether items lie past
 * its visible end ([ScrollState.endReached]).
 */
class EmojiScrollListener(private val onScrolled: (ScrollState) -> Unit) : View.OnScrollChangeListener {

    data class ScrollState(val startReached: Boolean, val endReached: Boolean)

    override fun onScrollChange(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        onScrolled(ScrollState(v.canScrollHorizontally(-1), v.canScrollHorizontally(1)))
    }
}
