/*
 * Gives a fragment a lazy ViewModel property. Its store and creation extras come from
 * ownerProducer, which defaults to the fragment itself, and its factory is a
 * FragmentViewModelFactory over the shared Component.instance.
 */
package net.evvotec.anymeeting.join.ui.util

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import net.evvotec.anymeeting.join.di.Component
import net.evvotec.anymeeting.meeting.ui.util.ExtrasProvider
import net.evvotec.anymeeting.meeting.ui.util.OwnerProducer
import net.evvotec.anymeeting.meeting.ui.util.OwnerStoreProvider

/**
 * ViewModels of the join screens, built by the join component's factory (JoinNavigationFragment
 * builds the component when it attaches).
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.injectableFragmentViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this }
): Lazy<VM> {
    // LazyThreadSafetyMode.NONE suits main-thread-only use; the owner is resolved once, on first
    // access.
    val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(ownerProducer))
    return createViewModelLazy(VM::class, OwnerStoreProvider(owner), ExtrasProvider(owner)) {
        // This lambda runs when the ViewModel is first created, so Component.instance must be set
        // by then or checkNotNull throws an IllegalStateException with this message.
        FragmentViewModelFactory(checkNotNull(Component.instance) { "join component not built" })
    }
}
