/*
 * Runs cleanup after a full sync: the delegate's failure Single is run as a Completable, then
 * conference bridges are cleared with any failure logged. The incoming SyncStat is emitted
 * unchanged, unless either step fails.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import net.evvotec.sip.data.model.contact.mobile.SyncStat

internal class SyncAllStatHandler(
    private val delegate: ContactConfBridgeRepoDelegate
) : (SyncStat) -> Single<SyncStat> {
    override fun invoke(syncStat: SyncStat): Single<SyncStat> {
        return CompletableFromSingle(delegate.syncFailureSingle())
            .andThen(delegate.dataSource.clearConfBridges().doOnError(RemoveSyncFailedErrorLogger(delegate)))
            .toSingleDefault(syncStat)
    }
}
