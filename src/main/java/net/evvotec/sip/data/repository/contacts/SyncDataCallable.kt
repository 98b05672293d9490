/*
 * Defers reading the repository's stored sync status until call runs, so each call reads storage
 * again, and kind does not change the result.
 */
package net.evvotec.sip.data.repository.contacts

import java.util.concurrent.Callable

class SyncDataCallable(
    @JvmField val repository: MobileContactsSyncRepositoryImpl,
    @JvmField val kind: Int
) : Callable<Any?> {
    /**
     * Both kinds load the stored sync status.
     */
    override fun call(): Any? = when (kind) {
        0 -> repository.syncDetailsStorage.getSyncStatus()
        else -> repository.syncDetailsStorage.getSyncStatus()
    }
}
