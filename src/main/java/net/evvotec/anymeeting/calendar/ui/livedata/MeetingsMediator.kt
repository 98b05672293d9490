/*
 * Joins the scheduled and history meeting lists into one list, scheduled items first, whenever
 * either source changes.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.calendar.domain.model.conference.MeetingItem

class MeetingsMediator(
    private val scheduledSource: LiveData<out List<MeetingItem>>,
    private val historySource: LiveData<out List<MeetingItem>>,
) : MediatorLiveData<List<MeetingItem>>() {

    companion object {

        fun combine(mediator: MeetingsMediator) =
            with(mediator) {
                // A source that has not emitted counts as empty, so scheduled [a, b] with no
                // history yields [a, b]. postValue delivers the result asynchronously.
                val history = historySource.value.orEmpty()
                val scheduled = scheduledSource.value.orEmpty()

                postValue(scheduled + history)
            }
    }

    init {
        addSource(
            scheduledSource
        ) { combine(mediator = this) }
        addSource(
            historySource
        ) { combine(mediator = this) }
    }
}
