package net.evvotec.anymeeting.meeting.ui.features.common.livedata

import androidx.lifecycle.Observer
import net.evvotec.anymeeting.meeting.ui.features.common.model.MeetingScreenMode

/** Recomputes the screen mode when the primary source (end-to-end key required) changes. */
internal class PrimaryModeHandler(private val mediator: MeetingScreenModeMediator) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        mediator.value = screenMode(value == true, mediator.secondarySource.value == true)
    }
}

/** Recomputes the screen mode when the secondary source (picture-in-picture active) changes. */
internal class SecondaryModeHandler(private val mediator: MeetingScreenModeMediator) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        mediator.value = screenMode(mediator.primarySource.value == true, value == true)
    }
}

/** Picture-in-picture wins: the small window cannot show the key prompt. */
private fun screenMode(keyRequired: Boolean, pipActive: Boolean): MeetingScreenMode = when {
    pipActive -> MeetingScreenMode.PICTURE_IN_PICTURE
    keyRequired -> MeetingScreenMode.END_TO_END_ATTENDEE
    else -> MeetingScreenMode.NORMAL
}
