/*
 * Presents one contact store built from Active Directory, phone book, personal and conference
 * bridge delegates, plus delegates for the current user and for favorites and PPNs. Lookups by jid
 * go to AD only, while lookups by phone try each source in turn until one succeeds. Live lists
 * come from combining the latest list of all four sources through ContactListsAggregator, and a
 * failing source is logged and counted as empty. Current user data always flows from the user
 * identity to an AD contact request and is then saved. Profile values pushed on
 * userProfileUpdateSubject reach both getContactsObservable and getCachedAndRequestUserProfile.
 */
package net.evvotec.sip.data.repository.contacts.newcontacts

import android.net.Uri
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function4
import net.evvotec.sip.data.datasource.db.newcontacts.ContactAppDatabase
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.utils.providers.CachedOrStorageValueProvider
import net.evvotec.sip.di.application.user.UserScope
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.model.account.AccountInfo
import net.evvotec.sip.domain.model.contact.ProfileData
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternTransformingFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.IContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.utils.extensions.toFlowable
import net.evvotec.sip.utils.extensions.toV2Observable
import net.evvotec.sip.utils.extensions.withSchedulers
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger
import rx.subjects.PublishSubject

@UserScope
internal class ContactRepository(
    private val contactAppDatabase: ContactAppDatabase,
    private val mobileContactDelegateImpl: ContactMobileRepoDelegate,
    private val personalContactDelegateImpl: ContactPersonalRepoDelegate,
    private val adContactDelegateImpl: ContactADRepoDelegate,
    private val confBridgeContactDelegateImpl: ContactConfBridgeRepoDelegate,
    private val currentUserDelegateImpl: CurrentUserRepoDelegate,
    private val favoriteAndPPNsRepoDelegateImpl: FavoritesAndPPNsRepoDelegate,
    private val globalStorage: IGlobalStorage,
    private val currentUserJidProvider: CurrentUserJidProvider,
    private val userProfileDataProvider: UserProfileDataProvider
) : IContactRepository {

    /**
     * RxJava 1 PublishSubject: it keeps no replay, so only subscribers present at the moment of an
     * emission receive it.
     */
    internal val userProfileUpdateSubject: PublishSubject<ProfileData> = PublishSubject.create()
    /**
     * Converted once, so every getContactsObservable caller gets this same RxJava 2 instance.
     */
    private val contactsObservable: Observable<ProfileData> = userProfileUpdateSubject.toV2Observable()

    private val logger by createLogger(AppSoftwareLevel.Repository, AppFeature.User.Contacts)

    override fun cleanUp() {
        // each step runs even if an earlier one fails
        for (cleanUpAction in listOf<() -> Unit>(
            contactAppDatabase::clearAllTables,
            favoriteAndPPNsRepoDelegateImpl::cleanUp
        )) {
            try {
                cleanUpAction()
            } catch (e: Exception) {
                // Only Exception is caught; an Error thrown by a step still escapes and stops the
                // remaining steps.
                logger.error(e, null)
            }
        }
    }

    /**
     * Only AD is queried here; the cast just widens the delegate's item type to Contact.
     */
    override fun getContactByJid(jid: String): Single<Contact> =
        adContactDelegateImpl.getContactByJid(jid).cast(Contact::class.java)

    /**
     * Order is AD, mobile, personal, conference bridge, and any error, not only not-found, moves
     * on. For example, if AD errors and mobile emits a contact, that contact is returned and the
     * last two sources are never asked. If all four fail, the caller sees only the
     * NoSuchElementException.
     */
    override fun getContactByPhone(searchParams: PhoneSearchParams): Single<Contact> =
        adContactDelegateImpl.getContactByPhone(searchParams)
            .cast(Contact::class.java)
            .onErrorResumeNext { _: Throwable -> mobileContactDelegateImpl.getContactByPhone(searchParams) }
            .onErrorResumeNext { _: Throwable -> personalContactDelegateImpl.getContactByPhone(searchParams) }
            .onErrorResumeNext { _: Throwable -> confBridgeContactDelegateImpl.getContactByPhone(searchParams) }
            .onErrorResumeNext { _: Throwable ->
                Single.error<Contact>(NoSuchElementException("Contact with searchParams:$searchParams not found"))
            }

    override fun getContactByJids(jids: Collection<String>): Single<List<Contact>> {
        // Empty input never reaches AD and yields an empty list.
        if (jids.isEmpty()) {
            return Single.just(emptyList())
        }
        return adContactDelegateImpl.getContactByJids(jids)
            .map { contacts -> contacts.toList() }
    }

    /**
     * Both passes query AD through getContactByJids, and the second gets only the jids the first
     * left unresolved. Duplicates collapse in the set, so [a, b, a] becomes {a, b}; if the first
     * pass finds only a, the second asks for {b}. The map is returned even if jids remain
     * unresolved.
     */
    override fun getContactBySmsJids(smsJids: ArrayList<String>): Single<Map<String, Contact>> {
        // These two are shared and mutated by both passes, so the second pass adds to the same map
        // and shrinks the same set.
        val lookupMap = mutableMapOf<String, Contact>()
        val lookupJids = smsJids.toMutableSet()
        return lookupContacts(
            lookup = { jids -> getContactByJids(jids) },
            lookupJids = lookupJids,
            lookupMap = lookupMap,
            nextLookup = { remainingJids ->
                getContactByJids(remainingJids).map { contacts ->
                    contacts.associateByTo(lookupMap) { contact -> contact.extractJid().orEmpty() }
                    // The set is shrunk here too, though the returned map no longer depends on it.
                    lookupJids.removeAll(lookupMap.keys)
                    lookupMap
                }
            }
        )
    }

    /**
     * Resolves [lookupJids] with [lookup] into [lookupMap] and hands the jids
     * that are still unresolved to [nextLookup].
     */
    fun lookupContacts(
        lookup: (Set<String>) -> Single<List<Contact>>,
        lookupJids: MutableSet<String>,
        lookupMap: MutableMap<String, Contact>,
        nextLookup: (Set<String>) -> Single<Map<String, Contact>>
    ): Single<Map<String, Contact>> =
        lookup(lookupJids).flatMap { contacts ->
            contacts.associateByTo(lookupMap) { contact -> contact.extractJid().orEmpty() }
            // A contact counts as resolved only when its extracted jid equals a requested string.
            // A missing jid is stored under the empty key, and a later contact with the same jid
            // overwrites the earlier one.
            lookupJids.removeAll(lookupMap.keys)
            // When every jid was found, nextLookup is skipped.
            if (lookupJids.isEmpty()) {
                Single.just<Map<String, Contact>>(lookupMap)
            } else {
                nextLookup(lookupJids)
            }
        }

    /**
     * Filtering runs on the background scheduler. distinctUntilChanged compares with equals, so a
     * new source list that filters to an equal result is not re-emitted.
     */
    override fun observeContacts(filter: IContactsFilter) =
        observeAllContacts()
            .observeOn(Rx2Schedulers.background())
            .map(filter::filter)
            .distinctUntilChanged()

    /**
     * Same pipeline as observeContacts, with a filter whose result also carries matched fields.
     */
    override fun observeContactsAndMatchedFields(filter: ContactMatchSearchPatternTransformingFilter) =
        observeAllContacts()
            .observeOn(Rx2Schedulers.background())
            .map(filter::filter)
            .distinctUntilChanged()

    /**
     * combineLatest emits only after all four sources have emitted once, then re-aggregates on
     * each new list from any source. An erroring source emits an empty list and completes, so from
     * then on it contributes an empty list while the others keep updating.
     */
    fun observeAllContacts(): Flowable<Collection<Contact>> =
        Flowable.combineLatest(
            adContactDelegateImpl.observeAll()
                .doOnError { error -> logger.error(error, null) }
                .onErrorReturnItem(emptyList()),
            mobileContactDelegateImpl.observeAll()
                .doOnError { error -> logger.error(error, null) }
                .onErrorReturnItem(emptyList()),
            confBridgeContactDelegateImpl.observeAll()
                .doOnError { error -> logger.error(error, null) }
                .onErrorReturnItem(emptyList()),
            personalContactDelegateImpl.observeAll()
                .doOnError { error -> logger.error(error, null) }
                .onErrorReturnItem(emptyList()),
            ContactListsAggregator
        )

    override fun getContactByUri(contactUri: Uri): Single<out Contact> {
        // Only an IllegalArgumentException thrown while building the Single is caught here and
        // returned as an error Single; errors raised later travel through the Single itself.
        return try {
            when (ContactUri.getContactType(contactUri)) {
                Contact.Type.MOBILE -> {
                    val contactId = ContactUri.getContactId(contactUri)
                    // Errors are logged and still passed on to the caller.
                    mobileContactDelegateImpl.observeById(contactId)
                        .doOnError { error -> logger.error(error, null) }
                }

                Contact.Type.PERSONAL -> {
                    val contactId = ContactUri.getContactId(contactUri)
                    val exceptionMessage = "The contact with id $contactId not found."
                    // The callback returns a Single, so flatMap { it } flattens the nested Single.
                    // A null mapping becomes an IllegalArgumentException inside the stream, not
                    // one that the catch below sees.
                    personalContactDelegateImpl.dataSource.getContactById(contactId) { response ->
                        val contact = personalContactDelegateImpl.mapper.contactDbToDomain(response)
                        if (contact == null) {
                            Single.error<Contact>(IllegalArgumentException(exceptionMessage))
                        } else {
                            Single.just<Contact>(contact)
                        }
                    }.flatMap { it }
                }

                Contact.Type.CONFERENCE_BRIDGE -> {
                    val contactId = ContactUri.getContactId(contactUri)
                    val exceptionMessage = "The contact with id $contactId not found."
                    confBridgeContactDelegateImpl.dataSource.getContactById(contactId) { response ->
                        val contact = confBridgeContactDelegateImpl.mapper.contactsDbToDomain(listOf(response)).firstOrNull()
                        if (contact == null) {
                            Single.error<Contact>(IllegalArgumentException(exceptionMessage))
                        } else {
                            Single.just<Contact>(contact)
                        }
                    }.flatMap { it }
                }

                else -> {
                    // Every type not matched above is looked up in AD by its identity, the id
                    // that its URI is built from.
                    adContactDelegateImpl.requestContact(ContactUri.getContactId(contactUri))
                }
            }
        } catch (e: IllegalArgumentException) {
            logger.error(e, null)
            Single.error(e)
        }
    }

    /**
     * The getters hand out the instances the repository itself uses, so callers share their state.
     */
    override fun getCurrentUserDelegate(): CurrentUserRepoDelegate = currentUserDelegateImpl

    override fun getAdContactDelegate(): ContactADRepoDelegate = adContactDelegateImpl

    override fun getMobileContactDelegate(): ContactMobileRepoDelegate = mobileContactDelegateImpl

    /** A synced, running or failed phone book sync becomes RESTART, so the next sync pushes the change. */
    override fun onMobileContactsChanged(): Completable = Completable.fromAction {
        // fromAction is lazy: nothing is notified or reset until the Completable is subscribed,
        // and the reset runs after the notification.
        mobileContactDelegateImpl.notifyContactsChanged()
        globalStorage.resetSyncStatus()
    }

    override fun getPersonalContactDelegate(): ContactPersonalRepoDelegate = personalContactDelegateImpl

    override fun getConfBridgeContactDelegate(): ContactConfBridgeRepoDelegate =
        confBridgeContactDelegateImpl

    override fun getFavoritesAndPPNsDelegate(): FavoritesAndPPNsRepoDelegate =
        favoriteAndPPNsRepoDelegateImpl

    /**
     * Always the same instance, created with the repository.
     */
    override fun getContactsObservable(): Observable<ProfileData> = contactsObservable

    override fun getContactById(localContactId: Int) =
        adContactDelegateImpl.contactADDataSource.getContactsPage(localContactId)

    override fun updateFavorite(
        contactUri: Uri,
        isAdd: Boolean,
        accountInfo: AccountInfo
    ): Completable {
        return try {
            // The id is parsed before the lookup, so a malformed URI fails synchronously, is
            // caught below and is returned as an error Completable.
            val contactId = ContactUri.getContactId(contactUri)
            getContactByUri(contactUri)
                .flatMapCompletable { contact ->
                    favoriteAndPPNsRepoDelegateImpl.updateFavorite(contact, contactId, accountInfo, isAdd)
                }
        } catch (e: IllegalArgumentException) {
            logger.error(e, null)
            Completable.error(e)
        }
    }

    override fun getAdvancedGroupStatus(contactId: Int) =
        adContactDelegateImpl.getAdvancedGroupStatus(contactId)

    override fun updatePPN(
        contactUri: Uri,
        phoneNumber: String,
        accountInfo: AccountInfo
    ): Completable {
        // No try is needed here, because getContactByUri catches its own IllegalArgumentException.
        return getContactByUri(contactUri)
            .flatMapCompletable { contact ->
                favoriteAndPPNsRepoDelegateImpl.updatePPN(contact, phoneNumber, accountInfo)
            }
    }

    /**
     * Each subscription repeats all three steps: identity request, AD request, then save. The
     * contact is emitted only after the save completes.
     */
    override fun requestCurrentUser(): Single<Contact> =
        currentUserDelegateImpl.requestUserIdentity()
            .flatMap { identity -> adContactDelegateImpl.requestContact(identity) }
            .flatMap { currentUser ->
                currentUserDelegateImpl.saveCurrentUser(currentUser).toSingleDefault(currentUser)
            }

    /**
     * Same first two steps as requestCurrentUser but without saving; the AD contact is then mapped
     * by ContactUserDidPhoneNumberLambda.
     */
    override fun getUserDIDPhoneNumber() =
        currentUserDelegateImpl.requestUserIdentity()
            .flatMap(adContactDelegateImpl::requestContact)
            .map(ContactUserDidPhoneNumberLambda)

    /**
     * The stored jid is read when this method is called, not on subscription. The
     * requestCurrentUser chain is only assembled here and runs when subscribed.
     */
    override fun getOrRequestCurrentUserJid(): Single<String> =
        CachedOrStorageValueProvider(
            storageSource = Single.just(currentUserDelegateImpl.currentUserJidOrEmpty()),
            isCachedValueEmpty = currentUserJidProvider.isCachedValueEmpty,
            storageRequest = requestCurrentUser().map { it.extractJid().orEmpty() },
            retryTrigger = currentUserJidProvider.retryTrigger
        ).getCachedOrRequestStorage()

    override fun getCachedAndRequestUserProfile(): Flowable<ProfileData> {
        // Both sources run together: cached or requested profile values, plus every push on
        // userProfileUpdateSubject. With LATEST, only the newest push is kept while downstream is
        // busy.
        return Flowable.merge(
            CachedOrStorageValueProvider(
                storageSource = Single.just(
                    ProfileData(
                        jid = currentUserDelegateImpl.currentUserJidOrEmpty(),
                        photoUri = currentUserDelegateImpl.cachedAvatarUri
                    )
                ),
                isCachedValueEmpty = userProfileDataProvider.isCachedValueEmpty,
                storageRequest = requestCurrentUser().map(ProfileDataMapper),
                retryTrigger = userProfileDataProvider.retryTrigger,
                updateCacheSource = userProfileDataProvider.updateCacheSource
            ).getCachedAndRequestStorage(),
            userProfileUpdateSubject.toFlowable(BackpressureStrategy.LATEST)
        )
    }

    /**
     * Each call re-requests and re-saves the current user first. The cast means a current user
     * that is not an ActiveDirectoryContact fails the Completable with ClassCastException.
     */
    override fun updateCurrentUserAvatar(avatarUri: String): Completable {
        return requestCurrentUser().flatMapCompletable { currentUser ->
            Completable.fromAction(ProfileDataAction(this, currentUser as ActiveDirectoryContact, avatarUri))
        }
    }

    /**
     * Within the personal chain, the local sync finishes before the server sync starts. The
     * conference bridge chain adds a third step: saving its phones runs only after both its syncs
     * complete.
     */
    override fun syncAllDelegates(): Completable {
        // All the syncs run together. The first error terminates the whole Completable and
        // disposes the rest.
        return Completable.mergeArray(
            adContactDelegateImpl.contactADDataSource.saveContactPhones(adContactDelegateImpl.phoneParser),
            personalContactDelegateImpl.dataSource.savePersonalPhones(personalContactDelegateImpl.phoneParser),
            personalContactDelegateImpl.syncContacts().andThen(personalContactDelegateImpl.syncContactsFromServer()),
            confBridgeContactDelegateImpl.syncContacts().andThen(confBridgeContactDelegateImpl.syncContactsFromServer())
                .andThen(confBridgeContactDelegateImpl.dataSource.saveConfBridgePhones(confBridgeContactDelegateImpl.phoneParser)),
            mobileContactDelegateImpl.androidPhoneBookStorage.syncPhoneBook()
        ).withSchedulers()
    }

    /**
     * Parameter order matches the combineLatest arguments: AD, mobile, conference bridge,
     * personal.
     */
    object ContactListsAggregator :
        Function4<Collection<Contact>, Collection<Contact>, Collection<Contact>, Collection<Contact>, Collection<Contact>> {

        override fun apply(
            activeDirectoryContacts: Collection<Contact>,
            mobileContacts: Collection<Contact>,
            conferenceBridgeContacts: Collection<Contact>,
            personalContacts: Collection<Contact>
        ): ArrayList<Contact> =
            ArrayList<Contact>().apply {
                addAll(activeDirectoryContacts)
                addAll(mobileContacts)
                addAll(conferenceBridgeContacts)
                addAll(personalContacts)
            }
    }
}
