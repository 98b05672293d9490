/*
 * Stores the latest value in a volatile field and hands every value given to notifyObservers to
 * the registered observers on the caller's thread, even when it equals the current one.
 */
package com.daldevo.usip.sdk.utils.observable

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Holds a value and tells its observers each value that is notified.
 */
class UObservableValue<T>(initialValue: T) {

    fun interface Observer<T> {
        fun onChanged(value: T)
    }

    private val observers = CopyOnWriteArrayList<Observer<T>>()

    @Volatile
    var value: T = initialValue
        private set

    fun addObserver(observer: Observer<T>) {
        // An observer that is already registered is not added a second time.
        observers.addIfAbsent(observer)
    }

    fun removeObserver(observer: Observer<T>) {
        observers.remove(observer)
    }

    fun notifyObservers(newValue: T) {
        value = newValue
        observers.forEach { it.onChanged(newValue) }
    }
}
