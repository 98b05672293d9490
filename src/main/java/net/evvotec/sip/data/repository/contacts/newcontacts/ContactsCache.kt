/*
 * Keeps an in-memory lookup of contacts, filled in one batch. Callers first register keys with
 * addPersonJid, addPersonJids and addIdentities. fetchContacts then sorts the registered jids and
 * queries the repository for person, SMS and identity matches, writing every hit into the single
 * contactsByJid map. The getters only read that map, so they find nothing for a key until a fetch
 * that covered it has completed.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Completable
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCache
import net.evvotec.sip.domain.usecase.IsConferenceJidUseCase
import net.evvotec.sip.domain.usecase.IsSmsJidUseCase
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@StabilityInferred(parameters = 0)
internal class ContactsCache(
    private val contactRepository: IContactRepository,
    private val smsJidUseCase: IsSmsJidUseCase,
    private val conferenceJidUseCase: IsConferenceJidUseCase
) : IContactsCache {

    private val logger by lazyLogger(AppSoftwareLevel.DataSource.Cache, AppFeature.User.Contacts)

    private val personJids = mutableSetOf<String>()
    private val identities = mutableSetOf<String>()
    /**
     * One map holds both kinds of key. Person contacts are stored under their extracted jid, SMS
     * results under the keys the repository returns, and identity results under contact.identity.
     */
    private val contactsByJid = mutableMapOf<String, Contact>()

    override fun getContact(jid: String?): Contact? {
        return if (jid != null) contactsByJid[jid] else null
    }

    override fun fetchContacts(): Completable {
        val conferenceJidList = mutableListOf<String>()
        val smsJidList = mutableListOf<String>()
        val personJidList = mutableListOf<String>()
        // A jid that passes both checks goes to the SMS list, because the SMS test runs first.
        // Conference jids are kept out of the person request.
        personJids.forEach { jid ->
            when {
                smsJidUseCase.isSmsJid(jid) -> smsJidList.add(jid)
                conferenceJidUseCase.isConferenceJid(jid) -> conferenceJidList.add(jid)
                else -> personJidList.add(jid)
            }
        }
        // The lists and the LinkedHashSet copy of identities are built when fetchContacts is
        // called, not on subscription. The three lookups run in sequence, and a later hit with the
        // same key overwrites an earlier one. An error ends the chain, but entries already written
        // stay.
        return with(contactRepository) {
            getContactByJids(personJidList)
                .doOnSuccess { contacts ->
                    logger.trace("Found ${contacts.size} personal contacts from requested ${personJidList.size}.")
                    // A contact whose extracted jid is null is not cached.
                    contacts.forEach { contact -> contact.extractJid()?.let { contactsByJid[it] = contact } }
                }
                .ignoreElement()
                .andThen(
                    getContactBySmsJids(ArrayList(smsJidList))
                        .doOnSuccess { contacts ->
                            logger.trace("Found ${contacts.size} sms contacts from requested ${smsJidList.size}.")
                            contactsByJid.putAll(contacts)
                        }
                        .ignoreElement()
                )
                .andThen(
                    getAdContactDelegate().getContactByIdentities(LinkedHashSet(identities))
                        .doOnSuccess { contacts ->
                            logger.trace("Found ${contacts.size} contacts using ${identities.size} identities.")
                            contacts.forEach { contact -> contactsByJid[contact.identity] = contact }
                        }
                        .ignoreElement()
                )
                .doOnSubscribe {
                    // This runs at subscription, so identities.size can differ from the copy taken
                    // when the chain was built.
                    logger.trace(
                        "Starting to fetch contacts, ${personJidList.size} contacts by personal jid, ${smsJidList.size} contacts by sms jid," +
                            "${identities.size} contacts by identities"
                    )
                }
        }
    }

    /**
     * Jids with no cached contact are dropped, so the result can be shorter than the input.
     */
    override fun getContacts(jids: Collection<String>): List<Contact> {
        return jids.mapNotNull { jid -> contactsByJid[jid] }
    }

    /**
     * This reads the same map as getContact, so an identity equal to a stored jid returns that
     * jid's contact.
     */
    override fun getContactByIdentity(identity: String): Contact? {
        return contactsByJid[identity]
    }

    fun addIdentities(identities: List<String>) {
        this.identities.addAll(identities)
    }

    fun addPersonJid(jid: String?) {
        // Null or invalid jids are ignored; the set keeps each jid once.
        if (jid != null && JidUtils.isValidJid(jid)) personJids.add(jid)
    }

    fun addPersonJids(jids: Collection<String>) {
        jids.forEach(this::addPersonJid)
    }
}
