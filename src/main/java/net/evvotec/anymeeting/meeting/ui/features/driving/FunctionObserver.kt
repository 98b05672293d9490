package net.evvotec.anymeeting.meeting.ui.features.driving

import androidx.lifecycle.Observer

// The index only tells the call sites apart; every one forwards the value unchanged
class FunctionObserver(val index: Int, val handler: (Any?) -> Unit) : Observer<Any?> {
    /**
     * Null values reach the handler too.
     */
    override fun onChanged(it: Any?) {
        handler(it)
    }
}
