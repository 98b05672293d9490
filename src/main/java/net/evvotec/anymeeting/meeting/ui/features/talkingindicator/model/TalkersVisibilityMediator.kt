/*
 * Emits true only while the fullscreen source last reported true and the attendee list has someone
 * talking; each callback refreshes its own cached flag, then recomputes the pair from both.
 */
package net.evvotec.anymeeting.meeting.ui.features.talkingindicator.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.ui.features.pager.livedata.MeetingFullscreenMediator

class TalkersVisibilityMediator(
    mediator: MeetingFullscreenMediator,
    attendees: LiveData<List<Attendee>>
) : MediatorLiveData<Boolean>() {
    /**
     * Sources deliver only once the mediator is observed, which is after the flags below are
     * initialised.
     */
    init {
        addSource(mediator) {
            isFullscreen = it
            value = isFullscreen && hasTalkers
        }
        addSource(attendees) {
            hasTalkers = it.any { attendee -> attendee.isTalking }
            value = isFullscreen && hasTalkers
        }
    }

    private var isFullscreen: Boolean = false
    private var hasTalkers: Boolean = false
}
