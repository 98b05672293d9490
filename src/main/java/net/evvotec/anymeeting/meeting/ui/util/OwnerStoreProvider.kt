/*
 * Returns the owner's ViewModelStore, resolving the lazy owner on first invoke.
 */
package net.evvotec.anymeeting.meeting.ui.util

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerStoreProvider(private val ownerLazy: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke() = ownerLazy.value.viewModelStore
}
