/*
 * Runs one chat screen. It loads message history into the shared chatItems list and pushes it to
 * the IChatView view state. It also keeps the input row, hint, drafts, replies, edits, reactions,
 * search and the typing line in step with the chat and its feature flags. onFirstViewAttach starts
 * tracing and subscribeToHistory; attachView calls initChat once chat is set, which opens the
 * chat, marks it ACTIVE and starts the connection and input-state loads; detachView marks it
 * INACTIVE and closes it. Most work runs on io or background schedulers and is observed on the
 * Android main thread before the view is touched. Observers that a later call must cancel are kept
 * in fields, and most subscriptions are also registered through addDisposable or addSubscription.
 */
package net.evvotec.sip.ui.mvp.presenters

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import androidx.core.util.Pair
import com.arellomobile.mvp.InjectViewState
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.completable.CompletablePeek
import io.reactivex.internal.operators.completable.CompletableTimer
import io.reactivex.internal.operators.single.SingleObserveOn
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import java.util.stream.Collectors
import javax.inject.Inject
import net.evvotec.delta.presentation.spans.MentionSpanNonReplacement
import com.jakewharton.rxbinding3.widget.TextViewTextChangeEvent
import net.evvotec.sip.analytics.Params
import net.evvotec.sip.analytics.performance.SimpleTrace
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.di.application.user.chat.ChatComponent
import net.evvotec.sip.domain.analytics.AnalyticsHelper
import net.evvotec.sip.domain.analytics.ChatAnalyticsHelper
import net.evvotec.sip.domain.analytics.ParamNames
import net.evvotec.sip.domain.analytics.ParamValues
import net.evvotec.sip.domain.analytics.Traces
import net.evvotec.sip.domain.interactors.features.ChatFeaturesHelper
import net.evvotec.sip.domain.interactors.features.IFeatureCheckerInteractor
import net.evvotec.sip.domain.interactors.messaging.IChatInteractor
import net.evvotec.sip.domain.interactors.messaging.ICompanySmsRecentInteractor
import net.evvotec.sip.domain.interactors.messaging.IFilePreviewInteractor
import net.evvotec.sip.domain.interactors.messaging.SilentErrorConsumer
import net.evvotec.sip.domain.interactors.messaging.reactions.IReactionsInteractor
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChunkBoundary
import net.evvotec.sip.domain.model.messaging.CompanySmsGroup
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageHistoryContextWithContact
import net.evvotec.sip.domain.model.messaging.MessageHistoryResultWithContacts
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.domain.model.messaging.isAttachmentsAllowed
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.ui.dialogs.MessageClickOptionDialog.ReactionsOptions
import net.evvotec.sip.ui.mvp.model.chat.Attachment
import net.evvotec.sip.ui.mvp.model.chat.ChatAffiliationUpdateItem
import net.evvotec.sip.ui.mvp.model.chat.ChatAttachmentItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItem
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageItem
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageSubType
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageUpdateState
import net.evvotec.sip.ui.mvp.model.chat.LoadingProgress
import net.evvotec.sip.ui.mvp.model.chat.UiChatItemsSegments
import net.evvotec.sip.ui.mvp.model.chat.UiMessageReaction
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact
import net.evvotec.sip.ui.mvp.model.chat.UiLoadFileStatus
import net.evvotec.sip.ui.mvp.model.chat.mapper.AttachmentsMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.ChatItemsMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.MentionMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.MessageStatusMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper
import net.evvotec.sip.ui.mvp.model.chat.mapper.UiChatContactsMapper
import net.evvotec.sip.ui.mvp.model.contact.mapper.UiContactsDataMapper
import net.evvotec.sip.ui.mvp.presenters.subscribers.ChatTypingListener
import net.evvotec.sip.ui.mvp.views.IChatView
import net.evvotec.sip.ui.navigation.chats.ChatSmartRouter
import net.evvotec.sip.ui.navigation.chats.Screens
import com.github.terrakok.cicerone.androidx.FragmentScreen
import net.evvotec.sip.ui.widgets.ExtendedRecycleView
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.rx.DefaultCompletableObserver
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.intermedia.mobile_callscape.R
import rx.Emitter
import rx.Observable
import rx.Scheduler
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

@InjectViewState
open class ChatPresenter(chatComponent: ChatComponent?, chatId: String?, intent: Intent?) :
    BasePresenter<IChatView>(), ExtendedRecycleView.IFirstItemVisibilityListener, ChatTypingListener {

    @JvmField
    @Inject
    var attachmentsMapper: AttachmentsMapper? = null

    @JvmField
    var chat: Chat? = null

    /**
     * The history load started by loadChunk. loadChunk checks it to drop duplicate requests,
     * cancelHistoryLoad disposes it, and resetChunkLoading sets it back to null.
     */
    @JvmField
    var historyObserver: ConsumerSingleObserver<*>? = null

    @JvmField
    var messagesObserver: LambdaObserver<*>? = null

    @JvmField
    var chatInfoObserver: LambdaObserver<*>? = null

    @JvmField
    var deleteObserver: CallbackCompletableObserver? = null

    @JvmField
    var interactionObserver: LambdaObserver<*>? = null

    @JvmField
    var mediaObserver: LambdaObserver<*>? = null

    /**
     * The last resend run of resubscribeStatus, which disposes it before starting another. A
     * CallbackCompletableObserver is itself an AtomicReference, so the observer fits this type and
     * is cast to Disposable when disposed.
     */
    @JvmField
    var unsentMessagesDisposable: AtomicReference<*>? = null

    /**
     * Holds the history load navigateSearch starts for a search hit not yet in the list; each
     * navigation disposes the previous load first.
     */
    @JvmField
    var reactionObserver: CallbackCompletableObserver? = null

    /**
     * The one-shot draft read of reloadDraft, disposed before each new read.
     */
    @JvmField
    var draftObserver: LambdaObserver<*>? = null

    @JvmField
    var visibilityObserver: LambdaObserver<*>? = null

    /**
     * The running checkNotSentMessages stream, replaced (and the old one disposed) on every call.
     */
    @JvmField
    var checkObserver: LambdaObserver<*>? = null

    @JvmField
    var sendObserver: CallbackCompletableObserver? = null

    /**
     * The 1800 ms timer of highlightMessage; each new highlight disposes it first, so an older
     * timer cannot clear a newer selection early.
     */
    @JvmField
    var highlightObserver: CallbackCompletableObserver? = null

    @JvmField
    var pendingObserver: LambdaObserver<*>? = null

    @JvmField
    var chatItemsObserver: LambdaObserver<*>? = null

    @JvmField
    var itemsObserver: LambdaObserver<*>? = null

    @JvmField
    var chatObserver: LambdaObserver<*>? = null

    @JvmField
    var inputChangesObserver: LambdaObserver<*>? = null

    @JvmField
    var featuresObserver: LambdaObserver<*>? = null

    @JvmField
    var navigationObserver: LambdaObserver<*>? = null

    /** True while a view is attached. */
    val isAttached: Boolean get() = attachedViews.isNotEmpty()

    @JvmField
    var messageSubscription: Subscription? = null

    /**
     * Set by onTypingSubscribed; it is also added to the presenter's disposables.
     */
    @JvmField
    var typingDisposable: Disposable? = null

    /**
     * The 500 ms timer of setTypingState that clears the typing line; cancelTypingTimer disposes
     * it.
     */
    @JvmField
    var typingObserver: CallbackCompletableObserver? = null

    @JvmField
    var statusObserver: LambdaObserver<*>? = null

    /**
     * The newest read-mark request from markMessagesSeen; an earlier one is disposed before a new
     * one starts.
     */
    @JvmField
    var readObserver: CallbackCompletableObserver? = null

    /**
     * Set in onDestroy to the clearChatHistory run started when the input is null or blank.
     */
    @JvmField
    var draftSaveDisposable: Disposable? = null

    /**
     * One of the conditions that updateInputState needs before it shows the upload buttons, in
     * every chat kind.
     */
    @JvmField
    var canAttachFiles = false

    @JvmField
    @Inject
    var context: Context? = null

    @JvmField
    @Inject
    var interactingChatsCache: IInteractingChatsCache? = null

    @JvmField
    @Inject
    var chatInteractor: IChatInteractor? = null

    @JvmField
    @Inject
    var featureCheckerInteractor: IFeatureCheckerInteractor? = null

    @JvmField
    @Inject
    var chatFeaturesHelper: ChatFeaturesHelper? = null

    @JvmField
    @Inject
    var chatItemsMapper: ChatItemsMapper? = null

    @JvmField
    @Inject
    var contactsMapper: UiChatContactsMapper? = null

    @JvmField
    @Inject
    var contactsDataMapper: UiContactsDataMapper? = null

    @JvmField
    @Inject
    var subjectUpdateMapper: SubjectUpdateMapper? = null

    @JvmField
    @Inject
    var analyticsHelper: ChatAnalyticsHelper? = null

    @JvmField
    @Inject
    var filePreviewInteractor: IFilePreviewInteractor? = null

    @JvmField
    @Inject
    var router: ChatSmartRouter? = null

    /**
     * Non-null while a message is being edited. It is set by onMessageOptionSelected and cleared
     * by clearEditState. While set, onTextChanged sends an edit, saveDraft skips saving, and
     * updateInputState disables the input and hides uploads in every kind of chat but SMS.
     */
    @JvmField
    var editingMessageId: String? = null

    @JvmField
    @Inject
    var reactionsInteractor: IReactionsInteractor? = null

    @JvmField
    var inputText: Editable? = null

    @JvmField
    @Inject
    var mentionMapper: MentionMapper? = null

    /**
     * The edited message's text when editing began; updateCharCounter enables the apply button
     * only when the trimmed input differs from it.
     */
    @JvmField
    var savedDraftText: String? = null

    @JvmField
    @Inject
    var companySmsInteractor: ICompanySmsRecentInteractor? = null

    /**
     * The message the next send replies to. It is set by replyToItem, cleared by clearReply, and
     * passed to saveDraft and sendAttachments.
     */
    @JvmField
    var replyToMessageId: String? = null

    @JvmField
    @Inject
    var statusMapper: MessageStatusMapper? = null

    /**
     * Blocks reactions and replies. For a read-only channel it also shows the join button and
     * leaves the hint untouched.
     */
    @JvmField
    var isReadOnly = false

    /**
     * Replaced by onMentionSelected with the mentions resolved from the input's spans.
     */
    @JvmField
    var mentions: List<*> = ArrayList<Any>()

    /**
     * Boundary of the chunk load in progress. It is set only once the connection check in
     * loadChunk emits, and cleared by resetChunkLoading.
     */
    @JvmField
    var currentChunkBoundary: ChunkBoundary? = null

    @JvmField
    val typingDelay: CompletableTimer = CompletableTimer(2L, TimeUnit.SECONDS, Schedulers.computation())

    /**
     * The items the view shows. History pages, search context and found messages are merged into
     * it. openChatItem indexes into its items, and findItem looks items up by id.
     */
    @JvmField
    val chatItems: ChatItemsList = ChatItemsList()

    /**
     * Receives each loaded page or found-message context as a segment of items, via addChatItems.
     */
    @JvmField
    val chatItemSegments: UiChatItemsSegments = UiChatItemsSegments()

    @JvmField
    val worker: Scheduler.Worker = rx.schedulers.Schedulers.computation().createWorker()

    /**
     * History loads of requestMessages in progress, keyed by (timestamp, needDrop). A load that
     * finishes stays in the map, but its observer then reports disposed, so the same key can be
     * requested again.
     */
    @JvmField
    val pendingLoads: ConcurrentHashMap<Pair<Long, Boolean>, Disposable> = ConcurrentHashMap()

    @JvmField
    val hasHistoryFlag = AtomicBoolean(false)

    /**
     * Starts true. applyChunk and onChatItemsChanged recompute it from the whole list, and
     * updateInputState reads it to decide whether there is content.
     */
    @JvmField
    var isHistoryEmpty = true

    /**
     * For SMS chats, gates the hint, the input field and the upload buttons, together with the
     * external messaging feature.
     */
    @JvmField
    var isMessagingAllowed = false

    /**
     * Set by updateInputState: hasUploads when any upload record exists, hasPendingUploads when
     * any of them is not LOADED yet; updateCharCounter reads both.
     */
    @JvmField
    var hasPendingUploads = false

    @JvmField
    var hasUploads = false

    /**
     * The input text that saveDraft, updateCharCounter and onDestroy read.
     */
    @JvmField
    var inputMessage: CharSequence? = null

    @JvmField
    var chunkIndex = 0

    @JvmField
    var scrollPosition = 0

    @JvmField
    val logger: Logger = LoggerFactory.getLogger(AppSoftwareLevel.UI.Presenter, AppFeature.User.Messaging)

    /**
     * Cleared by setupSearch, and passed to the view in selectMessage to mark the matched text.
     */
    @JvmField
    var searchQuery: String? = null

    /**
     * The search hit currently selected; navigateSearch steps from it and updateMessagePosition
     * reports its place.
     */
    @JvmField
    var selectedMessage: Message? = null

    @JvmField
    var isHighlighted = false

    /**
     * Matches of the current search; selectMessage and navigateSearch do nothing while it is
     * empty.
     */
    @JvmField
    var searchResults: List<Message> = ArrayList()

    @JvmField
    var chatMembers: List<*> = Collections.emptyList<Any>()

    /**
     * Lets subscribeToHistory see whether its stream is still live, so a second call does not add
     * another.
     */
    @JvmField
    var historySubscription: Subscription? = null

    /**
     * A group whose phone is empty changes the hint to not-available and blanks the company SMS
     * marker.
     */
    @JvmField
    var companySmsGroup: CompanySmsGroup? = null

    @JvmField
    var statusSubscription: Subscription? = null

    /**
     * The chat id. It is set only when a component is given, and many calls dereference it with
     * !!.
     */
    @JvmField
    var chatIdValue: String? = null

    /**
     * A share intent, handled once by initChat, which sets the field to null before using it.
     */
    @JvmField
    var intent: Intent? = null

    /** Set once the presenter is built with a component; only then is history loaded and kept. */
    @JvmField
    var hasHistory = false

    class NotConnectedException : IOException("not connected")

    /**
     * Without a component nothing is injected and hasHistory stays false, so onFirstViewAttach and
     * onDestroy skip their history work.
     */
    init {
        logger.verbose("[ChatPresenter()]")
        if (chatComponent != null) {
            chatComponent.injectChatPresenter(this)
            chatIdValue = chatId
            this.intent = intent
            hasHistory = true
        }
    }

    /**
     * Called from initChat, so each initChat adds a new subscription; results are delivered on the
     * main thread for the view callbacks.
     */
    fun observeConnectionState() {
        addDisposable(
            chatInteractor!!.observeChats()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // Whether the chat is connected: files can be attached only then (branches 7 and 8 as Action1).
                .subscribe({ ChatPresenterCallback(this, 7).call(it) }, { ChatPresenterCallback(this, 8).call(it) })
        )
    }

    /**
     * Jumps to a message. Edit mode ends first, then the history around the message is loaded and
     * merged by applyHistoryContext. The highlight of the message is handed to the view as the
     * callback. A failure is shown as a history loading error.
     */
    fun loadHistory(messageId: String?) {
        if (editingMessageId != null) {
            clearEditState()
        }
        // The observer is created before the chain is built so it can be registered after
        // subscribing.
        val observer = ConsumerSingleObserver<Any>(
            { applyHistoryContext(Runnable { highlightMessage(messageId, false) }, it as MessageHistoryContextWithContact) },
            { viewState.showItemHistoryLoadingError(it) }
        )
        // chat must already be loaded, because its mode picks how the message is found.
        chatInteractor!!.findMessage(chatIdValue, chat!!.mode, messageId)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Starts the chat's history stream. It runs only while no live subscription exists, so
     * repeated calls do not stack streams.
     */
    fun subscribeToHistory() {
        if (RxExtensions.isNullOrUnsubscribed(historySubscription)) {
            val chatId = chatIdValue!!
            // The chat and its state changes arrive as ChatWithContact; branches 1 and 2 enrich
            // the chat (company SMS group, SMS allowance), branch 3 loads participant contacts and
            // branch 4 applies the loaded chat.
            val subscription = Observable.merge(
                RxExtensions.toV1Observable(chatInteractor!!.observeUnreadCount(chatId) as io.reactivex.Observable<Any>)
                    .flatMapSingle { ChatPresenterCallback(this, 1).mapToSingle(it) as rx.Single<Any> }
                    .flatMapSingle { ChatPresenterCallback(this, 2).mapToSingle(it) as rx.Single<Any> },
                RxExtensions.toV1Observable(chatInteractor!!.observeMembers(chatId) as io.reactivex.Observable<Any>)
            )
                .flatMapSingle { ChatPresenterCallback(this, 3).mapToSingle(it) as rx.Single<Any> }
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { logger.debug("[ChatPresenter.subscribeToHistory]", null) }
                .subscribe({ ChatPresenterCallback(this, 4).call(it) }, { logger.error(it, null) })
            // Kept both in the presenter's subscriptions and in historySubscription, which the
            // liveness check above reads.
            addSubscription(subscription)
            historySubscription = subscription
        }
    }

    /**
     * Copies the text into a SpannableStringBuilder and maps every MentionSpanNonReplacement found
     * across its whole length with MentionSpanFunction. If getSpans gives null, the result is an
     * empty list.
     */
    fun extractMentions(text: CharSequence?): List<*> {
        val builder = SpannableStringBuilder(text)
        val spans = builder.getSpans(0, builder.length, MentionSpanNonReplacement::class.java)
        return Arrays.stream(spans ?: arrayOf<MentionSpanNonReplacement>())
            .map(MentionSpanFunction(builder, 1))
            .collect(Collectors.toList())
    }

    /**
     * Every mention goes through MentionResolveFunction, and those it maps to null are dropped, so
     * the result can be shorter than the input.
     */
    fun resolveMentions(mentions: List<*>): List<*> {
        return (mentions as List<Any?>).stream()
            .map(MentionResolveFunction(this, 1))
            .filter { it != null }
            .collect(Collectors.toList())
    }

    /**
     * Reactions need all of the following: the reactions feature is on, the chat is neither SMS
     * nor company SMS and not read-only, its restrictions set exists and lacks
     * REACTIONS_NOT_ALLOWED, the item is found, and the chat is enabled. A null restrictions set
     * blocks reactions too.
     */
    fun buildReactionsOptions(id: String?): ReactionsOptions {
        val chatItem = chatItems.findItem(id)
        var canReact = false
        if (chat != null && !chat!!.isSms && !chat!!.isCompanySms && !isReadOnly) {
            val restrictions = chat?.restrictions
            if (chat != null
                && restrictions != null
                && !restrictions.contains(Chat.Restrictions.REACTIONS_NOT_ALLOWED)
            ) {
                canReact = true
            }
        }
        if (chatFeaturesHelper!!.isFeatureEnabled("features.chat.messageEditing.reactions") && canReact && chatItem != null && chatFeaturesHelper!!.isChatEnabled(
                chat
            )
        ) {
            val emojis: List<UiMessageReaction>
            // A non-meeting item of view type 1 is read as a ChatMessageItem, and view type 6 as a
            // ChatAttachmentItem. Any other type, meeting messages included, gets the default
            // options.
            if (chatItem.viewType == 1 && chatItem.getMessageSubType() != ChatMessageSubType.MEETING) {
                emojis = (chatItem as ChatMessageItem).reactions
            } else {
                if (chatItem.viewType != 6) {
                    return ReactionsOptions.DEFAULT
                }
                emojis = (chatItem as ChatAttachmentItem).reactions
            }
            // The first argument repeats the feature check that already passed above, so it is
            // true here.
            return ReactionsOptions(
                chatFeaturesHelper!!.isFeatureEnabled("features.chat.messageEditing.reactions"),
                emojis
            )
        }

        return ReactionsOptions.DEFAULT
    }

    /**
     * Merges the back page, the forward page and the found message into the shown list, then
     * builds a separate segment from the same pieces.
     */
    fun applyHistoryContext(onApplied: Runnable?, contextWithContact: MessageHistoryContextWithContact) {
        val userId = chatInteractor!!.getCurrentChatId()
        val contacts = contextWithContact.contacts
        val previousItems = chatItemsMapper!!.toChatItemsList(contextWithContact.context.backResult, contacts, userId)
        val historyContext = contextWithContact.context
        val nextItems = chatItemsMapper!!.toChatItemsList(historyContext.forwardResult, contacts, userId)
        val item = chatItemsMapper!!.toMessageItem(historyContext.message, userId, contacts)
        chatItems.merge(previousItems)
        chatItems.merge(nextItems)
        chatItems.addItems(Collections.singletonList(item))
        // The segment starts from the forward page, takes the message as placed below, and then
        // takes the back page.
        val segmentItems = ChatItemsList()
        segmentItems.merge(nextItems)
        val items = segmentItems.items
        val index = items.indexOf(item)
        // The message itself goes before the newer history, replacing its older copy if present
        if (item is ChatAffiliationUpdateItem) {
            items.add(0, item)
        } else if (index >= 0) {
            items.removeAt(index)
            items.add(index, item)
        } else {
            items.add(0, item)
        }
        segmentItems.merge(previousItems)
        chatItemSegments.addChatItems(items, false)
        // Any pending typing-clear timer is cancelled, and the view gets the whole list with
        // onApplied as its callback.
        cancelTypingTimer()
        viewState.prepareChatItems1(chatItems.items, onApplied, null)
    }

    /**
     * Copy needs the copying feature and an item of view type 1; an unknown id or any other item
     * type gives false.
     */
    fun isCopyAllowed(id: String?): Boolean {
        if (chatFeaturesHelper!!.isFeatureEnabled("features.chat.messageCopying")) {
            val viewType = chatItems.findItem(id)?.viewType
            if (viewType == 1) {
                return true
            }
        }
        return false
    }

    /**
     * Reply needs all of the following: the replies feature is on; the chat is not read-only, SMS
     * or company SMS; its restrictions set exists without REPLIES_NOT_ALLOWED; the item is not a
     * meeting and has text; and the chat is enabled.
     */
    fun isReplyAllowed(id: String?): Boolean {
        val chatItem = chatItems.findItem(id)
        val repliesEnabled = chatFeaturesHelper!!.isFeatureEnabled("features.chat.replies.composing")
        var canReply = false
        if (repliesEnabled && !isReadOnly && !chat!!.isSms && !chat!!.isCompanySms) {
            val restrictions = chat?.restrictions
            if (chat != null
                && restrictions != null
                && !restrictions.contains(Chat.Restrictions.REPLIES_NOT_ALLOWED)
            ) {
                canReply = true
            }
        }
        // A message item is judged by its text and an attachment item by its file name. Any other
        // item kind makes both casts null, so TextUtils.isEmpty(null) is true and hasText is
        // false.
        val hasText = chatItem != null && !TextUtils.isEmpty((chatItem as? ChatMessageItem)?.text ?: (chatItem as? ChatAttachmentItem)?.attachment?.name)
        return canReply && hasText && chatItem!!.getMessageSubType() != ChatMessageSubType.MEETING && chatFeaturesHelper!!.isChatEnabled(
            chat
        )
    }

    /**
     * A null chat is not writable. Only group chats in PUBLIC, PRIVATE or REGULAR mode are
     * checked, and they require the current id among the participants. Every other chat, including
     * a group in another mode, counts as writable.
     */
    fun isChatWritable(chat: Chat?): Boolean {
        if (chat == null) {
            return false
        }
        if (chat.isGroup) {
            val mode = chat.mode
            if ((mode == ChatMode.PUBLIC || mode == ChatMode.PRIVATE || mode == ChatMode.REGULAR)
                && !chat.participants.contains(chatInteractor!!.getCurrentChatId())
            ) {
                return false
            }
        }
        return true
    }

    /**
     * Loads the messages before timestamp. A second request with the same (timestamp, needDrop) is
     * dropped while the first is still live.
     */
    fun requestMessages(timestamp: Long, useMessage: Boolean, needDrop: Boolean) {
        val key = Pair(timestamp, needDrop)
        val disposable = pendingLoads[key]
        if (disposable != null && !disposable.isDisposed) return
        val observer = ConsumerSingleObserver<Any>(
            { applyChunk(it as ChatItemsList, useMessage, needDrop) },
            { onHistoryLoadError(it) }
        )
        // When a load is disposed before it ends, doOnDispose removes its key, so the same page
        // can be asked for again.
        prepareMessagesSingle(timestamp, needDrop)
            .doOnDispose { pendingLoads.remove(key) }
            .subscribe(observer)
        addDisposable(observer)
        pendingLoads[key] = observer
    }

    /**
     * Fetches the chat once. Its result and its error are handed to ChatPresenterCallback branches
     * 6 and 7 on the main thread.
     */
    fun loadChatDetails() {
        val observer = ConsumerSingleObserver<Any>({ ChatPresenterCallback(this, 6).accept(it) }, { ChatPresenterCallback(this, 7).accept(it) })
        chatInteractor!!.getChat(chatIdValue)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Loads a history chunk; boundary null means the chat's opening history.
     */
    fun loadChunk(boundary: ChunkBoundary?) {
        // While a load is live, a request is dropped if it names the boundary already loading, or
        // if currentChunkBoundary is still null. That is so for the opening load, and for any load
        // whose connection check has not emitted yet. Any other boundary cancels the live load and
        // starts over.
        if (!RxExtensions.isDisposableInactive(historyObserver)) {
            val current = currentChunkBoundary
            if (current == null || Objects.equals(boundary, current)) {
                logger.debug("[skipped request, chunkBoundary:$boundary]", null)
                return
            }
        }
        cancelHistoryLoad()
        val chatId = chatIdValue
        val historySingle: Single<*>
        val fillScreen: Boolean
        val needDrop: Boolean
        // The opening load fills the screen. A chunk is loaded next to boundary.uid in its missing
        // direction, and BACK sets needDrop, so applyChunk keeps the list's position; FORWARD
        // re-prepares the list.
        if (boundary == null) {
            historySingle = chatInteractor!!.loadChat(chatId, chat!!.mode)
            fillScreen = true
            needDrop = false
        } else {
            val direction = boundary.missedHistoryDirection
            needDrop = direction == Direction.BACK
            historySingle = chatInteractor!!.loadHistoryChunk(chatId, chat!!.mode, boundary.uid, direction)
            fillScreen = false
        }
        val observer = ConsumerSingleObserver<Any>(
            { applyChunk(it as ChatItemsList, fillScreen, needDrop) },
            { onHistoryLoadError(it) }
        )
        (chatInteractor!!.observeChats() as io.reactivex.Observable<Any>)
            .take(1L)
            .singleOrError()
            .flatMap {
                // The boundary is recorded only once the first connection item arrives. If
                // observeChats completes with no item, singleOrError fails and onHistoryLoadError
                // runs.
                currentChunkBoundary = boundary
                // On a worker of its own: take(1) has disposed the connection state's worker, which the subscribing thread may interrupt.
                (historySingle as Single<Any>).subscribeOn(Rx2Schedulers.io()).map { mapHistoryResult(it, needDrop) }
            }
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        // This is what cancelHistoryLoad and the next loadChunk check.
        historyObserver = observer
        addDisposable(observer)
    }

    /**
     * Does nothing without search results. Otherwise it stops the search spinner, records the
     * selection, marks every hit's text by id and updates the position counter.
     */
    fun selectMessage(message: Message) {
        val searchResults = searchResults
        val searchQuery = searchQuery
        if (searchResults.isEmpty()) return
        viewState.setSearchInProgress(false)
        selectedMessage = message
        viewState.updateTextSelection(searchQuery, collectMessageIds(searchResults))
        updateMessagePosition(false)

        // Scroll to and highlight the selected message
        highlightMessage(message.id, false)
    }

    /**
     * The search bar's arrows. The matches come newest first: up selects the next older one, down
     * the next newer. A match not shown yet has its history loaded first, as the first match's is.
     */
    fun navigateSearch(up: Boolean) {
        // With no selection, or with a selection no longer among the results (index -1), nothing
        // happens.
        val index = searchResults.indexOf(selectedMessage ?: return)
        // With 5 results and the selection at index 2, up picks index 3 and down picks index 1. At
        // index 4, up finds nothing and returns.
        val target = (if (index < 0) null else searchResults.getOrNull(if (up) index + 1 else index - 1)) ?: return
        // A hit already in the list is selected at once, with no loading.
        if (chatItems.findItem(target.id) != null) return selectMessage(target)
        // Otherwise any earlier jump load is disposed and the hit's context is loaded and applied,
        // then PresenterRunnable 2 runs. Errors go to ChatPresenterConsumer 9 first and then to
        // ChatPresenterConsumer 10.
        RxExtensions.disposeSafely(reactionObserver)
        val observer = CallbackCompletableObserver(ChatPresenterConsumer(this, 10), Functions.EMPTY_ACTION)
        sendMessageCompletable(target, PresenterRunnable(this, target, 2)).doOnError(ChatPresenterConsumer(this, 9)).subscribe(observer)
        addDisposable(observer)
        reactionObserver = observer
    }

    /**
     * The send button while a message is being edited: the input's text is sent as the edit. The
     * text is trimmed of characters at or below a space. Edit mode ends at once, before the request
     * finishes.
     */
    fun onTextChanged(text: Editable) {
        inputText = text
        val mentions = ArrayList(resolveMentions(extractMentions(inputText)))
        val messageId = editingMessageId
        // Outside edit mode the call only records the text.
        if (messageId != null) {
            // The interactor's edit takes the text alone; the mentions stay in the text's spans.
            logger.verbose("[edit, mentions:${mentions.size}]", null)
            val observer = CallbackCompletableObserver(SilentErrorConsumer(15), Functions.EMPTY_ACTION)
            // A text that trims to empty is still sent as the edit. On failure the view gets the
            // typed text back along with the error.
            RxExtensions.toV2Completable(chatInteractor!!.editMessage(messageId, text.toString().trim { it <= ' ' }))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError { viewState.showEditMessageError(text) }
                .subscribe(observer)
            addDisposable(observer)
            clearEditState()
        }
    }

    /**
     * Passes a picker or share result, with the chat id, to the interactor on a background
     * scheduler; errors go to ChatPresenterCallback branch 0.
     */
    fun handleActivityResult(resultCode: Int, data: Intent?) {
        addSubscription(
            chatInteractor!!.handleActivityResult(resultCode, chatIdValue, data)
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ logger.verbose("[activity result handled]", null) }, { ChatPresenterCallback(this, 0).call(it) })
        )
    }

    /**
     * Hides the edit bar and forgets the edited id and its original text, then clears the stored
     * edit draft. That clear is subscribed with DefaultCompletableObserver and is not registered
     * with the presenter. chat must be loaded.
     */
    fun clearEditState() {
        viewState.hideEdit()
        editingMessageId = null
        savedDraftText = null
        chatInteractor!!.clearEditDraft(chat!!.jid).subscribe(DefaultCompletableObserver(logger))
    }

    /**
     * The stored reply draft is cleared in the same way as the edit draft; chat must be loaded.
     */
    fun clearReply() {
        replyToMessageId = null
        chatInteractor!!.clearReplyDraft(chat!!.jid).subscribe(DefaultCompletableObserver(logger))
        viewState.hideReply()
    }

    /**
     * With the boundary cleared, loadChunk accepts any next request. The flag goes into the
     * LoadingProgress sent to the view.
     */
    fun resetChunkLoading(loaded: Boolean) {
        historyObserver = null
        currentChunkBoundary = null
        viewState.updateLoadingProgress(LoadingProgress(loaded))
    }

    /**
     * On success the view re-prepares the current items, which are unchanged here; any failure
     * shows the generic error text.
     */
    fun executeChatAction(chatId: String?, actionId: String?) {
        addSubscription(
            RxExtensions.toV1Single(chatInteractor!!.performAction(chatId, actionId) as Single<Any>)
                .doOnSuccess { logger.verbose("[chat action done, actionId:$actionId]", null) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewState.prepareChatItems(chatItems.items) }, { viewState.showChatOperationError(R.string.dialog_unknown_error_text) })
        )
    }

    /**
     * Edit mode ends even before the position is checked. A negative or out-of-range position then
     * does nothing. An item with no actor name opens the reply at once, with no contact.
     */
    fun openChatItem(position: Int) {
        if (editingMessageId != null) {
            clearEditState()
        }
        val chatItem: ChatItem? = if (position >= 0) {
            val items = chatItems.items
            if (items.size > position) items[position] else null
        } else {
            null
        }
        if (chatItem != null) {
            val senderId = chatItem.getActorName()
            if (senderId != null) {
                val contactSingle = chatInteractor!!.getChatMembers(senderId) as Single<Any>
                // A failed lookup still opens the reply, without the sender's contact.
                val observer = ConsumerSingleObserver<Any>(
                    { replyToItem(chatItem, it as? Contact) },
                    { replyToItem(chatItem, null) }
                )
                contactSingle.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(observer)
                addDisposable(observer)
            } else {
                replyToItem(chatItem, null)
            }
        }
    }

    fun onAttachmentClicked(attachment: Attachment) {
        val loadStatus = attachment.loadFileStatus
        // Maps the UI load state to the domain one
        val state = when (loadStatus.state) {
            UiLoadFileStatus.State.IDLE -> LoadFileStatus.State.IDLE
            UiLoadFileStatus.State.LOADING -> LoadFileStatus.State.LOADING
            UiLoadFileStatus.State.LOADED -> LoadFileStatus.State.LOADED
            UiLoadFileStatus.State.LOAD_ERROR -> LoadFileStatus.State.LOAD_ERROR
            else -> throw NoWhenBranchMatchedException()
        }
        // The domain attachment copies every field of the UI one; only the state enum is mapped,
        // and the progress is carried over as is.
        val messageAttachment = MessageAttachment(
            attachment.name,
            attachment.mimeType,
            attachment.size,
            attachment.id,
            LoadFileStatus(state, loadStatus.progress),
            attachment.width,
            attachment.height
        )
        // removeAttachment downloads the attachment to a local file (the interactor's body).
        chatInteractor!!.removeAttachment(chatIdValue, messageAttachment)
    }

    /**
     * Runs from attachView once chat is set. It marks items seen, registers the interaction, opens
     * the chat, sets ACTIVE, and starts the connection and input-state loads before the list is
     * shown.
     */
    fun initChat() {
        markMessagesSeen()
        val chatId = chatIdValue
        interactingChatsCache!!.startInteracting(chatId!!)
        chatInteractor!!.openChat(chatId)
        setChatInteractionStatus(ChatInteraction.Status.ACTIVE)
        observeConnectionState()
        observeChatState()
        val intent = this.intent
        // A share intent is parsed and also passed on as a RESULT_OK activity result; its text goes into the input,
        // once: a later attach of the screen finds it taken.
        this.intent = null
        if (intent != null) {
            intent.getStringExtra(Intent.EXTRA_TEXT)?.let { updateSubject(it, intent.type) }
            val observer = CallbackCompletableObserver({ logger.error(it, null) }, Functions.EMPTY_ACTION)
            (chatInteractor!!.parseIntent(intent) as Single<Any>)
                .ignoreElement()
                .subscribeOn(Rx2Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
            addDisposable(observer)
            handleActivityResult(Activity.RESULT_OK, intent)
        }
        // The join button shows only for read-only channels, and only when the read-only banner is
        // enabled.
        viewState.showJoinChannelButton(
            isReadOnly && chat!!.isChannel && chatFeaturesHelper!!.isReadOnlyBannerEnabled()
        )
        // A pending typing-clear timer is cancelled before the list is shown, so it cannot clear
        // the line after this point.
        cancelTypingTimer()
        viewState.prepareChatItems(chatItems.items)
    }

    /**
     * Sends on io. On the main thread it then runs onSent and completes; errors go to
     * ChatPresenterCallback branch 28. The cast expects the CompletablePeek that
     * Completable.doOnError builds.
     */
    fun sendMessage(message: Message, onSent: Runnable?): CompletablePeek {
        return chatInteractor!!.sendMessage(message)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMapCompletable {
                onSent?.run()
                Completable.complete()
            }
            .doOnError { ChatPresenterCallback(this, 28).accept(it) } as CompletablePeek
    }

    fun resubscribeStatus() {
        RxExtensions.disposeSafely(unsentMessagesDisposable as Disposable?)
        val unsentSingle = chatInteractor!!.loadUnsentMessages(chatIdValue) as Single<Any>
        // The previous resend run is disposed first. concatMapCompletable sends each message only
        // after the one before has finished, and the first failure stops the rest. Only a full run
        // calls checkNotSentMessages.
        val observer = CallbackCompletableObserver(SilentErrorConsumer(12), Functions.EMPTY_ACTION)
        // Each unsent message is sent again, one after another.
        unsentSingle.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMapCompletable { messages ->
                io.reactivex.Observable.fromIterable(messages as List<Message>).concatMapCompletable { sendMessage(it, null) }
            }
            .doOnError { logger.error(it, null) }
            .doOnComplete { checkNotSentMessages() }
            .subscribe(observer)
        addDisposable(observer)
        unsentMessagesDisposable = observer
    }

    /**
     * Each emission replaces the helper's features. The hint is recomputed only with a chat
     * loaded, because updateInputHint reads chat!!.
     */
    fun observeFeatureFlags() {
        addSubscription(
            featureCheckerInteractor!!.getChatFeature()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    chatFeaturesHelper!!.features = it
                    if (chat != null) updateInputHint()
                }, { logger.error(it, null) })
        )
    }

    /**
     * Loads the messages before timestamp on io and maps them to items. doOnSuccess stores them as
     * a segment on that io thread. Delivery is on the main thread.
     */
    fun prepareMessagesSingle(timestamp: Long, needDrop: Boolean): SingleObserveOn<ChatItemsList> {
        return SingleObserveOn(
            (chatInteractor!!.loadMessagesBefore(timestamp, chatIdValue, needDrop) as Single<Any>)
                .doOnSubscribe { logger.debug("[ChatPresenter.requestHistory\$doOnSubscribe]", null) }
                .map { mapHistoryResult(it, needDrop) }
                .doOnSuccess { chatItemSegments.addChatItems(it.items, false) }
                .subscribeOn(Rx2Schedulers.io()),
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        )
    }

    /**
     * When the first item shows, both the scroll button and the unread marker hide. When it hides,
     * only the scroll button shows, and only if the list has items. The unread marker is never
     * turned on here.
     */
    final override fun onFirstItemVisibilityChanged(isVisible: Boolean) {
        if (isVisible) {
            viewState.showScrollToBottomButton(false)
            viewState.showUserHasUnreadMessages(false)
        } else if (chatItems.items.size != 0) {
            viewState.showScrollToBottomButton(true)
        }
    }

    /**
     * Scrolls to the item and selects it. After 1800 ms on the computation scheduler, every
     * selection is released on the main thread.
     */
    fun highlightMessage(messageId: String?, animate: Boolean) {
        viewState.scrollToItemIfNotVisible(messageId, animate)
        viewState.setItemSelection(messageId)
        // The older timer is disposed so it cannot clear this newer selection before its own 1800
        // ms are up.
        RxExtensions.disposeSafely(highlightObserver)
        val observer = CallbackCompletableObserver(SilentErrorConsumer(14), Functions.EMPTY_ACTION)
        Completable.complete()
            .delay(1800L, TimeUnit.MILLISECONDS, Rx2Schedulers.computation())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnComplete { viewState.releaseAllSelections() }
            .subscribe(observer)
        addDisposable(observer)
        highlightObserver = observer
    }

    /**
     * Keeps the typing subscription both in the presenter's disposables and in typingDisposable.
     */
    fun onTypingSubscribed(disposable: Disposable) {
        addDisposable(disposable)
        typingDisposable = disposable
    }

    /**
     * chat must be loaded for its mode. The update runs on io, and errors go to
     * SilentErrorConsumer(9).
     */
    fun setChatInteractionStatus(status: ChatInteraction.Status) {
        val mode = chat!!.mode
        val observer = CallbackCompletableObserver(SilentErrorConsumer(9), Functions.EMPTY_ACTION)
        chatInteractor!!.updateInteractionStatus(chatIdValue, status, mode)
            .subscribeOn(Rx2Schedulers.io())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * When the mapper gives no reply item, nothing changes and replyToMessageId keeps its previous
     * value.
     */
    fun replyToItem(chatItem: ChatItem, contact: Contact?) {
        val replyItem = chatItemsMapper!!.toReplyItemFromChatItem(chatItem, contact, chatInteractor!!.getCurrentChatId())
        if (replyItem != null) {
            replyToMessageId = chatItem.itemId
            viewState.showReplyAndFocusInput(filePreviewInteractor, replyItem)
        }
    }

    fun cancelTypingTimer() {
        RxExtensions.disposeSafely(typingObserver)
    }

    fun saveDraft(onSaved: Runnable?) {
        // onSaved runs once on every path: at once while editing, for a chat that is not writable,
        // or for a chat that is not enabled; otherwise when the save ends or is disposed. A null
        // input is saved as a null text with the current reply id.
        if (editingMessageId == null && isChatWritable(chat)) {
            if (chatFeaturesHelper!!.isChatEnabled(chat)) {
                val text = inputMessage?.toString()
                val replyId = replyToMessageId
                val observer = CallbackCompletableObserver(SilentErrorConsumer(8), Functions.EMPTY_ACTION)
                chatInteractor!!.saveDraft(chatIdValue, text, replyId)
                    .subscribeOn(Rx2Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    // Runs once, whether the save ends or is disposed first.
                    .doFinally { onSaved?.run() }
                    .subscribe(observer)
                addDisposable(observer)
            } else onSaved?.run()
        } else onSaved?.run()
    }

    /**
     * A non-empty set of typers cancels the clear timer and shows them. An empty or null set
     * starts a 500 ms clear timer unless one is already running. For example, two empty calls 100
     * ms apart start only one timer.
     */
    final override fun setTypingState(active: Boolean, displayName: String?, uids: Collection<UiChatContact>?) {
        if (uids != null && !uids.isEmpty()) {
            cancelTypingTimer()
            viewState.showUserTyping(uids, active)
        } else if (RxExtensions.isDisposableInactive(typingObserver)) {
            // Once the timer ends with nobody typing, the typing line is cleared.
            val observer = CallbackCompletableObserver({ logger.error(it, null) }, Functions.EMPTY_ACTION)
            Completable.timer(500L, TimeUnit.MILLISECONDS, Rx2Schedulers.computation())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnComplete { viewState.showUserTyping(emptyList<UiChatContact>(), false) }
                .subscribe(observer)
            typingObserver = observer
            addDisposable(observer)
        }
    }

    /**
     * The reply id is captured at send time, so the comparison below can tell it from a reply
     * opened while sending.
     */
    fun performSend(completable: Completable) {
        val observer = CallbackCompletableObserver({ logger.error(it, null) }, Functions.EMPTY_ACTION)
        val sentReply = replyToMessageId
        // If the send fails, the view shows the failure and the chain stops before the input is
        // cleared, so the text stays. clearChatHistory runs on io only after a successful send,
        // and its errors reach the logging observer.
        completable.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnError { viewState.showChatOperationError(R.string.notify_message_send_failed) }
            .andThen(Completable.fromAction {
                // The sent text and the reply it carried leave the input; a reply opened since stays.
                viewState.clearInputField()
                if (sentReply != null && replyToMessageId == sentReply) clearReply()
            })
            .andThen(chatInteractor!!.clearChatHistory(chatIdValue).subscribeOn(Rx2Schedulers.io()))
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Every id is dereferenced with !!, and the reaction too; success needs nothing here, and
     * failure shows the reaction error.
     */
    fun toggleReaction(messageId: String?, reaction: String?) {
        val isGroup = chat!!.isGroup
        addSubscription(
            reactionsInteractor!!.setReaction(chatIdValue!!, messageId!!, reaction!!, isGroup)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, { viewState.showMessageReactionSetError() })
        )
    }

    /**
     * Only writable chats are marked. The local lastReadTimestamp moves to now before the request
     * is sent, so markMessagesSeen's check sees the new mark at once.
     */
    fun markChatRead() {
        if (isChatWritable(chat)) {
            val timestamp = System.currentTimeMillis()
            chat!!.lastReadTimestamp = timestamp
            val observer = CallbackCompletableObserver(
                { logger.errorWithMessage(it, "mChatInteractor.markChatAsRead() failed", null) },
                Functions.EMPTY_ACTION
            )
            chatInteractor!!.markMessagesAsRead(chatIdValue, timestamp).subscribe(observer)
            addDisposable(observer)
        }
    }

    fun updateInputHint() {
        // Company SMS: a group with an empty phone gets the not-available hint. No group, or a
        // group with a phone, gets the company SMS hint.
        if (chat!!.isCompanySms) {
            val group = companySmsGroup
            if (group != null && TextUtils.isEmpty(group.phone)) {
                viewState.setInputFieldHint(R.string.chat_messaging_not_available_anymore)
            } else {
                viewState.setInputFieldHint(R.string.chat_message_hint_type_company_sms)
            }
        } else {
            // SMS: the normal hint appears only when external messaging is on and messaging is
            // allowed; otherwise the disabled hint.
            val isSms = chat!!.isSms
            val hint = R.string.chat_message_hint
            if (isSms) {
                if (chatFeaturesHelper!!.isExternalMessagingEnabled()) {
                    viewState.setInputFieldHint(if (!isMessagingAllowed) R.string.chat_messaging_is_disabled else hint)
                } else {
                    viewState.setInputFieldHint(R.string.chat_messaging_is_disabled)
                }
            } else if (chat!!.isGroup) {
                // Groups: the disabled hint appears when group messaging is off.
                if (chatFeaturesHelper!!.isFeatureEnabled("features.chat.messaging.group")) {
                    // A read-only channel gets no hint at all. Other groups get the
                    // not-participant hint when the chat is not writable.
                    if (!isReadOnly || !chat!!.isChannel) {
                        if (!isChatWritable(chat)) {
                            viewState.setInputFieldHint(R.string.chat_message_hint_not_participant)
                        } else {
                            viewState.setInputFieldHint(R.string.chat_message_hint)
                        }
                    }
                } else {
                    viewState.setInputFieldHint(R.string.chat_messaging_is_disabled)
                }
            } else if (chatFeaturesHelper!!.isFeatureEnabled("features.chat.messaging.single")) {
                viewState.setInputFieldHint(R.string.chat_message_hint)
            } else {
                viewState.setInputFieldHint(R.string.chat_messaging_is_disabled)
            }
        }
    }

    /**
     * Interaction is registered on every attach. initChat, which does the rest of the opening,
     * runs only once chat has been set.
     */
    final override fun attachView(view: IChatView) {
        super.attachView(view)
        interactingChatsCache!!.startInteracting(chatIdValue!!)
        if (chat != null) {
            initChat()
        }
    }

    /**
     * Recomputes the upload flags and sets the input row for the chat kind. The records come from
     * getLastMessage through refreshPosition, observeChatState or clearInputState.
     */
    fun updateInputState(uploadFileRecords: List<*>, attachmentButtonShown: Boolean) {
        hasPendingUploads = false
        hasUploads = false
        // Upload buttons are enabled below 10 records: 9 records allow another, 10 block it.
        viewState.enableUploadButtons(uploadFileRecords.size < 10)
        if (uploadFileRecords.isNotEmpty()) {
            hasUploads = true
            for (record in uploadFileRecords) {
                if ((record as UploadFileRecord).loadFileStatus.state != LoadFileStatus.State.LOADED) {
                    hasPendingUploads = true
                    break
                }
            }
        }
        // A company SMS group with no phone blanks the marker, whatever the chat kind.
        val group = companySmsGroup
        if (group != null && TextUtils.isEmpty(group.phone)) {
            viewState.showCompanySmsMarker("")
        }
        val currentChat = chat
        // Group chats with a participant list and chats not known yet share the group handling below
        val isGroupChat = currentChat != null && currentChat.isGroup && chat!!.mode.let {
            it == ChatMode.PUBLIC || it == ChatMode.PRIVATE || it == ChatMode.REGULAR
        }
        // A loaded chat that is not a group in PUBLIC, PRIVATE or REGULAR mode takes one of three
        // branches, each ending with the counter: company SMS, SMS, or the rest.
        if (currentChat != null && !isGroupChat) {
            if (chat!!.isCompanySms) {
                val smsGroup = companySmsGroup
                val smsGroupSelected = smsGroup != null && !TextUtils.isEmpty(smsGroup.phone)
                // False only when history and uploads are both empty; an empty history with one
                // upload still counts as content.
                val hasContent = !(isHistoryEmpty && uploadFileRecords.isEmpty())
                viewState.showCompanySmsMarker(if (smsGroupSelected) companySmsGroup!!.name else "")
                // The company SMS input needs content or a selected group, and never opens while
                // editing.
                viewState.setInputFieldEnabled((hasContent || smsGroupSelected) && editingMessageId == null)
                viewState.setInputEditorLayoutVisible(hasContent || smsGroupSelected)
                viewState.removeBytesFilterSize()
                viewState.showUploadButtons(
                    canAttachFiles && editingMessageId == null && smsGroupSelected && chat.isAttachmentsAllowed
                )
                updateCharCounter()
                return
            }
            // The SMS row ignores edit mode and hands the view a byte filter size of 1440 instead
            // of removing it.
            if (chat!!.isSms) {
                val messagingAvailable = chatFeaturesHelper!!.isExternalMessagingEnabled()
                viewState.showUploadButtons(
                    messagingAvailable && canAttachFiles && isMessagingAllowed && chat.isAttachmentsAllowed
                )
                viewState.setInputFieldEnabled(messagingAvailable && isMessagingAllowed)
                viewState.setInputEditorLayoutVisible(messagingAvailable && isMessagingAllowed)
                viewState.setBytesFilterSize(1440)
                updateCharCounter()
                return
            }
            // Every remaining chat kind follows the single-chat messaging feature.
            val messagingAvailable = chatFeaturesHelper!!.isFeatureEnabled("features.chat.messaging.single")
            viewState.showUploadButtons(
                messagingAvailable && canAttachFiles && editingMessageId == null && chat.isAttachmentsAllowed
            )
            viewState.setInputFieldEnabled(messagingAvailable && editingMessageId == null)
            viewState.setInputEditorLayoutVisible(messagingAvailable)
            viewState.removeBytesFilterSize()
            updateCharCounter()
            return
        }
        // Reached by membership-mode groups and by a null chat. For a null chat, isChatWritable is
        // false, so uploads stay hidden and the input opens only with content.
        val messagingAvailable = chatFeaturesHelper!!.isFeatureEnabled("features.chat.messaging.group")
        // With group messaging on, attachmentButtonShown true and history present, the row is left
        // as it already is.
        if (messagingAvailable && attachmentButtonShown && !isHistoryEmpty) {
            return
        }
        val chatWritable = isChatWritable(chat)
        val hasContent = !(isHistoryEmpty && uploadFileRecords.isEmpty())
        viewState.showUploadButtons(
            messagingAvailable && canAttachFiles && chatWritable && editingMessageId == null && chat.isAttachmentsAllowed
        )
        viewState.showCompanySmsMarker("")
        viewState.setInputFieldEnabled(messagingAvailable && (hasContent || chatWritable) && editingMessageId == null)
        viewState.setInputEditorLayoutVisible(messagingAvailable && (hasContent || chatWritable))
        viewState.removeBytesFilterSize()
        updateCharCounter()
    }

    /**
     * getLastMessage's result is passed on as the upload record list, and clearUnread as
     * attachmentButtonShown.
     */
    fun refreshPosition(clearUnread: Boolean) {
        // The input row depends on the files waiting to be sent with the next message.
        val observer = ConsumerSingleObserver<Any>({ updateInputState(it as List<*>, clearUnread) }, { logger.error(it, null) })
        (chatInteractor!!.getLastMessage(chatIdValue) as Single<Any>)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Interaction stops on every detach. INACTIVE and closeChat happen only with a loaded chat, as
     * initChat's counterparts.
     */
    final override fun detachView(view: IChatView) {
        super.detachView(view)
        val chatId = chatIdValue
        interactingChatsCache!!.stopInteracting(chatId!!)
        if (chat != null) {
            setChatInteractionStatus(ChatInteraction.Status.INACTIVE)
            chatInteractor!!.closeChat(chatId)
        }
    }

    /**
     * Enables send when no upload is pending, the input is at most 2000 characters, and there is
     * text or an upload. 2001 characters give remaining -1 and disable it. Empty text with a
     * loaded upload enables it. Whitespace counts toward the length.
     */
    fun updateCharCounter() {
        val text = inputMessage
        var saveEnabled = false
        val length = text?.length ?: 0
        val remaining = 2000 - length
        viewState.setButtonSendEnabled(!hasPendingUploads && remaining >= 0 && (length > 0 || hasUploads))
        // Only while editing (saved text set), the apply button is enabled when the trimmed input
        // differs from the original and has a non-whitespace character. Original "hi" with input "
        // hi " trims to "hi" and stays disabled.
        if (savedDraftText != null) {
            val currentText = inputMessage
            if (currentText != null) {
                val trimmed = currentText.toString().trim { it <= ' ' }
                val view = viewState
                if (savedDraftText != trimmed) {
                    if (trimmed.any { !Character.isWhitespace(it) }) {
                        saveEnabled = true
                    }
                }
                view.setButtonEditApplyEnabled(saveEnabled)
            }
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Only with history: clearChatHistory runs when the input is null or blank, and non-blank
        // input leaves it alone. Its errors are dropped by onErrorComplete.
        if (hasHistory) {
            val text = inputMessage
            if (text != null) {
                val draft = text.toString()
                if (draft.trim { it <= ' ' }.isEmpty()) {
                    val observer = chatInteractor!!.clearChatHistory(chatIdValue).onErrorComplete().subscribe()
                    addDisposable(observer)
                    draftSaveDisposable = observer
                }
            } else {
                val observer = chatInteractor!!.clearChatHistory(chatIdValue).onErrorComplete().subscribe()
                addDisposable(observer)
                draftSaveDisposable = observer
            }
        }
        // The reactions interactor is reset in every case, history or not.
        reactionsInteractor!!.reset()
    }

    /**
     * Only writable chats send read marks.
     */
    fun markMessagesSeen() {
        if (isChatWritable(chat)) {
            var visibleItem: ChatItem? = null
            // Picks the first item, in list order, that is incoming and comes from a user jid or a
            // company number.
            for (chatItem in chatItems.items) {
                if (chatItem.isIncoming() && (JidUtils.isUserJid(chatItem.getActorName()) || chatItem.getChatSubType() == ChatSubType.COMPANY_NUMBER)) {
                    visibleItem = chatItem
                    break
                }
            }
            if (visibleItem != null) {
                if (!attachedViews.isEmpty() && visibleItem.isIncoming()
                    && (JidUtils.isUserJid(visibleItem.getActorName()) || visibleItem.getChatSubType() == ChatSubType.COMPANY_NUMBER)
                ) {
                    val lastRead = chat!!.lastReadTimestamp
                    // A mark of -1 never skips, and neither does a chat marked unread. Otherwise,
                    // with lastRead 1000, an item at 900 is skipped. An item at 1200 moves the
                    // mark to 1200 and sends the request.
                    if (lastRead != -1L && !chat!!.isMarkedAsUnread && lastRead >= visibleItem.timestamp) return
                    // The local read mark moves before the request is sent, as in markChatRead.
                    chat!!.lastReadTimestamp = visibleItem.timestamp
                    // Only the newest read request is kept; the earlier one is disposed.
                    RxExtensions.disposeSafely(readObserver)
                    val isGroup = chat!!.isGroup
                    val observer = CallbackCompletableObserver(SilentErrorConsumer(10), Functions.EMPTY_ACTION)
                    chatInteractor!!.scheduleMessage(visibleItem.timestamp, chatIdValue, visibleItem.itemId, isGroup)
                        .subscribe(observer)
                    addDisposable(observer)
                    readObserver = observer
                }
            }
        }
    }

    /**
     * Runs on the first attach only. With history, it starts the cached-history trace, restarts
     * the loaded-history trace and subscribes to history. The reactions interactor is initialized
     * in every case.
     */
    final override fun onFirstViewAttach() {
        if (hasHistory) {
            val helper: AnalyticsHelper = analyticsHelper!!
            helper.startTrace(Traces.UI_OPEN_CHAT_SHOW_CACHED_HISTORY)
            val connected = chatInteractor!!.isConnected
            val builder = Params.Builder()
            // YES when not connected at this moment, NO when connected; the value is fixed when
            // the trace starts.
            builder.putValue(ParamNames.WAITING_FOR_CONNECTION, if (connected) ParamValues.NO else ParamValues.YES)
            val params = builder.build()
            val trace = SimpleTrace(Traces.UI_OPEN_CHAT_AND_SHOW_LOADED_HISTORY.traceName, params)
            // Restart the trace if it is already running
            if ((helper.activeTraces.getOrDefault(trace.name, -1) as Number).toInt() != -1) {
                helper.stopTrace(trace, Params.EMPTY, false)
            }
            helper.startSimpleTrace(trace)
            subscribeToHistory()
        }
        reactionsInteractor!!.initialize()
    }

    /**
     * Reports a 1-based position: the third match shows as 3 of N. Nothing is reported without a
     * selection, or when the selection is not among the results.
     */
    fun updateMessagePosition(isFirstItem: Boolean) {
        val selectedMessage = selectedMessage
        val searchResults = searchResults
        var position: Int
        if (!searchResults.isEmpty() && selectedMessage != null) {
            try {
                position = searchResults.indexOf(selectedMessage)
            } catch (e: IndexOutOfBoundsException) {
                logger.error(e, null)
                position = -1
            }
        } else {
            position = -1
        }
        if (position != -1) {
            viewState.updateSearchResults(
                position + 1,
                this.searchResults.size,
                isHighlighted,
                isFirstItem
            )
        }
    }

    /**
     * The same load as refreshPosition, with attachmentButtonShown false; it also recomputes the
     * hint, so chat must be loaded.
     */
    fun observeChatState() {
        val observer = ConsumerSingleObserver<Any>({
            updateInputState(it as List<*>, false)
            updateInputHint()
        }, { logger.error(it, null) })
        (chatInteractor!!.getLastMessage(chatIdValue) as Single<Any>)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /**
     * Only a live load is disposed, and then the view gets a default LoadingProgress. The disposed
     * observer stays in historyObserver until resetChunkLoading.
     */
    fun cancelHistoryLoad() {
        val observer = historyObserver
        if (observer != null && !observer.isDisposed) {
            RxExtensions.disposeSafely(historyObserver)
            viewState.updateLoadingProgress(LoadingProgress())
        }
    }

    /**
     * Asks about every item id that has a status; each emission redraws the items with their
     * statuses.
     */
    fun checkNotSentMessages() {
        logger.verbose("[ChatPresenter.checkNotSentMessages]")
        RxExtensions.disposeSafely(checkObserver)
        // Each reported message gets its send-error state shown.
        val observer = LambdaObserver<Any>(
            { viewState.updateChatItems(chatItems.items, chatItems.statuses, true, null, null) },
            { logger.error(it, null) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        (chatInteractor!!.checkNotSentMessages(chatItems.statuses.statusItems.keys) as io.reactivex.Observable<Any>)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
        checkObserver = observer
    }

    /** Maps a loaded history page to chat items, with the contacts that came with it. */
    fun mapHistoryResult(result: Any, needDrop: Boolean): ChatItemsList {
        val page = result as MessageHistoryResultWithContacts
        logger.verbose("[history page, needDrop:$needDrop, messages:${page.messages.messages.size}]", null)
        return chatItemsMapper!!.toChatItemsList(page.messages, page.contacts, chatInteractor!!.getCurrentChatId())
    }

    /**
     * Merges a loaded page into the shown items. A page that fills the screen (or was asked for by
     * position) shows the list afresh; a page loaded while scrolling keeps the list's position.
     */
    fun applyChunk(page: ChatItemsList, fillScreen: Boolean, needDrop: Boolean) {
        chatItems.merge(page)
        // Recomputed from the merged list, not the page: an empty page added to a non-empty list
        // leaves it false.
        isHistoryEmpty = chatItems.items.isEmpty()
        resetChunkLoading(true)
        if (fillScreen || !needDrop) {
            viewState.prepareChatItems(chatItems.items)
        } else {
            viewState.prepareChatItemsAndKeepPosition(chatItems.items)
        }
        // Read marks and the input row follow the new items.
        markMessagesSeen()
        refreshPosition(false)
    }

    /**
     * Clearing the chunk state lets loadChunk accept a retry of the same boundary.
     */
    fun onHistoryLoadError(error: Throwable) {
        logger.error(error, null)
        resetChunkLoading(false)
        viewState.showItemHistoryLoadingError(error)
    }

    /** The reply panel's close control. */
    fun closeReply() = clearReply()

    /** Opens the chat in search mode: the search bar replaces the title and input. */
    fun setupSearch() {
        // Empty results keep selectMessage and navigateSearch idle until new results arrive.
        searchQuery = null
        searchResults = ArrayList()
        viewState.setSearchNavLayoutVisible(true)
    }

    /** Sends the input's text with the files waiting in the upload list. */
    fun sendMessage(text: CharSequence?) {
        val body = text?.toString()?.trim { it <= ' ' }.orEmpty()
        // Whitespace-only text with no uploads sends nothing. Empty text with uploads sends the
        // files with an empty body.
        if (body.isEmpty() && !hasUploads) return
        val mentions = ArrayList(resolveMentions(extractMentions(text)))
        // The mentions come from the spans of the untrimmed text. The send goes through
        // performSend, which clears the input only on success.
        performSend(chatInteractor!!.sendAttachments(chatIdValue, body, mentions, chat!!.isSms, replyToMessageId))
    }

    /**
     * Success needs nothing here; a failure names the message to the view.
     */
    fun deleteMessage(messageId: String) {
        val observer = ConsumerSingleObserver<Any>({ }, { viewState.showDeleteMessageError(messageId) })
        (chatInteractor!!.deleteMessage(messageId) as Single<Any>)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /** Drops a file from the upload list, by the uri it was picked from. */
    fun removeUpload(uri: android.net.Uri) {
        chatInteractor!!.removeUpload(chatIdValue, uri.toString())
    }

    /** After items were added or removed: the empty-history state and the input row follow. */
    fun onChatItemsChanged() {
        isHistoryEmpty = chatItems.items.isEmpty()
        refreshPosition(false)
    }

    /** A failed history load ends the loading state, so the next request can start. */
    fun handleLoadError() = resetChunkLoading(false)

    /**
     * A shared plain-text item carries its text (and subject) as one string, as the share
     * processing joins them: it goes into the input field, with the cursor at its end. Other types
     * are files, sent as uploads.
     */
    fun updateSubject(text: String, mimeType: String?) {
        // Any other type is ignored here. Both selection ends sit at text.length, so "hello" puts
        // the cursor at 5.
        if (mimeType == "text/plain") viewState.setInputText(text, text.length, text.length)
    }

    /** Changes of the input text, fed by the view (onInputChanged) and handled while observed. */
    @JvmField
    val inputEvents: io.reactivex.subjects.PublishSubject<TextViewTextChangeEvent> = io.reactivex.subjects.PublishSubject.create()

    /**
     * PublishSubject keeps nothing, so events sent before observeInput subscribes are lost.
     */
    fun onInputChanged(event: TextViewTextChangeEvent) = inputEvents.onNext(event)

    /** Each input change updates typing status, counters and the input row (callback branch 4). */
    fun observeInput() {
        val observer = LambdaObserver<Any>(
            { ChatPresenterCallback(this, 4).accept(it) },
            { logger.error(it, null) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        inputEvents.subscribe(observer)
        addDisposable(observer)
    }

    /** The input row and its hint, as the loaded chat and its pending uploads allow. */
    fun restoreInputState() {
        updateInputHint()
        refreshPosition(false)
    }

    /** After an upload ended or failed, the upload list and the input row are worked out again from the uploads (ChatErrorConsumer 10). */
    fun clearInputState() {
        val observer = ConsumerSingleObserver<Any>(ChatErrorConsumer(this, 10), { logger.error(it, null) })
        (chatInteractor!!.getLastMessage(chatIdValue) as Single<Any>)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
    }

    /** A failed upload's retry: the file picked from [uri] is uploaded again. */
    fun retryUpload(uri: String) {
        addSubscription(chatInteractor!!.renameChat(chatIdValue, uri).subscribeOn(RxSchedulers.background()).subscribe({}, { logger.error(it, null) }))
    }

    /** Reads the stored draft of this chat again (after a reconnect) and applies it. */
    fun reloadDraft() {
        RxExtensions.disposeSafely(draftObserver)
        // take(1) applies only the first stored draft, so later draft changes are not reapplied.
        // The previous read is disposed first.
        val observer = LambdaObserver<Any>(
            { ChatPresenterCallback(this, 6).accept(it) },
            { logger.error(it, null) },
            Functions.EMPTY_ACTION,
            Functions.emptyConsumer()
        )
        (chatInteractor!!.observeDraft(chatIdValue) as io.reactivex.Observable<Any>)
            .take(1L)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(observer)
        addDisposable(observer)
        draftObserver = observer
    }

    /** The in-chat search's queries as typed; each runs the search (ChatErrorConsumer 24). */
    @JvmField
    val searchQueries: io.reactivex.subjects.PublishSubject<Any> = io.reactivex.subjects.PublishSubject.create()

    /**
     * A long press on a message: its options sheet offers what this message allows. Reply and copy
     * as their checks say; edit (a text) and delete only for the user's own message in a chat the
     * user can write to.
     */
    fun openMessageOptions(id: String) {
        val item = chatItems.findItem(id) ?: return
        // The user's own item: outgoing, not deleted, and in a writable chat.
        val own = !item.isIncoming() && item.updateState != ChatMessageUpdateState.DELETED && isChatWritable(chat)
        val options = ArrayList<Int>()
        if (isReplyAllowed(id)) options.add(R.string.label_reply)
        if (isCopyAllowed(id)) options.add(R.string.label_copy)
        if (own && item is ChatMessageItem) options.add(R.string.ab_label_edit)
        if (own) options.add(R.string.dialog_button_delete)
        viewState.showMessageClickActionsDialog(id, buildReactionsOptions(id), options)
    }

    /** A tap on a message's reactions: who reacted, a page per reaction. */
    fun openReactionAuthors(id: String) =
        router!!.router.navigateTo(FragmentScreen(null, true, Screens.reactionAuthorsScreen(chatIdValue!!, id)))

    /** An option picked in a message's sheet ([openMessageOptions]). */
    fun onMessageOptionSelected(option: Int, id: String) {
        val item = chatItems.findItem(id) ?: return
        // Non-message items give an empty string, so copy and edit use "" for them.
        val text = (item as? ChatMessageItem)?.text.orEmpty()
        when (option) {
            R.string.label_reply -> openChatItem(chatItems.items.indexOf(item))
            R.string.label_copy -> {
                (context!!.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
                    .setPrimaryClip(android.content.ClipData.newPlainText(null, text))
                viewState.showCopyMessage()
            }
            R.string.ab_label_edit -> {
                // Both values are recorded so updateCharCounter can compare the input against the
                // original text.
                editingMessageId = id
                savedDraftText = text
                viewState.showEditAndFocusInput(text)
            }
            R.string.dialog_button_delete -> viewState.showDeleteConfirmationDialog(id)
        }
    }

    /** Take photo or choose from gallery, picked in the attach dialog: the camera or the file picker opens. */
    fun onAttachmentSourceSelected(camera: Boolean) {
        // A null intent shows nothing.
        val intent = if (camera) chatInteractor!!.createCameraIntent() else chatInteractor!!.createPickFileIntent()
        intent?.let { viewState.showPickerActivity(it) }
    }

    /** A mention was picked into the input: the input's mentions are read again. */
    fun onMentionSelected(text: Editable) {
        mentions = resolveMentions(extractMentions(text))
    }

    /** A sticker picked from the keyboard is added to the uploads like shared content. */
    fun onStickerSelected(uri: String) {
        // The sticker uri becomes the data of an ACTION_SEND intent, passed with result code 0. On
        // success the input row is recomputed.
        addSubscription(
            chatInteractor!!.handleActivityResult(0, chatIdValue, Intent(Intent.ACTION_SEND, android.net.Uri.parse(uri)))
                .subscribeOn(RxSchedulers.background())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ refreshPosition(false) }, { logger.error(it, null) })
        )
    }

    /** Shows or hides the list's loading indicator (while a search or a jump to a message runs). */
    fun updateLoading(shown: Boolean) = viewState.updateLoadingProgress(LoadingProgress(shown))

    /** The history around a message (the pages before and after it, and the message) as chat items. */
    fun loadItemsAround(messageId: String?, observeOnMain: Boolean): Single<ChatItemsList> {
        // Unlike applyHistoryContext, a single list holds the back page, the forward page and the
        // message, and nothing is shown or stored. Mapping runs on io.
        val single = (chatInteractor!!.findMessage(chatIdValue, chat!!.mode, messageId) as Single<Any>).map {
            val found = it as MessageHistoryContextWithContact
            val userId = chatInteractor!!.getCurrentChatId()
            val items = chatItemsMapper!!.toChatItemsList(found.context.backResult, found.contacts, userId)
            items.merge(chatItemsMapper!!.toChatItemsList(found.context.forwardResult, found.contacts, userId))
            items.addItems(Collections.singletonList(chatItemsMapper!!.toMessageItem(found.context.message, userId, found.contacts)))
            items
        }.subscribeOn(Rx2Schedulers.io())
        // Results come on the main thread only when observeOnMain is true; otherwise on the thread
        // that did the mapping.
        return if (observeOnMain) single.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()) else single
    }

    /**
     * Search: a hit that is not shown yet has its history loaded into the list, then onLoaded runs
     * (it selects the hit). Nothing is sent.
     */
    fun sendMessageCompletable(message: Message, onLoaded: Runnable?): CompletablePeek =
        (chatInteractor!!.findMessage(chatIdValue, chat!!.mode, message.id) as Single<Any>)
            .subscribeOn(Rx2Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .flatMapCompletable {
                // Runs on the main thread: the context is merged and shown, and onLoaded goes to
                // the view. The spinner that doOnSubscribe turned on is turned off by
                // selectMessage or handleSearchError.
                applyHistoryContext(onLoaded, it as MessageHistoryContextWithContact)
                Completable.complete()
            }
            .doOnSubscribe { viewState.setSearchInProgress(true) } as CompletablePeek

    companion object {
        @JvmStatic
        fun collectMessageIds(messages: List<Message>): HashSet<String> {
            // Duplicate ids collapse; the set is sized to the list up front.
            val messageIds = HashSet<String>(messages.size)
            for (message in messages) {
                messageIds.add(message.id)
            }
            return messageIds
        }

        /**
         * Logs the error and shows the send failure text.
         */
        @JvmStatic
        fun handleSendError(presenter: ChatPresenter, error: Throwable) {
            presenter.logger.error(error, null)
            presenter.viewState.showChatOperationError(R.string.notify_message_send_failed)
        }

        /**
         * Stops the spinner and refreshes the position counter before the message is chosen.
         */
        @JvmStatic
        fun handleSearchError(presenter: ChatPresenter, error: Throwable) {
            presenter.logger.error(
                error,
                AppFeature.User.Messaging.Search
            )
            presenter.viewState.setSearchInProgress(false)
            presenter.updateMessagePosition(false)
            // An IllegalArgumentException is shown as a too-short query; any other error shows the
            // generic search failure.
            if (error is IllegalArgumentException) {
                presenter.viewState.showSearchStringWarning(R.string.search_string_too_short)
            } else {
                presenter.viewState.showChatOperationError(R.string.search_in_chat_failed)
            }
        }
    }
}
