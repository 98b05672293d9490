/*
 * Passes a failure from syncing removed contacts to the delegate's logger, tagged with the
 * conference-bridge sync feature.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class SyncRemovedContactsErrorLogger(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        delegate.logger
            .error(e, AppFeature.User.Contacts.ConfBridge.Sync)
    }
}
