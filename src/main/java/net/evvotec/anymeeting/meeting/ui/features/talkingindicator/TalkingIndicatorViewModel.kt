/*
 * Builds the list of names of people currently talking from the meeting interactor's layout
 * status, for the talking indicator to show.
 */
package net.evvotec.anymeeting.meeting.ui.features.talkingindicator

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import net.evvotec.anymeeting.common.R
import net.evvotec.anymeeting.extensions.livedata.map
import net.evvotec.anymeeting.extensions.ui.resources.StringObjectWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringResourceWrapper
import net.evvotec.anymeeting.extensions.ui.resources.StringWrapper
import net.evvotec.anymeeting.meeting.domain.interactors.meeting.IMeetingInteractor

class TalkingIndicatorViewModel @Inject constructor(interactor: IMeetingInteractor) : ViewModel() {

    /**
     * A null attendee list yields an empty list; only attendees who are talking with audio not
     * muted are kept, and any with a null display name are dropped.
     */
    val names: MediatorLiveData<List<StringWrapper>> =
        interactor.layoutStatus.map { attendees ->
            attendees.orEmpty()
                .filter { it.isTalking && !it.isAudioMuted }
                .mapNotNull { attendee ->
                    attendee.displayName?.let { displayName ->
                        when {
                            displayName.isNotEmpty() -> StringObjectWrapper(displayName)
                            // An empty name becomes a generic phone caller string only for phone
                            // users; other empty names are dropped.
                            displayName.isEmpty() && attendee.isPhoneUser -> StringResourceWrapper(stringId = R.string.phone_caller_name)
                            else -> null
                        }
                    }
                }
        }
}
