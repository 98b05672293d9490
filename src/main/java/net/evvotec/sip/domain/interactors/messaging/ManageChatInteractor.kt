/*
 * Holds the draft of a channel being created and the contacts picked for a channel, and turns them
 * into server requests through the messaging repository. The draft details live in
 * channelProvisional, which is replaced as a whole when cleared. The picked contacts live in
 * provisionalContacts, a BehaviorSubject, so a new subscriber gets the current list at once and
 * then each change. After a server change such as creating a channel or adding or removing
 * participants, requestAndSaveChannel fetches and stores the channel before the result is passed
 * on. Two maps keep per-chat state across calls: the participants last removed, for undo, and the
 * observations started by startObservingChat and ended by stopObservingChat.
 */
package net.evvotec.sip.domain.interactors.messaging

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import net.evvotec.sip.domain.extensions.extractJid
import net.evvotec.sip.domain.interactors.call.IConnectionStateService
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.messaging.Affiliation
import net.evvotec.sip.domain.model.messaging.ChannelInfo
import net.evvotec.sip.domain.model.messaging.ChannelProvisional
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.repository.configuration.ICountryCodeRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.device.INetworkRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IManageChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.AddContactsAndRestrictionsToChatUseCase
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.domain.usecase.IsSmsEnabledUseCase
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupRemovedUseCase
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupUpdatedUseCase
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase
import net.evvotec.sip.domain.usecase.RequestAndSaveChannelUseCase
import net.evvotec.sip.domain.usecase.RequestAndSaveCompanySmsGroupUseCase
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase
import net.evvotec.sip.utils.extensions.toCompletable

/**
 * Creating and editing channels. The channel being created (details and participants) and the
 * participants picked for an existing channel are held here until they are saved or cleared.
 */
class ManageChatInteractor(
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val manageChatRepository: IManageChatRepository,
    private val contactRepository: IContactRepository,
    private val appConfigRepository: IAppConfigRepository,
    private val chatMuteStatusRepository: IChatMuteStatusRepository,
    private val contactsFilterFactory: ContactsFilterFactory,
    private val getOrCreateChatUseCase: GetOrCreateChatUseCase,
    private val addContactsAndRestrictionsToChatUseCase: AddContactsAndRestrictionsToChatUseCase,
    private val chatPinStatusRepository: IChatPinStatusRepository,
    private val isSmsEnabledUseCase: IsSmsEnabledUseCase,
    private val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    private val requestAndSaveCompanySmsGroupUseCase: RequestAndSaveCompanySmsGroupUseCase,
    private val requestAndSaveChannelUseCase: RequestAndSaveChannelUseCase,
    private val observeCompanySmsGroupRemovedUseCase: ObserveCompanySmsGroupRemovedUseCase,
    private val setMuteChatUseCase: SetMuteChatUseCase,
    private val countryCodeRepository: ICountryCodeRepository,
    private val observeCompanySmsGroupUpdatedUseCase: ObserveCompanySmsGroupUpdatedUseCase,
    private val networkRepository: INetworkRepository,
    private val connectionStateService: IConnectionStateService,
    private val processChatDeletedEventUseCase: ProcessChatDeletedEventUseCase,
) : IManageChatInteractor {
    // Replaced by a new instance on clear. The Single from
    // getCurrentlyCreatingChannelProvisionalChannelDetails hands out this same mutable object, so
    // a later updateChatName or createChat also changes what an earlier caller holds, until a
    // clear swaps the field.
    private var channelProvisional = ChannelProvisional()
    // Starts as an empty list, so firstOrError always emits at once.
    // changeContactProvisioningState adds or removes one contact per call.
    private val provisionalContacts = BehaviorSubject.createDefault<List<Contact>>(emptyList())
    // True while a createChannel request runs. observeLoadingChannels passes on only real changes.
    private val loadingChannels = BehaviorSubject.createDefault(false)
    // Maps a chat jid to the participant jids of its last successful removal, for
    // undoParticipantRemoval. A later removal in the same chat overwrites the entry.
    private val lastRemovedParticipants = ConcurrentHashMap<String, List<String>>()
    // Maps a chat jid to the subscription started for it, so there is at most one per chat.
    private val observedChats = ConcurrentHashMap<String, Disposable>()

    // Read again on every access, so it follows whoever is signed in. getCurrentUserJid turns an
    // empty value into null.
    private val accountJid get() = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()

    override fun getCurrentUserJid(): String? = accountJid.ifEmpty { null }

    override fun observeLoadingChannels(): Observable<Boolean> = loadingChannels.distinctUntilChanged()

    // switchMap drops the search for an older query as soon as a new one arrives, so only results
    // for the latest query are emitted. The query is trimmed first, so " ann " is searched as
    // "ann". The current user's own contact is always removed. Contacts without a jid are removed
    // unless isShowEmptyContacts is set.
    override fun searchContacts(queries: Observable<String>, isShowEmptyContacts: Boolean): Observable<List<Contact>> =
        queries.switchMap { query ->
            contactRepository.observeContacts(contactsFilterFactory.createSearchFilter(query.trim()))
                .toObservable()
                .map { contacts -> contacts.filterNot { it.extractJid() == accountJid || !isShowEmptyContacts && it.extractJid() == null } }
        }

    override fun getAutoCompleteContacts(queries: Observable<String>, isShowEmptyContacts: Boolean) =
        searchContacts(queries, isShowEmptyContacts)

    // Changes only the local draft; nothing is sent to the server.
    override fun updateChatName(name: String): Completable =
        Completable.fromAction { channelProvisional.title = name }

    // Stores the draft details only; an open channel is stored as isPrivate false. createChannel
    // is what sends the request.
    override fun createChat(name: String, description: String, isOpen: Boolean): Completable =
        Completable.fromAction {
            channelProvisional.title = name
            channelProvisional.description = description
            channelProvisional.isPrivate = !isOpen
        }

    // Clears the details first, then the participants. Both are local, so the server is untouched.
    override fun discardChanges(): Completable =
        clearChannelProvisionalDetails().andThen(clearChannelProvisionalParticipants())

    override fun leaveChat(): Completable = discardChanges()

    override fun getCurrentlyCreatingChannelProvisionalChannelDetails(): Single<ChannelProvisional> =
        Single.fromCallable { channelProvisional }

    // Emits the current list once and completes, while getProvisionalContacts keeps emitting.
    override fun getChannelProvisionalParticipants(): Single<List<Contact>> = provisionalContacts.firstOrError()

    // Toggles the contact with this jid in the picked list. A picked contact is removed and
    // returned paired with false; otherwise the looked-up contact is appended and paired with
    // true. Removal uses the instance already in the list, not the newly looked-up one.
    override fun changeContactProvisioningState(contactId: String): Single<Pair<Contact, Boolean>> =
        getSingleContactByJidUseCase.getContactByJid(contactId).map { contact ->
            val current = provisionalContacts.value.orEmpty()
            val picked = current.firstOrNull { it.extractJid() == contactId }
            if (picked != null) {
                provisionalContacts.onNext(current - picked)
                picked to false
            } else {
                // With 100 contacts already picked, adding another fails the Single with
                // TooManyChannelParticipantsException. Removing a contact is never limited.
                if (current.size >= MAX_CHANNEL_PARTICIPANTS) {
                    throw TooManyChannelParticipantsException(MAX_CHANNEL_PARTICIPANTS)
                }
                provisionalContacts.onNext(current + contact)
                contact to true
            }
        }

    // Participants without a jid are left out of the request. Once the server returns the new
    // channel's jid, the channel is fetched and stored, and then that jid is emitted. The loading
    // flag goes up on subscribe and down on success, error or dispose.
    override fun createChannel(title: String, description: String, isPrivate: Boolean, participants: List<Contact>): Single<String> =
        messagingRepository.createChannel(title, description, isPrivate, participants.mapNotNull { it.extractJid() })
            .flatMap { jid -> requestAndSaveChannelUseCase.requestAndSaveChannel(jid).map { jid } }
            .doOnSubscribe { loadingChannels.onNext(true) }
            .doFinally { loadingChannels.onNext(false) }

    override fun clearChannelProvisionalDetails(): Completable =
        Completable.fromAction { channelProvisional = ChannelProvisional() }

    override fun clearChannelProvisionalParticipants(): Completable = clearProvisionalContacts()

    override fun getChat(chatJid: String): Single<ChatWithContact> = getChatWithContact(chatJid)

    override fun getProvisionalContacts(): Observable<List<Contact>> = provisionalContacts

    // Reads the picked contacts once, when this Single is subscribed. The picked list is not
    // cleared after saving.
    override fun saveProvisionalContacts(chatJid: String): Single<Chat> =
        provisionalContacts.firstOrError().flatMap { contacts ->
            messagingRepository.addChannelParticipants(chatJid, contacts.mapNotNull { it.extractJid() })
                .andThen(requestAndSaveChannelUseCase.requestAndSaveChannel(chatJid))
        }

    override fun clearProvisionalContacts(): Completable =
        Completable.fromAction { provisionalContacts.onNext(emptyList()) }

    override fun getChatWithContact(chatJid: String): Single<ChatWithContact> =
        chatRepository.getChat(chatJid, accountJid).flatMap(::withContacts)

    // Fetches the channel from the server and stores it before contacts are added, so editing
    // starts from the server's state.
    override fun getChatForEdit(chatJid: String): Single<ChatWithContact> =
        requestAndSaveChannelUseCase.requestAndSaveChannel(chatJid).flatMap(::withContacts)

    override fun subscribeToChat(chatJid: String) = messagingRepository.requestPresence(chatJid)

    // Emits chatJid each time a delete event arrives for this chat.
    override fun observeGroup(chatJid: String): Observable<String> =
        messagingRepository.observeChatDeletedEvents().filter { it == chatJid }

    // Emits chatJid each time the current user's affiliation in this chat changes to NONE or
    // OUTCAST.
    override fun observeChatName(chatJid: String): Observable<String> =
        currentUserAffiliations(chatJid).filter { !it }.map { chatJid }

    override fun observeIsMember(chatJid: String): Observable<Boolean> = currentUserAffiliations(chatJid)

    // Counts only changes to the current user's affiliation in this chat. Any new affiliation
    // other than NONE or OUTCAST gives true; for example, a change to OUTCAST gives false.
    private fun currentUserAffiliations(chatJid: String) =
        messagingRepository.getAffiliationUpdatesObservable()
            .filter { it.chatJid == chatJid && it.who == accountJid }
            .map { it.to != Affiliation.NONE && it.to != Affiliation.OUTCAST }

    override fun updateChatInfo(chatJid: String, name: String, description: String): Completable =
        messagingRepository.updateChannelInfo(chatJid, name, description)

    // concatMapSingle keeps chat states in order and finishes each contact lookup before starting
    // the next.
    override fun observeChatWithContacts(chatJid: String): Observable<ChatWithContact> =
        chatRepository.observeChatState(chatJid).concatMapSingle(::withContacts)

    /** Keeps the stored channel up to date with the server while it is observed. */
    override fun startObservingChat(chatJid: String) {
        // put returns any earlier subscription for this chat, and disposing it means a repeated
        // start leaves only one running. retry resubscribes after an error, so the observation
        // lasts until stopObservingChat.
        observedChats.put(chatJid, observeChannelInfoUpdates(chatJid).retry().subscribe({}, {}))?.dispose()
    }

    override fun stopObservingChat(chatJid: String) {
        observedChats.remove(chatJid)?.dispose()
    }

    // Mute updates are pairs of a chat jid and a muted flag; only this chat's flag is passed on.
    override fun observeMuteState(chatJid: String): Observable<Boolean> =
        messagingRepository.getMuteStatusUpdatesObservable().filter { it.first == chatJid }.map { it.second }

    override fun observeChatModeChanges(chatJid: String): Observable<ChatMode> =
        chatRepository.observeChatState(chatJid).map(Chat::mode).distinctUntilChanged()

    // Local clean-up runs only after the server confirms the leave.
    override fun leaveChannel(chatJid: String): Completable =
        messagingRepository.leaveChannel(chatJid).andThen(processChatDeletedEventUseCase.processChatDeleted(chatJid))

    // True only when the device is connected and the chat has a participant other than the current
    // user. A chat whose only participant is the user gives false.
    override fun getCallAvailability(chatJid: String): Single<Boolean> =
        chatRepository.getChat(chatJid, accountJid)
            .map { chat -> networkRepository.isConnected() && chat.participants.any { it != accountJid } }

    // The removed jids are saved only after the server call completes, so a failed removal keeps
    // the earlier undo list. The channel is then refreshed from the server.
    override fun removeParticipants(chatJid: String, participantJids: Array<String>): Single<Chat> =
        messagingRepository.removeChannelParticipants(chatJid, participantJids.toList())
            .doOnComplete { lastRemovedParticipants[chatJid] = participantJids.toList() }
            .andThen(requestAndSaveChannelUseCase.requestAndSaveChannel(chatJid))

    // Adds back the jids saved by the last removal in this chat, or an empty list if none were
    // saved. The saved list is dropped only after the add succeeds, so a failed undo can be tried
    // again.
    override fun undoParticipantRemoval(chatJid: String): Single<Chat> =
        messagingRepository.addChannelParticipants(chatJid, lastRemovedParticipants[chatJid].orEmpty())
            .doOnComplete { lastRemovedParticipants.remove(chatJid) }
            .andThen(requestAndSaveChannelUseCase.requestAndSaveChannel(chatJid))

    // Updates the server first and then the local mute status, so a server failure leaves the
    // local status as it was.
    override fun setChatMuted(chatJid: String, isMuted: Boolean): Completable =
        messagingRepository.updateMuteStatuses(listOf(chatJid), isMuted)
            .andThen(chatMuteStatusRepository.setMuteStatus(chatJid, MuteStatus(isMuted)).toCompletable())

    // Each subject or affiliation update for this chat triggers a fetch from the server.
    // concatMapSingle runs these fetches one at a time, in update order.
    override fun observeChannelInfoUpdates(chatJid: String): Observable<ChatWithContact> =
        Observable.merge(
            messagingRepository.getSubjectUpdatesObservable().filter { it.chatJid == chatJid },
            messagingRepository.getAffiliationUpdatesObservable().filter { it.chatJid == chatJid },
        ).concatMapSingle { getChatForEdit(chatJid) }

    override fun getChannelInfo(chatJid: String): Single<ChannelInfo> = messagingRepository.getChannelInfo(chatJid)

    override fun getContactsByJids(jids: List<String>): Single<List<Contact>> = contactRepository.getContactByJids(jids)

    // Looks up contacts for every participant jid of the chat.
    private fun withContacts(chat: Chat): Single<ChatWithContact> =
        addContactsAndRestrictionsToChatUseCase.addContactsToChat(chat, chat.participants)

    // Carries the limit so the caller can show it.
    class TooManyChannelParticipantsException(val maxParticipants: Int) : Throwable()

    companion object {
        /** The most participants one can pick for a channel. */
        const val MAX_CHANNEL_PARTICIPANTS = 100
    }
}
