package net.evvotec.sip.data.repository.contacts

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete

/**
 * Kind 4 of SyncStatusAction publishes the synced state (IDLE) stamped with the current time; errors the predicate
 * rejects still reach subscribers.
 */
class ContactSourceDeviceSyncTransformer(
    @JvmField val repository: MobileContactsSyncRepositoryImpl
) : CompletableTransformer {
    // Marks the sync as done on completion and swallows the errors accepted by the predicate
    override fun apply(upstream: Completable): CompletableSource = CompletableOnErrorComplete(
        upstream
            .doOnSubscribe(Function1Adapter(3, SyncStatusInProgressHandler(repository)))
            .doOnComplete(SyncStatusAction(repository, 4)),
        Function1Adapter(3, SyncStatusFailedHandler(repository))
    )
}
