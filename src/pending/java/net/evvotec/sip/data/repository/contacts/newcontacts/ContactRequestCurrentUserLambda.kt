/*
 * Requests the contact for a user identity through the repository's adContactDelegate and returns
 * the result.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

internal class ContactRequestCurrentUserLambda(
    private val repository: ContactRepository
) : (String) -> Any?
{
    override fun invoke(userIdentity: String): Any? {
        return repository.adContactDelegate.requestContact(userIdentity)
    }
}
