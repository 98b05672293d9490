/*
 * Turns changes in the raised-hand id list into one event per newly raised hand, each shown by
 * initials. It combines the local attendee, the attendee list and the raised-hand ids. The last
 * list it built is kept as a baseline that each update is diffed against.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager.model.raisehand

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.data.getInitials
import net.evvotec.anymeeting.extensions.livedata.Event
import net.evvotec.anymeeting.extensions.livedata.isTrue
import net.evvotec.anymeeting.extensions.livedata.setEvent
import net.evvotec.anymeeting.meeting.domain.model.attendee.Attendee
import net.evvotec.anymeeting.meeting.ui.features.attendeelist.model.AttendeeItem

class RaiseHandsMediator(
    raisedHandsData: LiveData<List<Long>>,
    attendeesData: LiveData<Collection<Attendee>>,
    localName: LiveData<AttendeeItem>,
    isMuted: MediatorLiveData<Boolean>
) : MediatorLiveData<Event<RaisedHandItem>>() {

    companion object {
        private const val INITIAL_COUNT = 0
    }

    private var previousItems: List<RaisedHandItem> = emptyList()
    private var emitCount = INITIAL_COUNT
    private var attendeeId: Long? = null
    /** The local attendee's initials. */
    var attendeeName: String? = null
        private set

    private var raisedHands: List<Long> = emptyList()

    /** The hands the next emit posts, one event each. */
    var newItems: List<RaisedHandItem> = emptyList()

    init {

        addSource(localName) { item ->
            (item as AttendeeItem?).also {
                attendeeId = it?.id?.toLong()
                attendeeName = it?.name?.getInitials()
            }
        }
        // Rebuilding the baseline when attendees change stops hands that merely became resolvable
        // from later counting as new.
        addSource(attendeesData) { attendees ->
            previousItems = buildRaisedHandItems(this, attendees, raisedHands)
        }

        addSource(raisedHandsData) { newRaisedHands ->
            this.raisedHands = newRaisedHands
            // While muted, raisedHands still updates but the baseline and emitCount do not.
            if (!isMuted.isTrue()) {
                val currentItems = buildRaisedHandItems(this, attendeesData.value, newRaisedHands)
                // List minus set drops every equal item, and equality covers the initials, so a
                // new hand sharing initials with one already raised is not emitted.
                newItems = currentItems - previousItems.toSet()
                previousItems = currentItems
                // The first update only records the hands that are already raised.
                if (emitCount++ >= 1) newItems.emit()
            }
        }
    }

    private fun buildRaisedHandItems(
        mediator: RaiseHandsMediator,
        attendees: Collection<Attendee>?,
        raisedHandsIds: List<Long>
    ) = buildList {
        // The local attendee's own hand is excluded, and ids whose attendee is missing or has no
        // initials are skipped.
        val ids = raisedHandsIds - mediator.attendeeId
        ids.forEach { id ->
            val name = attendees
                ?.find { it.attendantId == id.toString() }
                ?.displayName
                .getInitials()
                ?: return@forEach
            add(RaisedHandItem(name))
        }
    }

    /**
     * Posts one event per item, in list order.
     */
    private fun List<RaisedHandItem>.emit() {
        forEach { item ->
            setEvent(item)
        }
    }
}
