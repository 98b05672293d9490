/*
 * Turns mute-with-echo events and request errors into one stream of AlertMessage events for
 * showing dialogs. A mute-with-echo event yields its alert whatever its Boolean content; a request
 * error yields the low-bandwidth alert only for USER_ACTION_FAILED.
 */
package net.evvotec.anymeeting.meeting.ui.features.common.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.intermedia.mobile_callscape.R
import net.evvotec.anymeeting.common.ui.dialog.AlertMessage
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.meeting.domain.exceptions.RequestError
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class UserEventAlertMediator(
    conferenceDataMapper: ConferenceDataMapper,
    mutedWithEchoEvent: LiveData<Event<Boolean>>,
    requestErrorEvents: LiveData<Event<RequestError>>
) : MediatorLiveData<Event<AlertMessage>>() {

    init {
        // Only content returned by getContentIfNotHandled raises the alert, so an event that
        // returns null there shows nothing.
        addSource(mutedWithEchoEvent) { event ->
            event.getContentIfNotHandled()?.let {
                setEvent(
                    AlertMessage(
                        message = R.string.dialog_muted_with_echo_text,
                        title = R.string.dialog_muted_with_echo_title,
                        acceptButton = R.string.ok
                    )
                )
            }
        }
        addSource(requestErrorEvents) { event ->
            event.handleIfNotHandled {
                // A null event or null content falls into the else branch; the block returns true
                // only when an alert was raised, and that result is passed back to
                // handleIfNotHandled.
                when (event?.content?.type) {
                    RequestError.Type.USER_ACTION_FAILED -> {
                        setEvent(
                            AlertMessage(
                                message = R.string.low_bandwidth_dialog_text,
                                title = R.string.low_bandwidth_dialog_title,
                                acceptButton = R.string.ok
                            )
                        )
                        true
                    }
                    else -> false
                }
            }
        }
    }
}
