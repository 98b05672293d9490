@file:JvmName("EventKt")

package net.evvotec.anymeeting.extensions.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * A null receiver yields no Event, so postEvent and setEvent with null store null rather than an
 * event.
 */
fun <T : Any?> T.toEvent(): Event<T>? = this?.let { Event(it) }

fun <T : Any?> LiveData<out Event<T>?>.observeEvent(owner: LifecycleOwner, block: (T) -> Unit) =
    observe(owner, Observer { it?.getContentIfNotHandled()?.let(block) })

// E covers LiveData of nullable and of non-null events alike.
@Suppress("UNCHECKED_CAST")
fun <T, E : Event<T>?> MutableLiveData<E>.postEvent(value: T?) = postValue(value?.toEvent() as E)

@Suppress("UNCHECKED_CAST")
fun <T, E : Event<T>?> MutableLiveData<E>.setEvent(value: T?) { this.value = value?.toEvent() as E }

fun <T : Any> MediatorLiveData<*>.addEventsSource(
    source: LiveData<out Event<T>?>,
    function: T.() -> Unit
) {
    addSource(source) { event ->
        event?.getContentIfNotHandled()?.run(function)
    }
}

/**
 * Null values are wrapped too; such an Event yields null, so observeEvent never runs its block for
 * them.
 */
fun <T : Any?> LiveData<T>.toEventSource() = obtainMutable { Event(it) }

fun <T : Any> LiveData<T?>.toList(): MediatorLiveData<List<T>> = map { listOfNotNull(it) }
