/*
 * Tracks and syncs message reactions: it toggles the current user's reaction, saves reaction
 * updates and authors for a chat, and exposes reaction streams. setReaction puts a toggle key into
 * a lock-guarded in-progress set, so a repeated toggle for the same chat, message and emoji does
 * nothing until the key is removed. The key is removed when one of the two subscriptions opened by
 * initialize sees a matching update or failure event, or when the toggle itself errors.
 * fetchReaction stores authors and then pushes the message id into a subject. observeReactions and
 * observeReactionUpdates merge that subject with their own id, so they query once on subscribe and
 * again after each fetch for that message. reset ends both event subscriptions.
 */
package net.evvotec.sip.domain.interactors.messaging.reactions

import androidx.compose.runtime.internal.StabilityInferred
import net.evvotec.sip.domain.interactors.messaging.MessagingDispatcherInteractor
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.MessageReactionUpdate
import net.evvotec.sip.domain.model.messaging.ReactionContact
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.model.messaging.exceptions.TooMuchReactionUpdatesException
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.support
import rx.Completable
import rx.Emitter
import rx.Observable
import rx.Single
import rx.Subscription
import rx.subjects.PublishSubject

@StabilityInferred(parameters = 0)
class ReactionsInteractor(
    private val messagingEventsSupplier: MessagingDispatcherInteractor.IMessagingEventsSupplier,
    private val messagingRepository: IMessagingRepository,
    private val chatRepository: IChatRepository,
    private val contactRepository: IContactRepository,
    private val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    private val chatChunksRepository: IChatChunksRepositoryProxy
) : IReactionsInteractor {
    /**
     * Set by initialize and released by reset, which unsubscribes this and the failures
     * subscription.
     */
    private var updatesSubscription: Subscription? = null
    private var failuresSubscription: Subscription? = null
    private val logger = support(AppSoftwareLevel.Domain, AppFeature.User.Messaging.Reactions)
    /**
     * Guards inProgressReactions, which is touched both by setReaction's callable and by the event
     * handlers subscribed in initialize.
     */
    internal val lock = Object()

    // Reaction toggles that were sent but not yet confirmed or failed
    internal val inProgressReactions = mutableSetOf<ToggleReactionInfo>()
    /**
     * A PublishSubject replays nothing to late subscribers, so the observers below merge it with
     * Observable.just(messageId) to get an immediate first query.
     */
    private val messageIdSubject = PublishSubject.create<String>()

    /**
     * Both incoming reaction updates and failed reaction sends clear the matching in-progress
     * toggles, so later toggles of the same emoji are accepted again.
     */
    override fun initialize() {
        val updatesLogger = logger.value
        updatesSubscription =
            RxExtensions.toV1Observable(
                messagingEventsSupplier.getMessageReactionUpdates(),
                Emitter.BackpressureMode.BUFFER
            )
                .subscribeOn(RxSchedulers.main())
                .subscribe({ reaction ->
                    removeReactionFromProgress(reaction)
                }, { updatesLogger.errorWithMessage(it, "Updating reaction error", null) })
        val failuresLogger = logger.value
        failuresSubscription =
            RxExtensions.toV1Observable(
                messagingRepository.getMessageReactionFailedObservable(),
                Emitter.BackpressureMode.BUFFER
            )
                .subscribeOn(RxSchedulers.main())
                .subscribe({ reaction ->
                    removeReactionFromProgress(reaction)
                }, { failuresLogger.errorWithMessage(it, "Fetching reactions error", null) })
    }

    /**
     * Builds one key per emoji in the event, so an event for chat "c", message "m" with emojis A
     * and B removes (c, m, A) and (c, m, B). ToggleReactionInfo compares by value, so a new
     * instance matches the stored one. A key that is not in the set is ignored.
     */
    private fun removeReactionFromProgress(reaction: MessageReaction) {
        synchronized(lock) {
            reaction.reactions.forEach {
                inProgressReactions.remove(
                    ToggleReactionInfo(
                        reaction.chatJid,
                        reaction.messageId,
                        it.emoji
                    )
                )
            }
        }
    }

    override fun reset() {
        RxExtensions.safeUnsubscribe(updatesSubscription)
        RxExtensions.safeUnsubscribe(failuresSubscription)
    }

    override fun sendReaction(
        currentUserJid: Long,
        senderJid: Long,
        chatJid: String
    ): Completable {
        // The repository result is cast to MessageReactionUpdate, so any other result type fails
        // the Completable with a cast error.
        return RxExtensions.toV1Single(messagingRepository.requestMessageReactionsUpdate(currentUserJid, chatJid))
            .flatMapCompletable {
                val update = it as MessageReactionUpdate
                // An empty update saves nothing and leaves the stored update time unchanged.
                if (update.reactions.isNotEmpty()) {
                    // The update time is saved only after the reactions themselves are saved, so a
                    // failed save does not advance the stored time.
                    RxExtensions.toV1Completable(
                        chatRepository.saveReactionsUpdate(
                            update,
                            contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
                        )
                            .andThen(
                                chatRepository.saveReactionsUpdateTime(update.timestamp, chatJid)
                            )
                    )
                } else {
                    Completable.complete()
                }
            }
            .onErrorResumeNext {
                // Too many pending updates are not saved one by one: the chat's chunks are cleared
                // and an update time is recorded, and the Completable then succeeds. Any other
                // error is passed on.
                if (it is TooMuchReactionUpdatesException) {
                    RxExtensions.toV1Completable(
                        chatChunksRepository
                            .clearChunks(chatJid)
                            .andThen(chatRepository.saveReactionsUpdateTime(senderJid, chatJid))
                    )
                } else {
                    Completable.error(it)
                }
            }
    }

    /**
     * Emits the fetched authors only after they are inserted, so subscribers notified below read
     * stored data that already includes them.
     */
    override fun fetchReaction(chatJid: String, messageId: String): Single<*> {
        return RxExtensions.toV1Single(messagingRepository.requestMessageReactionsAuthors(chatJid, messageId))
            .flatMap {
                val authors = it as ReactionsAuthors
                RxExtensions.toV1Completable(
                    chatRepository
                        .insertReactionsAuthors(authors, contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
                )
                    .toSingleDefault(authors)
            }
            .doOnSuccess {
                messageIdSubject.onNext(messageId)
            }
    }

    /**
     * For example, while observing "m1", a fetch for "m2" is filtered out, but a fetch for "m1"
     * triggers one more queryReactions call.
     */
    override fun observeReactions(messageId: String): Observable<*> {
        return Observable
            .merge(Observable.just(messageId), messageIdSubject)
            .filter { it == messageId }
            .flatMap {
                RxExtensions.toV1Single(chatRepository.queryReactions(messageId)).toObservable()
            }
    }

    /**
     * Emits the operation of each failed reaction event whose chatJid matches. Events for other
     * chats are dropped.
     */
    override fun observeReactionCount(chatJid: String): Observable<*> {
        return RxExtensions.toV1Observable(
            messagingRepository.getMessageReactionFailedObservable(),
            Emitter.BackpressureMode.BUFFER
        )
            .filter { it.chatJid == chatJid }
            .map(MessageReaction::operation)
            .subscribeOn(RxSchedulers.main())
    }

    /**
     * For each trigger, it loads the current user's contact and the authors of this reaction. It
     * resolves every author to a contact and emits one list of ReactionContact per trigger.
     */
    override fun observeReactionUpdates(messageId: String, reactionId: String): io.reactivex.Observable<*> {
        return RxExtensions.toV2Observable(
            Observable.merge(Observable.just(messageId), messageIdSubject)
                .filter { it == messageId }
        )
            .flatMap {
                getSingleContactByJidUseCase
                    .getContactByJid(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
                    .flatMap { currentUser ->
                        chatRepository
                            .queryReactionAuthors(messageId, reactionId)
                            .flatMapObservable { authors -> io.reactivex.Observable.fromIterable(authors) }
                            .flatMap { author ->
                                getSingleContactByJidUseCase.getContactByJid(author.jid)
                                    .map { contact ->
                                        ReactionContact(
                                            contact,
                                            currentUser,
                                            author.position
                                        )
                                    }
                                    .toObservable()
                                    .onErrorResumeNext { error: Throwable ->
                                        logger.value.errorWithMessage(
                                            error,
                                            "Could not get contact by jid: ${author.jid}",
                                            null
                                        )
                                        // An author whose contact lookup fails is logged and
                                        // skipped, so the list can be shorter than the queried
                                        // authors. flatMap may interleave results, so list order
                                        // can differ from query order. Each item carries
                                        // author.position.
                                        io.reactivex.Observable.empty<ReactionContact>()
                                    }
                            }
                            .toList()
                    }
                    .toObservable()
            }
    }

    override fun setReaction(
        chatJid: String,
        stanzaId: String,
        reactionId: String,
        isChecked: Boolean
    ): Completable {
        // stanzaId fills the same slot as the event messageId in removeReactionFromProgress, so
        // the two keys must match for the toggle to clear.
        val toggle = ToggleReactionInfo(
            chatJid,
            stanzaId,
            reactionId
        )
        // add returns false when the same toggle is already in progress, and the Completable then
        // finishes without sending anything.
        return Single.fromCallable {
            synchronized(lock) {
                return@fromCallable inProgressReactions.add(toggle)
            }
        }
            .flatMapCompletable {
                if (it) {
                    val currentUserJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
                    // The stored message decides the direction. If it already has an own reaction
                    // with this content, the reaction is removed; otherwise it is added.
                    RxExtensions.toV1Single(chatRepository.queryMessageById(stanzaId, currentUserJid))
                        .flatMapCompletable { message ->
                            if (message.messageReactionUpdates.any { reaction -> reaction.content == reactionId && reaction.isOwn }) {
                                messagingRepository.removeReaction(chatJid, stanzaId, reactionId, isChecked)
                            } else {
                                messagingRepository.addReaction(chatJid, stanzaId, reactionId, isChecked)
                            }
                            Completable.complete()
                        }
                } else {
                    Completable.complete()
                }
            }
            .doOnError {
                // On error the key is dropped right away so the user can retry. On success it
                // stays until initialize's streams report a matching update or failure.
                synchronized(lock) {
                    inProgressReactions.remove(toggle)
                }
            }
    }

    /**
     * Value equality on all three fields makes this the dedup key for in-progress toggles.
     */
    data class ToggleReactionInfo(
        val chatJid: String,
        val stanzaId: String,
        val reactionId: String
    )
}
