/*
 * Scrolls the invite screen's scrollView to its bottom edge with fullScroll(FOCUS_DOWN) each time
 * this Runnable runs.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.view.View
import net.evvotec.anymeeting.calendar.databinding.FragmentInviteAttendeesBinding

class FullScrollRunnable(
  val binding: FragmentInviteAttendeesBinding
) : Runnable {
  override fun run() {
    binding.scrollView.fullScroll(View.FOCUS_DOWN)
  }
}
