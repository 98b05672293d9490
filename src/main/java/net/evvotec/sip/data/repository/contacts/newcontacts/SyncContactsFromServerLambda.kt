package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncContactsFromServerLambda(
    private val delegate: ContactPersonalRepoDelegate,
) : (Array<PrivateContactEntity>) -> Single<Int> {

    /**
     * contacts.size counts the server records received and does not depend on what
     * replaceContactsWithSyncStatus writes.
     */
    override fun invoke(contacts: Array<PrivateContactEntity>): Single<Int> {
        return delegate.dataSource.replaceContactsWithSyncStatus(SyncContactsFromServerMapAction(delegate, contacts))
            .toSingleDefault(contacts.size)
    }
}
