/*
 * Logs an error under the personal contacts sync feature. SyncAllContactsBranch and
 * SyncAllContactsPipeline hand it along with the data source's clear call.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class RemoveSyncFailedErrorHandler(
    private val delegate: ContactPersonalRepoDelegate,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(
            error,
            AppFeature.User.Contacts.Personal.Sync
        )
    }
}
