/*
 * Adapts a given contacts cache to Callable; call returns that same instance for every kind value,
 * so kind never changes the result.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import java.util.concurrent.Callable

class CacheProvider(private val cache: IContactsCache, private val kind: Int) : Callable<IContactsCache> {
    override fun call(): IContactsCache {
        when (this.kind) {
            0 -> {
                return cache
            }

            else -> return cache
        }
    }
}
