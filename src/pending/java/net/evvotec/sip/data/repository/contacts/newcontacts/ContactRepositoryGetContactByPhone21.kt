/*
 * Error hook that asks the mobile contact delegate to refresh its contacts after any failure
 * except a SecurityException. The error itself still propagates.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactRepositoryGetContactByPhone21(
    private val repository: ContactRepository
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        if (p1 !is SecurityException) {
            repository.mobileContactDelegate.refreshContacts()
        }
    }
}
