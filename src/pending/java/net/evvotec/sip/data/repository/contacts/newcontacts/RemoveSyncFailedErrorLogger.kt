/*
 * Passes a failure from clearing conference bridges to the delegate's logger, tagged with the
 * conference-bridge sync feature instance.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import net.evvotec.sipdata.utils.log.AppFeature

internal class RemoveSyncFailedErrorLogger(
    private val delegate: ContactConfBridgeRepoDelegate
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        delegate.logger()
            .error(e, AppFeature.User.Contacts.ConfBridge.Sync.instance)
    }
}
