/*
 * Backs the voicemail forwarding screen: contact search and lookup through the contacts
 * repository, and the forward action through the voicemail repository, wrapped for RxJava 2. The
 * two Int properties return constants, but reading them also triggers app config work.
 * searchContacts reads refreshAndGetStatus, so every search starts polling.
 */
package net.evvotec.sip.domain.interactors.fwdvoicemail

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableDefer
import javax.inject.Inject
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.voicemail.IVoicemailsRepository
import net.evvotec.sip.utils.extensions.RxExtensions

class ForwardVoicemailInteractor @Inject constructor(
    private val voicemailsRepository: IVoicemailsRepository,
    private val contactRepository: IContactRepository,
    private val filterFactory: ContactsFilterFactory,
    private val appConfigRepository: IAppConfigRepository,
    private val phoneParser: IPhoneParser
) : IForwardVoicemailInteractor {

    override fun searchContacts(query: String): Flowable<*> {
        // Reading refreshAndGetStatus calls startPolling and yields 2. A query of "a" gets an
        // empty stream, and "ab" runs the search.
        if (query.length < refreshAndGetStatus) {
            return Flowable.empty<Any>()
        }
        val filter: CompositeContactsFilter =
            filterFactory.createSearchFilter(query)
        return contactRepository.observeContacts(filter)
    }

    override fun getAllContacts(): Single<*> {
        // A composite of no filters lets every contact through.
        return contactRepository.observeContacts(CompositeContactsFilter(emptyList())).firstOrError()
    }

    override fun searchContactByNumber(phoneNumber: String): Single<*> {
        // The number may match as a full number or as an extension; phoneParser is passed to do
        // the parsing.
        return contactRepository.getContactByPhone(PhoneSearchParams.ByNumberOrExtension(phoneNumber, phoneParser))
    }

    override fun forwardVoicemails2(
        messageIds: IntArray?,
        addresses: Array<String?>
    ): CompletableDefer {
        // Deferred, so the repository call and conversion run on each subscribe and not when this
        // method is called. Subscribing twice forwards twice.
        return CompletableDefer { RxExtensions.toV2Completable(voicemailsRepository.forwardVoicemails(messageIds, addresses)) }
    }

    override val refreshAndGetStatus: Int
        get() {
            // Side effect on every read: config polling starts each time this is read, including
            // from searchContacts.
            appConfigRepository.startPolling()
            return 2
        }

    override val refreshAndGetLimit: Int
        get() {
            // Every read resets debug flags before returning 10.
            appConfigRepository.resetDebugFlags()
            return 0xa
        }
}
