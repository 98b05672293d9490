/*
 * Given the current user's directory contact, builds a Single that runs three actions in order.
 * Two run against currentUserDelegate, with the contact's jid and then its avatar URL, and one
 * runs against the repository with the whole contact. When all three finish, the Single emits the
 * value from IdentityCallable built from the contact.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableToSingle

import net.evvotec.sip.domain.extensions.getAvatarUrl
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.utils.extensions.RxExtensions

internal class ContactRequestCurrentUserCompletionLambda(
    private val repository: ContactRepository
) : (ActiveDirectoryContact) -> Any?
{
    override fun invoke(contact: ActiveDirectoryContact): Any? {
        val currentUserDelegate = repository.currentUserDelegate
        // The first two completables get applyCompletableSchedulers, but the third does not.
        // andThen subscribes to each step only after the one before it completes, and an error
        // stops the chain before any value is emitted.
        return CompletableToSingle(
            RxExtensions.applyCompletableSchedulers(CompletableFromAction(CompleteSyncAction(1, currentUserDelegate, contact.jid)))
                .andThen(RxExtensions.applyCompletableSchedulers(CompletableFromAction(CompleteSyncAction(0, currentUserDelegate, contact.getAvatarUrl()))))
                .andThen(CompletableFromAction(CompleteSyncAction(2, repository, contact))),
            IdentityCallable(contact, 0),
            null
        )
    }
}
