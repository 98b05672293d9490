/*
 * A Callable whose result depends on kind: it returns the value cast to a contact or a string,
 * maps a list of AD entities to their ids, or reads the identity held by a
 * CurrentUserRepoDelegate.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import java.util.concurrent.Callable
import net.evvotec.sip.data.datasource.db.newcontacts.ad.ContactADEntity
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

class IdentityCallable(
    private val value: Any?,
    private val kind: Int
) : Callable<Any> {

    @Suppress("UNCHECKED_CAST")
    @Throws(CurrentUserRepoDelegate.UserIdentityNotObtained::class)
    override fun call(): Any {
        when (kind) {
            0 -> return value as ActiveDirectoryContact
            1 -> return value as String
            2 -> {
                val contacts = value as List<ContactADEntity>
                return contacts.map { it.id }
            }
            else -> {
                val delegate = value as CurrentUserRepoDelegate
                // A missing identity throws UserIdentityNotObtained, so callers receive an error
                // instead of a null.
                return delegate.userIdentity ?: throw CurrentUserRepoDelegate.UserIdentityNotObtained()
            }
        }
    }

}
