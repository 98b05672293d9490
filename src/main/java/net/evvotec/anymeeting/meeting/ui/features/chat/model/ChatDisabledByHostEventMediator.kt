/*
 * Turns a Boolean LiveData into one-shot string events: whenever the source reports false, it
 * posts an event that carries the chat-disabled-security string resource.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.postEvent
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver

class ChatDisabledByHostEventMediator(data: MediatorLiveData<Boolean>) :
    MediatorLiveData<Event<StringWrapper>>() {

    init {
        addSource(data, IndexedChangeObserver(9) {
            // Only an explicit false posts the event; true or null post nothing, so the value
            // stays at the last event.
            if (it == false) {
                this@ChatDisabledByHostEventMediator.postEvent(
                    StringResourceWrapper(R.string.meeting_chat_disabled_security)
                )
            }
        })
    }
}
