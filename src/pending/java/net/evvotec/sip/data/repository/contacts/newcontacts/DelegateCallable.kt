/*
 * A Callable whose work is chosen by kind: it either loads phone-book contacts for the given
 * search parameters and maps them, or records the user identity in memory and in shared
 * preferences.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import java.util.concurrent.Callable

class DelegateCallable(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Callable<Any?> {

    // kind 0 loads phone book contacts, any other kind stores the user identity.
    override fun call(): Any? {
        when (kind) {
            0 -> {
                val delegate = target as ContactMobileRepoDelegate
                val searchParams = argument as Collection<*>
                val phoneContacts = delegate.androidPhoneBookStorage.loadContacts(searchParams)
                return delegate.mapper.map(phoneContacts)
            }
            else -> {
                val delegate = target as CurrentUserRepoDelegate
                // A null argument fails this non-null cast, so nothing is stored.
                val identity = argument as String
                delegate.userIdentity = identity
                delegate.sharedPrefs.saveUserIdentity(identity)
                // Returns Unit so that the identity branch still yields a value from call.
                return Unit
            }
        }
    }

}
