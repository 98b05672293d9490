/*
 * Runs one of three persistence steps, chosen by kind, and casts target and argument to the types
 * that step needs; if the pair does not match the kind, a ClassCastException is thrown when the
 * action runs.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.functions.Action
import java.util.Optional
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact

class DelegateAction(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?
) : Action {

    // kind 0 stores the user id, kind 1 the user's jid, any other kind the current user's details.
    override fun run() {
        when (kind) {
            0 -> {
                val delegate = target as CurrentUserRepoDelegate
                val userId = argument as String?
                delegate.sharedPrefs.saveUserId(userId)
                // The cast allows a null id, and that null is passed both to the preferences and
                // to the cached field.
                delegate.cachedUserId = userId
            }
            1 -> {
                val delegate = target as CurrentUserRepoDelegate
                val jid = argument as String
                delegate.sharedPrefs.saveUserJid(jid)
                // Subscribers to jidSubject receive the new jid, wrapped in an Optional, only
                // after it has been saved.
                delegate.jidSubject.onNext(Optional.of(jid))
            }
            else -> {
                val repository = target as ContactRepository
                val currentUser = argument as ActiveDirectoryContact
                repository.userPrefs.saveCurrentUser(currentUser.jid, currentUser.id, currentUser.name)
            }
        }
    }

}
