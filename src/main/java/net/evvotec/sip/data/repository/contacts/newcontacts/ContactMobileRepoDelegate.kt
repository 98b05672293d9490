/*
 * Exposes phone book contacts as Rx streams that query the storage again whenever
 * notifyContactsChanged is called. Every read goes through observeContacts, which wraps a storage
 * lookup in a RefreshableValueProvider driven by the shared changesProcessor and maps raw
 * ContactData to domain contacts. Single-shot reads such as observeById and getContactByPhone use
 * only the first emitted list.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.datasource.db.newcontacts.mobile.ContactMobileMapper
import net.evvotec.sip.data.datasource.storages.contact.IAndroidPhoneBookStorage
import net.evvotec.sip.data.utils.providers.RefreshableValueProvider
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.model.contact.ContactNotFoundException
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.newcontact.MobileContact
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactMobileRepoDelegate
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@UserScope
class ContactMobileRepoDelegate  constructor(
    internal val androidPhoneBookStorage: IAndroidPhoneBookStorage,
    private val mapper: ContactMobileMapper,
    private val phoneParser: IPhoneParser,
) : IContactMobileRepoDelegate {

    private val logger by lazyLogger(AppSoftwareLevel.Repository, AppFeature.User.Contacts.Mobile.Data)

    /**
     * Shared by every stream this delegate builds; as a PublishProcessor it drops change signals
     * sent while no stream is subscribed.
     */
    private val changesProcessor = PublishProcessor.create<Unit>()

    override fun observeById(contactId: String): Single<MobileContact> {
        val flowable: Flowable<MobileContact> = try {
            // Non-numeric ids such as "abc" throw here and end in an IllegalArgumentException,
            // while "42" becomes the lookup list [42].
            val id = contactId.toInt()
            observeContacts(false) { androidPhoneBookStorage.getContactsByNumbers(listOf(id)) }
                .map {
                    if (it.isNotEmpty()) {
                        it.first()
                    } else {
                        throw ContactNotFoundException("Contact with id:$contactId not found in androidPhoneBookStorage")
                    }
                }
        } catch (e: NumberFormatException) {
            logger.error(e, null)
            Flowable.error(IllegalArgumentException("Contact id is not correct. It should be number. Current value is $contactId"))
        }
        // Only the first emitted list is used, so later refreshes are ignored, and an empty first
        // result fails with ContactNotFoundException.
        return flowable.firstOrError()
    }

    /**
     * Always starts unrestarted and converts each ContactData emission into domain contacts with
     * the mapper.
     */
    fun observeContacts(
        fallbackOnError: Boolean,
        contactsProvider: () -> IAndroidPhoneBookStorage.ContactData,
    ): Flowable<List<MobileContact>> =
        observeContacts(false, fallbackOnError, contactsProvider).map(mapper::contactsAndroidToDomain)

    fun observeContacts(
        restarted: Boolean,
        fallbackOnError: Boolean,
        contactsProvider: () -> IAndroidPhoneBookStorage.ContactData,
    ): Flowable<IAndroidPhoneBookStorage.ContactData> {
        // Each call subscribes its own debounced view of the shared processor: three
        // notifyContactsChanged calls 100 ms apart produce one refresh 500 ms after the last.
        val refreshTrigger = changesProcessor.debounce(CHANGES_DEBOUNCE_MS, TimeUnit.MILLISECONDS, Rx2Schedulers.computation())
        // With fallbackOnError, a failure emits an empty ContactData and then resubscribes with
        // restarted set to true, so a provider that keeps failing keeps producing empty results;
        // otherwise the error reaches the subscriber.
        return RefreshableValueProvider(restarted, refreshTrigger, contactsProvider).getValueFlowable()
            .onErrorResumeNext(Function<Throwable, Flowable<IAndroidPhoneBookStorage.ContactData>> { throwable ->
                if (fallbackOnError) {
                    // Emit empty contact data, then start observing again
                    Flowable.concat(
                        Flowable.just(IAndroidPhoneBookStorage.ContactData()),
                        observeContacts(true, fallbackOnError, contactsProvider)
                    )
                } else {
                    Flowable.error(throwable)
                }
            })
    }

    /**
     * Emits a change signal; streams refresh once the debounce window passes with no further
     * signals.
     */
    override fun notifyContactsChanged() {
        changesProcessor.onNext(Unit)
    }

    /** All contacts of the phone book, again after every change. */
    fun observeAll(): Flowable<List<MobileContact>> =
        observeContacts(false) { androidPhoneBookStorage.loadContacts(null) }

    /** The first phone book contact with the searched number. */
    fun getContactByPhone(searchParams: PhoneSearchParams): Single<MobileContact> =
        observeContacts(false) { androidPhoneBookStorage.findContacts(searchParams) }
            .firstOrError()
            .map { contacts ->
                contacts.firstOrNull()
                    ?: throw ContactNotFoundException("Contact with searchParams:$searchParams not found in androidPhoneBookStorage")
            }

    companion object {
        private const val CHANGES_DEBOUNCE_MS = 500L
    }
}
