/*
 * Checks a JID against the current user's JID, which the contact repository fetches or requests,
 * and emits the result as a Single.
 */
package net.evvotec.sip.domain.usecase.impl

import io.reactivex.Single
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.usecase.IsCurrentUserJidUseCase

@UserScope
class IsCurrentUserJidUseCaseImpl(
    private val contactRepository: IContactRepository
) : IsCurrentUserJidUseCase {

    override fun isCurrentUserJid(jid: String): Single<Boolean> {
        // Plain string equality, so any difference in letter case or in a resource part gives
        // false.
        return contactRepository.getOrRequestCurrentUserJid().map { userBareJid -> jid == userBareJid }
    }
}
