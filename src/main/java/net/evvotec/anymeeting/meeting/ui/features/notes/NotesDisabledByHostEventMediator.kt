/*
 * Watches a nullable Boolean source and posts an Event wrapping the notes-disabled string resource
 * each time the source emits false. True and null emissions post nothing, and the source is
 * attached once, at construction.
 */
package net.evvotec.anymeeting.meeting.ui.features.notes

import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper

class NotesDisabledByHostEventMediator(
    data: MediatorLiveData<Boolean?>,
) : MediatorLiveData<Event<StringWrapper>>() {

    init {
        addSource(data) {
            if (it == false) {
                val message = StringResourceWrapper(R.string.meeting_notes_disabled_security)
                postEvent(message)
            }
        }
    }

}
