/*
 * Merges two boolean LiveData sources into one icon: each emission is cached in a field and the
 * icon is rebuilt from both cached flags.
 */
package net.evvotec.anymeeting.meeting.ui.features.settings.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R

class E2EEMeetingSettingMediator(
    isE2EEEnabled: LiveData<Boolean>,
    unavailable: MediatorLiveData<Boolean>
) : MediatorLiveData<E2EEIcon>() {

    /**
     * Starts false, so until a source emits, its state counts as false.
     */
    private var isEnabled = false

    private var isUnavailable = false

    init {
        addSource(isE2EEEnabled) {
            isEnabled = it
            updateIcon()
        }
        addSource(unavailable) {
            isUnavailable = it
            updateIcon()
        }
    }

    private fun updateIcon() {
        // Unavailable outranks enabled when both are true.
        value = when {
            isUnavailable -> E2EEIcon(
                R.drawable.ic_e2ee_unavailable,
                R.color.icon_deactivated
            )
            isEnabled -> E2EEIcon(
                R.drawable.ic_e2ee_disable,
                R.color.icon_main
            )
            else -> E2EEIcon(
                R.drawable.ic_e2ee_enable,
                R.color.icon_default
            )
        }
    }
}
