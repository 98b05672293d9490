/*
 * Publishes a FAILED status through the repository, then rethrows the error it received.
 */
package net.evvotec.sip.data.repository.contacts

import io.reactivex.internal.util.ExceptionHelper
import net.evvotec.sip.domain.model.contact.mobile.SyncStatus

internal class SyncStatusFailedHandler(private val repository: MobileContactsSyncRepositoryImpl) :
    (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        repository.publishStatus(SyncStatus(SyncStatus.Status.FAILED, null))
        // The error is rethrown after publishing, so the stream still fails.
        throw ExceptionHelper.wrapOrThrow(throwable)
    }

}
