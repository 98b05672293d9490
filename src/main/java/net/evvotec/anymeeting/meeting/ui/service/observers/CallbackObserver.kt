/*
 * Adapts a lambda to a LiveData Observer; every kind value passes the emitted value to the
 * callback unchanged.
 */
package net.evvotec.anymeeting.meeting.ui.service.observers

import androidx.lifecycle.Observer

class CallbackObserver(
    private val kind: Int,
    private val callback: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0, 1, 2 -> callback(value)
            else -> callback(value)
        }
    }
}
