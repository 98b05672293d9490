/*
 * Picks the driving-mode mic icon from the mute and in-meeting flags, with being out of a meeting
 * taking precedence.
 */
package net.evvotec.anymeeting.meeting.ui.features.driving.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.isTrue

class MicIconMediator(
    private val micMuted: LiveData<Boolean>,
    private val inMeeting: LiveData<Boolean>,
) : MediatorLiveData<Int>() {

  init {
    // Gives observers the muted icon before either source emits.
    value = R.drawable.ic_am_mic_off_btn_white
    addSource(micMuted) { updateIcon() }
    addSource(inMeeting) { updateIcon() }
  }

  private fun updateIcon() {
    // Branch order matters: out of a meeting yields the dark off icon even when micMuted is false.
    value = when {
      !inMeeting.isTrue() -> R.drawable.ic_am_mic_off_dark
      micMuted.isTrue() -> R.drawable.ic_am_mic_off_btn_white
      else -> R.drawable.ic_am_mic_on_btn_46dp
    }
  }
}
