/*
 * Reacts to the secure-mode toggle: it fades passwordLayout in or out and keeps the view model's
 * password state in step. Turning protection on from off also posts a newly generated password to
 * meetingPassword. Turning it off leaves meetingPassword unchanged.
 */
package net.evvotec.anymeeting.calendar.ui.fragment.schedule

import android.view.View
import android.widget.CompoundButton
import net.evvotec.anymeeting.calendar.databinding.FragmentScheduleBinding
import net.evvotec.anymeeting.common.util.PasswordGenerator
import net.evvotec.anymeeting.extensions.ui.animateVisibility

class SecureModeCheckedListener(
  val binding: FragmentScheduleBinding,
  val fragment: ScheduleFragment
) : CompoundButton.OnCheckedChangeListener {
  override fun onCheckedChanged(v: CompoundButton?, isChecked: Boolean) {
    binding.passwordLayout.apply {
      this.animateVisibility(isChecked, true, null)
      // Fading in waits 100 ms and fading out starts at once. The layout becomes VISIBLE at the
      // start so the fade-in can be seen, and GONE only at the end so the fade-out can play.
      animate()
        .alpha(if (isChecked) ALPHA_MAX else ALPHA_MIN)
        .setStartDelay(if (isChecked) 100L else 0)
        .setDuration(ALPHA_DURATION)
        .withStartAction { visibility = View.VISIBLE }
        .withEndAction { if (!isChecked) visibility = View.GONE }
        .start()
    }

    with(fragment.viewModel) {
      // Generate a fresh password only when protection is newly turned on
      if (passwordEnabled != isChecked && isChecked) {
        val password = PasswordGenerator.generatePassword(true, true, true, false, 10)
        meetingPassword.postValue(password)
      }
      // This assignment comes after the check so the comparison sees the old value.
      passwordEnabled = isChecked
    }
  }

  private companion object {
    const val ALPHA_MAX = 1f
    const val ALPHA_MIN = 0f
    /**
     * Length of each fade in milliseconds.
     */
    const val ALPHA_DURATION = 150L
  }
}
