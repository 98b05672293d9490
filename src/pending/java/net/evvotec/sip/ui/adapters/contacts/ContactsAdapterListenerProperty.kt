/*
 * Observable delegate behind ContactsAdapter.listener; after every assignment, including null, it
 * passes the new listener to the adapter's watcher.
 */
package net.evvotec.sip.ui.adapters.contacts

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class ContactsAdapterListenerProperty(
    private val adapter: ContactsAdapter
) : ObservableProperty<ContactsAdapter.Listener?>(null) {
    override fun afterChange(
        property: KProperty<*>,
        oldValue: ContactsAdapter.Listener?,
        newValue: ContactsAdapter.Listener?
    ) {
        adapter.watcher.setListener(newValue)
    }
}
