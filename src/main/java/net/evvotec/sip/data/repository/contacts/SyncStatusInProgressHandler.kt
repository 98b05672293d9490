/*
 * A Disposable callback that publishes an IN_PROGRESS status through the repository on each call
 * and ignores the disposable.
 */
package net.evvotec.sip.data.repository.contacts

import io.reactivex.disposables.Disposable
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

internal class SyncStatusInProgressHandler(private val repository: MobileContactsSyncRepositoryImpl) :
    (Disposable) -> Unit {
    override fun invoke(disposable: Disposable) {
        repository.publishStatus(SyncStatus(SyncStatus.Status.IN_PROGRESS, null))
    }

}
