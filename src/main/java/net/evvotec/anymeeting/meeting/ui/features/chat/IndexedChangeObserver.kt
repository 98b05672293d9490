/*
 * Adapts one callback into a LiveData Observer whose handling is fixed by the index given at
 * construction. Indices 0 through 25 call the callback directly with the new value, and so does
 * any index outside 0 to 28, such as -1 or 30. Indices 26, 27 and 28 instead pass both the
 * callback and the value to forwardChange, deliverChange and relayChange on MediaOptionsFragment.
 */
package net.evvotec.anymeeting.meeting.ui.features.chat

import androidx.lifecycle.Observer
import net.evvotec.anymeeting.meeting.ui.features.common.media.MediaOptionsFragment

// Shared observer; the index tells which source it was created for.
class IndexedChangeObserver<T>(private val index: Int, private val callback: (T) -> Unit) : Observer<T> {
    /**
     * LiveData calls this with each emitted value. The index never changes after construction, so
     * every emission to one observer takes the same branch.
     */
    override fun onChanged(value: T) {
        when (index) {
            0 -> callback(value)
            1 -> callback(value)
            2 -> callback(value)
            3 -> callback(value)
            4 -> callback(value)
            5 -> callback(value)
            6 -> callback(value)
            7 -> callback(value)
            8 -> callback(value)
            9 -> callback(value)
            10 -> callback(value)
            11 -> callback(value)
            12 -> callback(value)
            13 -> callback(value)
            14 -> callback(value)
            15 -> callback(value)
            16 -> callback(value)
            17 -> callback(value)
            18 -> callback(value)
            19 -> callback(value)
            20 -> callback(value)
            21 -> callback(value)
            22 -> callback(value)
            23 -> callback(value)
            24 -> callback(value)
            25 -> callback(value)
            26 -> MediaOptionsFragment.forwardChange(callback, value)
            27 -> MediaOptionsFragment.deliverChange(callback, value)
            28 -> MediaOptionsFragment.relayChange(callback, value)
            else -> {
                callback(value)
            }
        }
    }
}
