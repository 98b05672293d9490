/*
 * Inflates a binding on first access through the given function and caches it. When the fragment's
 * view lifecycle owner becomes null, the cached binding is cleared, so the next access after the
 * view is destroyed inflates a new one.
 */
package net.evvotec.anymeeting.common.ui.lifecycle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A fragment's view binding: inflated on first use (the fragment's onCreateView returns its root)
 * and dropped when the fragment's view is destroyed.
 */
class FragmentViewBindingProperty<T : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) : ReadOnlyProperty<Fragment, T> {

    private var binding: T? = null
    private var observing = false

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        binding?.let { return it }
        // Registers the observer once per delegate. observeForever lets it outlive each view, and
        // it is removed when the fragment itself is destroyed.
        if (!observing) {
            observing = true
            val observer = Observer<LifecycleOwner?> { owner ->
                if (owner == null) binding = null
            }
            thisRef.viewLifecycleOwnerLiveData.observeForever(observer)
            thisRef.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    thisRef.viewLifecycleOwnerLiveData.removeObserver(observer)
                }
            })
        }
        // Inflated with no parent and not attached, since the fragment returns the root from
        // onCreateView.
        return inflate(thisRef.layoutInflater, null, false).also { binding = it }
    }
}
