package net.evvotec.anymeeting.common.ui.livedata

import androidx.lifecycle.Observer

/**
 * Keeps a LiveData active without doing anything with its values.
 */
class EmptyObserver<T> : Observer<T> {
    override fun onChanged(value: T) = Unit
}
