/*
 * Declares contact lookup by dialled number with optional DTMF digits.
 */
package net.evvotec.sip.domain.interactors.call

import io.reactivex.Single
import net.evvotec.sip.domain.model.contact.newcontact.Contact

interface ICallContactsInteractor {
    fun searchContacts(number: String, dtmf: String?): Single<Contact>
}
