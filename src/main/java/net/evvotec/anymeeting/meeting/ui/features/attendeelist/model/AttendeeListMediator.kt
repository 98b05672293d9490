/*
 * Merges the attendee list and the raised-hand ids into one published list of AttendeeItem. An
 * emission from either source stores that source's latest value and rebuilds the whole list.
 * Attendees are mapped and keyed by attendantId. Raised-hand entries are taken out of that map
 * with handRaised set to true. The remaining attendees are sorted, and the raised-hand entries
 * follow them in raised-hand order.
 */
package net.evvotec.anymeeting.meeting.ui.features.attendeelist.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.ui.model.ConferenceDataMapper

class AttendeeListMediator(
    private val conferenceDataMapper: ConferenceDataMapper,
    attendeeList: LiveData<List<Attendee>>,
    raisedHands: LiveData<List<Number>>
) : MediatorLiveData<List<AttendeeItem>>() {

    /**
     * Latest values from each source, so either one can trigger a full rebuild. Both stay empty
     * until their source first emits.
     */
    private var attendees: List<Attendee> = emptyList()
    private var raisedHands: List<Number> = emptyList()

    init {
        addSource(attendeeList) { list ->
            this@AttendeeListMediator.attendees = list.toList()
            publishItems()
        }
        addSource(raisedHands) { raisedHands ->
            this@AttendeeListMediator.raisedHands = raisedHands
            publishItems()
        }
    }

    private fun publishItems() {
        val mappedAttendeesMap = HashMap<String, AttendeeItem>()
        val raisedHandsItems = ArrayList<AttendeeItem>()

        attendees.forEach { attendee ->
            with(conferenceDataMapper) { attendee.toAttendeeItem() }?.let {
                mappedAttendeesMap[attendee.attendantId] = it
            }
        }

        // Going through Long turns an id such as 42.0 into "42", so it matches the attendantId
        // strings. Any fractional part is dropped.
        raisedHands.map { it.toLong().toString() }.forEach { handId ->
            mappedAttendeesMap[handId]?.let { attendeeItem ->
                raisedHandsItems.add(
                    with(attendeeItem) {
                        AttendeeItem(
                            id, name, email, avatar, isAudioMuted, isVideoMuted,
                            isSharingScreen, isTalking, isHost, isCurrentUser,
                            isPhoneUser, isMobileAppUser, isConnected, isTrusted,
                            isExternal, true
                        )
                    }
                )
            }
            // The id is removed even when nothing matched. A repeated id adds only one entry,
            // because the second lookup finds nothing.
            mappedAttendeesMap -= handId
        }
        // Raised-hand entries are appended unsorted, after the sorted rest.
        value = ConferenceDataMapper.sortAttendees(mappedAttendeesMap.values.toList()) + raisedHandsItems
    }
}
