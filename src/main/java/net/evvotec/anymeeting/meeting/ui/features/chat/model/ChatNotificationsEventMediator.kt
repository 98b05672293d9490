/*
 * Forwards selected meeting notifications as chat string events. Each time the source list
 * changes, every event in it is offered to the handler through handleIfNotHandled. The handler
 * takes only the matched notification types and sets their StringWrapper data as this mediator's
 * value. Other types are left unhandled.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.domain.model.meetingnotification.MeetingNotification
import net.evvotec.anymeeting.meeting.ui.features.chat.IndexedChangeObserver

class ChatNotificationsEventMediator(
    notificationEvents: LiveData<List<Event<MeetingNotification>>>
) : MediatorLiveData<Event<StringWrapper>>() {

    /**
     * Returns true for the matched types even when data is not a StringWrapper; in that case
     * nothing is emitted.
     */
    private val handler: (MeetingNotification) -> Boolean = {
        // Only the notification types at ordinals 17 and 18 are forwarded to the chat
        when (it.type.ordinal) {
            17, 18 -> {
                (it.data as? StringWrapper)?.let { wrapper ->
                    value = Event(wrapper)
                }
                true
            }
            else -> false
        }
    }

    init {
        addSource(notificationEvents, IndexedChangeObserver(12) {
            it.forEach { event ->
                event.handleIfNotHandled(handler)
            }
        })
    }
}
