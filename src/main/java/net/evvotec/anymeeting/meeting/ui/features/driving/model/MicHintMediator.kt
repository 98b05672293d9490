/*
 * Turns the mute, hint-suppression and host-disabled flags into one driving-mode hint text. A
 * change from any of the three sources recomputes the hint from the current values of all three.
 * Suppression blanks the hint whatever the mic state.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving.model

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.ui.resources.EmptyStringWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

class MicHintMediator(
    private val isMuted: LiveData<Boolean>,
    private val hintSuppressed: MutableLiveData<Boolean>,
    private val isHostDisabled: LiveData<Boolean>,
) : MediatorLiveData<StringWrapper>() {

  /**
   * No initial value is set, so the hint stays unset until a source delivers a value while this
   * mediator is observed.
   */
  init {
    addSource(isMuted) { updateHint() }
    addSource(hintSuppressed) { updateHint() }
    addSource(isHostDisabled) { updateHint() }
  }

  private fun updateHint() {
    // Host-disabled only matters while muted; for example, muted and host-disabled with no
    // suppression gives the disabled-by-host text.
    @StringRes val stringRes = if (isMuted.isTrue()) {
      if (isHostDisabled.isTrue()) {
        R.string.driving_mode_tap_disabled_by_host
      } else {
        R.string.driving_mode_tap_enable_hint
      }
    } else {
      R.string.driving_mode_tap_disable_hint
    }

    value = if (hintSuppressed.isTrue()) {
      EmptyStringWrapper()
    } else {
      StringResourceWrapper(stringRes)
    }
  }
}
