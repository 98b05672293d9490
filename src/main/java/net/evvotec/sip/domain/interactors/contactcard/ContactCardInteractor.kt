/*
 * Builds the data behind a contact card and the related actions: contact lookup, presence,
 * blocking, favorites, call log entries and the user's avatar. Contacts read from the repository
 * are merged with contacts pushed through updateContact, and the merged stream feeds presence
 * lookups and other per-contact flags. A card is emitted only after every one of those sources has
 * produced a value. Unblocking emits onto a shared subject, so open phone lookups turn their
 * blocked flag to false without querying again.
 */
package net.evvotec.sip.domain.interactors.contactcard

import android.net.Uri
import androidx.room.EmptyResultSetException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import net.evvotec.sip.data.datasource.remoteconfig.IRemoteConfig
import net.evvotec.sip.domain.extensions.hasIdentifier
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.call.CallAvailability
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.contact.ContactDetails
import net.evvotec.sip.domain.model.contact.IPhoneParser
import net.evvotec.sip.domain.model.contact.AdvancedGroupStatus
import net.evvotec.sip.domain.model.contact.newcontact.ActiveDirectoryContact
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.ContactUri
import net.evvotec.sip.domain.model.contact.newcontact.isActiveDirectoryWithValidJid
import net.evvotec.sip.domain.model.contact.newcontact.filters.CompositeContactsFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.FieldsSearchStringMatcher
import net.evvotec.sip.domain.model.contact.newcontact.filters.PhoneSearchParams
import net.evvotec.sip.domain.model.messaging.Presence
import net.evvotec.sip.domain.model.messaging.UserMessagingState
import net.evvotec.sip.domain.repository.auth.IAccountInfoRepository
import net.evvotec.sip.domain.repository.block.IBlockedNumberRepository
import net.evvotec.sip.domain.repository.call.ICallHistoryRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.settings.IUserAvatarRepository
import net.evvotec.sip.domain.usecase.CreateSmsJidUseCase
import net.evvotec.sip.domain.usecase.GetUserMessagingStateUseCase
import net.evvotec.sip.domain.usecase.ObservePresenceUseCase
import net.evvotec.sip.domain.usecase.UpdatePPNUseCase
import net.evvotec.sip.utils.extensions.toDeferredSingle
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.phone.PhoneUtils

/**
 * Implements IContactCardInteractor by delegating to the injected repositories and use cases.
 * Besides the two subjects below, the class holds no mutable state.
 */
class ContactCardInteractor(
    private val remoteConfig: IRemoteConfig,
    private val connectionStateService: IConnectionStateService,
    private val phoneParser: IPhoneParser,
    private val accountInfoRepository: IAccountInfoRepository,
    private val blockedNumberRepository: IBlockedNumberRepository,
    private val callHistoryRepository: ICallHistoryRepository,
    private val contactRepository: IContactRepository,
    private val networkRepository: INetworkRepository,
    private val featuresRepository: IFeaturesRepository,
    private val userAvatarRepository: IUserAvatarRepository,
    private val createSmsJidUseCase: CreateSmsJidUseCase,
    private val getUserMessagingStateUseCase: GetUserMessagingStateUseCase,
    private val observePresenceUseCase: ObservePresenceUseCase,
    private val updatePPNUseCase: UpdatePPNUseCase,
) : IContactCardInteractor {

    /**
     * Receives a number only after the repository has finished unblocking it.
     * getContactAndPresenceByPhone reads it to switch its blocked flag to false.
     */
    private val unblockEvents = PublishSubject.create<BlockedPhoneNumber>()
    /**
     * Every contact passed to updateContact goes here, whatever its URI. A contact pushed while
     * nothing is subscribed is dropped, because a PublishSubject keeps no values.
     */
    private val contactUpdates = PublishSubject.create<Contact>()
    /**
     * Streams that subscribe later still get the last pushed contact, but only while at least one
     * subscriber stays attached.
     */
    private val sharedContactUpdates: Observable<Contact> = contactUpdates.replay(1).refCount()

    override fun observeUserMessagingState(): Observable<UserMessagingState> {
        return getUserMessagingStateUseCase()
    }

    /**
     * Every open stream built on sharedContactUpdates receives this contact, with no filtering by
     * URI.
     */
    override fun updateContact(contact: Contact) {
        contactUpdates.onNext(contact)
    }

    /**
     * The repository read and the pushed updates are merged, and distinctUntilChanged drops a
     * contact that equals the one before it. If getContact fails, the whole card stream ends with
     * that error.
     */
    override fun observeContactCard(uri: Uri): Observable<ContactDetails> {
        val dbContact = getContact(uri).toObservable()
        val contactUpdate = Observable.merge(sharedContactUpdates, dbContact).distinctUntilChanged()
        // Shared with replay so that the four streams built from it use a single repository read
        // instead of subscribing to getContact four times.
        val sharedContactUpdate = contactUpdate.replay(1).refCount()

        // switchMap drops the presence subscription of the previous contact whenever a new contact
        // arrives.
        val optionalPresenceObservable = sharedContactUpdate.switchMap { contact ->
            getOptionalPresenceStatus(contact)
        }

        // True only for an ActiveDirectoryContact in ADVANCED_HUNT_GROUP, and only while remote
        // config enables hunt group presence. Every other contact gives false.
        val groupStatusRequiredObservable = sharedContactUpdate.switchMapSingle { contact ->
            val isHuntGroup = contact is ActiveDirectoryContact &&
                    contact.group == Contact.Group.ADVANCED_HUNT_GROUP
            Single.just(isHuntGroup && remoteConfig.isHuntGroupPresenceEnabled())
        }

        // For each contact the current user's identity is requested again, to check whether the
        // card shows the user's own entry.
        val isUserObservable = sharedContactUpdate.switchMap {
            contactRepository.getCurrentUserDelegate().requestUserIdentity()
                .map { identity -> it.hasIdentifier(identity) }.toObservable()
        }

        val userMessagingStateObservable = observeUserMessagingState()

        // combineLatest waits until each of the five sources has emitted once. A contact with an
        // Active Directory JID therefore shows no card until its presence emits. The last
        // ContactDetails argument is always empty here.
        return Observable.combineLatest(
            userMessagingStateObservable,
            sharedContactUpdate,
            optionalPresenceObservable,
            isUserObservable,
            groupStatusRequiredObservable,
        ) { userMessagingState: UserMessagingState, contact: Contact, optionalPresence: Optional<Presence>,
            isUser: Boolean, groupRequired: Boolean ->
            ContactDetails(
                userMessagingState,
                contact,
                optionalPresence,
                isUser,
                groupRequired,
                Optional.empty()
            )
        }
    }

    override fun blockPhoneNumber(number: BlockedPhoneNumber): Completable {
        // The repository call runs on the IO scheduler.
        return blockedNumberRepository.blockPhoneNumber(number).subscribeOn(Rx2Schedulers.io())
    }

    override fun unblockPhoneNumber(number: BlockedPhoneNumber): Completable {
        // The event is emitted only after the repository completes, so a failed unblock leaves
        // observers still showing the number as blocked.
        return blockedNumberRepository.unblockPhoneNumber(number)
            .doOnComplete {
                unblockEvents.onNext(number)
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun setContactNickname(contactUri: Uri, primaryPhone: String?): Single<Contact> {
        // A null number becomes an empty string. The contact is read again after the update, so
        // the caller gets the stored result.
        return updatePPNUseCase.updatePpn(contactUri, primaryPhone.orEmpty())
            .andThen(getContact(contactUri))
    }

    override fun createCallLogEntry(callLogRecord: CallLogRecord): Completable {
        // Nothing is saved until the Completable is subscribed, and the save runs on the
        // subscriber's thread.
        return Completable.fromAction { callHistoryRepository.save(callLogRecord) }
    }


    override fun getAdvancedGroupStatus(id: Int): Single<Optional<AdvancedGroupStatus>> {
        // Always wraps the status in a present Optional. Repository errors pass through unchanged.
        return contactRepository.getAdvancedGroupStatus(id)
            .map { advancedGroupStatus ->
                Optional.of(advancedGroupStatus)
            }
    }

    /**
     * The network check comes first. When offline, the result is NoConnection even if the
     * connection state is also 0.
     */
    override fun getCallAvailability(): CallAvailability {
        val connectionState = connectionStateService.getConnectionState()
        val isActiveNetwork = networkRepository.isConnected()
        return when {
            !isActiveNetwork -> CallAvailability.NoConnection
            // a state of 0 means the SIP account is not registered
            connectionState == 0 -> CallAvailability.NotRegistered
            else -> CallAvailability.Available
        }
    }

    override fun getContact(uri: Uri): Single<Contact> {
        return contactRepository.getContactByUri(uri).map { it }
    }

    /** No repository deletes a contact, so this fails. */
    override fun deleteContactByNumber(phoneNumber: String): Completable =
        Completable.error(UnsupportedOperationException("contacts cannot be deleted"))

    /**
     * A URI with no path gives an empty path. After the avatar is stored, the current user's
     * contact is loaded again and returned.
     */
    override fun saveContactPhoto(croppedImageUri: Uri): Single<*> =
        saveUserAvatar(croppedImageUri.path.orEmpty()).andThen(loadCurrentContact())

    fun saveUserAvatar(path: String): Completable {
        return userAvatarRepository.updateAvatar(path)
            .andThen(contactRepository.updateCurrentUserAvatar("file://$path"))
    }

    /**
     * Returns only the first list from the contacts stream.
     */
    override fun loadContacts(): Single<List<Contact>> = observeContacts().firstOrError()

    /**
     * Takes a single snapshot of the matching contacts rather than following later changes.
     */
    override fun searchContacts(query: String): Single<List<Contact>> =
        contactRepository.observeContacts(ContactMatchSearchPatternFilter(FieldsSearchStringMatcher(query, true)))
            .firstOrError().map { it.toList() }

    /**
     * Same merge as in observeContactCard, but without the presence and flag data.
     */
    override fun observeContact(contactUri: Uri): Observable<Contact> =
        Observable.merge(sharedContactUpdates, getContact(contactUri).toObservable()).distinctUntilChanged()

    /**
     * The single repository match is wrapped in a one-element list.
     */
    override fun observeContactsByNumber(number: String): Observable<List<Contact>> =
        contactRepository.getContactByPhone(PhoneSearchParams.ByNumberOrExtension(number, phoneParser))
            .map { listOf(it) }.toObservable()

    /**
     * The nullable type is only a widening. This method itself never emits null, and repository
     * errors pass through.
     */
    override fun getContactByNumber(phoneNumberNormalized: String): Single<Contact?> =
        contactRepository.getContactByPhone(PhoneSearchParams.ByNumberOrExtension(phoneNumberNormalized, phoneParser))
            .map<Contact?> { it }.subscribeOn(Rx2Schedulers.io())

    fun isHuntGroupForAndroidEnabled(): Single<Boolean> {
        return featuresRepository.fetchFeatureFlag("features.callHistory.huntGroupForAndroid").toDeferredSingle()
    }

    /**
     * Deferred, so the repository is asked again on every subscription.
     */
    override fun loadCurrentContact(): Single<Contact?> =
        Single.defer { contactRepository.requestCurrentUser().map<Contact?> { it } }

    fun fetchUserAvatar(): Single<*> {
        return userAvatarRepository.fetchAvatar()
    }

    /**
     * Builds an Active Directory URI from the numeric id and returns the first complete card.
     */
    override fun getContactDetails(id: Int): Single<ContactDetails> {
        return observeContactCard(ContactUri.buildActiveDirectoryUri(id.toString())).firstOrError()
    }

    override fun removeCallLogRecord(record: CallLogRecord): Completable {
        return callHistoryRepository.deleteCallLogRecord(record)
    }

    /**
     * Emits the contact matching the phone, its presence and whether the number is blocked. A new
     * Triple comes with each change of contact, presence or block state.
     */
    override fun getContactAndPresenceByPhone(phone: String): Observable<Triple<Contact?, Presence?, Boolean>> {
        val contactsByNumber = contactRepository.getContactByPhone(
            PhoneSearchParams.ByNumberOrExtension(phone, phoneParser)
        ).toObservable()

        // Pushed contacts are merged in whatever their number.
        return sharedContactUpdates.mergeWith(contactsByNumber).distinctUntilChanged()
            .switchMap { contact: Contact ->
                getOptionalPresenceStatus(contact)
                    .map { presence -> Pair<Contact?, Presence?>(contact, presence.orElse(null)) }
            }
            .onErrorResumeNext(Function { error: Throwable ->
                if (error is EmptyResultSetException) {
                    Observable.just(Pair<Contact?, Presence?>(null, null))
                } else {
                    Observable.error<Pair<Contact?, Presence?>>(error)
                }
            })
            .switchMap { (contact, presence) ->
                val isContactBlocked = Observable.merge(
                    getPhoneIsBlocked(phone).toObservable(),
                    blockedNumberRepository.observeBlockedPhoneNumber(phone).map { true }
                )

                val unblockedEvents = unblockEvents
                    .filter { PhoneUtils.normalize(it.phoneNumber) == PhoneUtils.normalize(phone) }
                    .subscribeOn(Rx2Schedulers.io())
                    .map { false }

                isContactBlocked
                    .mergeWith(unblockedEvents)
                    .subscribeOn(Rx2Schedulers.io())
                    .map { Triple(contact, presence, it) }
            }
    }

    fun createSmsJid(phoneNumber: String): Single<String> {
        return createSmsJidUseCase.create(phoneNumber)
    }

    override fun switchContactFavoriteSign(uri: Uri): Single<Contact> {
        // The contact is read, its favorite flag is inverted (true becomes false) and written
        // together with the account info, then read again. The account info is fetched only when
        // the chain runs.
        return getContact(uri)
            .flatMapCompletable { contact ->
                val isFavorite = !contact.isFavorite
                val accountInfo = accountInfoRepository.getAccountInfo()
                contactRepository.updateFavorite(uri, isFavorite, accountInfo)
            }
            .andThen(getContact(uri))
    }

    override fun getPhoneIsBlocked(phoneNumber: String): Single<Boolean> {
        // A stored row means true. EmptyResultSetException, meaning no row, gives false. Any other
        // error is passed on.
        return blockedNumberRepository.getBlockedPhoneNumber(phoneNumber)
            .map { true }
            .onErrorResumeNext { error: Throwable ->
                when (error) {
                    is EmptyResultSetException -> Single.just(false)
                    else -> Single.error<Boolean>(error)
                }
            }
            .subscribeOn(Rx2Schedulers.io())
    }

    override fun observeContacts(): Observable<List<Contact>> {
        return contactRepository.observeContacts(CompositeContactsFilter(emptyList())).map { it.toList() }.toObservable()
    }

    private fun getOptionalPresenceStatus(content: Contact): Observable<Optional<Presence>> {
        // The default emits a single empty Optional and completes. combineLatest keeps that last
        // value, so contacts without a JID still produce cards.
        var optionalPresenceObservable: Observable<Optional<Presence>> = Observable.just(Optional.empty())
        if (content.isActiveDirectoryWithValidJid()) {
            //subscibe for sip presence status
            val contact = content as ActiveDirectoryContact
            // This tells the presence observer whether the contact is the current user. The identity
            // arrives on the main thread, where this may run, so it is waited for without blocking.
            val presenceObservable = contactRepository.getCurrentUserDelegate().requestUserIdentity()
                .flatMapObservable { observePresenceUseCase.observePresence(contact.jid, content.hasIdentifier(it)) }
            // Each presence update is wrapped, so only Active Directory contacts with a valid JID
            // ever give a present Optional.
            optionalPresenceObservable = presenceObservable.map { presence -> Optional.of(presence) }
        }
        return optionalPresenceObservable
    }

    override fun reportSpamCall(record: CallLogRecord): Completable =
        callHistoryRepository.reportSpamCall(record).subscribeOn(Rx2Schedulers.io())

    companion object
}
