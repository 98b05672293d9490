/*
 * Routes values and errors from the chat presenter's RxJava 1 and RxJava 2 streams into presenter
 * state and view calls, with one class serving as many callbacks. Each instance's branch number
 * picks its handler, but the numbers are read separately by accept (RxJava 2 Consumer), call
 * (RxJava 1 Action1) and mapToSingle, so the same number means different handlers in each method.
 * mapToSingle builds the Singles that enrich a loaded chat. call branch 4 then handles each loaded
 * chat; on its first result it opens the per-chat subscriptions, whose callbacks are further
 * instances of this class. Every handler reads and writes fields on the shared presenter, and its
 * disposables are kept both in the presenter's collection and in named fields, so a later setup
 * can dispose them first.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.content.Intent
import androidx.core.view.inputmethod.InputContentInfoCompat
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.LambdaObserver
import net.intermedia.mobile_callscape.R
import net.evvotec.sip.analytics.event.Event
import net.evvotec.sip.data.model.messaging.exceptions.DataNotFoundException
import net.evvotec.sip.domain.analytics.EventNames
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.interactors.messaging.NoOpActionConsumer
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMessageDraftWithContact
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.attachments.FilesCountLimitException
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.model.messaging.exceptions.NotParticipantException
import net.evvotec.sip.ui.mvp.model.chat.LoadingProgress
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper
import net.evvotec.sip.ui.mvp.presenters.subscribers.ChatInteractionsSubscriber
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import rx.Emitter
import rx.Single
import rx.SingleEmitter
import rx.functions.Action1
import rx.functions.Func1
import rx.internal.operators.OperatorSingle
import rx.internal.operators.OperatorTake
import rx.internal.util.ScalarSynchronousSingle

/**
 * Callback shared by the chat presenter's streams; [branch] selects which handler this instance runs.
 */
class ChatPresenterCallback(
    val presenter: ChatPresenter,
    val branch: Int
) : Consumer<Any>, Action1<Any> {

    /**
     * RxJava 1 entry point. Each branch casts obj to the type its stream emits, so wiring an
     * instance to a stream of another type fails with a ClassCastException when the value arrives.
     * Branches not listed fall to the else case, which treats the value as a Throwable.
     */
    override fun call(obj: Any) {
        when (branch) {
            0 -> {
                val error = obj as Throwable
                presenter.logger.error(error, null)
                // Only the error itself and its direct cause are checked, not deeper causes. Any
                // other error is logged and nothing is shown to the user.
                if (error is FilesCountLimitException || error.cause is FilesCountLimitException) {
                    (presenter.view as IChatView).showChatOperationError(R.string.file_error_count_limit)
                }
            }
            4 -> {
                val chatWithContact = obj as ChatWithContact
                val chat = chatWithContact.chat
                // This has to be computed before presenter.chat is assigned further down;
                // afterwards it would always be false. It is true only while no chat has been
                // stored yet.
                val firstResult = presenter.chat == null
                val sb = StringBuilder()
                sb.append("[chat loaded, firstResult:")
                sb.append(firstResult)
                sb.append(", userJid:")
                sb.append(presenter.chatInteractor!!.getCurrentChatId())
                sb.append(", ")
                sb.append(chat.toString())
                sb.append(']')
                presenter.logger.info(sb.toString(), null)
                // A private chat that is not writable is closed only on later emissions. On the
                // first result the chat is set up even if it is not writable.
                if (chat.mode == ChatMode.PRIVATE && !presenter.isChatWritable(chat) && !firstResult) {
                    presenter.logger.info("[failed to open chat. chatJid:" + presenter.chatIdValue + ']', null)
                    (presenter.view as IChatView).showChatOperationError(R.string.open_chat_failed)
                    (presenter.view as IChatView).closeChat()
                } else {
                    val currentUserJid = presenter.chatInteractor!!.getCurrentChatId()
                    // For example, a channel whose participants do not include the current user's
                    // jid is read-only. The join button also needs
                    // chatFeaturesHelper.canJoinChannels() to be true, and a chat that is not a
                    // channel is never read-only.
                    val readOnly = chat.isChannel && !chat.participants.contains(currentUserJid)
                    presenter.isReadOnly = readOnly
                    presenter.chat = chat
                    (presenter.view as IChatView).showJoinChannelButton(readOnly && chat.isChannel && presenter.chatFeaturesHelper!!.canJoinChannels())
                    // Everything in this block runs once per presenter, because presenter.chat is
                    // non-null after the first emission. Later emissions only update the fields
                    // above and run the three calls at the end.
                    if (firstResult) {
                        (presenter.view as IChatView).setCurrentUserJid(presenter.chatInteractor!!.getCurrentChatId())
                        presenter.restoreInputState()
                        val draftUpdates = presenter.chatInteractor!!.observeChatList().observeOn(AndroidSchedulers.mainThread())
                        // accept branch 14 writes a draft's text into the input only when the
                        // draft belongs to this chat and chat is enabled. accept branch 15 logs
                        // failures.
                        val draftUpdatesObserver = LambdaObserver<Any>(ChatPresenterCallback(presenter, 14), ChatPresenterCallback(presenter, 15), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        draftUpdates.subscribe(draftUpdatesObserver)
                        presenter.addDisposable(draftUpdatesObserver)
                        presenter.observeInput()
                        val connectionState = presenter.chatInteractor!!.observeChats().observeOn(AndroidSchedulers.mainThread())
                        // Each Boolean goes to accept branch 1, which reloads chunks, the draft
                        // and read state on true and resets loading progress on false. Errors go
                        // to accept branch 2 and are only logged.
                        val connectionObserver = LambdaObserver<Any>(ChatPresenterCallback(presenter, 1), ChatPresenterCallback(presenter, 2), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        connectionState.subscribe(connectionObserver)
                        presenter.addDisposable(connectionObserver)
                        // The chat with its members' contacts, which mentions are matched against (ChatErrorConsumer 26):
                        // the interactor's chat streams give a named chat without them.
                        val interactor = presenter.chatInteractor!!
                        // flatMapSingle runs the contact lookups concurrently and emits each
                        // result as it completes, so enriched chats can arrive in a different
                        // order from the source emissions. The LinkedHashSet drops duplicate
                        // participant jids while keeping their order.
                        val chatUpdates = io.reactivex.Observable.merge(interactor.observeUnreadCount(presenter.chatIdValue) as io.reactivex.Observable<ChatWithContact>, interactor.observeMembers(presenter.chatIdValue) as io.reactivex.Observable<ChatWithContact>)
                            .flatMapSingle { c -> interactor.getContacts(LinkedHashSet(c.chat.participants)).map { c.copy(participants = it as List<Contact>) } }
                            .subscribeOn(Rx2Schedulers.background()).observeOn(AndroidSchedulers.mainThread())
                        val chatUpdatesObserver = LambdaObserver<Any>(ChatErrorConsumer(presenter, 26), ChatErrorConsumer(presenter, 27), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                        chatUpdates.subscribe(chatUpdatesObserver)
                        presenter.addDisposable(chatUpdatesObserver)
                        presenter.requestMessages(Long.MAX_VALUE, true, true)
                        // The screen attached before the chat loaded is set up now, as attachView sets up a loaded chat's.
                        if (presenter.isAttached) presenter.initChat()
                        // Any observers left in these fields are disposed before new ones are
                        // stored. The field names do not match their contents: for example,
                        // chatItemsObserver receives the timestamp observer and featuresObserver
                        // receives the upload-record observer.
                        RxExtensions.disposeSafely(presenter.chatItemsObserver)
                        RxExtensions.disposeSafely(presenter.itemsObserver)
                        RxExtensions.disposeSafely(presenter.chatObserver)
                        RxExtensions.disposeSafely(presenter.inputChangesObserver)
                        RxExtensions.disposeSafely(presenter.featuresObserver)
                        RxExtensions.disposeSafely(presenter.chatInfoObserver)
                        RxExtensions.disposeSafely(presenter.mediaObserver)
                        RxExtensions.disposeSafely(presenter.draftObserver)
                        RxExtensions.disposeSafely(presenter.visibilityObserver)
                        RxExtensions.disposeSafely(presenter.navigationObserver)
                        // With a jid that fails this check, none of the per-chat message, status,
                        // attachment, draft, scroll, sent-message or reaction streams are opened.
                        // The company SMS and analytics steps below still run.
                        if (JidUtils.isValidJid(presenter.chatIdValue)) {
                            val timestamps = presenter.chatInteractor!!.observeLastSyncedTimestamp(presenter.chatIdValue).subscribeOn(Rx2Schedulers.background()).observeOn(AndroidSchedulers.mainThread())
                            // accept branch 12 stores each synced timestamp as the displayed
                            // timestamp of presenter.chatItems and re-prepares the items. accept
                            // branch 13 logs errors under the message-status feature.
                            val timestampObserver = LambdaObserver<Any>(ChatPresenterCallback(presenter, 12), ChatPresenterCallback(presenter, 13), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            timestamps.subscribe(timestampObserver)
                            presenter.addDisposable(timestampObserver)
                            presenter.chatItemsObserver = timestampObserver
                            // Initial messages, filtered new messages and the channel's name
                            // changes are combined into one item stream. Any error, including a
                            // FilesCountLimitException or one whose cause is that exception, goes
                            // to branch 0 of call.
                            val itemsObservable = presenter.chatInteractor!!.observeChatMessages(presenter.chatIdValue).map(ChatUpdateFunction(presenter, 2))
                                .mergeWith(presenter.chatInteractor!!.observeNewMessages(presenter.chatIdValue).filter { presenter.chatFeaturesHelper!!.isChatEnabled(presenter.chat) }.map(ChatUpdateFunction(presenter, 3)))
                                .mergeWith(presenter.chatInteractor!!.observeSearch(presenter.chatIdValue).flatMap(ChatUpdateFunction(presenter, 4) as io.reactivex.functions.Function<Any, io.reactivex.ObservableSource<Any>>).map(ChatUpdateFunction(presenter, 5)))
                                .map(ChatUpdateFunction(presenter, 6))
                                .doOnNext(ChatErrorConsumer(presenter, 28))
                                .observeOn(AndroidSchedulers.mainThread())
                            val itemsObserver = LambdaObserver<Any>(ChatErrorConsumer(presenter, 29), Consumer<Throwable> { ChatPresenterCallback(presenter, 0).call(it) }, Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            itemsObservable.subscribe(itemsObserver)
                            presenter.addDisposable(itemsObserver)
                            presenter.itemsObserver = itemsObserver
                            val chatWindow = presenter.chatInteractor!!.observeMessageStatuses(presenter.chatIdValue)
                                .map(ChatMappingFunction(presenter.statusMapper!!, 1)).observeOn(AndroidSchedulers.mainThread())
                            val statusObserver = LambdaObserver<Any>(ChatErrorConsumer(presenter, 14), ChatErrorConsumer(presenter, 15), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            chatWindow.subscribe(statusObserver)
                            presenter.addDisposable(statusObserver)
                            presenter.chatObserver = statusObserver
                            presenter.chatInteractor!!.observeChat(presenter.chatIdValue).map(ChatUpdateFunction(presenter, 7)).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(ChatInteractionsSubscriber(presenter))
                            val uploadRecords = presenter.chatInteractor!!.observeAttachments(presenter.chatIdValue).observeOn(AndroidSchedulers.mainThread())
                            // Each UploadFileRecord goes to accept branch 21, which either shows
                            // an error and clears the input state, clears the input state, or
                            // updates the upload status in the view. accept branch 22 logs errors.
                            val uploadObserver = LambdaObserver<Any>(ChatPresenterCallback(presenter, 21), ChatPresenterCallback(presenter, 22), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            uploadRecords.subscribe(uploadObserver)
                            presenter.addDisposable(uploadObserver)
                            presenter.featuresObserver = uploadObserver
                            val attachmentUploadObservable = presenter.chatInteractor!!.getUpdatesSubject()
                                .map(ChatMappingFunction(presenter.attachmentsMapper!!, 2)).observeOn(AndroidSchedulers.mainThread())
                            val iChatView = presenter.view as IChatView
                            // Mapped attachment updates go to a PresenterCallbacks instance built
                            // on the view. Errors on this stream go to accept branch 3 and are
                            // only logged.
                            val attachmentsObserver = LambdaObserver<Any>(PresenterCallbacks(iChatView, 0), ChatPresenterCallback(presenter, 3), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            attachmentUploadObservable.subscribe(attachmentsObserver)
                            presenter.addDisposable(attachmentsObserver)
                            presenter.chatInfoObserver = attachmentsObserver
                            // The search field's queries (ChatErrorConsumer 24 searches the chat for each).
                            val attachments = presenter.searchQueries
                            val mediaObserver = LambdaObserver<Any>(ChatErrorConsumer(presenter, 24), ChatErrorConsumer(presenter, 25), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            attachments.subscribe(mediaObserver)
                            presenter.addDisposable(mediaObserver)
                            presenter.mediaObserver = mediaObserver
                            RxExtensions.disposeSafely(presenter.draftObserver)
                            val draft = presenter.chatInteractor!!.observeDraft(presenter.chatIdValue).observeOn(AndroidSchedulers.mainThread())
                            val draftObserver = LambdaObserver<Any>(ChatErrorConsumer(presenter, 21), ChatErrorConsumer(presenter, 22), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            draft.subscribe(draftObserver)
                            presenter.addDisposable(draftObserver)
                            presenter.draftObserver = draftObserver
                            RxExtensions.disposeSafely(presenter.visibilityObserver)
                            val scrollRequests = presenter.chatInteractor!!.observeScrollRequests(presenter.chatIdValue).flatMap { ChatUpdateFunction(presenter, 8).apply(it) as io.reactivex.ObservableSource<Any> }.observeOn(AndroidSchedulers.mainThread())
                            // accept branch 18 scrolls to each emitted message's id if it is not
                            // already visible. accept branch 19 logs errors.
                            val visibilityObserver = LambdaObserver<Any>(ChatPresenterCallback(presenter, 18), ChatPresenterCallback(presenter, 19), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            scrollRequests.subscribe(visibilityObserver)
                            presenter.addDisposable(visibilityObserver)
                            presenter.visibilityObserver = visibilityObserver
                            RxExtensions.disposeSafely(presenter.pendingObserver)
                            val sentMessages = presenter.chatInteractor!!.observeSentMessages(presenter.chatIdValue).flatMap { ChatUpdateFunction(presenter, 9).apply(it) as io.reactivex.ObservableSource<Any> }.observeOn(AndroidSchedulers.mainThread())
                            // Each emission goes to accept branch 23, which restores
                            // presenter.inputText into the input field and then clears that field.
                            // accept branch 24 logs errors.
                            val pendingObserver = LambdaObserver<Any>(ChatPresenterCallback(presenter, 23), ChatPresenterCallback(presenter, 24), Functions.EMPTY_ACTION, Functions.emptyConsumer())
                            sentMessages.subscribe(pendingObserver)
                            presenter.addDisposable(pendingObserver)
                            presenter.pendingObserver = pendingObserver
                            RxExtensions.unsubscribeSafely(presenter.messageSubscription)
                            // This stream is RxJava 1, so its values go to call rather than
                            // accept. Values go to call branch 11, which shows the reaction set or
                            // clear error, and errors go to call branch 12, which logs them. The
                            // Subscription is kept in messageSubscription so it can be
                            // unsubscribed before any replacement.
                            val reactionSubscription = presenter.reactionsInteractor!!.observeReactionCount(presenter.chatIdValue!!).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ChatPresenterCallback(presenter, 11), ChatPresenterCallback(presenter, 12) as Action1<Throwable>)
                            presenter.addSubscription(reactionSubscription)
                            presenter.messageSubscription = reactionSubscription
                        }
                        RxExtensions.unsubscribeSafely(presenter.statusSubscription)
                        val chat2 = presenter.chat
                        // chat2 was assigned to presenter.chat above, so it is non-null here. Only
                        // company SMS chats subscribe to the group updates.
                        if (chat2 != null && chat2.isCompanySms) {
                            // Emissions with no matching group are filtered out rather than sent
                            // on. Each matching group goes to call branch 14, which stores it and
                            // refreshes the input hint and position. Errors go to call branch 15.
                            val smsGroupSubscription = presenter.companySmsInteractor!!.observeCompanySmsGroups()
                                // The chat's own group, out of every update of the groups.
                                .map { groups -> groups.firstOrNull { it.jid in chat2.companySmsGroupJids } }
                                .filter { it != null }
                                .map { it!! }
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(ChatPresenterCallback(presenter, 14), ChatPresenterCallback(presenter, 15) as Action1<Throwable>)
                            presenter.addSubscription(smsGroupSubscription)
                            presenter.statusSubscription = smsGroupSubscription
                        }
                        val chatAnalyticsHelper = presenter.analyticsHelper
                        val mode = chat.mode
                        // When the chat's mode is null, no chat-open event is tracked.
                        if (mode != null) {
                            // Logs the mode and the stored FROM value, which it then clears.
                            chatAnalyticsHelper!!.trackChatOpen(chat, null)
                        }
                    }
                    // These three calls run on every emission that is not closed, so the hint,
                    // position and feature-flag observation follow each chat update, not just the
                    // first.
                    presenter.updateInputHint()
                    presenter.refreshPosition(true)
                    presenter.observeFeatureFlags()
                }
            }
            // A chat-load failure is always logged with the chat jid. A NotParticipantException
            // additionally shows the removed-from-channel error and closes the chat.
            5 -> {
                val error = obj as Throwable
                presenter.logger.errorWithMessage(error, "[failed to load chat with exception. chatJid:" + presenter.chatIdValue + ']', null)
                if (error is NotParticipantException) {
                    presenter.logger.info("[NotParticipantException. closeChat. chatJid:" + presenter.chatIdValue + ']', null)
                    (presenter.view as IChatView).showChatOperationError(R.string.current_user_was_removed_from_channel)
                    (presenter.view as IChatView).closeChat()
                    return
                }
                // For any other error, feature flags are still observed, as they are after a
                // successful load.
                presenter.observeFeatureFlags()
            }
            6 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            7 -> {
                // Stores whether files can be attached, then refreshes the position without the
                // flag that the first chat result passes.
                presenter.canAttachFiles = obj as Boolean
                presenter.refreshPosition(false)
            }
            8 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            9 -> {
                // Receives the first value of the connection-state stream through mapToSingle
                // branch 2, for SMS chats only.
                presenter.isMessagingAllowed = obj as Boolean
            }
            10 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            11 -> {
                // Operations other than SET and UNSET show nothing.
                val operation = obj as MessageReaction.Operation
                if (operation == MessageReaction.Operation.SET) {
                    (presenter.view as IChatView).showMessageReactionSetError()
                } else if (operation == MessageReaction.Operation.UNSET) {
                    (presenter.view as IChatView).showMessageReactionClearError()
                }
            }
            12 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            14 -> {
                // Unlike call branch 19, this also refreshes the input hint and position, so a
                // group update received after load is reflected on screen.
                presenter.companySmsGroup = obj as CompanySmsGroup
                presenter.updateInputHint()
                presenter.refreshPosition(false)
            }
            15 -> {
                (presenter.view as IChatView).showCompanySmsMarker("")
                presenter.logger.error(obj as Throwable, null)
            }
            17 -> {
                (presenter.view as IChatView).showPickerActivity(obj as Intent)
            }
            18 -> {
                val error = obj as Throwable
                presenter.logger.error(error, null)
                (presenter.view as IChatView).showChatOperationError(R.string.error_file_open)
            }
            19 -> {
                // Set during chat enrichment in mapToSingle branch 1, before call branch 4 runs.
                // That is why no refresh is needed here.
                presenter.companySmsGroup = obj as CompanySmsGroup
            }
            20 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            21 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            22 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            23 -> {
                // The features are always stored on the helper. The reply swipe, input hint and
                // position are updated only once a chat is loaded; before that, call branch 4
                // refreshes them itself. Reply swipe needs the replies-composing feature flag and
                // a chat that is not SMS.
                val feature = obj as Feature
                val chatFeaturesHelper = presenter.chatFeaturesHelper!!
                chatFeaturesHelper.features = feature
                if (presenter.chat != null) {
                    if (chatFeaturesHelper.isFeatureEnabled("features.chat.replies.composing") && !presenter.chat!!.isSms) {
                        (presenter.view as IChatView).enableReplySwipe()
                    }
                    presenter.updateInputHint()
                    presenter.refreshPosition(false)
                }
            }
            24 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            25 -> {
                (presenter.view as IChatView).showChatOperationError(R.string.dialog_unknown_error_text)
            }
            else -> {
                presenter.logger.error(obj as Throwable, null)
            }
        }
    }

    /**
     * These branches build the Singles that enrich a loaded chat before it reaches branch 4 of
     * call.
     */
    fun mapToSingle(o: Any): Any {
        // Each branch returns a Single that emits the value to pass on. Errors in the enrichment
        // steps are absorbed and the unchanged input is emitted instead, so one failing lookup
        // does not stop the chat from loading.
        when (branch) {
            1 -> {
                val chatWithContact = o as ChatWithContact
                if (chatWithContact.chat.isCompanySms) {
                    // Callbacks 19 and 20 store the group and log failures (also a chat none of
                    // whose groups is known). The chain carries the original chatWithContact.
                    return presenter.companySmsInteractor!!.getCompanySmsGroups()
                        .map { groups -> groups.first { it.jid in chatWithContact.chat.companySmsGroupJids } }
                        .doOnSuccess { ChatPresenterCallback(presenter, 19).call(it) }.map { chatWithContact }
                        .doOnError { ChatPresenterCallback(presenter, 20).call(it) }.onErrorReturn { chatWithContact }
                }
                // A chat that is not company SMS is emitted as is, with no group lookup.
                return ScalarSynchronousSingle.create(chatWithContact)
            }
            2 -> {
                val chatWithContact = o as ChatWithContact
                if (chatWithContact.chat.isSms) {
                    // For SMS chats, the first value of the RxJava 2 connection-state stream is
                    // stored through call branch 9. If the stream errors or completes without a
                    // value, toSingle fails, call branch 10 logs it, and the chat is still
                    // emitted.
                    val success = RxExtensions.toV1Observable(presenter.chatInteractor!!.observeConnectionState() as io.reactivex.Observable<Any>)
                        .take(1).toSingle()
                        .doOnSuccess { ChatPresenterCallback(presenter, 9).call(it) }.map { chatWithContact }
                        .doOnError { ChatPresenterCallback(presenter, 10).call(it) }.onErrorReturn { chatWithContact }
                    return success
                }
                return ScalarSynchronousSingle.create(chatWithContact)
            }
            3 -> {
                val chatWithContact = o as ChatWithContact
                // Replaces the participants with the contacts found for their jids, keeping the
                // chat and chatContact. Only elements that are Contact instances are kept. The
                // lookup runs on the background scheduler and the result is delivered on the main
                // thread.
                return RxExtensions.toV1Single(presenter.chatInteractor!!.getContacts(LinkedHashSet(chatWithContact.chat.participants)) as io.reactivex.Single<Any>)
                    .subscribeOn(RxSchedulers.background()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .map { ChatWithContact(chatWithContact.chat, (it as Collection<*>).filterIsInstance<Contact>(), chatWithContact.chatContact) }
            }
            13 -> {
                val inputContentInfoCompat = o as InputContentInfoCompat
                // The content URI is wrapped in a SEND intent and handed to the interactor under
                // request code 0. doAfterTerminate releases the content permission after success
                // or failure. On completion the same InputContentInfoCompat is emitted.
                return presenter.chatInteractor!!.handleActivityResult(0, presenter.chatIdValue, Intent("android.intent.action.SEND", inputContentInfoCompat.contentUri))
                    .doAfterTerminate { inputContentInfoCompat.releasePermission() }.toSingleDefault<Any>(inputContentInfoCompat)
            }
            else -> {
                // Any other branch treats its input as an error. It logs the error and returns a
                // Single that, once subscribed, runs call branch 25 to show the unknown-error
                // dialog text.
                val e = o as Throwable
                presenter.logger.error(e, null)
                // never emits; shows the load error once subscribed
                return Single.fromEmitter(ChatPresenterCallback(presenter, 25) as Action1<SingleEmitter<Any>>)
            }
        }
    }

    /**
     * RxJava 2 entry point, used by the LambdaObserver and CallbackCompletableObserver
     * subscriptions. Its branch numbers are independent of call's, so branch 14 here handles
     * drafts while call branch 14 handles company SMS groups.
     */
    override fun accept(obj: Any) {
        when (branch) {
            0 -> presenter.logger.error(obj as Throwable, null)
            1 -> {
                // Nothing happens while the presenter is detached, so an emission received then is
                // not replayed when the view attaches.
                val booleanValue = obj as Boolean
                if (presenter.isAttached) {
                    if (booleanValue) {
                        presenter.resetChunkLoading(false)
                        presenter.loadChunk(null)
                        presenter.reloadDraft()
                        presenter.markChatRead()
                    } else {
                        (presenter.view as IChatView).updateLoadingProgress(LoadingProgress())
                    }
                }
            }
            2 -> presenter.logger.error(obj as Throwable, null)
            3 -> presenter.logger.error(obj as Throwable, null)
            4 -> {
                // Handles each text change in the input. For example, "  \n" trims to empty
                // because every character is at or below a space, so hasHistory becomes true and
                // the interaction status becomes ACTIVE. For "hi", hasHistory becomes false and
                // the status becomes TYPING.
                val event = obj as TextViewTextChangeEvent
                presenter.inputMessage = event.text
                val text = event.text.toString()
                val isEmpty = text.trim { it <= ' ' }.isEmpty()
                val wasEmpty = presenter.hasHistory
                presenter.hasHistory = isEmpty
                val chat = presenter.chat
                if (chat != null && !chat.isSms) {
                    // Disposing the previous timer means only the last keystroke's delayed reset
                    // runs. For example, typing "a" and then "ab" within the delay cancels the
                    // first reset, and ACTIVE is sent one delay after "ab".
                    RxExtensions.disposeSafely(presenter.deleteObserver)
                    presenter.setChatInteractionStatus(if (isEmpty) ChatInteraction.Status.ACTIVE else ChatInteraction.Status.TYPING)
                    if (!isEmpty) {
                        // falls back to ACTIVE once the typing delay has passed
                        val setChatInteractionStatus = presenter.chatInteractor!!.updateInteractionStatus(presenter.chatIdValue, ChatInteraction.Status.ACTIVE, presenter.chat!!.mode)
                        val completable = presenter.typingDelay.andThen(setChatInteractionStatus).subscribeOn(Rx2Schedulers.background())
                        val observer = CallbackCompletableObserver({ presenter.logger.error(it, null) }, Functions.EMPTY_ACTION)
                        completable.subscribe(observer)
                        presenter.addDisposable(observer)
                        presenter.deleteObserver = observer
                    }
                }
                // wasEmpty is the previous hasHistory value. A change between empty and non-empty
                // refreshes the position; otherwise only the character counter is updated.
                if (wasEmpty != isEmpty) {
                    presenter.refreshPosition(false)
                } else {
                    presenter.updateCharCounter()
                }
            }
            5 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            6 -> {
                // Both indices are set to the draft text's length, so "hello" passes 5 and 5 to
                // setInputText. A draft with null text leaves the previous indices in place and
                // sets an empty input.
                val chatMessageDraftWithContact = obj as ChatMessageDraftWithContact
                val draft = chatMessageDraftWithContact.draft
                if (draft != null) {
                    if (draft.text != null) {
                        val length = draft.text!!.length
                        presenter.chunkIndex = length
                        presenter.scrollPosition = length
                    }
                    if (presenter.chatFeaturesHelper!!.isChatEnabled(presenter.chat)) {
                        (presenter.view as IChatView).setInputText(draft.text ?: "", presenter.chunkIndex, presenter.scrollPosition)
                    }
                    // The replying message is mapped to a message item and then to a reply item
                    // using the draft's contacts cache. Only a non-null reply item sets
                    // replyToMessageId and shows the reply bar.
                    if (draft.replyingMessage != null) {
                        val replyItem = presenter.chatItemsMapper!!.toReplyItemFromChatItem(
                            presenter.chatItemsMapper!!.toMessageItem(draft.replyingMessage!!, presenter.chatInteractor!!.getCurrentChatId(), chatMessageDraftWithContact.contactsCache),
                            chatMessageDraftWithContact.contactsCache.getContact(draft.replyingMessage!!.senderJid),
                            presenter.chatInteractor!!.getCurrentChatId()
                        )
                        if (replyItem != null) {
                            presenter.replyToMessageId = replyItem.targetId
                            (presenter.view as IChatView).showReplyAndFocusInput(presenter.filePreviewInteractor, replyItem)
                        }
                    }
                }
            }
            7 -> {
                val error = obj as Throwable
                // A missing draft is expected and is not logged. Every other error is logged.
                if (error !is DataNotFoundException) {
                    presenter.logger.errorWithMessage(error, "Could not get chat draft.", null)
                }
            }
            8 -> (presenter.view as IChatView).setSearchInProgress(true)
            9 -> (presenter.view as IChatView).setSearchInProgress(false)
            10 -> {
                presenter.logger.error(obj as Throwable, null)
                (presenter.view as IChatView).showChatOperationError(R.string.navigation_to_message_error)
            }
            11 -> {
                presenter.logger.error(obj as Throwable, null)
            }
            12 -> {
                // The statuses object belongs to the shared chatItems list. Changing it and
                // re-preparing the same items lets the view redraw the displayed status.
                val lastSynchronizedTimestamp = obj as Long
                val chatItemsList = presenter.chatItems
                chatItemsList.statuses.displayedTimestamp = lastSynchronizedTimestamp
                (presenter.view as IChatView).prepareChatItems(chatItemsList.items)
            }
            13 -> {
                presenter.logger.error(obj as Throwable, AppFeature.User.Messaging.MessageStatus)
            }
            14 -> {
                // Drafts for other chats are ignored. The stored cursor indices from the last
                // loaded draft are reused, not recomputed from this draft's text.
                val chatMessageDraft = obj as ChatMessageDraft
                if (JidUtils.isSameJid(presenter.chatIdValue, chatMessageDraft.chatJid) && presenter.chatFeaturesHelper!!.isChatEnabled(presenter.chat)) {
                    (presenter.view as IChatView).setInputText(chatMessageDraft.text ?: "", presenter.chunkIndex, presenter.scrollPosition)
                }
            }
            15 -> presenter.logger.error(obj as Throwable, null)
            16 -> presenter.logger.error(obj as Throwable, null)
            17 -> presenter.logger.error(obj as Throwable, null)
            18 -> (presenter.view as IChatView).scrollToItemIfNotVisible((obj as Message).id, true)
            19 -> presenter.logger.error(obj as Throwable, null)
            20 -> {
                val error = obj as Throwable
                presenter.logger.error(error, null)
                (presenter.view as IChatView).showItemHistoryLoadingError(error)
            }
            21 -> {
                // The error's ordinal picks the message, so reordering that enum's constants
                // changes which resource is shown. An ordinal above 5 shows nothing, but the input
                // state is still cleared and handling stops.
                val uploadFileRecord = obj as UploadFileRecord
                presenter.logger.info("[mChatJid:" + presenter.chatIdValue + ", uploadFileRecord:" + uploadFileRecord + ']', null)
                val error = uploadFileRecord.error
                if (error != null) {
                    val ordinal = error.ordinal
                    if (ordinal == 0) {
                        (presenter.view as IChatView).showChatOperationError(R.string.file_error_size_limit)
                    } else if (ordinal == 1) {
                        (presenter.view as IChatView).showChatOperationError(R.string.mms_error_size_limit)
                    } else if (ordinal == 2) {
                        (presenter.view as IChatView).showChatOperationError(R.string.mms_error_file_type)
                    } else if (ordinal == 3) {
                        (presenter.view as IChatView).showChatOperationError(R.string.file_error_duplicate)
                    } else if (ordinal == 4) {
                        (presenter.view as IChatView).showChatOperationError(R.string.file_error_general)
                    } else if (ordinal == 5) {
                        (presenter.view as IChatView).showChatOperationError(R.string.file_error_upload_failed)
                    }
                    presenter.clearInputState()
                    return
                }
                val loadFileStatus = uploadFileRecord.loadFileStatus
                // This also depends on the enum's declaration order. States 0, 1 and 5 clear the
                // input state, states 2 to 4 push the mapped status to the view, and any other
                // state does nothing.
                val stateOrdinal = loadFileStatus.state.ordinal
                if (stateOrdinal == 0 || stateOrdinal == 1 || stateOrdinal == 5) {
                    presenter.clearInputState()
                } else if (stateOrdinal == 2 || stateOrdinal == 3 || stateOrdinal == 4) {
                    (presenter.view as IChatView).updateUploadStatus(
                        uploadFileRecord.fileName, uploadFileRecord.originalUri.toString(),
                        AttachmentsMapper.toUiLoadFileStatus(loadFileStatus)
                    )
                }
            }
            22 -> presenter.logger.error(obj as Throwable, null)
            // Writes the saved text with the cursor at its end, for example "abc" gives 3 and 3. A
            // null text gives an empty input at 0. The saved text is cleared afterwards, so it is
            // restored only once.
            23 -> {
                (presenter.view as IChatView).setInputText(presenter.inputText ?: "", presenter.inputText?.length ?: 0, presenter.inputText?.length ?: 0)
                presenter.inputText = null
            }
            24 -> presenter.logger.error(obj as Throwable, null)
            25 -> {
                // The emitted list is the current attachments. With 10 or more, the count-limit
                // error is shown; with 9, the attachment chooser opens.
                if ((obj as List<*>).size.toLong() >= 10) {
                    (presenter.view as IChatView).showChatOperationError(R.string.file_error_count_limit)
                } else {
                    (presenter.view as IChatView).showAttachmentsChooserDialog()
                }
            }
            26 -> presenter.logger.error(obj as Throwable, null)
            // Disables sending and clears the input field without touching presenter.inputText or
            // the draft.
            27 -> {
                (presenter.view as IChatView).setButtonSendEnabled(false)
                (presenter.view as IChatView).clearInputField()
            }
            // Send failures are handled by ChatPresenter.handleSendError. Any branch not listed
            // logs its value as an error under the search feature.
            28 -> ChatPresenter.handleSendError(presenter, obj as Throwable)
            else -> presenter.logger.error(obj as Throwable, AppFeature.User.Messaging.Search)
        }
    }
}
