/*
 * Forwards a string to ContactADRepoDelegate.requestContact and returns that result unchanged.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactUserDidNumberLookup(
    private val delegate: ContactADRepoDelegate
) : (String) -> Any?
{
    override fun invoke(p1: String): Any? {
        return delegate.requestContact(p1)
    }
}
