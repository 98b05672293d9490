package net.evvotec.anymeeting.meeting.ui.util

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Invoking this always throws NullPointerException; callers never receive a CreationExtras from
 * it.
 */
class UnresolvedExtrasProvider protected constructor() :
    () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // No owner is available here, so resolving it always fails
        val ownerLazy: Lazy<ViewModelStoreOwner>? = null
        ownerLazy!!.value
        throw NullPointerException()
    }
}
