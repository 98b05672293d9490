/*
 * Combines fullscreen, source, secondary and on-hold flags into one controls-visible Boolean. Each
 * source stores its flag and recomputes. Nothing is emitted until some source delivers a value,
 * and flags not yet received count as false.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.extensions.livedata.setValueIfChanged

class MeetingControlsVisibilityMediator(
    fullscreenModeActive: MeetingFullscreenMediator,
    sourceActive: MediatorLiveData<Boolean>,
    secondaryActive: MutableLiveData<Boolean>,
    isOnHold: LiveData<Boolean>
) : MediatorLiveData<Boolean>() {

    private var fullscreen = false

    private var sourceActive = false

    private var secondaryActive = false

    private var onHold = false

    init {
        addSource(fullscreenModeActive) { isActive ->
            fullscreen = isActive
            updateVisibility()
        }
        // Inside init, the bare name sourceActive means the constructor parameter, so the field is
        // written through this.sourceActive.
        addSource(sourceActive) { isActive ->
            this.sourceActive = isActive
            updateVisibility()
        }
        addSource(secondaryActive) { isActive ->
            this.secondaryActive = isActive
            updateVisibility()
        }
        addSource(isOnHold) { status ->
            onHold = status
            updateVisibility()
        }
    }

    // Controls are visible only when none of the hiding conditions is active
    private fun updateVisibility() {
        // Any single true flag hides the controls. For example, fullscreen false with onHold true
        // gives false, and all four false gives true.
        setValueIfChanged(!fullscreen && !sourceActive && !secondaryActive && !onHold)
    }
}
