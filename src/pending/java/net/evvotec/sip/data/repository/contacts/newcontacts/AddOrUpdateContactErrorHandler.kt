/*
 * Logs an incoming error through the delegate's logger under the personal contacts sync feature,
 * swallowing it rather than propagating it.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class AddOrUpdateContactErrorHandler(
    private val delegate: ContactPersonalRepoDelegate
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        delegate.logger.error(
            error,
            AppFeature.User.Contacts.Personal.Sync
        )
    }
}
