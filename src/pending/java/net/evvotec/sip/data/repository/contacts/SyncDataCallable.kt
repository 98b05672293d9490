package net.evvotec.sip.data.repository.contacts

import java.util.concurrent.Callable

class SyncDataCallable(
    @JvmField val repository: MobileContactsSyncRepositoryImpl,
    @JvmField val kind: Int
) : Callable<Any?> {
    /**
     * Kind 0 loads sync details; any other kind loads sync state.
     */
    override fun call(): Any? = when (kind) {
        0 -> repository.syncDetailsStorage.loadSyncDetails()
        else -> repository.syncDetailsStorage.loadSyncState()
    }
}
