@file:JvmName("LiveDataKt")

package net.evvotec.anymeeting.extensions.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged as distinctLiveData
import androidx.lifecycle.map as mapLiveData
import androidx.lifecycle.switchMap as switchMapLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

fun <T : Any?, D : Any?> LiveData<T>.map(function: (T?) -> D?): MediatorLiveData<D> {
    // androidx's map returns a MediatorLiveData.
    return mapLiveData { function(it) as D } as MediatorLiveData<D>
}

inline fun <T : Any?, D : Any?> LiveData<T>.switchMap(crossinline function: (T?) -> LiveData<D>?): LiveData<D> {
    return switchMapLiveData { function(it) }
}

fun <T : Any?, D : Any?> LiveData<T>.obtainMutable(function: (T?) -> D?): MutableLiveData<D?> {
    // The cast relies on Transformations.map returning a MediatorLiveData, which is a
    // MutableLiveData.
    return map(function) as MutableLiveData<D?>
}

fun LiveData<Boolean>.isTrue() = value == true

fun MutableLiveData<Boolean>.setValueIfChanged(value: Boolean?) {
    if (this.value != value) {
        this.value = value
    }
}

fun <T> LiveData<T>.distinct(): LiveData<T> = distinctLiveData()

fun LiveData<*>.debounce(delayMillis: Long): MediatorLiveData<Any?> {
    val result = MediatorLiveData<Any?>()
    val scope = CoroutineScope(Dispatchers.Default)
    var superObserver: Job? = null
    // Each value cancels the pending post, so only a value followed by delayMillis of quiet is
    // emitted.
    result.addSource(this) {
        superObserver?.cancel()
        superObserver = scope.launch {
            delay(delayMillis)
            result.postValue(it)
        }
    }
    return result
}

fun LiveData<*>.skipFirstNotNullDistinct(): MediatorLiveData<Any?> {
    val result = MediatorLiveData<Any?>()

    var emittedQty = 0
    val numberToSkip = 1

    // Counts distinct non-null values since the last null; e.g. null, a, b, null, c emits null, b,
    // null.
    result.addSource(distinctLiveData()) {
        if (it == null) {
            emittedQty = 0
        } else {
            emittedQty++
        }

        if (it == null || emittedQty > numberToSkip) {
            result.value = it
        }
    }

    return result
}

fun <T> MediatorLiveData<*>.postAddSource(
    source: LiveData<T>,
    onChanged: Observer<in T>
) {
    // addSource must run on the main thread; this returns before the source is attached.
    CoroutineScope(Dispatchers.Main).launch {
        addSource(source, onChanged)
    }
}

fun MediatorLiveData<*>.postRemoveSource(
    source: LiveData<*>
) {
    CoroutineScope(Dispatchers.Main).launch {
        removeSource(source)
    }
}

inline fun distinctObservable(initialValue: Any?, crossinline onChange: (Any?) -> Unit) =
    object : ObservableProperty<Any?>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: Any?, newValue: Any?) {
            // onChange runs only when the new value differs by equals, not on every assignment.
            if (oldValue != newValue) {
                onChange(newValue)
            }
        }
    }

// Forwards events only while the result has active observers.
fun <T> LiveData<T>.skipHistory(): MediatorLiveData<T> =
    object : MediatorLiveData<T>() {

        private var isActive = false

        init {
            addSource(this@skipHistory) {
                if (isActive) {
                    value = it
                }
            }
        }

        override fun onActive() {
            super.onActive()
            // Set after super.onActive() re-attaches the source, so a value the source redelivers
            // during that step is dropped.
            isActive = true
        }

        override fun onInactive() {
            super.onInactive()
            isActive = false
        }

    }

/**
 * Like [obtainMutable], for sources whose mapped values keep their nullability.
 */
fun <T : Any?, D : Any?> LiveData<T>.mapAsMutable(function: (T?) -> D): MutableLiveData<D> {
    // The cast relies on Transformations.map returning a MediatorLiveData.
    @Suppress("UNCHECKED_CAST")
    return map(function) as MutableLiveData<D>
}
