/*
 * Builds the chat screen's domain operations on top of messaging, chat, chunk, contact, draft and
 * attachment repositories and a set of use cases, returning RxJava 2 or RxJava 1 streams for
 * history pages, searches, sending, editing, deleting, forwarding, drafts, attachment transfers
 * and chat, typing, presence and membership updates. Most methods assemble a chain and hand it
 * back unsubscribed; uploadAttachment, removeAttachment and markChatAsRead subscribe themselves
 * and register or return the subscription. Three PublishSubjects hold shared state: records pushed
 * by uploadAttachment feed observeIncomingMessages and observeAttachments, closeChat pushes into
 * attachmentSubject, and sendTypingStatus feeds observeUserActivity. Two SharedObservableCache
 * fields supply observeMembers and observeUnreadCount per chat key. The private casts at the end
 * give raw helper objects the generic types the operators expect.
 */
package net.evvotec.sip.domain.interactors.messaging

import android.content.Context
import android.content.Intent

import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableDefer
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.operators.completable.CompletableSubscribeOn
import io.reactivex.internal.operators.mixed.SingleFlatMapObservable
import io.reactivex.internal.operators.observable.ObservableBuffer
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle
import io.reactivex.internal.operators.observable.ObservableFilter
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable
import io.reactivex.internal.operators.observable.ObservableFlatMapSingle
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed
import io.reactivex.internal.operators.single.SingleDefer
import io.reactivex.internal.operators.single.SingleDelayWithCompletable
import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap
import io.reactivex.internal.operators.single.SingleFlatMapCompletable
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.internal.operators.single.SingleOnErrorReturn
import io.reactivex.internal.operators.single.SingleSubscribeOn
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.io.File
import java.util.Collections
import java.util.concurrent.TimeUnit

import net.evvotec.sip.data.datasource.db.CallbackAdapter
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.cache.IInteractingChatsCache
import net.evvotec.sip.data.model.messaging.mapper.XmppLibMessageDataMapper
import net.evvotec.sip.domain.model.contact.newcontact.Contact
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatInteraction
import net.evvotec.sip.domain.model.messaging.ChatMessageDraft
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.ChatWithContact
import net.evvotec.sip.domain.model.messaging.Direction
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageMention
import net.evvotec.sip.domain.model.messaging.MessageReply
import net.evvotec.sip.data.model.messaging.db.Mention
import net.evvotec.sip.domain.model.messaging.MessageHistoryContext
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageWithContact
import net.evvotec.sip.domain.model.messaging.attachments.LoadFileStatus
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactsCacheProvider
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.domain.repository.messaging.IAttachmentsRepository
import net.evvotec.sip.domain.repository.messaging.IChatChunksRepositoryProxy
import net.evvotec.sip.domain.repository.messaging.IChatMessageDraftRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatPinStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.messaging.ILocalFilesRepository
import net.evvotec.sip.domain.repository.messaging.IMessagingRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.usecase.AddContactsToEmptyNameChatUseCase
import net.evvotec.sip.domain.usecase.ApplyParticipantRestrictionsToChatUseCase
import net.evvotec.sip.domain.usecase.GetChatMessageDraftUseCase
import net.evvotec.sip.domain.usecase.GetOrCreateChatUseCase
import net.evvotec.sip.domain.usecase.GetOrCreateOrRequestChatUseCase
import net.evvotec.sip.domain.usecase.GetSingleContactByJidUseCase
import net.evvotec.sip.domain.usecase.IsSmsEnabledUseCase
import net.evvotec.sip.domain.usecase.ObserveCompanySmsGroupRemovedUseCase
import net.evvotec.sip.domain.usecase.ObserveXmppAuthenticationChangesUseCase
import net.evvotec.sip.domain.usecase.ProcessChatDeletedEventUseCase
import net.evvotec.sip.domain.usecase.SetMarkAsUnreadSignUseCase
import net.evvotec.sip.domain.usecase.SetMuteChatUseCase
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem
import net.evvotec.sip.utils.cache.SharedObservableCache
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.log.LogHelper
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sip.utils.rx.RxSchedulers
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory

import rx.Completable
import rx.Observable
import rx.Observer
import rx.internal.operators.CompletableFromEmitter
import rx.internal.operators.OnSubscribeFlatMapSingle
import rx.internal.operators.OperatorOnErrorResumeNextViaFunction
import rx.internal.util.UtilityFunctions

class ChatInteractor(
    @JvmField val context: Context,
    @JvmField val messagingRepository: IMessagingRepository,
    @JvmField val chatRepository: IChatRepository,
    @JvmField val chatChunksRepository: IChatChunksRepositoryProxy,
    @JvmField val contactRepository: IContactRepository,
    @JvmField val notificationsRepository: INotificationsRepository,
    @JvmField val globalStorage: IGlobalStorage,
    @JvmField val interactingChatsCache: IInteractingChatsCache,
    @JvmField val localFilesRepository: ILocalFilesRepository,
    @JvmField val attachmentsRepository: IAttachmentsRepository,
    @JvmField val appConfigRepository: IAppConfigRepository,
    @JvmField val chatMessageDraftRepository: IChatMessageDraftRepository,
    @JvmField val attachmentValidator: IAttachmentValidator,
    @JvmField val chatMuteStatusRepository: IChatMuteStatusRepository,
    @JvmField val xmppLibMessageDataMapper: XmppLibMessageDataMapper,
    @JvmField val observeXmppAuthenticationChangesUseCase: ObserveXmppAuthenticationChangesUseCase,
    @JvmField val getOrCreateChatUseCase: GetOrCreateChatUseCase,
    @JvmField val getOrCreateOrRequestChatUseCase: GetOrCreateOrRequestChatUseCase,
    @JvmField val addContactsToEmptyNameChatUseCase: AddContactsToEmptyNameChatUseCase,
    @JvmField val applyParticipantRestrictionsUseCase: ApplyParticipantRestrictionsToChatUseCase,
    @JvmField val chatPinStatusRepository: IChatPinStatusRepository,
    @JvmField val isSmsEnabledUseCase: IsSmsEnabledUseCase,
    @JvmField val getSingleContactByJidUseCase: GetSingleContactByJidUseCase,
    @JvmField val observeCompanySmsGroupRemovedUseCase: ObserveCompanySmsGroupRemovedUseCase,
    @JvmField val setMuteChatUseCase: SetMuteChatUseCase,
    @JvmField val getChatMessageDraftUseCase: GetChatMessageDraftUseCase,
    @JvmField val setMarkAsUnreadSignUseCase: SetMarkAsUnreadSignUseCase,
    @JvmField val contactsCacheProvider: IContactsCacheProvider,
    @JvmField val processChatDeletedEventUseCase: ProcessChatDeletedEventUseCase
) : IChatInteractor {

    // The logger is tagged with the domain level and the messaging feature; logHelper wraps it and
    // supplies the logging transformer that scheduleMessage composes into its chain.
    @JvmField val logger: Logger = LoggerFactory.getLogger(AppSoftwareLevel.Domain, AppFeature.User.Messaging)
    @JvmField val logHelper = LogHelper(logger)

    // A PublishSubject replays nothing, so observeIncomingMessages and observeAttachments see only
    // the records pushed after they subscribe; uploadAttachment pushes each record before it
    // checks the state, so already loaded records are delivered too.
    @JvmField val uploadRecordSubject = PublishSubject.create<UploadFileRecord>()
    // The element type is nullable and the subject itself is returned by getUpdatesSubject, so
    // subscribers must accept null values from any caller that pushes into it.
    @JvmField val attachmentSubject = PublishSubject.create<MessageAttachment?>()
    // Carries the trimmed chat jid of every sendTypingStatus call; observeUserActivity is the
    // throttled view of it.
    @JvmField val typingStatusSubject = PublishSubject.create<String>()
    // Backs observeChatUpdates, keyed by chat jid: ChatStreamMapper type 1 merges the chat's change
    // streams.
    @Suppress("UNCHECKED_CAST")
    @JvmField val chatUpdatesCache = SharedObservableCache { jid: String -> ChatStreamMapper(this, 1).apply(jid) as io.reactivex.Observable<Any> }
    // Backs observeTyping, keyed by chat id: the chat with its contacts (ChatStreamMapper type 0).
    @Suppress("UNCHECKED_CAST")
    @JvmField val chatDetailsCache = SharedObservableCache { chatId: String -> ChatStreamMapper(this, 0).apply(chatId) as io.reactivex.Observable<Any> }

    // Completes all pending attachment work in the repository, then hands the resulting list of
    // upload records to ChatInteractorCallbacks type 1, whose Completable becomes the result;
    // nothing runs until the returned RxJava 1 Completable is subscribed.
    override fun syncChats(): Completable {
        return attachmentsRepository.completeAll()
            .flatMapCompletable(ChatInteractorCallbacks(this, 1).func1<List<UploadFileRecord>, Completable>())
    }

    // The use case receives chatJid as given (null as empty), and its work is subscribed on the io
    // scheduler.
    fun getChatOnIoScheduler(chatJid: String?): SingleSubscribeOn<*> {
        // The use case is called right away on the caller's thread to build its Single; only the
        // subscription to that Single is moved to the io scheduler.
        val success = getOrCreateChatUseCase.getOrCreateChat(chatJid ?: "")
        return SingleSubscribeOn(success, Rx2Schedulers.io())
    }

    // The chain filters message updates with ChatUpdateFilter type 4, maps them with
    // MessageResultMapper type 2, keeps those for chatJid, then passes each through
    // ChatInteractionMapper types 4 and 5 in turn. Both stages use flatMapSingle without delayed
    // errors, so results can arrive in a different order than the updates did, and the first
    // failing Single ends the whole stream.
    override fun observeChatMessages(chatJid: String): ObservableSubscribeOn<*> {
        val subject = chatRepository.getMessageUpdatesObservable()
        val filter = ObservableFilter(subject, ChatUpdateFilter(4))
        val map = ObservableMap<_, Any>(filter, MessageResultMapper(2).typed())
        val chatFilter = ObservableFilter(map, QueryFilter(chatJid, 0))
        val single = ObservableFlatMapSingle<_, Any>(chatFilter, ChatInteractionMapper(this, 4).typed(), false)
        return ObservableSubscribeOn(ObservableFlatMapSingle<_, Any>(single, ChatInteractionMapper(this, 5).typed(), false), Rx2Schedulers.io())
    }

    // The chat is read or created on the io scheduler and then mapped by ChatInteractionMapper
    // type 0; unhideChat, unpinChat, setChatMuted and hideChat emit this Single's value after
    // their own Completable is done.
    fun fetchChat(chatJid: String?): SingleFlatMap<*, *> {
        val on = getChatOnIoScheduler(chatJid)
        return SingleFlatMap<_, Any>(on, ChatInteractionMapper(this, 0).typed())
    }

    override fun openChat(chatJid: String) {
        notificationsRepository.cancelChatNotification(chatJid)
    }

    // Resolves the load state of the message's own attachment and of its reply's attachment. A
    // removed message is returned as it is. mapAttachment updates the attachment objects in place
    // and emits the same message, so the result is the instance that was passed in.
    fun resolveMessageAttachments(message: Message): Single<*> {
        val deleted = message.isRemoved
        val reply = message.reply
        if (!deleted) {
            val attachment = message.attachment
            if (attachment != null) {
                val map = mapAttachment(message, attachment)
                // With an own attachment, the reply's attachment (if any) is resolved second, on
                // the message the first step emitted.
                return SingleFlatMap<Any?, Any?>(map, io.reactivex.functions.Function { resolved ->
                    val replyAttachment = reply?.attachment
                    if (replyAttachment != null) mapAttachment(resolved as Message, replyAttachment) else Single.just(resolved)
                })
            }
        }
        // Reached when the message has no attachment of its own; a reply with an attachment is
        // then the one thing left to resolve.
        if (!deleted && reply != null) {
            val replyAttachment = reply.attachment
            if (replyAttachment != null) {
                return mapAttachment(message, replyAttachment)
            }
        }
        // A removed message, or one without any attachment, comes back unchanged.
        return Single.just(message)
    }

    override fun updateInteractionStatus(
        chatJid: String,
        status: ChatInteraction.Status,
        chatMode: ChatMode
    ): CompletableFromAction {
        // CompletableFromAction runs ChatInteractionAction once per subscription, on the
        // subscribing thread, since no scheduler is applied here.
        return CompletableFromAction(
            ChatInteractionAction(
                this,
                chatMode,
                chatJid,
                status
            )
        )
    }

    // Pushes the record to uploadRecordSubject, and unless it is already LOADED starts the upload
    // in the background: local copy, connection, chat lookup, upload slot, then the steps of
    // UploadFileRecordCallbacks. The running subscription is kept by attachmentsRepository;
    // nothing is returned to the caller.
    fun uploadAttachment(chatJid: String, uploadRecord: UploadFileRecord) {
        uploadRecordSubject.onNext(uploadRecord)
        // A LOADED record still reaches the subject above, but no copy or upload is started for
        // it.
        if (uploadRecord.loadFileStatus.state == LoadFileStatus.State.LOADED) {
            return
        }
        // The picked file is first copied into the chat's local files.
        val uploadCompletable = localFilesRepository.copyToLocal(uploadRecord).toCompletable()

        // The chat lookup (getChatWithContact) is subscribed only after awaitConnection completes,
        // and its result goes through UploadFileRecordCallbacks type 1.
        val contactsObservable = RxExtensions.toV1Completable(messagingRepository.awaitConnection())
            .andThen(getChatWithContact(chatJid))
            .flatMapObservable(UploadFileRecordCallbacks(this, uploadRecord, 1).func1<Any?, Observable<Any?>>())
        // flatMapSingle with Int.MAX_VALUE concurrency and no delayed errors: every emitted item
        // is mapped by ChatAttachmentHandler type 4 at once, and the first failure ends the
        // stream.
        val chatObservable = Observable.unsafeCreate(OnSubscribeFlatMapSingle(contactsObservable,
            ChatAttachmentHandler(this, chatJid, 4).func1<Any?, rx.Single<Any?>>(), false, Int.MAX_VALUE))

        // Once the chat is there, the chat server gives the file the slot it is uploaded to.
        val uploadObservable = Observable.unsafeCreate(
            OnSubscribeFlatMapSingle(chatObservable, rx.functions.Func1<Any?, rx.Single<Any?>> { chat ->
                RxExtensions.toV1Single(messagingRepository.requestUploadSlot(uploadRecord.fileSize, (chat as Chat).jid, uploadRecord.fileName, uploadRecord.isMms)) as rx.Single<Any?>
            }, false, Int.MAX_VALUE)
        )
            .flatMap(UploadFileRecordCallbacks(this, uploadRecord, 2).func1<Any?, Observable<Any?>>())
            .lift(OperatorOnErrorResumeNextViaFunction.withSingle(UploadFileRecordCallbacks(this, uploadRecord, 3).func1<Throwable, Any?>()))

        // andThen subscribes the upload chain only after the local copy completes, and the whole
        // chain runs on the io scheduler. The lift above turns an error of the upload chain into
        // the single value that UploadFileRecordCallbacks type 3 returns for it, after which the
        // stream ends, so the error action here mainly receives failures of the local copy. Each
        // emitted value is published through ChatAttachmentHandler type 5.
        val subscription = uploadCompletable
            .andThen(uploadObservable)
            .subscribeOn(RxSchedulers.io())
            .subscribe(rx.functions.Action1<Any?> { ChatAttachmentHandler(this, chatJid, 5).publish(it) }, UploadFileRecordCallbacks(this, uploadRecord, 4).action1<Throwable>())

        // The running subscription is registered under the picked uri (and the chat), so
        // removeUpload can cancel it by that uri.
        attachmentsRepository.bindSubscription(uploadRecord.originalUri.toString(), chatJid, subscription)
    }

    // Looks up the chat, the message uid within it and that message's status at the message's
    // timestamp, then maps them with ChatDraftFunction type 1. Any error along the way is replaced
    // by the value MessageResultMapper type 1 derives from it, since the fixed fallback value is
    // null.
    override fun getMessageText(uid: String, draft: String): SingleOnErrorReturn<*> {
        val initiatorJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        // The draft argument is used as the chat jid of the lookup, together with the current
        // user's jid as initiator.
        val next = chatRepository.getChat(draft, initiatorJid)
        val map = SingleFlatMap<Chat, Any?>(next, io.reactivex.functions.Function { chat ->
            chatRepository.queryMessageById(uid, initiatorJid).flatMap { message ->
                chatRepository.getMessageStatus(message.timestamp, chat.jid, uid)
                    .flatMap(ChatDraftFunction(this, chat.jid, uid, message, 1).typed<MessageStatus, io.reactivex.SingleSource<Any?>>())
            }
        })
        return SingleOnErrorReturn(map, MessageResultMapper(1), null)
    }

    // The stored message is found by the attachment's url. Its load status is copied onto the
    // passed attachment object, which is mutated, and the passed message, not the stored one, is
    // emitted. If the stored message has no attachment the status stays as it was; if the lookup
    // fails the Single fails.
    fun mapAttachment(message: Message, attachment: MessageAttachment): SingleMap<*, *> {
        val uri = attachment.url
        val single = chatRepository.findMessageByAttachment(uri)
        // The stored copy of the message knows how far its file was loaded.
        return SingleMap<Message, Message>(single, io.reactivex.functions.Function { stored ->
            stored.attachment?.let { attachment.loadFileStatus = it.loadFileStatus }
            message
        })
    }

    // Downloads the attachment at its url for the chat, resolves the local file by chat jid and
    // file name, and passes it through SingleStatusTransformer type 1. The subscription starts
    // here, on the io scheduler.
    override fun removeAttachment(chatJid: String, attachment: MessageAttachment) {
        val newUriString: String = attachment.url
        // A download that is already LOADING is not started a second time; the call returns
        // without subscribing anything.
        if (attachmentsRepository.readLoadStatus(newUriString).state == LoadFileStatus.State.LOADING) {
            return
        }
        // The file is resolved only after the download Completable finishes, because fromCallable
        // runs at subscription time of the andThen step.
        val single = attachmentsRepository
            .downloadAttachment(newUriString, chatJid)
            .toCompletable()
            .andThen(rx.Single.fromCallable { localFilesRepository.resolveFile(chatJid, attachment.fileName) })
            .flatMap(SingleStatusTransformer(1, this, attachment).func1<File, rx.Single<Any?>>())

        // The download is registered under the same URI that the loading check above uses.
        attachmentsRepository.bindSubscription(newUriString, chatJid, single.subscribeOn(RxSchedulers.io())
            .subscribe(rx.functions.Action1<Any?> { ChatAttachmentHandler(this, chatJid, 0).publish(it) },
            rx.functions.Action1<Throwable> { ChatInteractorCallbacks(this, 0).onError(it) }))
    }

    // not implemented
    override fun refreshChats() {}

    // Each emission of the chat's chunks is mapped by MessageResultMapper type 10.
    override fun observeChatTitle(chatJid: String): ObservableMap<*, *> {
        val observable = chatChunksRepository.observeChunks(chatJid)
        return ObservableMap<_, Any>(observable, MessageResultMapper(10).typed())
    }

    // Looks up the cached local file for uid and asks attachmentsRepository for an intent that
    // opens it; the result may be null.
    override fun createCallIntent(uid: String): Intent? {
        val file = localFilesRepository.getCacheFile(uid)
        return attachmentsRepository.createOpenIntent(file)
    }

    // The stream comes from chatDetailsCache under chatId, built by its ChatStreamMapper type 0
    // factory when the cache creates it.
    override fun observeUnreadCount(chatId: String): io.reactivex.Observable<*> {
        return chatDetailsCache
            .get(chatId)
    }

    // Unlike most methods this one subscribes at once. All chats of the current user are flattened
    // with MessageResultMapper type 0 and each is turned into a Completable by
    // ChatInteractorMapper type 0 for chatJid; these run concurrently, the first error ends the
    // work and goes to ChatInteractorCallbacks type 0, and completion does nothing.
    override fun markChatAsRead(chatJid: String): CallbackCompletableObserver {
        val chats = chatRepository.getAllChats(contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty())
        val chatsObservable = SingleFlatMapObservable<_, Any>(chats, MessageResultMapper(0).typed())
        val completable: io.reactivex.Completable =
            ObservableFlatMapCompletableCompletable<_>(chatsObservable, ChatInteractorMapper(this, chatJid, 0).typed(), false)

        val observer = CallbackCompletableObserver(ChatInteractorCallbacks(this, 0).typedConsumer<Throwable>(), Functions.EMPTY_ACTION)
        completable.subscribe(observer)

        // The returned observer is the live subscription; disposing it cancels the remaining work.
        return observer
    }

    // The subscription to the import is deferred until the returned Single is subscribed.
    override fun getMessage(uid: String, chatJid: String): SingleDefer<*> {
        // The uid is the picked file's uri; it becomes an upload record of the chat.
        return RxExtensions.toDeferredSingle(attachmentsRepository.importUri(android.net.Uri.parse(uid), chatJid) as rx.Single<UploadFileRecord>)
    }

    // Subscribing only stops the chat's interaction in interactingChatsCache; no repository call
    // is made.
    override fun deleteChat(chatId: String): CompletableFromAction {
        return CompletableFromAction(io.reactivex.functions.Action { interactingChatsCache.stopInteracting(chatId) })
    }

    // Loads one page of the chat's history with the limit from
    // appConfigRepository.fetchLogLevel(), after rejecting a null or empty chatJid through the
    // Single. The non-null assertion below holds because of that check. Errors pass
    // ChatInteractorCallbacks type 6 and then reach the subscriber.
    override fun getChatMode(chatJid: String?): Single<*> {
        if (TextUtil.isNullOrEmpty(chatJid)) {
            return Single.error<Any>(IllegalArgumentException("The 'chatJid' is null or empty"))
        }
        val limit = appConfigRepository.fetchLogLevel()
        val single = messagingRepository.fetchChatHistory(limit, chatJid!!)
        // The page comes with whether it was full, i.e. whether more may follow.
        val map = SingleMap<MessageHistoryResult, Pair<MessageHistoryResult, Boolean>>(single, io.reactivex.functions.Function { Pair(it, it.messages.size >= limit) })
        return SingleDoOnError(map, ChatInteractorCallbacks(this, 6))
    }

    // The chat is read or created on the io scheduler, then ChatInteractorMapper type 8 with
    // chatJid turns it into the update stream; the flattened stream is subscribed on io as well.
    override fun observeMessageUpdates(chatJid: String): ObservableSubscribeOn<*> {
        val on = getChatOnIoScheduler(chatJid)
        return ObservableSubscribeOn(SingleFlatMapObservable<_, Any>(on, ChatInteractorMapper(this, chatJid, 8).typed()), Rx2Schedulers.io())
    }

    // The checks run in order: an empty target uid fails first, then a limit of zero or less.
    // Errors are returned as failing Singles, not thrown. Otherwise the page around the reply
    // target is mapped by ChatInteractionMapper type 15, composed with ChatInteractorCallbacks
    // type 3, and errors pass type 10 on their way out.
    override fun sendReply(chatJid: String, chatMode: ChatMode, replyItem: ReplyItem): Single<*> {
        val limit = appConfigRepository.fetchLogLevel()
        return when {
            TextUtil.isNullOrEmpty(replyItem.targetUid) -> Single.error<Any>(IllegalArgumentException("Reply message 'uid' must be not null or empty."))
            limit <= 0 -> Single.error<Any>(IllegalArgumentException("The 'limit' must be positive number"))
            else -> {
                val single = messagingRepository.loadMessagesAroundReply(chatJid, chatMode, replyItem.targetUid, limit)
                val mapped = SingleFlatMap<_, Any>(single, ChatInteractionMapper(this, 15).typed())
                    .compose(ChatInteractorCallbacks(this, 3))
                SingleDoOnError(mapped, ChatInteractorCallbacks(this, 10))
            }
        }
    }

    // The chat's draft is fetched and turned into a Completable by ChatInteractorMapper type 3.
    // The always-true predicate completes on any error, so callers never see a failure here.
    override fun leaveChat(chatId: String): CompletableOnErrorComplete {
        val defer = getChatMessageDraftUseCase.getDraft(chatId)
        return CompletableOnErrorComplete(
            SingleFlatMapCompletable<_>(defer, ChatInteractorMapper(this, chatId, 3).typed()),
            Functions.alwaysTrue()
        )
    }

    // Loads the last page with the configured limit, composes ChatInteractorCallbacks types 0 and
    // 1 in that order, maps through CallbackAdapter with the flag true (createMessage passes
    // false), then ChatDraftFunction type 3 with Direction.LAST_PAGE and finally
    // ChatInteractorCallbacks type 2.
    override fun loadChat(chatJid: String, chatMode: ChatMode): Single<*> {
        val limit = appConfigRepository.fetchLogLevel()
        val single = messagingRepository.loadLastMessages(chatJid, chatMode, limit)
            .compose(ChatInteractorCallbacks(this, 0))
            .compose(ChatInteractorCallbacks(this, 1))
        val map = SingleFlatMap<_, Any>(single, CallbackAdapter(this, chatJid, true, 2).typed())
        // The last page has no anchor message, so the message id is empty here. getMessageHistory
        // passes its own messageId instead.
        return SingleFlatMap<Any?, Any?>(map, ChatDraftFunction(this, chatJid, "", Direction.LAST_PAGE, 3).typed())
            .compose(ChatInteractorCallbacks(this, 2))
    }

    override fun observeIncomingMessages(chatJid: String): ObservableFilter<*> {
        // Same filter as observeAttachments but without subscribeOn, so records arrive on whatever
        // thread called uploadAttachment.
        return ObservableFilter(uploadRecordSubject, QueryFilter(chatJid, 5))
    }

    override fun createShareIntent(uid: String): Intent? {
        // The cached file for uid is shared through the intent attachmentsRepository builds; the
        // result may be null.
        val file = localFilesRepository.getCacheFile(uid)
        return attachmentsRepository.createShareIntent(file)
    }

    // Uploads the chat's file picked from the uri (title) again, as after a failed upload.
    override fun renameChat(chatId: String, title: String): Completable {
        // first throws NoSuchElementException when no pending record was picked from that uri; the
        // error goes through ChatInteractorCallbacks type 4 to the subscriber.
        return attachmentsRepository.getPendingAttachments(chatId)
            .map { records -> records.first { it.originalUri.toString() == title } }
            .flatMapCompletable(ChatAttachmentHandler(this, chatId, 3).func1<UploadFileRecord, Completable>())
            .doOnError(rx.functions.Action1<Throwable> { ChatInteractorCallbacks(this, 4).onError(it) })
    }

    // The checks run in order: a null message, an empty uid, then a limit of zero or less; each is
    // returned as a failing Single. Otherwise the page around the message is loaded, mapped by
    // MessageContactFunction type 1, composed with ChatInteractorCallbacks type 3, and errors pass
    // type 8.
    override fun sendMessage(message: Message?): Single<*> {
        val limit = appConfigRepository.fetchLogLevel()
        return when {
            message == null -> Single.error<Any>(IllegalArgumentException("The 'message' is null"))
            TextUtil.isNullOrEmpty(message.uid) -> Single.error<Any>(IllegalArgumentException("Message 'uid' must be not null or empty."))
            limit <= 0 -> Single.error<Any>(IllegalArgumentException("The 'limit' must be positive number"))
            else -> {
                val single = messagingRepository.loadMessagesAround(message, limit)
                val mapped = SingleFlatMap<_, Any>(single, MessageContactFunction(this, message, 1).typed())
                    .compose(ChatInteractorCallbacks(this, 3))
                SingleDoOnError(mapped, ChatInteractorCallbacks(this, 8))
            }
        }
    }

    override fun observeAttachments(chatJid: String): ObservableSubscribeOn<*> {
        // Upload records pushed by uploadAttachment are kept for the chat (QueryFilter type 5) and
        // the subscription is moved to the io scheduler.
        return ObservableSubscribeOn(ObservableFilter(uploadRecordSubject, QueryFilter(chatJid, 5)), Rx2Schedulers.io())
    }

    // Each jid is flat-mapped by ChatInteractionMapper type 13 and the resulting streams are
    // merged, so their items interleave. ChatInteractorCallbacks type 9 runs on subscribe;
    // disposal does nothing extra. An empty set completes right after subscription.
    override fun observePresences(jids: Set<*>): ObservableDoOnLifecycle<*> {
        val observable = io.reactivex.Observable
            .fromIterable(jids)
            .flatMap(ChatInteractionMapper(this, 13).typed<Any?, io.reactivex.ObservableSource<Any?>>())
        return ObservableDoOnLifecycle(observable, ChatInteractorCallbacks(this, 9), Functions.EMPTY_ACTION)
    }

    override fun observeMembers(chatJid: String): io.reactivex.Observable<*> {
        // The stream is the one chatUpdatesCache holds for the jid, created by its
        // ChatStreamMapper type 1 factory.
        return chatUpdatesCache.get(chatJid)
    }

    // Draft updates are kept for the chat (QueryFilter type 2), mapped by MessageResultMapper type
    // 3 and subscribed on io.
    override fun observeDraft(chatJid: String): ObservableSubscribeOn<*> {
        val observable = messagingRepository.observeDraftUpdates()
        val filter = ObservableFilter(observable, QueryFilter(chatJid, 2))
        return ObservableSubscribeOn(ObservableMap<_, Any>(filter, MessageResultMapper(3).typed()), Rx2Schedulers.io())
    }

    override fun getChatMembers(jid: String): Single<*> {
        // A single contact by jid, straight from the use case.
        return getSingleContactByJidUseCase.getContactByJid(jid)
    }

    // Every emission of the drafts map is flattened into its values, so each draft is emitted
    // again whenever the map is emitted again.
    override fun observeChatList(): ObservableSubscribeOn<*> {
        val observable = chatMessageDraftRepository.observeDrafts()
        return ObservableSubscribeOn(RxExtensions.toV2Observable(observable).flatMapIterable { it.values }, Rx2Schedulers.io())
    }

    // Returns the current user's jid as given by the user delegate; it is the own jid used for the
    // lookups, saves and sends in this interactor.
    override fun getCurrentChatId(): String {
        return contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
    }

    // The chat screen's edit: the stored message goes out again with the new text, as its edit.
    override fun editMessage(messageId: String, text: String): Completable {
        // The message is looked up with the current user's jid, and the edit is sent only if the
        // lookup succeeds.
        val message = chatRepository.queryMessageById(messageId, getCurrentChatId())
        return RxExtensions.toV1Completable(message.flatMapCompletable { messagingRepository.editMessage(it, text) })
    }

    // Blocks the upload record for uid with the reason, then runs the Completable from
    // ChatInteractorCallbacks type 5; every error is turned into completion.
    fun blockChat(uid: String, blockReason: String): Completable {
        return attachmentsRepository.block(uid, blockReason)
            .flatMapCompletable(ChatInteractorCallbacks(this, 5).func1<UploadFileRecord, Completable>())
            .onErrorComplete()
    }

    override fun observeChats(): io.reactivex.Observable<*> {
        // The authentication changes stream from the use case, called with false.
        return observeXmppAuthenticationChangesUseCase.observeXmppAuthentication(false)
    }

    // Adds the items, as strings, to the channel; then names a chat that has no name after its
    // contacts; then updates the channel name to key when key is non-empty and differs from the
    // current name, keeping the description (empty when null). For key "Team" and chat name "Team"
    // no update is sent. A failure at any step stops the later ones.
    override fun addMembers(chatJid: String, key: String, items: ArrayList<*>): SingleFlatMapCompletable<*> {
        val initiatorJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val next = chatRepository.getChat(chatJid, initiatorJid)
        // The members join the channel; a chat without a name is then named after them.
        return SingleFlatMapCompletable<Chat>(next, io.reactivex.functions.Function { chat ->
            messagingRepository.addChannelParticipants(chat.jid, items.map { it.toString() })
                .andThen(if (chat.name.isNullOrEmpty()) addContactsToEmptyNameChatUseCase.addContacts(chat, null).ignoreElement() else io.reactivex.Completable.complete())
                .andThen(if (key.isNotEmpty() && key != chat.name) messagingRepository.updateChannelInfo(chat.jid, key, chat.description ?: "") else io.reactivex.Completable.complete())
        })
    }

    override fun createCameraIntent(): Intent? {
        // The camera intent from attachmentsRepository, requested with false.
        return attachmentsRepository.createCameraIntent(false)
    }

    override fun loadMessagesBefore(
        limit: Long,
        title: String,
        isSmsEnabled: Boolean
    ): Single<*> {
        // The repository receives title, the caller's limit, the configured limit, the SMS flag
        // and the current user's jid, in that order; ChatInteractorCallbacks type 2 is composed
        // onto the result.
        return chatRepository.loadMessagesBefore(
            title,
            limit,
            appConfigRepository.fetchLogLevel(),
            isSmsEnabled,
            contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        )
            .compose(ChatInteractorCallbacks(this, 2))
    }

    override fun observeConnectionState(): io.reactivex.Observable<*> {
        // Invoking the use case gives the stream returned here.
        return isSmsEnabledUseCase()
    }

    override fun mapChatMessages(
        contact: ChatWithContact,
        participants: List<*>
    ): Single<*> {
        // The participant list is cast to a collection of contacts without checking its elements.
        return applyParticipantRestrictionsUseCase.applyRestrictions(contact, participants as Collection<Contact>)
    }

    // Archives the chat on the server, clears its history, re-reads the chat and runs
    // ChatInteractionMapper type 10 on it, then archives the chat in chatRepository. Each step
    // starts only after the previous one completes, and a failure skips the rest. The own jid is
    // read when the chain is built, not when it is subscribed.
    override fun archiveChat(chatJid: String): CompletableAndThenCompletable {
        val completable = messagingRepository.archive(chatJid)
            .andThen(messagingRepository.clearHistory(chatJid))
        // The chat is re-read once the server side is done, and saved (ChatInteractionMapper 10).
        val mapped: io.reactivex.Completable = completable.andThen(SingleFlatMapCompletable<Chat>(chatRepository.getChat(chatJid, getCurrentChatId()), ChatInteractionMapper(this, 10).typed()))
        val ownJid = getCurrentChatId()
        return CompletableAndThenCompletable(mapped, chatRepository.archiveChat(chatJid, ownJid))
    }

    override fun sendGroupMessage(
        isEmited: Boolean,
        toJidString: String,
        text: String,
        chatJid: String,
        retryMessageIds: List<*>
    ): SingleFlatMapCompletable<*> {
        val initiatorJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val next = chatRepository.getChat(chatJid, initiatorJid)
        // The chat is read for the current user, and SendMessageFunction receives the text, the
        // recipient jid, the retry ids and the flag along with it.
        return SingleFlatMapCompletable<_>(next, SendMessageFunction(text, toJidString, retryMessageIds, this, isEmited).typed())
    }

    override fun createPickFileIntent(): Intent? {
        // Picker intent from attachmentsRepository; may be null.
        return attachmentsRepository.createPickerIntent()
    }

    override fun getChat(chatJid: String): Single<*> {
        val initiatorJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        // The chat as chatRepository returns it for the current user.
        return chatRepository.getChat(chatJid, initiatorJid)
    }

    override fun unhideChat(chatJid: String): SingleDelayWithCompletable<*> {
        // SingleDelayWithCompletable subscribes the pin Completable first and subscribes fetchChat
        // only after it completes; if pinning fails, the chat is not fetched and the error is
        // emitted.
        return SingleDelayWithCompletable(fetchChat(chatJid), chatPinStatusRepository.pinChat(chatJid))
    }

    override fun resolveChat(chatJid: String): SingleFlatMap<*, *> {
        val defer = getChatMessageDraftUseCase.getDraft(chatJid)
        // The chat's draft is fetched and mapped by ChatInteractionMapper type 3.
        return SingleFlatMap<_, Any>(defer, ChatInteractionMapper(this, 3).typed())
    }

    override fun pinChat(chatId: String): io.reactivex.Completable {
        // Pins through chatRepository; nothing is added.
        return chatRepository.pinChat(chatId)
    }

    override fun createMessage(
        chatJid: String,
        chatMode: ChatMode,
        messageId: String,
        direction: Direction
    ): Single<*> {
        // Only Direction.BACK loads backwards; FORWARD and every other direction pass false. The
        // page size is the configured limit. The chain continues like loadChat's, but
        // CallbackAdapter gets false and ChatDraftFunction gets the real messageId and direction.
        val single = messagingRepository.loadMessages(chatJid, chatMode, messageId, direction == Direction.BACK, appConfigRepository.fetchLogLevel())
            .compose(ChatInteractorCallbacks(this, 0))
            .compose(ChatInteractorCallbacks(this, 1))
        val map = SingleFlatMap<_, Any>(single, CallbackAdapter(this, chatJid, false, 2).typed())
        return SingleFlatMap<Any?, Any?>(map, ChatDraftFunction(this, chatJid, messageId, direction, 3).typed())
            .compose(ChatInteractorCallbacks(this, 2))
    }

    override fun isConnected(): Boolean {
        // Synchronous connection state from the messaging repository.
        return messagingRepository.isConnected()
    }

    override fun observeTypingStatus(): ObservableSubscribeOn<*> {
        // The repository's typing stream, subscribed on the io scheduler.
        return ObservableSubscribeOn(messagingRepository.observeTypingStatus(), Rx2Schedulers.io())
    }

    // Zips the records produced by the activity result (a null intent becomes an empty Intent),
    // the chat's pending records and the chat lookup, combining them with ChatAttachmentHandler
    // type 1. If any of the three fails the zip fails; errors pass ChatInteractorCallbacks type 2.
    // The list is expanded by ChatUpdateFilter type 3, each item goes through
    // UploadFileRecordHandler with the request code, and toList plus toCompletable completes once
    // all of them are done, discarding the values.
    override fun handleActivityResult(requestCode: Int, chatJid: String, data: Intent?): Completable {
        val observable = rx.Single.zip(
            attachmentsRepository.handleActivityResult(requestCode, chatJid, data ?: Intent()),
            attachmentsRepository.getPendingAttachments(chatJid),
            getChatWithContact(chatJid),
            ChatAttachmentHandler(this, chatJid, 1).func3<List<UploadFileRecord?>, List<UploadFileRecord>, Any?, List<UploadFileRecord?>>()
        )
            .doOnError(rx.functions.Action1<Throwable> { ChatInteractorCallbacks(this, 2).onError(it) })
            .flatMapObservable(ChatUpdateFilter(3).func1<List<UploadFileRecord?>, Observable<Any?>>())
        return Observable.unsafeCreate(OnSubscribeFlatMapSingle(observable,
            UploadFileRecordHandler(this, chatJid, requestCode).func1<Any?, rx.Single<Any?>>(), false, Int.MAX_VALUE))
            .toList()
            .toCompletable()
    }

    // The files picked for the chat's next message, as upload records.
    override fun getLastMessage(chatJid: String): SingleDefer<*> {
        // The RxJava 1 Single is subscribed only when the returned Single is.
        return RxExtensions.toDeferredSingle(attachmentsRepository.getPendingAttachments(chatJid))
    }

    // Mutes the chat for the current user, runs ChatInteractorCallbacks type 1 on the success
    // value, subscribes on io and drops the value, so callers see only completion or error.
    override fun muteChat(chatJid: String): CompletableFromSingle<*> {
        val initiatorJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val next = chatRepository.muteChat(chatJid, initiatorJid)
        val success = SingleDoOnSuccess(next, ChatInteractorCallbacks(this, 1))
        val on = SingleSubscribeOn(success, Rx2Schedulers.io())
        return CompletableFromSingle(on)
    }

    // Emits the message id once the stored message's removal went out.
    override fun deleteMessage(messageId: String): SingleDelayWithCompletable<*> {
        // If the stored message is not found or the removal fails, the error is emitted and the id
        // is not; the removal is subscribed before the id is emitted.
        val removal = chatRepository.queryMessageById(messageId, getCurrentChatId())
            .flatMapCompletable { messagingRepository.deleteMessage(it) }
        return SingleDelayWithCompletable(Single.just(messageId), removal)
    }

    override fun setChatMuted(chatJid: String): SingleDelayWithCompletable<*> {
        // Same shape as hideChat, with true: the mute use case for this one chat runs first, then
        // the chat is fetched and emitted.
        return SingleDelayWithCompletable(
            fetchChat(chatJid), setMuteChatUseCase.setMuteChat(Collections.singletonList(chatJid), true))
    }

    /** The chat's membership changes, with their contacts. */
    override fun observeContactPresence(chatJid: String): ObservableSubscribeOn<*> {
        // Affiliation updates are kept for the chat (QueryFilter type 7) and each is mapped by
        // ChatInteractionMapper type 9 with flatMapSingle, so results may arrive out of order; the
        // first failure ends the stream.
        val observable = messagingRepository.getAffiliationUpdatesObservable()
        val filter = ObservableFilter(observable, QueryFilter(chatJid, 7))
        return ObservableSubscribeOn(ObservableFlatMapSingle<_, Any>(filter, ChatInteractionMapper(this, 9).typed(), false), Rx2Schedulers.io())
    }

    /** What an open chat adds to its items as they come: its membership changes. */
    override fun observeNewMessages(chatJid: String): ObservableSubscribeOn<*> = observeContactPresence(chatJid)

    override fun getRequestCode(intent: Intent): Int {
        // The returned number is the count of items selected in the intent.
        return attachmentsRepository.countSelectedItems(intent)
    }

    override fun sendAttachments(chatJid: String, body: String, ids: List<*>, flag: Boolean): CompletableDefer =
        sendAttachments(chatJid, body, ids, flag, null)

    override fun sendAttachments(chatJid: String, body: String, ids: List<*>, flag: Boolean, replyMessageId: String?): CompletableDefer {
        // Nothing is sent until the returned Completable is subscribed. The text goes with its
        // mentions (ids: the input's mentions) and with the files picked and uploaded for it (each
        // in a message of its own, the first with the text), which then leave the chat's uploads.
        // A reply carries the stored message it answers as the sent message's reply.
        return deferred(Completable.fromEmitter { emitter ->
            try {
                // blockingGet waits on the subscribing thread, since no scheduler is applied; a
                // failed lookup throws and reaches the emitter through the catch below.
                val reply = replyMessageId?.let { chatRepository.queryMessageById(it, getCurrentChatId()).blockingGet() }
                    ?.let { MessageReply(it.localId, it.stanzaId, it.subtype, it.timestamp, it.senderJid, it.text, it.attachment) }
                // Only Mention elements of ids are used, and mentions without a contact jid are
                // dropped.
                val mentions = ids.filterIsInstance<Mention>().mapNotNull { m -> m.contactJid?.let { MessageMention(m.begin, m.length, it) } }
                // Only records whose state is LOADED are sent; toBlocking waits for the pending
                // list on the subscribing thread.
                val uploaded = attachmentsRepository.getPendingAttachments(chatJid).toBlocking().value().filter { it.loadFileStatus.state == LoadFileStatus.State.LOADED }
                // Each loaded record's slot download url is the key its attachment is found under;
                // records whose attachment isn't found are skipped.
                val files = uploaded.mapNotNull { attachmentsRepository.findAttachment(it.slot!!.downloadUrl.toString()) }
                messagingRepository.sendMessage(chatJid, getCurrentChatId(), body, files, reply, flag, mentions)
                // After the send call, the sent records go through ChatInteractorCallbacks type 2
                // and the emitter waits for that Completable before completing.
                ChatInteractorCallbacks(this, 2).func1<List<UploadFileRecord>, Observable<Any?>>().call(uploaded).toCompletable().await()
                emitter.onCompleted()
            } catch (e: Exception) {
                // Any Exception from the steps above ends the returned Completable with that
                // error.
                emitter.onError(e)
            }
        })
    }

    // Emits the stored SMS group value first, then the one requested from the server, which is
    // saved to global storage on success. concat subscribes the request only after the stored
    // value has been emitted, and the storage read happens at subscription time.
    override fun observeSmsGroups(): Observable<*> {
        val storage = globalStorage
        val stored = rx.Single.fromCallable { storage.getStringValue(SMS_GROUP_KEY) }
        val requested = RxExtensions.toV1Single(messagingRepository.requestSmsGroup())
        val saved = requested.doOnSuccess { storage.setKeyValue(SMS_GROUP_KEY, it) }
        return Observable.concat(stored.toObservable(), saved.toObservable())
    }

    override fun forwardMessage(
        messageId: String,
        sourceJid: String,
        destJid: String
    ): SingleFlatMapCompletable<*> {
        // The message's draft attachments are loaded and ChatDraftFunction type 0 receives the
        // source jid, the destination jid and the message id to build the Completable.
        val defer = RxExtensions.toV2Single(attachmentsRepository.loadDraftAttachments(messageId))
        return SingleFlatMapCompletable<Any?>(defer as Single<Any?>, ChatDraftFunction(this, sourceJid, destJid, messageId, 0).typed())
    }

    override fun unarchiveChat(chatJid: String): CompletableAndThenCompletable {
        // The server-side deletion must complete before the use case processes the deleted chat; a
        // failure skips the second step.
        return CompletableAndThenCompletable(
            messagingRepository.deleteChat(chatJid),
            processChatDeletedEventUseCase.processChatDeleted(chatJid)
        )
    }

    // The page of history around a message (as a reply's target loads in sendReply), for scrolling to it.
    override fun findMessage(chatJid: String, chatMode: ChatMode, messageId: String): Single<*> {
        // The limit is read before the id is checked, and unlike sendReply it is not checked for
        // being positive.
        val limit = appConfigRepository.fetchLogLevel()
        if (TextUtil.isNullOrEmpty(messageId)) {
            return Single.error<Any>(IllegalArgumentException("Message 'uid' must be not null or empty."))
        }
        val single = messagingRepository.loadMessagesAroundReply(chatJid, chatMode, messageId, limit)
        // ChatInteractionMapper type 15, ChatInteractorCallbacks type 3 and type 10 play the same
        // roles as in sendReply.
        val mapped = SingleFlatMap<_, Any>(single, ChatInteractionMapper(this, 15).typed())
            .compose(ChatInteractorCallbacks(this, 3))
        return SingleDoOnError(mapped, ChatInteractorCallbacks(this, 10))
    }

    // Searches the chat's messages for searchString. The search string is checked before the chat
    // jid, and both failures come as failing Singles.
    override fun createChatTitle(
        chatJid: String,
        chatMode: ChatMode,
        searchString: String
    ): Single<*> {
        if (TextUtil.isNullOrEmpty(searchString)) {
            return Single.error<Any>(IllegalArgumentException("The 'searchString' is null or empty"))
        }
        if (TextUtil.isNullOrEmpty(chatJid)) {
            return Single.error<Any>(IllegalArgumentException("The 'chatJid' is null or empty"))
        }
        val limit = appConfigRepository.fetchLogLevel()
        val single = messagingRepository.searchMessages(chatJid, chatMode, searchString, limit)
        // As in getChatMode, the flag is true when the result holds at least limit messages, for
        // example 20 of 20.
        val map = SingleMap<MessageHistoryResult, Pair<MessageHistoryResult, Boolean>>(single, io.reactivex.functions.Function { Pair(it, it.messages.size >= limit) })
        return SingleDoOnError(map, ChatInteractorCallbacks(this, 7))
    }

    override fun parseIntent(intent: Intent): SingleDefer<*> {
        // The RxJava 1 parse is subscribed only when the returned Single is.
        return RxExtensions.toDeferredSingle(attachmentsRepository.parseIntent(intent))
    }

    override fun clearChatHistory(chatJid: String): CompletableDefer {
        // Deletes the chat's draft, subscribed only when the result is.
        return deferred(chatMessageDraftRepository.deleteDraft(chatJid))
    }

    // Maps the active chats to whether chatJid is among them as a group MMS, then passes that
    // Boolean to ChatInteractorMapper type 7 and converts the result to RxJava 1 for
    // uploadAttachment and handleActivityResult.
    fun getChatWithContact(chatJid: String): rx.Single<*> {
        val single = messagingRepository.getActiveChats(false)
        // Whether the chat is among the active ones as a group MMS.
        val map = SingleMap<List<Chat>, Boolean>(single, io.reactivex.functions.Function { chats ->
            chats.any { JidUtils.isSameJid(it.jid, chatJid) && it.mode == ChatMode.GROUP_MMS }
        })
        // A failed chat list counts as false instead of failing the lookup.
        val fallback = SingleOnErrorReturn(map, io.reactivex.functions.Function { false }, null)
        return RxExtensions.toV1Single(SingleFlatMap<Boolean, Any>(fallback, ChatInteractorMapper(this, chatJid, 7).typed()))
    }

    // Marks the message DISPLAYED for the current user. RepositoryCallConsumer runs when the
    // update is subscribed, the log transformer labels the chain, and the work is subscribed on
    // io.
    override fun scheduleMessage(timestamp: Long, chatJid: String, messageId: String, isGroup: Boolean): CompletableSubscribeOn {
        // The status time is the later of now and timestamp: with now at 1000, a timestamp of 900
        // becomes 1000 and one of 1200 stays 1200.
        val update = MessageStatusUpdate(
            messageId,
            chatJid,
            MessageStatus.DISPLAYED,
            Math.max(System.currentTimeMillis(), timestamp),
            false
        )
        val initiatorJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val completable = chatRepository.updateMessageStatus(initiatorJid, update)
            .doOnSubscribe(RepositoryCallConsumer(this, isGroup, chatJid, messageId).typedConsumer<io.reactivex.disposables.Disposable>())
        val feature = AppFeature.User.Messaging.MessageStatus
        return CompletableSubscribeOn(
            completable.compose(logHelper.logTransformer("ChatInteractor.sendDisplayedStatus()", feature)),
            Rx2Schedulers.io()
        )
    }

    override fun hideChat(chatJid: String): SingleDelayWithCompletable<*> {
        return SingleDelayWithCompletable(
            fetchChat(chatJid), setMuteChatUseCase.setMuteChat(Collections.singletonList(chatJid), false))
    }

    // Subscribes to observeChatInteractions twice: once filtered for the chat, once in batches of
    // ten. The combiner returns the filtered value and ignores the batch side, so each batch
    // re-emits the latest interaction of the chat, and startWith lets the first one pass before
    // any batch is complete.
    override fun observeChat(chatJid: String): ObservableSubscribeOn<*> {
        val repository = messagingRepository
        val changed = repository.observeChatInteractions()
        val filter = ObservableFilter(changed, QueryFilter(chatJid, 6))
        val bufferSource = repository.observeChatInteractions()
        // ObservableBuffer with count and skip of 10 makes non-overlapping batches of ten, each
        // list starting with a capacity of 16; a shorter final batch is emitted when the source
        // completes.
        val observable = io.reactivex.Observable.combineLatest(
            filter,
            ObservableBuffer(bufferSource, 10, 10, Functions.createArrayList<ChatInteraction>(16))
                .map<ChatInteraction> { batch -> batch.lastOrNull { it is ChatInteraction.Value && JidUtils.isSameJid(it.chatJid, chatJid) } ?: ChatInteraction.Unavailable }
                .startWith(ChatInteraction.Unavailable),
            io.reactivex.functions.BiFunction<ChatInteraction, ChatInteraction, ChatInteraction> { latest, _ -> latest }
        ).concatMap(ChatInteractionMapper(this, 8).typed<ChatInteraction, io.reactivex.ObservableSource<Any?>>())
        // The stream from observeChats is filtered by ChatUpdateFilter type 6, mapped by
        // MessageResultMapper type 7 and merged with the interactions, which concatMap keeps in
        // order through ChatInteractionMapper type 8.
        val chats = observeChats()
        val chatsFilter = ObservableFilter(chats, ChatUpdateFilter(6))
        return ObservableSubscribeOn(
            observable.mergeWith(ObservableMap<_, Any?>(chatsFilter, MessageResultMapper(7).typed())),
            Rx2Schedulers.io()
        )
    }

    override fun unpinChat(chatJid: String): SingleDelayWithCompletable<*> {
        // Unpins first, then fetches and emits the chat, as in unhideChat.
        return SingleDelayWithCompletable(fetchChat(chatJid), chatPinStatusRepository.unpinChat(chatJid))
    }

    override fun sendTypingStatus(chatJid: String) {
        // Surrounding whitespace is trimmed, so " a@b " and "a@b" reach subscribers alike.
        typingStatusSubject.onNext(chatJid.trim())
    }

    // Merges six saves and subscribes to them all at once: back and forward history, the chat
    // re-read and saved again, the message alone as a chunk with an empty id and Direction.NONE,
    // and back and forward chunks anchored at the message id. It completes when all complete, and
    // the first error ends it.
    fun saveMessageHistory(message: Message, historyContext: MessageHistoryContext): io.reactivex.Completable {
        val backResult: MessageHistoryResult = historyContext.backResult
        val savedBack: CompletableSource = chatRepository.saveMessageHistory(
            message.chatJid, backResult, contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty(), false
        )
        val ownJid = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val chatJid = message.chatJid
        val forwardResult: MessageHistoryResult = historyContext.forwardResult
        val savedForward: CompletableSource = chatRepository.saveMessageHistory(chatJid, forwardResult, ownJid, false)
        val savedChats: CompletableSource = chatRepository.getChat(chatJid, ownJid).flatMapCompletable { chatRepository.saveChats(ownJid, listOf(it)) }
        val result = MessageHistoryResult(Int.MAX_VALUE, Collections.singletonList(message))
        val savedMessage: CompletableSource = chatChunksRepository.saveHistory(chatJid, "", Direction.NONE, result)
        val messageId = message.id
        val savedBackChunk: CompletableSource =
            chatChunksRepository.saveHistory(chatJid, messageId, Direction.BACK, historyContext.backResult)
        val savedForwardChunk: CompletableSource =
            chatChunksRepository.saveHistory(chatJid, messageId, Direction.FORWARD, forwardResult)
        val sources = arrayOf(savedBack, savedForward, savedChats, savedMessage, savedBackChunk, savedForwardChunk)
        return io.reactivex.Completable.mergeArray(*sources)
    }

    // The chat is read for the current user and turned into a Completable by ChatInteractionMapper
    // type 19.
    override fun updateChat(chatJid: String): SingleFlatMapCompletable<*> {
        val id = contactRepository.getCurrentUserDelegate().currentUserJidOrEmpty()
        val single = chatRepository.getChat(chatJid, id)
        return SingleFlatMapCompletable<_>(single, ChatInteractionMapper(this, 19).typed())
    }

    // Logs an error only when the chat has no participants; jid names the caller in the message.
    fun logEmptyParticipants(jid: String?, chat: Chat) {
        if (chat.participants.isEmpty()) {
            logger.errorWithMessage(null, "[$jid return chat with empty participants, chatJid:${chat.jid}]", null)
        }
    }

    // Sets the expiration for uid first; then the chat is read or created with uid as its jid and
    // passed through ChatInteractionMapper types 16 and 17. A null expiration is handed to the
    // repository as it is.
    override fun markMessagesAsRead(uid: String, expiration: Long?): CompletableAndThenCompletable {
        val completable = chatRepository.setExpiration(uid, expiration)
        val on = getChatOnIoScheduler(uid)
        val map = SingleMap<_, Any>(on, ChatInteractionMapper(this, 16).typed())
        return CompletableAndThenCompletable(completable, SingleFlatMapCompletable<_>(map, ChatInteractionMapper(this, 17).typed()))
    }

    // Collects the jids of the reply sender, the sender, the chat and each mention, fetches their
    // contacts on the io scheduler, then emits the message with the filled cache. A reply from A
    // in chat C with a mention of B gives the list A, A, C, B.
    fun loadMessageContacts(message: Message?): Single<*> {
        if (message == null) {
            return Single.error<Any>(NullPointerException("The 'message' is null"))
        }
        val reply = message.reply
        val jids = ArrayList<String>()
        if (reply != null) {
            jids.add(reply.senderJid)
        }
        jids.add(message.senderJid)
        jids.add(message.chatJid)
        jids.addAll(message.mentions.map { it.value })
        val cache = contactsCacheProvider.createForJids(jids)
        return CompletableSubscribeOn(cache.fetchContacts(), Rx2Schedulers.io())
            .andThen(Single.just(MessageWithContact(message, cache)))
    }

    // The subject itself is returned, so a caller can push into it as well as observe it.
    override fun getUpdatesSubject(): PublishSubject<MessageAttachment?> = attachmentSubject

    override fun observeChatState(chatJid: String): io.reactivex.Observable<*> {
        // The chat state stream as chatRepository provides it.
        return chatRepository.observeChatState(chatJid)
    }

    override fun getChatName(chatJid: String): SingleDefer<*> {
        // Wrapping in Optional lets a missing file be emitted as an empty Optional, since the
        // stream can't carry null.
        return RxExtensions.toDeferredSingle(localFilesRepository.loadLocalFile(chatJid).map { java.util.Optional.ofNullable(it) })
    }

    // chatJid is used as the key of the attachment lookup. A found attachment is reset to IDLE at
    // progress 0 and pushed to attachmentSubject; when nothing is found nothing happens.
    override fun closeChat(chatJid: String) {
        attachmentsRepository.findAttachment(chatJid)
            ?.also { attachment ->
                attachment.loadFileStatus = LoadFileStatus(LoadFileStatus.State.IDLE, 0)
                attachmentSubject.onNext(attachment)
            }
    }

    // throttleFirst passes the first signal and drops the rest for TYPING_WINDOW_MILLIS on the
    // computation scheduler: signals at 0, 1000 and 3500 ms pass at 0 and 3500. The jid is not
    // considered, so a signal for one chat suppresses one for another in the same window.
    override fun observeUserActivity(): ObservableThrottleFirstTimed<*> {
        val unit = TimeUnit.MILLISECONDS
        val scheduler = Schedulers.computation()
        return ObservableThrottleFirstTimed(typingStatusSubject, TYPING_WINDOW_MILLIS, unit, scheduler)
    }

    // Search updates are kept for the chat (QueryFilter type 1), expanded by ChatInteractionMapper
    // type 6 and mapped by type 7 with flatMapSingle, all subscribed on io.
    override fun observeSearch(chatJid: String): ObservableSubscribeOn<*> {
        val observable = messagingRepository.observeSearchUpdates()
        val mapped = ObservableFilter(observable, QueryFilter(chatJid, 1))
            .flatMap(ChatInteractionMapper(this, 6).typed<Any?, io.reactivex.ObservableSource<Any?>>())
        return ObservableSubscribeOn(ObservableFlatMapSingle<_, Any>(mapped, ChatInteractionMapper(this, 7).typed(), false), Rx2Schedulers.io())
    }

    override fun getContacts(ids: LinkedHashSet<*>): Single<*> {
        // The set's insertion order is kept in the list of jid strings.
        return contactRepository.getContactByJids(ArrayList(ids.map { it.toString() }))
    }

    // Subject updates are kept for the chat (QueryFilter type 9) and mapped by MessageResultMapper
    // type 9 on io.
    override fun setCurrentChat(chatJid: String): ObservableSubscribeOn<*> {
        val observable = messagingRepository.getSubjectUpdatesObservable()
        val filter = ObservableFilter(observable, QueryFilter(chatJid, 9))
        return ObservableSubscribeOn(ObservableMap<_, Any>(filter, MessageResultMapper(9).typed()), Rx2Schedulers.io())
    }

    // Same shape as leaveChat with ChatInteractorMapper type 1; every error becomes completion.
    override fun dismissChat(uid: String): CompletableOnErrorComplete {
        val defer = getChatMessageDraftUseCase.getDraft(uid)
        return CompletableOnErrorComplete(
            SingleFlatMapCompletable<_>(defer, ChatInteractorMapper(this, uid, 1).typed()),
            Functions.alwaysTrue()
        )
    }

    // The stored draft keeps its attachments; the reply is resolved from its message id.
    override fun saveDraft(chatId: String, text: String?, replyMessageId: String?): io.reactivex.Completable {
        // The reply's message is loaded together with the draft only when a reply id is given.
        val stored = if (replyMessageId == null) chatMessageDraftRepository.loadDraft(chatId)
        else chatMessageDraftRepository.loadDraftWithReply(chatId, replyMessageId)
        // The saved draft gets the current time, the given text, the old attachments or none when
        // no draft was stored, and the old reply only when replyMessageId is set; with a null id
        // any stored reply is dropped.
        return RxExtensions.toV2Completable(stored.flatMapCompletable { old ->
            chatMessageDraftRepository.saveDraft(chatId, ChatMessageDraft(chatId, System.currentTimeMillis(), text,
                old?.attachments ?: emptyList(), if (replyMessageId == null) null else old?.replyingMessage))
        })
    }

    // Without a stored draft nothing is saved and the result completes; otherwise the draft is
    // saved again with no reply.
    override fun clearReplyDraft(chatId: String): io.reactivex.Completable {
        return RxExtensions.toV2Completable(chatMessageDraftRepository.loadDraft(chatId).flatMapCompletable { old ->
            if (old == null) Completable.complete()
            else chatMessageDraftRepository.saveDraft(chatId, old.copy(replyingMessage = null))
        })
    }

    // A chunk next to a boundary message loads like any other page from that message.
    override fun loadHistoryChunk(chatId: String, chatMode: ChatMode, uid: String, direction: Direction): Single<*> =
        createMessage(chatId, chatMode, uid, direction)

    // Unsent messages are matched by exact chat jid equality, not by JidUtils.isSameJid.
    override fun loadUnsentMessages(chatId: String): Single<*> =
        chatRepository.getNotSentMessages().map { messages -> messages.filter { it.chatJid == chatId } }

    // Emits the id of each unsent message that ids contains; ids absent from the unsent list
    // produce nothing.
    override fun checkNotSentMessages(ids: Collection<*>): io.reactivex.Observable<*> =
        chatRepository.getNotSentMessages()
            .flattenAsObservable { it }
            .map { it.id }
            .filter { it in ids }

    // Exact chat jid equality selects the state changes.
    override fun observeMessageStatuses(chatId: String): io.reactivex.Observable<*> =
        messagingRepository.observeMessageStateChanges().filter { it.chatJid == chatId }

    // The draft keeps its attachments and reply; only the text being edited goes.
    override fun clearEditDraft(chatId: String): io.reactivex.Completable {
        // Without a stored draft nothing is saved and the result completes.
        return RxExtensions.toV2Completable(chatMessageDraftRepository.loadDraft(chatId).flatMapCompletable { old ->
            if (old == null) Completable.complete()
            else chatMessageDraftRepository.saveDraft(chatId, old.copy(text = null))
        })
    }

    // No chat action is known to this interactor: the caller gets the error.
    override fun performAction(chatId: String?, actionId: String?): Single<*> =
        Single.error<Any>(UnsupportedOperationException("Unknown chat action $actionId in $chatId"))

    // The upload was registered under its picked uri (uploadAttachment).
    override fun removeUpload(chatId: String, uri: String) {
        // Cancels the transfer attachmentsRepository keeps under that uri.
        attachmentsRepository.cancelLoad(uri)
    }

    // Consecutive repeats are dropped: 5, 5, 7 arrives as 5, 7.
    override fun observeLastSyncedTimestamp(chatId: String): io.reactivex.Observable<*> =
        chatRepository.observeLastDisplayedTimestamp(chatId).distinctUntilChanged()

    // A change of the chat made away from its screen (chat repository's indirect updates) asks the
    // screen to reload and scroll.
    override fun observeScrollRequests(chatId: String): io.reactivex.Observable<*> =
        chatRepository.getChatIndirectUpdatesObservable().filter { JidUtils.isSameJid(it, chatId) }

    // Outgoing messages of the chat are matched by JidUtils.isSameJid and reduced to their chat
    // jid.
    override fun observeSentMessages(chatId: String): io.reactivex.Observable<*> =
        messagingRepository.observeOutgoingMessages().filter { JidUtils.isSameJid(it.chatJid, chatId) }.map { it.chatJid }

    // Tracks a compression run for one upload record by mutating its load status in place as
    // progress values arrive.
    inner class CompressAttachmentObserver(val uploadRecord: UploadFileRecord) :
        Observer<Int> {

        /**
         * The size is re-read from the local file after compression; File.length gives 0 for a
         * missing file. Progress is then set to 50 with state COMPRESSED.
         */
        override fun onCompleted() {
            val path = uploadRecord.localFilePath
            uploadRecord.fileSize = File(path).length()
            val status = uploadRecord.loadFileStatus
            status.progress = 50
            status.state = LoadFileStatus.State.COMPRESSED
        }

        /**
         * Only logged; the status keeps whatever state and progress it had.
         */
        override fun onError(e: Throwable) {
            logger.error(e, null)
        }

        override fun onNext(value: Int) {
            // compression covers the first half of the overall progress
            val progress = value / 2
            // Integer division: a compression value of 75 becomes 37.
            uploadRecord.loadFileStatus.progress = progress
            uploadRecord.loadFileStatus.state = LoadFileStatus.State.COMPRESSING
        }
    }
}

// The helper classes implement the raw Function; this hands one to an operator with its types.
@Suppress("UNCHECKED_CAST")
private fun <T, R> io.reactivex.functions.Function<*, *>.typed(): io.reactivex.functions.Function<T, R> =
    this as io.reactivex.functions.Function<T, R>

// The same for the helpers' raw RxJava 1 roles and raw Consumer.
@Suppress("UNCHECKED_CAST")
private fun <T, R> rx.functions.Func1<*, *>.func1(): rx.functions.Func1<T, R> = this as rx.functions.Func1<T, R>

/**
 * Unchecked cast; a wrong type shows up only where the function is used.
 */
@Suppress("UNCHECKED_CAST")
private fun <A, B, C, R> rx.functions.Func3<*, *, *, *>.func3(): rx.functions.Func3<A, B, C, R> = this as rx.functions.Func3<A, B, C, R>

/**
 * Unchecked cast of a raw RxJava 1 action to the element type it is subscribed with.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> rx.functions.Action1<*>.action1(): rx.functions.Action1<T> = this as rx.functions.Action1<T>

/**
 * Unchecked cast of a raw Consumer, used for observers and lifecycle callbacks.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> io.reactivex.functions.Consumer<*>.typedConsumer(): io.reactivex.functions.Consumer<T> =
    this as io.reactivex.functions.Consumer<T>

// An RxJava 1 Completable handed on as RxJava 2, subscribed only when the result is.
private fun deferred(completable: Completable): CompletableDefer =
    CompletableDefer(java.util.concurrent.Callable { RxExtensions.toV2Completable(completable) })

// Key of the company SMS group in global storage (observeSmsGroups).
private const val SMS_GROUP_KEY = "sms_group"

// observeUserActivity lets one typing signal through per window.
private const val TYPING_WINDOW_MILLIS = 3000L
