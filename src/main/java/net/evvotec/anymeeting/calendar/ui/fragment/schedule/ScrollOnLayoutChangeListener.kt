/*
 * Keeps the invite screen scrolled to new content: when a layout pass grows the observed view
 * downward, scrollView jumps to the new bottom.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.view.View
import net.evvotec.anymeeting.calendar.databinding.FragmentInviteAttendeesBinding

class ScrollOnLayoutChangeListener(
  val binding: FragmentInviteAttendeesBinding
) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    v: View?,
    left: Int,
    top: Int,
    right: Int,
    bottom: Int,
    oldLeft: Int,
    oldTop: Int,
    oldRight: Int,
    oldBottom: Int
  ) {
    // Only growth triggers a scroll: bottom 700 to 820 scrolls to y 820, while an unchanged or
    // shrinking bottom leaves the scroll position alone.
    if (bottom > oldBottom) binding.scrollView.scrollTo(0, bottom)
  }
}
