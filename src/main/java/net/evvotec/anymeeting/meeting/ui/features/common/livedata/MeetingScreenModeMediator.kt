/*
 * Merges two LiveData sources into one MeetingScreenMode, starting at NORMAL before either emits;
 * each source's changes go to its own handler, which is given this mediator so it can set the
 * value.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import net.evvotec.anymeeting.meeting.ui.features.common.model.MeetingScreenMode

class MeetingScreenModeMediator(
    primarySource: MediatorLiveData<*>,
    secondarySource: MutableLiveData<*>
) : MediatorLiveData<MeetingScreenMode>() {

    val primarySource: LiveData<*> = primarySource
    val secondarySource: LiveData<*> = secondarySource

    init {
        value = MeetingScreenMode.NORMAL
        addSource(primarySource, PrimaryModeHandler(this))
        addSource(secondarySource, SecondaryModeHandler(this))
    }
}
