/*
 * Turns messaging push payloads into local chat state and a processing result for the push layer.
 * Each public handler builds an RxJava chain that writes messages, statuses, mute flags or edits
 * through the repositories and then decides whether to show, dismiss or update a notification.
 * Every handler reports once through its callback, except handleMessage with empty text, which
 * returns without calling it. When nothing user-facing happens, or the chain fails, the result
 * comes from the injected no-user-facing provider. handleMessage and handleMessageStatus share
 * handleMessageStatusDismiss for read-status work, and all subscriptions go into one shared
 * CompositeDisposable.
 */
package net.evvotec.sip.domain.interactors.fcm

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.mapper.DbMessageDataMapper
import net.evvotec.sip.di.application.user.fcm.FcmScope
import net.evvotec.sip.domain.model.gcm.MessageGcmData
import net.evvotec.sip.domain.model.gcm.MessageStatusGcmData
import net.evvotec.sip.domain.model.gcm.MessageUpdateGcmData
import net.evvotec.sip.domain.model.gcm.mapper.toMessage
import net.evvotec.sip.domain.model.messaging.Chat
import net.evvotec.sip.domain.model.messaging.ChatMode
import net.evvotec.sip.domain.model.messaging.Message
import net.evvotec.sip.domain.model.messaging.MessageEdited
import net.evvotec.sip.domain.model.messaging.MessageRemoved
import net.evvotec.sip.domain.model.messaging.MessageStatus
import net.evvotec.sip.domain.model.messaging.MessageStatusUpdate
import net.evvotec.sip.domain.model.messaging.MessageSubType
import net.evvotec.sip.domain.model.messaging.MentionChangeUpdate
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.domain.repository.contacts.newcontacts.IContactRepository
import net.evvotec.sip.domain.repository.features.IFeaturesRepository
import net.evvotec.sip.domain.repository.messaging.IChatMuteStatusRepository
import net.evvotec.sip.domain.repository.messaging.IChatRepository
import net.evvotec.sip.domain.repository.notifications.INotificationsRepository
import net.evvotec.sip.domain.repository.settings.silentmode.ISilentModeRepository
import net.evvotec.sip.domain.usecase.ShowMessageNotificationUseCase
import net.evvotec.sip.gcm.FcmProcessingResult
import net.evvotec.sip.utils.extensions.RxExtensions
import net.evvotec.sip.utils.messaging.JidUtils
import net.evvotec.sip.utils.rx.Rx2Schedulers
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.ILogger
import net.evvotec.sipdata.utils.log.lazyLogger

/**
 * One instance per FcmScope handles every messaging push kind, so the repositories and the
 * disposable container are shared by all handlers.
 */
@FcmScope
class MessagingNotificationsProcessor(
    private val chatRepository: IChatRepository,
    private val chatMuteStatusRepository: IChatMuteStatusRepository,
    private val notificationsRepository: INotificationsRepository,
    private val sileneModeRepository: ISilentModeRepository,
    private val featuresRepository: IFeaturesRepository,
    private val contactRepositiry: IContactRepository,
    private val dbMessageDataMapper: DbMessageDataMapper,
    private val showMessageNotificationUseCase: ShowMessageNotificationUseCase,
    private val noUserFacingResultProvider: INoUserFacingPushProcessingResultProvider
) : IMessagingNotificationsProcessor {

    /**
     * The logger is created on first use and tagged with the domain level and the messaging
     * feature.
     */
    private val logger: ILogger by lazyLogger(
        this,
        AppSoftwareLevel.Domain,
        AppFeature.User.Messaging
    )
    /**
     * Each handler adds its subscription here, so disposing this container cancels pending work
     * from every handler at once.
     */
    private val disposables = CompositeDisposable()

    /**
     * The pipeline runs in this order: read the feature flag, map the push to a Message, enrich
     * its chat subtype, save a group chat if needed, insert the message, record a mention,
     * reconcile mute status, then pick the result.
     */
    override fun handleMessage(
        data: MessageGcmData,
        callback: (FcmProcessingResult) -> Unit
    ) {
        // A push with null or empty text is dropped here and the callback is never invoked for it.
        if (!data.text.isNullOrEmpty()) {
            // The current user JID is read once and reused for mapping, chat lookup, participants
            // and the self-mention check.
            val currentUserJid = contactRepositiry.getCurrentUserDelegate().currentUserJidOrEmpty()
            // firstOrError takes only the first emission of the feature flag; if the source
            // completes empty, the chain fails and the error branch returns the fallback result.
            RxExtensions.toV2Observable(
                featuresRepository.getFeature("features.push.allMessagesIsIncomplete")
            )
                .firstOrError()
                .map { feature ->
                    data.toMessage(feature.isEnabled, currentUserJid)
                }
                .flatMap { message ->
                    chatRepository.getChat(message.chatJid, currentUserJid)
                        .map { chat ->
                            message.chatSubType = DbMessageDataMapper.toChatSubType(chat.mode)
                            // If the local chat lookup fails, onErrorReturn keeps the message as
                            // mapped instead of failing the whole push.
                            message
                        }.onErrorReturn { message }
                }
                .flatMap { message ->
                    val chat = Chat(
                        message.chatJid,
                        data.chatSubject,
                        if (data.isGroupChat) {
                            // Group pushes get PRIVATE mode; a non-group push whose subtype is
                            // "sms" or "mms" gets SMS, and any other subtype gets REGULAR, so
                            // subtype "mms" with isGroupChat false yields SMS.
                            ChatMode.PRIVATE
                        } else {
                            if (arrayOf("sms", "mms").contains(data.subtype)) {
                                ChatMode.SMS
                            } else {
                                ChatMode.REGULAR
                            }
                        },
                        0L,
                        data.isMuted,
                        false,
                        data.isMarkedUnread,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        if (data.isMentioned) data.timestamp else 0L,
                        0L
                    )
                    // The sender is added as a participant only when the pushed sender JID passes
                    // isValidJid.
                    if (JidUtils.isValidJid(data.senderJid)) {
                        chat.addParticipant(message.senderJid)
                    }
                    // Only when chat.isGroup is true is the chat saved, with the current user
                    // added if valid; otherwise the chain goes straight to the message insert.
                    val createChatCompletable = if (chat.isGroup) {
                        if (JidUtils.isValidJid(currentUserJid)) {
                            chat.addParticipant(currentUserJid)
                        }
                        chatRepository.saveChat(chat)
                    } else {
                        Completable.complete()
                    }
                    // The insert emits isNewMessage, which later gates the notification, so a
                    // repeated or older push does not notify again.
                    createChatCompletable
                        .andThen(chatRepository.insertMessagesOrUpdateLessVersion(currentUserJid, message))
                        .flatMap { isNewMessage ->
                            val handleMentionCompletable = if (
                                data.isMentioned && message.senderJid != currentUserJid
                            ) {
                                // A mention is recorded with the push timestamp only when the push
                                // says mentioned and the sender is not the current user.
                                chatRepository.updateMentionChange(
                                    MentionChangeUpdate(chat.jid, data.timestamp)
                                )
                            } else {
                                Completable.complete()
                            }
                            // A missing stored mute status is replaced by a default MuteStatus
                            // before reconciliation.
                            handleMentionCompletable.andThen(
                                RxExtensions.toV2Single(chatMuteStatusRepository.fetchMuteStatus(message.chatJid).map { it ?: MuteStatus() })
                                    .flatMap { muteStatus ->
                                        // A synced status takes the pushed mute flag; otherwise the local flag stays
                                        // and the status counts as synced only when both flags match.
                                        val realMuteStatus = if (muteStatus.isSynced) {
                                            MuteStatus(data.isMuted, data.isMuted)
                                        } else {
                                            MuteStatus(muteStatus.isMuted, data.isMuted)
                                        }
                                        // When the reconciled status equals the stored one,
                                        // nothing is written; either branch emits only the
                                        // reconciled muted flag.
                                        if (muteStatus == realMuteStatus) {
                                            Single.just(realMuteStatus.isMuted)
                                        } else {
                                            RxExtensions.toV2Completable(
                                                chatMuteStatusRepository.setMuteStatus(message.chatJid, realMuteStatus)
                                            ).toSingleDefault(realMuteStatus.isMuted)
                                        }
                                    }
                                    .flatMap { isMuted ->
                                        val messageStatusData = MessageStatusGcmData(
                                            message.id,
                                            message.chatJid,
                                            data.status,
                                            data.timestamp
                                        )
                                        // A DISPLAYED status wins over everything else: the
                                        // dismiss path runs, giving DISMISSED when the unread
                                        // count reached zero and the fallback result otherwise.
                                        if (messageStatusData.messageStatus ==
                                            MessageStatus.DISPLAYED
                                        ) {
                                            handleMessageStatusDismiss(messageStatusData)
                                                .map { dismissed ->
                                                    if (dismissed) {
                                                        FcmProcessingResult.DISMISSED
                                                    } else {
                                                        noUserFacingResultProvider.getProcessingResult()
                                                    }
                                                }
                                        } else if (isNewMessage &&
                                            messageStatusData.messageStatus ==
                                            MessageStatus.SENT &&
                                            (!isMuted || data.isMentioned) &&
                                            notificationsRepository.shouldShowMessageNotification(message)
                                        ) {
                                            // This branch requires a new message, SENT status, an
                                            // unmuted chat or a mention, and repository approval.
                                            // For example, a muted chat with a mention still gets
                                            // here, and a chat JID whitelisted by silent mode then
                                            // yields the fallback result.
                                            if (!sileneModeRepository.isJidWhitelisted(message.chatJid)) {
                                                // DISPLAYED is emitted only after the notification
                                                // Completable finishes; if it errors, the chain
                                                // errors and the fallback result is sent.
                                                showMessageNotificationUseCase
                                                    .showMessageNotification(currentUserJid, message)
                                                    .toSingleDefault(
                                                        FcmProcessingResult.DISPLAYED
                                                    )
                                            } else {
                                                Single.just(
                                                    noUserFacingResultProvider.getProcessingResult()
                                                )
                                            }
                                        } else {
                                            // All other cases end here with no notification, such
                                            // as an old message, a status other than SENT or
                                            // DISPLAYED, or a muted chat without a mention.
                                            Single.just(
                                                noUserFacingResultProvider.getProcessingResult()
                                            )
                                        }
                                    }
                            )
                        }
                }
                .subscribeOn(Rx2Schedulers.io())
                .subscribe(
                    { result ->
                        logger.info("IncomingMessageNotification processed", null)
                        // The chain subscribes on the io scheduler and the dismiss path delays on
                        // the computation scheduler, so this callback may run on either thread.
                        callback(result)
                    },
                    { error ->
                        logger.errorWithMessage(error, "IncomingMessageNotification processing failed", null)
                        // Any error in the chain is turned into the fallback result, so a Single
                        // always ends in exactly one callback.
                        callback(noUserFacingResultProvider.getProcessingResult())
                    }
                ).also(disposables::add)
        }
    }

    /**
     * No scheduler is set here; handleMessageStatusDismiss sets its own subscribeOn and delay
     * scheduler.
     */
    override fun handleMessageStatus(
        data: MessageStatusGcmData,
        callback: (FcmProcessingResult) -> Unit
    ) {
        handleMessageStatusDismiss(data).subscribe(
            { dismissed ->
                logger.info("MessageStatusNotification processed", null)
                // A true result, meaning the unread count was zero, maps to DISMISSED.
                callback(
                    if (dismissed) {
                        FcmProcessingResult.DISMISSED
                    } else {
                        noUserFacingResultProvider.getProcessingResult()
                    }
                )
            },
            { error ->
                logger.errorWithMessage(error, "MessageStatusNotification processing failed", null)
                callback(noUserFacingResultProvider.getProcessingResult())
            }
        ).also(disposables::add)
    }

    override fun handleMessageUpdate(
        data: MessageUpdateGcmData,
        callback: (FcmProcessingResult) -> Unit
    ) {
        // The push version is widened to Long; an edit carries a replacement Message with the
        // pushed sender and text and REGULAR chat and message subtypes, while a removal carries
        // only chat, stanza id and version.
        val messageUpdate = if (data.isEditedOperation) {
            MessageEdited(
                data.chatJid,
                data.stanzaId,
                data.version.toLong(),
                Message(
                    null,
                    data.chatJid,
                    data.stanzaId,
                    0L,
                    data.senderJid,
                    data.text,
                    true,
                    ChatSubType.REGULAR,
                    MessageSubType.REGULAR
                )
            )
        } else {
            MessageRemoved(
                data.chatJid,
                data.stanzaId,
                data.version.toLong()
            )
        }
        // The current user JID is passed with the update so the repository can apply it for this
        // user.
        val currentUserJid = contactRepositiry.getCurrentUserDelegate().currentUserJidOrEmpty()
        // The unread count is queried, and the notification updated, only when the repository
        // reports that the update was applied; otherwise false is emitted.
        chatRepository.applyMessageUpdate(currentUserJid, messageUpdate).flatMap { isUpdated ->
            if (isUpdated) {
                chatRepository.queryUnreadCount(data.chatJid).flatMap { unreadMessageCount ->
                    RxExtensions.toV2Single(
                        notificationsRepository.updateMessageNotification(messageUpdate, unreadMessageCount)
                    )
                }
            } else {
                Single.just(false)
            }
        }.subscribe(
            { dismissed ->
                logger.info("MessageUpdateNotification processed", null)
                callback(
                    if (dismissed) {
                        // True from updateMessageNotification maps to UPDATED; false, including an
                        // update that was not applied, maps to the fallback result.
                        FcmProcessingResult.UPDATED
                    } else {
                        noUserFacingResultProvider.getProcessingResult()
                    }
                )
            },
            { error ->
                logger.errorWithMessage(error, "MessageUpdateNotification processing failed", null)
                callback(noUserFacingResultProvider.getProcessingResult())
            }
        ).also(disposables::add)
    }

    /**
     * Outgoing pushes store the message and then its status, never show or dismiss anything, and
     * always report the fallback result.
     */
    override fun handleOutgoingMessage(
        data: MessageGcmData,
        callback: (FcmProcessingResult) -> Unit
    ) {
        val currentUserJid = contactRepositiry.getCurrentUserDelegate().currentUserJidOrEmpty()
        RxExtensions.toV2Observable(
            featuresRepository.getFeature("features.push.allMessagesIsIncomplete")
        )
            .firstOrError()
            .flatMapCompletable { feature ->
                val message = data.toMessage(feature.isEnabled, currentUserJid)
                // The insert's isNewMessage value is discarded; the status Completable below is
                // built when the chain is assembled but subscribed only after this insert
                // completes.
                chatRepository.insertMessagesOrUpdateLessVersion(currentUserJid, message)
                    .ignoreElement()
            }
            .andThen(
                chatRepository.insertOrUpdateMessageStatusNotify(
                    MessageStatusUpdate(
                        data.stanzaId,
                        data.chatJid,
                        data.status,
                        data.timestamp,
                        !data.isFromSelf
                    )
                )
            )
            .subscribe(
                {
                    logger.info("OutgoingMessageNotification processed", null)
                    // Success still reports the fallback result, because an outgoing message needs
                    // no user-facing notification.
                    callback(noUserFacingResultProvider.getProcessingResult())
                },
                { error ->
                    logger.errorWithMessage(error, "OutgoingMessageNotification processing failed", null)
                    callback(noUserFacingResultProvider.getProcessingResult())
                }
            ).also(disposables::add)
    }

    /**
     * The status is written first, its completion is delayed by 1000 ms on the computation
     * scheduler, and then the unread count is read. Zero unread cancels the chat notification, and
     * a DISPLAYED status then marks the chat read. For example, DISPLAYED with 0 unread cancels,
     * marks read and emits true, while DISPLAYED with 3 unread only marks read and emits false.
     */
    private fun handleMessageStatusDismiss(data: MessageStatusGcmData): Single<Boolean> {
        return chatRepository
            .insertOrUpdateMessageStatusNotify(
                MessageStatusUpdate(
                    data.id,
                    data.chatJid,
                    data.messageStatus,
                    data.timestamp,
                    false
                )
            )
            .subscribeOn(Rx2Schedulers.io())
            .delay(1000, TimeUnit.MILLISECONDS, Schedulers.computation())
            .andThen(
                chatRepository
                    .queryUnreadCount(data.chatJid)
                    .map { it == 0 }
                    .doOnSuccess { dismiss ->
                        if (dismiss) {
                            // The cancel is a side effect of a successful count query and happens
                            // before markChatAsRead runs.
                            notificationsRepository.cancelChatNotification(data.chatJid)
                        }
                    }
            )
            .flatMap { dismiss ->
                if (data.messageStatus == MessageStatus.DISPLAYED) {
                    // The chat is marked read only after the unread count was read, so that count
                    // reflects the state before marking.
                    chatRepository.markChatAsRead(data.chatJid)
                } else {
                    Completable.complete()
                }.toSingleDefault(dismiss)
            }
    }
}
