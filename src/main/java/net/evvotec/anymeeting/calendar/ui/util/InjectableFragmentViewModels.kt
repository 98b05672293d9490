package net.evvotec.anymeeting.calendar.ui.util

import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import net.evvotec.anymeeting.calendar.di.Component
import net.evvotec.anymeeting.meeting.ui.util.ExtrasProvider
import net.evvotec.anymeeting.meeting.ui.util.OwnerProducer
import net.evvotec.anymeeting.meeting.ui.util.OwnerStoreProvider

/**
 * ViewModels of the calendar screens, built by the calendar component's factory (the component is
 * set up from the fragment's hosts on first use).
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.injectableFragmentViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this }
): Lazy<VM> {
    val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProducer(ownerProducer))
    return createViewModelLazy(VM::class, OwnerStoreProvider(owner), ExtrasProvider(owner)) {
        Component.initFromFragment(this)
        FragmentViewModelFactory(Component.calendarComponent)
    }
}
