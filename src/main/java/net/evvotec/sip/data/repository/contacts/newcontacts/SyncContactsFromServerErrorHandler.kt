/*
 * Logs whatever error it receives through the delegate's logger under the personal contacts sync
 * feature, and returns Unit without rethrowing.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class SyncContactsFromServerErrorHandler(
    private val delegate: ContactPersonalRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(
            error,
            AppFeature.User.Contacts.Personal.Sync
        )
    }
}
