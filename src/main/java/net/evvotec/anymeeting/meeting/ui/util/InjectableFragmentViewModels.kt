/*
 * Creates a lazy ViewModel for a fragment, taking its store and extras from the owner that
 * ownerProducer returns, with FragmentViewModelFactoryProvider as the factory.
 */
package net.evvotec.anymeeting.meeting.ui.util

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner

/**
 * ViewModels of the meeting screens, built by the meeting component's factory.
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.injectableFragmentViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this }
): Lazy<VM> {
    // The owner is produced once, on first use, and shared by store and extras; NONE gives no
    // locking, so only main-thread use is safe.
    val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(ownerProducer))
    return createViewModelLazy(VM::class, OwnerStoreProvider(owner), ExtrasProvider(owner), FragmentViewModelFactoryProvider)
}
