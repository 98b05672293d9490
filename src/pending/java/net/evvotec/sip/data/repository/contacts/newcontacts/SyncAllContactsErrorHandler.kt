/*
 * Logs any error passed in through the delegate's logger, tagged for personal contacts sync, and
 * returns without rethrowing.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class SyncAllContactsErrorHandler(
    private val delegate: ContactPersonalRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(
            error,
            AppFeature.User.Contacts.Personal.Sync
        )
    }
}
