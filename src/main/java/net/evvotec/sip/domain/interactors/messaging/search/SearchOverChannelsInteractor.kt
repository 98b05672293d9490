/*
 * Runs one combined search over public channels, chats and contacts, and sends each category's
 * results and progress to its own content request processor. Queries passed to search go into a
 * subject that is debounced on a background scheduler. Each query that gets through cancels the
 * previous requests, starts analytics traces and launches three independent requests, whose
 * subscriptions share one CompositeDisposable. Each successful result is also stored in a field,
 * so searchSilently can fall back to the last results when a refresh fails. The debounced pipeline
 * runs only while the Completable from observeSearchCompletion is subscribed, and disposing that
 * subscription stops the search.
 */
package net.evvotec.sip.domain.interactors.messaging.search

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.SearchOverChannelsAnalyticsHelper
import net.evvotec.sip.domain.analytics.Traces
import net.evvotec.sip.domain.content.ChannelsRequestResult
import net.evvotec.sip.domain.content.ChatsRequestResult
import net.evvotec.sip.domain.content.ContactsRequestResult
import net.evvotec.sip.domain.content.ContentRequestProcessorProvider
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.contact.newcontact.sortBySortingName
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactMatchSearchPatternFilter
import net.evvotec.sip.domain.model.contact.newcontact.filters.ContactsFilterFactory
import net.evvotec.sip.domain.model.contact.newcontact.filters.FieldsSearchStringMatcher
import net.evvotec.sip.domain.model.content.ContentRequestProgress
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.search.FoundPublicChannel
import net.evvotec.sip.domain.repository.configuration.IConfigurationRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase
import net.evvotec.sip.ui.adapters.subscribers.FoundChannelsSubscriber
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.createLogger
import java.util.concurrent.TimeUnit

/**
 * The mutable result fields and activeRequestCount are written from subscriber callbacks that run
 * on background schedulers, and the code applies no synchronization to them.
 */
class SearchOverChannelsInteractor(
    private val analyticsHelper: SearchOverChannelsAnalyticsHelper,
    contentRequestProcessorProvider: ContentRequestProcessorProvider,
    private val contactsFilterFactory: ContactsFilterFactory,
    private val configurationRepository: IConfigurationRepository,
    private val contactRepository: IContactRepository,
    private val contactsCacheProvider: IContactsCacheProvider,
    private val appConfigRepository: IAppConfigRepository,
    private val chatRepository: IChatRepository,
    private val messagingRepository: IMessagingRepository,
    private val addContactsToEmptyNameChatUseCase: AddContactsToEmptyNameChatUseCase,
    private val getChatMessageDraftUseCase: GetChatMessageDraftUseCase,
    private val foundChannelsSubscriber: FoundChannelsSubscriber
) : ISearchOverChannelsInteractor {

    private val logger by createLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging.Search)
    /**
     * Last channel results. Both search paths write this field, and searchSilently passes it as
     * the fallback value when a channel refresh fails.
     */
    private var channels: List<FoundPublicChannel> = emptyList()
    /**
     * Nullable because applyErrorFallback skips the fallback when its value is null. It starts
     * empty, not null, so a fallback exists from the start.
     */
    private var recentChats: List<ChatWithContact>? = emptyList()
    private var oldChats: List<ChatWithContact>? = emptyList()
    private var contacts: List<Contact> = emptyList()
    /**
     * Set to 3 when a debounced search starts, one for each category, and decremented in each
     * result or error callback. searchSilently runs only while it is 0.
     */
    private var activeRequestCount = 0
    /**
     * Holds every in-flight request subscription. Clearing it, in stopSearch or before a new
     * query, cancels requests so stale results are not emitted.
     */
    private val disposables = CompositeDisposable()
    /**
     * Each category has its own processor: channels use secondary, chats primary and contacts
     * tertiary. Subscribers therefore receive each category's progress and results separately.
     */
    private val channelsProcessor = contentRequestProcessorProvider.secondary
    private val chatsProcessor = contentRequestProcessorProvider.primary
    private val contactsProcessor = contentRequestProcessorProvider.tertiary
    /**
     * A PublishSubject drops queries pushed before searchCompletion is subscribed, so search has
     * no effect until a caller subscribes to observeSearchCompletion.
     */
    private val searchSubject = PublishSubject.create<String>()
    /**
     * Queries move to the io scheduler, then debounce waits on the computation scheduler for a
     * pause of the configured milliseconds, so only the last query of a quick burst is searched.
     */
    private val searchCompletion = searchSubject
        .observeOn(Rx2Schedulers.io())
        .doOnDispose {
            // Disposing the completion subscription cancels any running requests and resets every
            // progress state to NotStarted.
            stopSearch()
        }
        .debounce(
            appConfigRepository.readLastSyncTime(),
            TimeUnit.MILLISECONDS,
            Schedulers.computation()
        )
        .doOnNext { query ->
            if (query.length >= appConfigRepository.readVersionCode()) {
                logger.setAppTag("[SearchOverChannelsInteractor.startSearch]")
                // Stops the previous query's requests before new ones start. Otherwise an older
                // query's results could reach the processors after the newer query's results.
                stopSearch()
                disposables.clear()
                // One pending request per category: channels, chats and contacts.
                activeRequestCount = 3
                // The helper is reset first, so the new trace set replaces the one from the
                // previous query.
                analyticsHelper.reset()
                val stringLength = query.length
                // Five traces are started, all with the same trace name. They differ only by the
                // category parameter and carry the query length, so each result screen's timing
                // can be reported separately.
                analyticsHelper.trace = SearchOverChannelsAnalyticsHelper.SearchOverChannelsTrace(
                    searchPeopleForTopChannelsIndex = analyticsHelper.analytics.startSimpleTrace(
                        SimpleTrace(
                            Traces.UI_FROM_START_SEARCH_TO_SHOW_RESULTS.traceName,
                            SearchOverChannelsAnalyticsHelper.buildSearchParams(
                                ParamValues.TOP_CHANNELS_PEOPLE,
                                stringLength
                            )
                        )
                    ),
                    searchChannelsForTopChannelsIndex = analyticsHelper.analytics.startSimpleTrace(
                        SimpleTrace(
                            Traces.UI_FROM_START_SEARCH_TO_SHOW_RESULTS.traceName,
                            SearchOverChannelsAnalyticsHelper.buildSearchParams(
                                ParamValues.TOP_CHANNELS_CHANNELS,
                                stringLength
                            )
                        )
                    ),
                    searchPeopleIndex = analyticsHelper.analytics.startSimpleTrace(
                        SimpleTrace(
                            Traces.UI_FROM_START_SEARCH_TO_SHOW_RESULTS.traceName,
                            SearchOverChannelsAnalyticsHelper.buildSearchParams(
                                ParamValues.PEOPLE,
                                stringLength
                            )
                        )
                    ),
                    searchRecentForChannelsIndex = analyticsHelper.analytics.startSimpleTrace(
                        SimpleTrace(
                            Traces.UI_FROM_START_SEARCH_TO_SHOW_RESULTS.traceName,
                            SearchOverChannelsAnalyticsHelper.buildSearchParams(
                                ParamValues.CHANNELS_RECENT,
                                stringLength
                            )
                        )
                    ),
                    searchPublicForChannelsIndex = analyticsHelper.analytics.startSimpleTrace(
                        SimpleTrace(
                            Traces.UI_FROM_START_SEARCH_TO_SHOW_RESULTS.traceName,
                            SearchOverChannelsAnalyticsHelper.buildSearchParams(
                                ParamValues.CHANNELS_PUBLIC,
                                stringLength
                            )
                        )
                    )
                )
                // Live searches pass returnLastOnError = false, so a failing request does not
                // replay old results under the new query string.
                val channelsSubscriber = channelsRequest(
                    query,
                    returnLastOnError = false
                )
                    .doOnSubscribe {
                        // Progress is marked Started at subscription time, before any network or
                        // database work begins.
                        channelsProcessor.progressSubject.onNext(ContentRequestProgress.Started)
                    }
                    .onErrorReturn {
                        // A failed channel search here becomes an empty list, so the success
                        // branch emits an empty ChannelsRequestResult instead of an Error progress
                        // state.
                        emptyList()
                    }
                    .subscribeOn(Rx2Schedulers.io())
                    .subscribe(
                        {
                            // The result is saved before it is emitted, so a later searchSilently
                            // can use it as a fallback.
                            channels = it
                            activeRequestCount--
                            channelsProcessor.emitResult(
                                result = ChannelsRequestResult(
                                    searchString = query,
                                    channels = channels
                                )
                            )
                        },
                        {
                            logger.error(it)
                            activeRequestCount--
                            channelsProcessor.progressSubject.onNext(ContentRequestProgress.Error(it))
                        }
                    )

                // Added to disposables so the next query or stopSearch can cancel it. The channel
                // stream never completes by itself.
                disposables.add(channelsSubscriber)

                // Unlike the channel request, this subscription has no subscribeOn. Its work
                // starts on the thread that runs doOnNext, and the old-chat query moves to io
                // itself.
                val chatsSubscriber = chatsRequest(
                    query,
                    returnLastOnError = false
                )
                    .doOnSubscribe {
                        chatsProcessor.progressSubject.onNext(ContentRequestProgress.Started)
                    }
                    .subscribe(
                        {
                            // The pair's first list holds matching recent chats and the second
                            // holds old chats. The same pair is also emitted below.
                            recentChats = it.first
                            oldChats = it.second
                            activeRequestCount--
                            chatsProcessor.emitResult(
                                result = ChatsRequestResult(
                                    searchString = query,
                                    recent = it.first,
                                    old = it.second
                                )
                            )
                        },
                        {
                            // Chat errors are not replaced, so with returnLastOnError = false the
                            // processor gets an Error progress state.
                            logger.error(it)
                            activeRequestCount--
                            chatsProcessor.progressSubject.onNext(ContentRequestProgress.Error(it))
                        }
                    )

                disposables.add(chatsSubscriber)

                // The repository errors inside contactsRequest already become an empty list, so
                // this error branch handles only failures raised later in that chain.
                val contactsSubscriber = contactsRequest(
                    query,
                    returnLastOnError = false
                )
                    .doOnSubscribe {
                        contactsProcessor.progressSubject.onNext(ContentRequestProgress.Started)
                    }
                    .subscribe(
                        {
                            // The sorted contact list is stored so it can serve as the fallback in
                            // searchSilently.
                            contacts = it
                            activeRequestCount--
                            contactsProcessor.emitResult(
                                result = ContactsRequestResult(searchString = query, contacts = contacts)
                            )
                        },
                        {
                            logger.error(it)
                            activeRequestCount--
                            contactsProcessor.progressSubject.onNext(ContentRequestProgress.Error(it))
                        }
                    )
                disposables.add(contactsSubscriber)
            } else {
                stopSearch()
            }
        }
        .ignoreElements()

    /**
     * A blank query skips the debounce. It clears all three categories immediately with EMPTY
     * results, then cancels anything in flight.
     */
    override fun search(query: String) {
        if (query.isBlank()) {
            chatsProcessor.emitResult(ChatsRequestResult.EMPTY)
            channelsProcessor.emitResult(ChannelsRequestResult.EMPTY)
            contactsProcessor.emitResult(ContactsRequestResult.EMPTY)
            stopSearch()
        } else {
            // A non-blank query is only queued. Whether it runs depends on the debounce and on the
            // length check in doOnNext.
            searchSubject.onNext(query)
        }
    }

    /**
     * Returns the same Completable each time. The search pipeline is attached when a caller
     * subscribes and detached when that subscription is disposed.
     */
    override fun observeSearchCompletion(): Completable = searchCompletion

    /**
     * Refreshes all three categories at once, without debounce, progress updates or analytics.
     * Errors fall back to the last stored results.
     */
    override fun searchSilently(query: String) {
        logger.setAppTag("[SearchOverChannelsInteractor.searchImmediatelyAndSilently]")
        // Skipped while a debounced search still has requests pending, so the two paths do not
        // overwrite each other's results.
        if (query.length >= appConfigRepository.readVersionCode() && activeRequestCount == 0) {
            // combineLatest emits only after all three sources have emitted. Because the channel
            // source never completes, this subscription stays alive until disposables is cleared.
            Flowable.combineLatest(
                channelsRequest(query, returnLastOnError = true),
                chatsRequest(query, returnLastOnError = true),
                contactsRequest(query, returnLastOnError = true)
            ) { channels, chatPair, contacts ->
                Triple(channels, chatPair, contacts)
            }
                .subscribeOn(Rx2Schedulers.io())
                .subscribe(
                    {
                        // All three categories are emitted together from one combined value, so
                        // they always carry the same search string.
                        channelsProcessor.emitResult(
                            ChannelsRequestResult(
                                searchString = query,
                                channels = it.first
                            )
                        )
                        chatsProcessor.emitResult(
                            ChatsRequestResult(
                                searchString = query,
                                recent = it.second.first,
                                old = it.second.second
                            )
                        )
                        contactsProcessor.emitResult(
                            ContactsRequestResult(
                                searchString = query,
                                contacts = it.third
                            )
                        )
                        // Stored after emitting, so these values become the fallback for the next
                        // silent refresh.
                        channels = it.first
                        recentChats = it.second.first
                        oldChats = it.second.second
                        contacts = it.third
                    },
                    {
                        // This branch runs only when a source fails with no fallback, for example
                        // when the stored chat list is null.
                        logger.error(it)
                    }
                )
                .also {
                    // Tracked in the shared disposables, so a new debounced query or stopSearch
                    // cancels a silent refresh too.
                    disposables.add(it)
                }
        }
    }

    /**
     * Finds channels in the repository, then resolves the display names of their participants with
     * one contacts cache built for all participant jids. The result is a single list of
     * FoundPublicChannel.
     */
    private fun channelsRequest(
        phrase: String,
        returnLastOnError: Boolean
    ): Flowable<List<FoundPublicChannel>> {
        return applyErrorFallback(
            flowable = messagingRepository.searchForChannels(phrase)
                .flatMap { channels ->
                    Single.fromCallable {
                        // One cache covers the participants of every found channel. Its contacts
                        // are fetched once, before any channel is mapped.
                        contactsCacheProvider.createForJids(channels.flatMap { it.participantJids })
                    }.flatMap { cache -> cache.fetchContacts().toSingle { cache } }
                        .map { contactsCache -> channels to contactsCache }
                }
                .flatMap {
                    val (channels, contactsCache) = it
                    // Each channel is copied into a FoundPublicChannel with the participant names
                    // added, and the original channel order is kept.
                    Flowable.fromIterable(channels)
                        .map { channel ->
                            val participants = channel.participantJids
                            // Participant names come from the cache. A jid with no cached contact
                            // simply produces fewer names.
                            val additionalData = FoundPublicChannel.AdditionalData(
                                participants = contactsCache.getContacts(participants).map { it.displayName }
                            )
                            FoundPublicChannel(
                                jid = channel.jid,
                                title = channel.title,
                                description = channel.description,
                                participantJids = participants,
                                additionalData = additionalData
                            )
                        }.toList()
                }
                .toFlowable()
                // Keeps the stream from completing after the first result
                .mergeWith(Flowable.never()),
            fallbackValues = channels,
            returnLastOnError = returnLastOnError
        )
    }

    /**
     * Recent and old chats come from separate repository queries for the current user, and chats
     * flagged as hidden are dropped from both.
     */
    private fun chatsQuery(
        recentChatsOnly: Boolean
    ): Single<List<Chat>> {
        return if (recentChatsOnly) {
            chatRepository.getRecentChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
        } else {
            // Only the old-chat query has its own subscribeOn, so it runs on io whatever thread
            // subscribes.
            chatRepository.getOldChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
                .subscribeOn(Rx2Schedulers.io())
        }.map { chats -> chats.filter { !it.isHidden } }
    }

    /**
     * Searches recent and old chats separately, each with its own fallback list, and pairs the two
     * result lists.
     */
    private fun chatsRequest(
        phrase: String,
        returnLastOnError: Boolean
    ): Flowable<Pair<List<ChatWithContact>, List<ChatWithContact>>> {
        val recentChats = applyErrorFallback(
            flowable = searchForChats(chatsQuery(recentChatsOnly = true), phrase),
            fallbackValues = this.recentChats,
            returnLastOnError = returnLastOnError
        )
        val oldChats = applyErrorFallback(
            flowable = searchForChats(chatsQuery(recentChatsOnly = false), phrase),
            fallbackValues = this.oldChats,
            returnLastOnError = returnLastOnError
        )
        // The old-chat stream is seeded with an empty list, so the pair is emitted once recent
        // chats arrive. Example: recent gives [A] first, so the output is ([A], []), and when old
        // gives [B] it becomes ([A], [B]).
        return Flowable.combineLatest(
            recentChats,
            Flowable.just(emptyList<ChatWithContact>()).concatWith(oldChats)
        ) { t1, t2 -> t1 to t2 }
    }

    /**
     * Keeps chats that match the phrase, attaches each chat's message draft and fills in contacts
     * for chats without a name. It emits the whole filtered list once.
     */
    private fun searchForChats(source: Single<List<Chat>>, phrase: String) =
        source
            .flatMap { chats ->
                Single.fromCallable { contactsCacheProvider.createForJids(chats.flatMap { it.participants }) }
                    .flatMap { cache -> cache.fetchContacts().toSingle { cache } }
                    .map { contactsCache -> chats to contactsCache }
            }
            .flatMapPublisher {
                // The cache covers the participants of all chats and is shared by the name
                // matching and by addContactsToEmptyNameChatUseCase.
                val (chats, contactsCache) = it
                Flowable.fromIterable(chats)
                    .map { chat ->
                        chat to contactsCache.getContacts(chat.participants)
                            .map { contact -> contact.displayName }
                            .filter { name -> !name.isBlank() }
                    }
                    .flatMap { (chat, participantNames) ->
                        if (listOfNotNull(chat.name, chat.numbers).any {
                                // Matching is a case-insensitive substring test on the chat's name
                                // and numbers, or on any non-blank participant display name.
                                it.contains(phrase, ignoreCase = true)
                            } || participantNames.any {
                                it.contains(phrase, ignoreCase = true)
                            } || (
                                    chat.isSms &&
                                            chat.jid.contains(phrase.removePrefix(TextUtil.PLUS))
                                    )
                        ) {
                            // SMS chats also match when their jid contains the phrase after the
                            // TextUtil.PLUS prefix is stripped. This check is case-sensitive.
                            Flowable.just(chat)
                        } else {
                            Flowable.empty<Chat>()
                        }
                    }
                    .flatMapSingle { chat ->
                        getChatMessageDraftUseCase.getDraft(chat.jid)
                            .map {
                                // The draft is set on the chat object itself. If the draft lookup
                                // fails, the chat is kept without a draft.
                                chat.messageDraft = it
                                chat
                            }
                            .onErrorReturnItem(chat)
                    }
                    .flatMapSingle { chat ->
                        addContactsToEmptyNameChatUseCase.addContacts(chat, contactsCache)
                    }
                    .toList()
                    .toFlowable()
            }

    /**
     * Observes contacts matching the phrase through the repository filter, then sorts each emitted
     * list by sorting name or display name depending on configuration.
     */
    private fun contactsRequest(
        phrase: String,
        returnLastOnError: Boolean
    ) =
        applyErrorFallback(
            flowable = contactRepository.observeContacts(
                ContactMatchSearchPatternFilter(
                    FieldsSearchStringMatcher(phrase, true)
                )
            ).map(Collection<Contact>::toList)
                .onErrorReturnItem(emptyList()).map { list: List<Contact> ->
                    if (configurationRepository.shouldSortBySortingName()) {
                        // Used when the configuration repository asks for sorting-name order.
                        // Otherwise contacts are sorted by displayName.
                        list.sortBySortingName()
                    } else {
                        list.sortedBy { it.displayName }
                    }
                },
            fallbackValues = contacts,
            returnLastOnError = returnLastOnError
        )

    // Falls back to the last known results instead of failing
    private fun <T> applyErrorFallback(
        flowable: Flowable<T>,
        fallbackValues: T?,
        returnLastOnError: Boolean
    ) =
        if (returnLastOnError && fallbackValues != null) {
            // Any upstream error is logged and replaced with the stored value, and then the stream
            // completes.
            flowable.onErrorReturn {
                logger.error(it)
                fallbackValues
            }
        } else flowable

    /**
     * Cancels every request, including silent refreshes, signals false to the found channels
     * subscriber and resets all three progress states to NotStarted.
     */
    private fun stopSearch() {
        logger.setAppTag("[SearchOverChannelsInteractor.stopSearch]")
        disposables.clear()
        // The false value is pushed even when no search was running, because blank queries and
        // short queries also call this method.
        foundChannelsSubscriber.subject.onNext(false)
        channelsProcessor.progressSubject.onNext(ContentRequestProgress.NotStarted)
        chatsProcessor.progressSubject.onNext(ContentRequestProgress.NotStarted)
        contactsProcessor.progressSubject.onNext(ContentRequestProgress.NotStarted)
    }

    companion object
}
