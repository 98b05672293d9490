/*
 * Logs an error through the delegate's logger under the directory contacts sync feature, the same
 * tag the delegate's own sync error handler uses.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

class SyncIfNotExistErrorLogger(
    private val delegate: ContactADRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) =
        delegate.logger.error(p1, AppFeature.User.Contacts.AD.Sync)
}
