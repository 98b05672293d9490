/*
 * Reports any error it receives to the delegate's logger, tagged as personal contacts sync, and
 * returns normally.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class SyncRemovedContactsErrorHandler(
    private val delegate: ContactPersonalRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(
            error,
            AppFeature.User.Contacts.Personal.Sync
        )
    }
}
