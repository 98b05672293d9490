/*
 * Passes each LiveData change, null included, to the callback given at construction; observerId is
 * stored but not read here.
 */
package net.evvotec.anymeeting.meeting.ui.features.pager

import androidx.lifecycle.Observer

internal class PagerCallbackObserver<T : Any>(
    private val observerId: Int,
    private val callback: (T?) -> Unit
) : Observer<T> {
    override fun onChanged(data: T?) {
        callback(data)
    }
}
