/*
 * Fetches a contact by JID from the repository as a Single or from the cache directly, answering a
 * null or invalid JID with an empty Optional without calling either source.
 */
package net.evvotec.sip.utils.extensions

import io.reactivex.Single
import java.util.Optional
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.utils.extensions.RxExtensions.toOptionalSingle
import net.evvotec.sip.utils.messaging.JidUtils

object ContactRepositoryExtensions {

    fun IContactRepository.getContactSingle(jid: String?): Single<*> =
        if (jid != null && JidUtils.isValidJid(jid)) {
            getContactByJid(jid).toOptionalSingle()
        } else {
            Single.just(Optional.empty<Any>())
        }


    fun IContactsCache.getContactOptional(jid: String?): Optional<*> =
        if (jid != null && JidUtils.isValidJid(jid)) {
            // A cache miss, returned as null, also becomes an empty Optional.
            Optional.ofNullable(getContact(jid))
        } else {
            Optional.empty<Any>()
        }
}
