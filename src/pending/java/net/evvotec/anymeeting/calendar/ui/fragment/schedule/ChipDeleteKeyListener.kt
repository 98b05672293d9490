/*
 * Lets backspace delete attendee chips: on an empty email input, a KEYCODE_DEL key-down removes
 * the last chip from both the view model and chipsContainer.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.view.KeyEvent
import android.view.View
import com.google.android.material.chip.Chip
import net.evvotec.anymeeting.calendar.databinding.FragmentInviteAttendeesBinding

class ChipDeleteKeyListener(
  val binding: FragmentInviteAttendeesBinding,
  val fragment: InviteAttendeesFragment
) : View.OnKeyListener {
  override fun onKey(v: View, keyCode: Int, event: KeyEvent?): Boolean {
    // Requiring an empty input leaves normal text deletion alone, and matching only ACTION_DOWN
    // keeps one press from removing two chips.
    if (event != null && event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_DEL &&
      binding.emailInput.length() == 0
    ) {
      val chipsContainer = binding.chipsContainer
      // The last child is the input itself, so the last chip is the one before it
      if (chipsContainer.childCount > 1) {
        val lastChip = chipsContainer.getChildAt(chipsContainer.childCount - 2) as Chip
        // The view model is updated before removeView, so indexOfChild still returns the chip's
        // position, childCount minus 2.
        fragment.viewModel.removeEmail(chipsContainer.indexOfChild(lastChip), lastChip.text.toString())
        chipsContainer.removeView(lastChip)
      }
    }

    // Returning false never consumes the key, so the default handling still runs.
    return false
  }
}
