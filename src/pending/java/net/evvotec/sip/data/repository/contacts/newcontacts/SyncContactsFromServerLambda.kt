package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Single
import net.evvotec.sip.data.model.contact.PrivateContactEntity

internal class SyncContactsFromServerLambda(
    private val delegate: ContactPersonalRepoDelegate,
) : (Array<PrivateContactEntity>) -> Single<Int> {

    /**
     * contacts.size counts the server records received and does not depend on what runPersonalSync
     * writes.
     */
    override fun invoke(contacts: Array<PrivateContactEntity>): Single<Int> {
        return delegate.dataSource.runPersonalSync(SyncContactsFromServerMapAction(delegate, contacts))
            .z(contacts.size)
    }
}
