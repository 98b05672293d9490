/*
 * When the flag is false, returns the delegate's full sync without pins. When it is true, returns
 * a Completable that completes at once.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Completable

class SyncIfNotExistHandler(
    private val delegate: ContactADRepoDelegate
) : (Boolean) -> Completable {

    override fun invoke(areContactsExist: Boolean) =
        when (areContactsExist) {
            false -> delegate.syncAllContacts(true)
            else -> Completable.complete()
        }
}
