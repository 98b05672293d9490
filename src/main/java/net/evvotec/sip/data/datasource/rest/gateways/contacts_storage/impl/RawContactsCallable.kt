/*
 * A Callable whose call returns the very list passed to its constructor, each time, without
 * copying or changing it.
 */
package net.evvotec.sip.data.datasource.rest.gateways.contacts_storage.impl

import java.util.concurrent.Callable

class RawContactsCallable(private val rawContactsBeingDeleted: List<*>) :
    Callable<List<*>> {
    override fun call(): List<*> {
        return rawContactsBeingDeleted
    }
}
