/*
 * Consumes an error by logging it with the personal contacts sync feature tag through the
 * delegate's logger, rethrowing nothing.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class SyncContactsToServerErrorHandler(
    private val delegate: ContactPersonalRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(
            error,
            AppFeature.User.Contacts.Personal.Sync
        )
    }
}
