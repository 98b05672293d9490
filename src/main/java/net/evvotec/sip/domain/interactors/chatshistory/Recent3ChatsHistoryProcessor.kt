/*
 * Keeps one shared chat history state up to date by folding reducers into a ChatHistoryState. The
 * reducers come from cached conversations, from recent, federated and business loads rerun on each
 * refresh, from forward, reverse and on-demand page loads, and from chat events. Each folded state
 * gets its message drafts and mute statuses before it is pushed into chatsProcessor and then
 * persisted. LoadedHistoryBoundaries is shared state: every loaded batch and every event updates
 * it, and the forward and reverse loads read their timestamps from it. attachHandler builds and
 * subscribes the whole pipeline, and shutdown disposes it.
 */
package net.evvotec.sip.domain.interactors.chatshistory

import android.os.Handler
import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import net.evvotec.sip.data.datasource.storages.preferences.IChatHistoryTimestampsPrefs
import net.evvotec.sip.domain.model.chatshistory.ChatHistoryState
import net.evvotec.sip.domain.model.chatshistory.ChatsHistory
import net.evvotec.sip.domain.model.chatshistory.ChatsHistorySource
import net.evvotec.sip.domain.model.chatshistory.LoadingState
import net.evvotec.sip.domain.model.chatshistory.ModificationSource
import net.evvotec.sip.domain.model.chatshistory.RecentChat
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetAllChatMessageDraftsUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.utils.extensions.safeDispose
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.lazyLogger

@StabilityInferred(parameters = 0)
class Recent3ChatsHistoryProcessor(
    private val chatsProcessor: BehaviorProcessor<ChatHistoryState>,
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository,
    private val muteStatusProvider: MuteStatusProvider,
    chatsMarkAsUnreadSignsProvider: ChatsMarkAsUnreadSignsProvider,
    private val chatEventsProcessor: IChatEventsProcessor,
    private val chatsHistoryPersister: IChatsHistoryPersister,
    private val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase,
    private val getAllChatMessageDraftsUseCase: GetAllChatMessageDraftsUseCase,
    chatHistoryTimestampsPrefs: IChatHistoryTimestampsPrefs
) : IChatsHistoryProcessor {

    private var handler: Handler? = null

    /**
     * A BehaviorProcessor keeps the last refresh, so a startProcessing call made before
     * attachHandler still triggers the three recent loads once the pipeline subscribes.
     */
    private val refreshProcessor: BehaviorProcessor<Unit> = BehaviorProcessor.create()
    /**
     * PublishProcessors keep nothing, so a request emitted while no pipeline is subscribed is
     * lost.
     */
    private val reverseProcessor: PublishProcessor<String> = PublishProcessor.create()
    private val byDemandProcessor: PublishProcessor<String> = PublishProcessor.create()

    private val loadedHistoryBoundaries = LoadedHistoryBoundaries(chatHistoryTimestampsPrefs)

    /**
     * Only one pipeline subscription exists at a time; it is replaced in attachHandler and
     * disposed in shutdown.
     */
    private var historySubscription: Disposable? = null

    private val logger by lazyLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)

    override fun startProcessing() {
        refreshProcessor.onNext(Unit)
    }

    /**
     * The subscription is left running, so states keep flowing into chatsProcessor while paused.
     */
    override fun pauseProcessing() { }

    override fun attachHandler(handler: Handler) {
        this.handler = handler
        // Disposing first stops an earlier pipeline, which would otherwise keep pushing states
        // into chatsProcessor alongside the new one.
        historySubscription.safeDispose()

        // Every source below emits a reducer that is applied to the accumulated state
        val cachedChatsFlowable = chatRepository.queryConversationsList(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
            .toFlowable()
            .map { history -> history.recentChats }
            .onErrorResumeNext { _: Throwable -> Flowable.just(emptyList<RecentChat>()) }
            .startWith(emptyList<RecentChat>())
            .distinctUntilChanged()
            .map { chats -> { state: ChatHistoryState -> state.copy(history = ChatsHistory(chats, ChatsHistorySource.LOCAL)) } }

        // replay(1) with refCount shares one upstream among the three loaders below, so each
        // refresh resets the boundaries once rather than three times.
        val refreshChatsFlowable = refreshProcessor.observeOn(Rx2Schedulers.newSingleThreadExecutor())
            .doOnNext { loadedHistoryBoundaries.reset() }
            .replay(1)
            .refCount()

        // switchMap drops a load still in flight when a newer refresh arrives.
        val initialRecentFlowable = refreshChatsFlowable
            .switchMap { messagingRepository.loadRecentChats().toFlowable() }
            .doOnNext { chats -> loadedHistoryBoundaries.update(chats) }
            .map { chats -> { state: ChatHistoryState -> appendChats(state, chats) } }

        val federatedRecentFlowable = refreshChatsFlowable
            .switchMap { messagingRepository.loadFederatedRecentChats().toFlowable() }
            .doOnNext { chats -> loadedHistoryBoundaries.update(chats) }
            .map { chats -> { state: ChatHistoryState -> appendChats(state, chats) } }

        val businessRecentFlowable = refreshChatsFlowable
            .switchMap { messagingRepository.loadBusinessRecentChats().toFlowable() }
            .doOnNext { chats -> loadedHistoryBoundaries.update(chats) }
            .map { chats -> { state: ChatHistoryState -> appendChats(state, chats) } }

        // The newest timestamp is read once per subscription, which happens each time
        // authentication turns true. A failure becomes an empty list, and the leading empty list
        // also reaches update.
        val forwardChatsFlowable = Flowable.fromCallable { loadedHistoryBoundaries.newestTimestamp }
            .switchMapSingle { timestamp -> messagingRepository.loadRecentChatsAfter(timestamp) }
            .map { history -> history.recentChats }
            .onErrorResumeNext { _: Throwable -> Flowable.just(emptyList<RecentChat>()) }
            .startWith(emptyList<RecentChat>())
            .doOnNext { chats -> loadedHistoryBoundaries.update(chats) }
            .map { chats -> { state: ChatHistoryState -> appendChats(state, chats) } }

        val reverseChatsFlowable = reverseProcessor.observeOn(Rx2Schedulers.newSingleThreadExecutor())
            .switchMap {
                // The oldest timestamp is read when each request arrives, so it reflects every
                // batch merged up to that point; the emitted string itself is ignored.
                messagingRepository.loadRecentChatsBefore(loadedHistoryBoundaries.oldestTimestamp).toFlowable()
            }
            .doOnNext { chats -> loadedHistoryBoundaries.update(chats) }
            .map { chats -> { state: ChatHistoryState -> appendChats(state, chats) } }

        // scan accumulates every id requested so far. For example, requests "a" then "b" load [a]
        // and then [a, b], and switchMap cancels the [a] load if it has not finished. The filter
        // drops the empty seed that scan emits first.
        val byDemandChatsFlowable = byDemandProcessor.observeOn(Rx2Schedulers.newSingleThreadExecutor())
            .scan(emptyList<String>()) { demands, demand -> demands + demand }
            .filter { it.isNotEmpty() }
            .switchMap { demands -> messagingRepository.loadChats(demands).toFlowable() }
            .doOnNext { chats -> loadedHistoryBoundaries.update(chats) }
            .map { chats -> { state: ChatHistoryState -> appendChats(state, chats) } }

        // Only true values pass, so each new authentication restarts all six loaders through
        // switchMap. A false value starts nothing and cancels nothing.
        val allRequestedRecentFlowable = observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false)
            .filter { it }
            .toFlowable(BackpressureStrategy.LATEST)
            .switchMap {
                // Reducers from the merged loaders are applied in arrival order, not in list
                // order.
                Flowable.merge(
                    listOf(
                        forwardChatsFlowable,
                        reverseChatsFlowable,
                        byDemandChatsFlowable,
                        initialRecentFlowable,
                        federatedRecentFlowable,
                        businessRecentFlowable
                    )
                )
            }

        // Only the first part of processChatEvent's result is used; a null history is handled as
        // an empty LOCAL one.
        val eventsFlowable = chatEventsProcessor.observeChatEvents()
            .map { event -> { state: ChatHistoryState ->
                val history = chatEventsProcessor.processChatEvent(state.history ?: ChatsHistory(emptyList(), ChatsHistorySource.LOCAL), event).first
                // Events can add or change chats, so the boundaries are widened here too, and
                // later forward or reverse loads start from them.
                loadedHistoryBoundaries.update(history.recentChats)
                state.copy(history = history) } }

        // Every source emits a reducer, and scan applies them in arrival order starting from this
        // Loading state, which is emitted first. concatMapSingle gives each state, in order, the
        // drafts read for it, so a state is held until its drafts arrive.
        val chatsFlowable = Flowable.merge(cachedChatsFlowable, allRequestedRecentFlowable, eventsFlowable)
            .scan(
                ChatHistoryState(
                    loadingState = LoadingState.Loading,
                    pageLoadingState = LoadingState.Ready,
                    history = null,
                    isLastPage = false,
                    hasUpdatingError = false
                )
            ) { state, reducer -> reducer(state) }
            .concatMapSingle { state ->
                getAllChatMessageDraftsUseCase().map { drafts -> state.copy(history = state.history?.withDrafts(drafts)) }
            }
            .switchMapSingle { getAndAssignChatSettings(it) }
            .doOnNext { chatsProcessor.onNext(it) }
            .replay(1)
            .refCount()

        // switchMapCompletable cancels the save for an older state when a newer one arrives. Save
        // errors are logged and completed so that they do not end the pipeline.
        val saveChatsFlowable = chatsFlowable
            .switchMapCompletable { state ->
                val history = state.history ?: return@switchMapCompletable Completable.complete()
                // Chats are marked NOT_MODIFIED only after a save succeeds; a failed or cancelled
                // save leaves their flags as they were.
                chatsHistoryPersister.persistChatsHistory(history).doOnComplete { markNotModified(history) }
                    .doOnError { logger.errorWithMessage(it, "[persistChatsHistory failed]", null) }
                    .onErrorComplete()
            }
            .onErrorComplete()

        // The merge lets one subscription drive both the state stream and the saving. The
        // converted Completable adds no items, and the empty onNext ignores states because
        // chatsProcessor already receives them.
        historySubscription = chatsFlowable
            .mergeWith(saveChatsFlowable.toFlowable<ChatHistoryState?>())
            .subscribe(
                { },
                { logger.errorWithMessage(it, "[observeChatsHistory failed]", null) }
            )
    }

    /**
     * After disposal chatsProcessor keeps its last state and the stored handler is kept; a new
     * attachHandler call rebuilds everything.
     */
    override fun shutdown() {
        historySubscription.safeDispose()
    }

    /**
     * A loaded chat replaces the chat of the same jid, and the new ones are added at the end; a null
     * history counts as empty. For example, existing a, b plus loaded b, c give a, b, c.
     */
    private fun appendChats(state: ChatHistoryState, chats: List<RecentChat>): ChatHistoryState {
        val loadedJids = chats.map { it.chat.jid }.toSet()
        val kept = state.history?.recentChats.orEmpty().filterNot { it.chat.jid in loadedJids }
        // The result is always tagged RECENTS, even when the kept chats came from a LOCAL cached
        // list.
        return state.copy(history = ChatsHistory(kept + chats, ChatsHistorySource.RECENTS))
    }

    /**
     * A state without history passes through unchanged. Otherwise the state is re-emitted with the
     * same history once the mute lookup for its chats completes. An error from the lookup reaches
     * switchMapSingle and ends chatsFlowable, which the subscriber logs.
     */
    private fun getAndAssignChatSettings(state: ChatHistoryState): Single<ChatHistoryState> {
        val history = state.history ?: return Single.just(state)
        return muteStatusProvider.getAndAssignChatsMuteStatuses(history.chatList)
            .flatMap { Single.just(state.copy(history = history)) }
    }

    companion object {
        /**
         * Flags are set on the same RecentChat objects held by the state already pushed to
         * chatsProcessor, so readers of that state see the change.
         */
        private fun markNotModified(history: ChatsHistory) {
            history.recentChats.forEach { chat: RecentChat ->
                chat.modificationSource = ModificationSource.NOT_MODIFIED
            }
        }
    }
}
