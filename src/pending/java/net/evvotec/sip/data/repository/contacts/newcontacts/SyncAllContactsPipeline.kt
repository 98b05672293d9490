/*
 * Runs as the flatMap step after SyncAllContactsBranch zips its three results. It builds the same
 * chain as that class's no-pending branch, but carries the stat it receives in place of
 * SyncStat(0, 0, 0).
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableFromSingle
import net.evvotec.sip.data.model.contact.mobile.SyncStat

internal class SyncAllContactsPipeline(
    private val delegate: ContactPersonalRepoDelegate,
) : (SyncStat) -> Single<SyncStat> {

    override fun invoke(syncStat: SyncStat): Single<SyncStat> {
        return CompletableFromSingle(delegate.syncStatSingle())
            .e(
                delegate.dataSource.clearPersonalContacts()
                    .p(RemoveSyncFailedErrorHandler(delegate))
            )
            .z(syncStat)
    }
}
