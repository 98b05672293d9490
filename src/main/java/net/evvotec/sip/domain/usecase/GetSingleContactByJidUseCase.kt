/*
 * Looks up one Contact by jid and emits it once.
 */
package net.evvotec.sip.domain.usecase

import net.evvotec.sip.domain.model.contact.newcontact.Contact
import io.reactivex.Single

interface GetSingleContactByJidUseCase {
    fun getContactByJid(jid: String): Single<Contact>
}
