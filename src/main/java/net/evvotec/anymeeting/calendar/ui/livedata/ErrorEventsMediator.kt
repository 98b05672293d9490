/*
 * Merges several event sources into one event stream, or, through the secondary constructor, turns
 * error values into events.
 */
package net.evvotec.anymeeting.calendar.ui.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import net.evvotec.anymeeting.extensions.livedata.Event

class ErrorEventsMediator<T, E> constructor(
    datas: Array<LiveData<Event<T?>?>>,
    private val errorHandler: (E?) -> Unit
) : MediatorLiveData<Event<T?>?>() {

    /** Forwards each value of [data] that [errorHandler] maps to non-null, as an Event. */
    constructor(data: LiveData<E>, errorHandler: E.() -> T?) : this(emptyArray(), {}) {
        addSource(data) { error -> error?.errorHandler()?.let { value = Event(it) } }
    }

    init {
        // Each source's event is passed through handleIfNotHandled with a block that returns true.
        // Inside the block the content is wrapped in a new Event, which becomes this mediator's
        // value.
        datas.forEach {
            addSource(it) {
                it?.handleIfNotHandled {
                    value = Event(this)
                    true
                }
            }
        }
    }
}
