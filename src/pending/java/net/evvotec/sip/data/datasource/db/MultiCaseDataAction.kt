/*
 * Runs one of many deferred data jobs when RxJava calls run(), chosen by caseId; owner and payload
 * are untyped and each branch casts them to the types it needs, so a mismatch fails with
 * ClassCastException at run time. Most branches write through a DataManagerMessages batch
 * operation or its content resolver; the rest hand the payload to a storage, XMPP gateway,
 * interactor, use case or channel-search presenter. Case 2 is the longest: it syncs chat history
 * in ordered phases, re-reading chat ids and executing the batch between phases so later phases
 * see rows written earlier. Any caseId outside 0 to 20 falls into the final branch.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import android.content.ContentValues
import androidx.collection.LongSparseArray
import com.auth0.android.jwt.JWT
import com.google.android.gms.common.util.CollectionUtils
import io.reactivex.functions.Action
import java.util.stream.Collectors
import net.evvotec.sip.analytics.model.UserServicesInfo
import net.evvotec.sip.data.datasource.storages.FeatureStorage
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import net.evvotec.sip.data.datasource.storages.LicenseStorage
import net.evvotec.sip.data.datasource.xmpp.gateways.SingleUserChatGateway
import net.evvotec.sip.data.datasource.xmpp.wrappers.FederatedRecentQueryFunction
import net.evvotec.sip.data.model.feature.FeatureJsonParser
import net.evvotec.sip.data.model.licence.UserLicenses
import net.evvotec.sip.data.model.messaging.db.AffiliationUpdateEntry
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry
import net.evvotec.sip.data.model.messaging.db.ChatMessageDraftEntry
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.domain.interactors.call.BaseCallConnectionInteractor
import net.evvotec.sip.domain.interactors.contactcard.ContactCardInteractor
import net.evvotec.sip.domain.interactors.fcm.MessagingNotificationsProcessor
import net.evvotec.sip.domain.interactors.fcm.MissedCallNotificationsProcessor
import net.evvotec.sip.domain.interactors.main.MainInteractor
import net.evvotec.sip.domain.model.block.BlockedPhoneNumber
import net.evvotec.sip.domain.model.call.CallInfo
import net.evvotec.sip.domain.model.callhistory.CallLogRecord
import net.evvotec.sip.domain.model.feature.Feature
import net.evvotec.sip.domain.model.messaging.ChatLastItemInfo
import net.evvotec.sip.domain.model.messaging.IMentionChangeUpdate
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.usecase.impl.SetMarkAsUnreadSignUseCaseImpl
import net.evvotec.sip.ui.mvp.model.chat.search.UiFoundChannelItem
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundChannelsPresenter
import net.evvotec.sip.ui.mvp.presenters.channels.search.FoundTopChannelsPresenter
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundChannelsView
import net.evvotec.sip.ui.mvp.views.channels.search.IFoundTopChannelsView
import net.evvotec.sip.utils.collection.CollectionUtil
import net.evvotec.sip.utils.extensions.forEachChunked
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.db.DbUtils
import net.evvotec.sipdata.utils.log.AppFeature

class MultiCaseDataAction(val caseId: Int, val owner: Any?, val payload: Any?) : Action {

    override fun run() {
        when (caseId) {
            0 -> {
                val dataManager = owner as DataManagerMessages
                val reactionAuthorsEntry = payload as ReactionsAuthors
                // One batch serves both steps: the delete is executed on its own first, so the
                // message's old author rows are gone before any inserts are queued.
                val operation = dataManager.createBatchOperation()
                operation.add(
                    ContentProviderOperation.newDelete(SoftphoneContract.ReactionAuthors.contentUri)
                        .withSelection(
                            "message_id = ?",
                            DbUtils.toArgs(reactionAuthorsEntry.messageId)
                        )
                        .build()
                )
                operation.execute()

                // Produces one insert per author of each reaction; a reaction with no authors adds
                // no rows but still reaches flush.
                for (reactionEntry in reactionAuthorsEntry.reactions) {
                    for (reactionAuthorEntry in reactionEntry.authors) {
                        operation.add(
                            ContentProviderOperation.newInsert(SoftphoneContract.ReactionAuthors.contentUri)
                                .withValue("author", reactionAuthorEntry.jid)
                                .withValue("reaction_id", reactionEntry.id)
                                .withValue("message_id", reactionEntry.messageId)
                                .withValue("author_order", reactionAuthorEntry.order)
                                .build()
                        )
                    }
                    // flush is called once per reaction, after all its authors are queued, and
                    // execute runs once after the loop.
                    operation.flush()
                }

                operation.execute()
            }
            1 -> {
                val dataManagerMessages = owner as DataManagerMessages
                val iMentionChangeUpdate = payload as IMentionChangeUpdate
                dataManagerMessages.infoLogger
                    .info("[chatJid:" + iMentionChangeUpdate.getChatJid() + "]", null)
                // The chat's row _id is looked up by jid, and only mention_time on that row is
                // changed.
                val chatId =
                    dataManagerMessages.getChatIdByJid(iMentionChangeUpdate.getChatJid())
                val contentValues = ContentValues()
                contentValues.put("mention_time", iMentionChangeUpdate.updateTime)
                dataManagerMessages.contentResolver.update(
                    SoftphoneContract.Chats.contentUri,
                    contentValues,
                    "_id=?",
                    DbUtils.toArgs(chatId)
                )
            }
            2 -> {
                val chatHistoryList = payload as Collection<ChatHistoryEntry>
                val dataManager = owner as DataManagerMessages
                val operation = dataManager.createBatchOperation()
                // Snapshot of jid to chat id taken before any write; getValueOrMinusOne returns -1
                // for a jid not in it, which picks insert over update below.
                val chatIdByJid = dataManager.getChatIdsByJid()

                for (chatHistoryEntry in chatHistoryList) {
                    val chatId = CollectionUtil.getValueOrMinusOne(
                        chatHistoryEntry.jid,
                        chatIdByJid
                    )
                    // Example: an entry whose jid is absent from the snapshot becomes an insert
                    // that sets jid, while a known jid becomes an update selected by jid, so both
                    // paths share the value list that follows.
                    val contentProviderOperation = if (chatId == -1L) {
                        ContentProviderOperation.newInsert(SoftphoneContract.Chats.contentUri)
                            .withValue("jid", chatHistoryEntry.jid)
                    } else {
                        ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri)
                            .withSelection("jid=?", DbUtils.toArgs(chatHistoryEntry.jid))
                    }
                    // withValue returns the same builder, so the values set through builder end up
                    // in the operation built from contentProviderOperation.
                    val builder = contentProviderOperation.withValue("name", chatHistoryEntry.name)
                        .withValue("description", chatHistoryEntry.description)
                        .withValue("chat_sub_type", chatHistoryEntry.chatSubType.ordinal)
                        .withValue("mention_time", chatHistoryEntry.mentionTime)
                        .withValue("is_joined", 1)
                        .withValue("is_hidden", if (chatHistoryEntry.isHidden) 1 else 0)
                        .withValue("pin_time", chatHistoryEntry.pinTime)
                    // A null lastReadTime is stored as 0.
                    builder.withValue("last_read_chat_time", chatHistoryEntry.lastReadTime ?: 0L)
                        .withValue("unread_count", chatHistoryEntry.unreadCount)

                    operation.add(contentProviderOperation.build())
                    operation.flush()
                }

                // Executing here makes newly inserted chats exist before their ids are re-read.
                operation.execute()

                // Re-read after the execute so chats inserted above now map to real ids instead of
                // -1.
                val chatIdsByJid = dataManager.getChatIdsByJid()
                val synchronizedChatIds = ArrayList<Long>()
                val participantsByChatId = LongSparseArray<MutableSet<String>>()

                for (chatHistoryEntry in chatHistoryList) {
                    // Copied into a LinkedHashSet, so duplicate participants collapse and
                    // insertion order is kept.
                    val finalParticipants: MutableSet<String> =
                        LinkedHashSet<String>(chatHistoryEntry.participants)
                    // For non-direct chats the chat's own jid and this installation's id are added
                    // as participants too.
                    if (!chatHistoryEntry.chatSubType.isDirect) {
                        finalParticipants.add(chatHistoryEntry.jid)
                        finalParticipants.add(dataManager.globalStorage.installationId)
                    }

                    val chatId = CollectionUtil.getValueOrMinusOne(
                        chatHistoryEntry.jid,
                        chatIdsByJid
                    )
                    // Silent entries and chats that still have no id are left out of participant
                    // syncing.
                    if (chatId != -1L && !chatHistoryEntry.isSilent) {
                        synchronizedChatIds.add(chatId)
                        val participants = DataManagerMessages.getOrCreateSet(
                            chatId,
                            participantsByChatId
                        )
                        // Participants from all entries with the same chat id merge into one set.
                        participants?.addAll(finalParticipants)
                    }

                    // A last item whose sender is neither in the final participant set nor already
                    // stored for the chat gets its own participant insert, passed -1 as the last
                    // argument.
                    if (chatHistoryEntry.lastItem != null && chatHistoryEntry.lastItem!!.participantJid != null) {
                        if (!finalParticipants.contains(chatHistoryEntry.lastItem!!.participantJid)) {
                            if (dataManager.getChatParticipantId(
                                    chatId,
                                    chatHistoryEntry.lastItem!!.participantJid
                                ) == -1L
                            ) {
                                dataManager.addParticipantInsert(
                                    operation,
                                    chatHistoryEntry.lastItem!!.participantJid,
                                    chatId,
                                    -1
                                )
                            }
                        }
                    }
                }

                // Executes the queued last-item participant inserts before the chunked participant
                // step.
                operation.execute()

                // Synced chat ids go in chunks of 500 to ParticipantUpdateFunction, which queues
                // into the same batch; the execute right after commits them.
                forEachChunked(synchronizedChatIds, 500, ParticipantUpdateFunction(operation, 0))
                operation.execute()

                // Returns a per-chat lookup, keyed by chat id, used later to resolve each last
                // item's sender into a participant id.
                val synchronizedParticipantsMap = dataManager.addParticipantOperations(
                    operation,
                    participantsByChatId,
                    true
                )

                // Filled with stanza id to message id pairs for entries kept by
                // ChatHistoryFilterPredicate(0) and mapped by d_2(23); CursorMapFiller fills it
                // from the data manager in chunks of 500.
                val messageIdsMappedByStanzaId = HashMap<String, Long>()
                chatHistoryList.stream()
                    .filter(ChatHistoryFilterPredicate(0))
                    .map(com.google.android.material.color.utilities.d_2(23))
                    .collect(Collectors.toList())
                    .run {
                        forEachChunked(this, 500, CursorMapFiller(dataManager, messageIdsMappedByStanzaId, 0))
                    }

                // Each last item is written according to its type: message, affiliation update or
                // subject update; any other type is skipped.
                for (chatHistoryEntry in chatHistoryList) {
                    val chatId = CollectionUtil.getValueOrMinusOne(
                        chatHistoryEntry.jid,
                        chatIdsByJid
                    )
                    if (chatHistoryEntry.lastItem != null) {
                        // May be null when the chat had no participants synced above;
                        // resolveParticipantId receives it as is.
                        val localization = synchronizedParticipantsMap.get(chatId, null)
                        if (chatHistoryEntry.lastItem is MessageEntry) {
                            dataManager.addMessageOperations(
                                operation,
                                chatHistoryEntry.lastItem as MessageEntry,
                                messageIdsMappedByStanzaId,
                                chatId,
                                dataManager.resolveParticipantId(
                                    (chatHistoryEntry.lastItem as MessageEntry).senderJid,
                                    chatId,
                                    localization
                                ),
                                false
                            )
                        } else if (chatHistoryEntry.lastItem is AffiliationUpdateEntry) {
                            dataManager.addAffiliationUpdateOperation(
                                operation,
                                chatHistoryEntry.lastItem as AffiliationUpdateEntry,
                                chatId,
                                dataManager.resolveParticipantId(
                                    (chatHistoryEntry.lastItem as AffiliationUpdateEntry).senderJid,
                                    chatId,
                                    localization
                                )
                            )
                        } else if (chatHistoryEntry.lastItem is SubjectUpdateEntry) {
                            dataManager.addSubjectUpdateOperation(
                                operation,
                                chatHistoryEntry.lastItem as SubjectUpdateEntry,
                                chatId,
                                dataManager.resolveParticipantId(
                                    (chatHistoryEntry.lastItem as SubjectUpdateEntry).senderJid,
                                    chatId,
                                    localization
                                )
                            )
                        }
                    }
                }

                // Commits the last-item writes so the message ids looked up in the next loop can
                // exist.
                operation.execute()

                // Update last_msg_type and last_msg_id for chats with new message entries
                for (chatHistoryEntry in chatHistoryList) {
                    val lastItem = chatHistoryEntry.lastItem
                    if (lastItem != null && lastItem is MessageEntry) {
                        val chatId = CollectionUtil.getValueOrMinusOne(chatHistoryEntry.jid, chatIdsByJid)
                        if (chatId != -1L) {
                            val serverId = lastItem.stanzaId
                            // Uses the id found by CursorMapFiller when there is one, otherwise
                            // queries by server id; a stanza missing from the map costs one lookup
                            // per chat.
                            val messageId = if (messageIdsMappedByStanzaId.containsKey(serverId)) {
                                messageIdsMappedByStanzaId[serverId]!!
                            } else {
                                dataManager.getMessageIdByServerId(serverId)
                            }
                            operation.add(
                                ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri)
                                    .withSelection("_id=?", DbUtils.toArgs(chatId))
                                    .withValue("last_msg_type", 0)
                                    .withValue("last_msg_id", messageId)
                                    .build()
                            )
                        }

                        // Mark as displayed if incoming and nothing is unread
                        if (lastItem.isIncoming && chatHistoryEntry.unreadCount <= 0) {
                            // Unlike the chats update above, this is not guarded by chatId, so it
                            // is queued even when the chat id is -1.
                            dataManager.addMessageStatusOperation(
                                operation,
                                MessageStatusEntry(
                                    lastItem.stanzaId,
                                    lastItem.chatJid,
                                    lastItem.time,
                                    false,
                                    MessageStatus.DISPLAYED
                                ),
                                chatId,
                                false
                            )
                        }
                    }
                }

                // Final execute for the last-message pointers and displayed statuses.
                operation.execute()
            }
            3 -> {
                val dataManager = owner as DataManagerMessages
                val messageDraft = payload as ChatMessageDraftEntry
                val contentValues = ContentValues()
                // A single insert with no batch; each call adds one draft row with the reply
                // message id stored under the column named replay_message_id.
                contentValues.put("chat_jid", messageDraft.chatJid)
                contentValues.put("timestamp", messageDraft.timestamp)
                contentValues.put("text", messageDraft.text)
                contentValues.put("replay_message_id", messageDraft.replyMessageId)
                dataManager.contentResolver.insert(
                    SoftphoneContract.MessageDrafts.contentUri,
                    contentValues
                )
            }
            4 -> {
                val companySmsGroup = payload as CompanySmsGroupEntity.Group
                val dataManager = owner as DataManagerMessages
                val operation = dataManager.createBatchOperation()
                // The static helper only queues the group insert; nothing is written until
                // execute.
                DataManagerMessages.addSmsGroupInsert(companySmsGroup, operation)
                operation.execute()
            }
            5 -> {
                val chatJids = payload as Set<String>
                val dataManagerMessages = owner as DataManagerMessages

                // The whole body holds the dataManagerMessages monitor, so two runs of this case
                // on the same manager cannot interleave.
                fun unsubscribe(jids: Set<String>) {
                    synchronized(dataManagerMessages) {
                        // CollectionUtils.isEmpty treats null and empty alike, so an empty set
                        // does nothing.
                        if (!CollectionUtils.isEmpty(jids)) {
                            val batchOperation = dataManagerMessages.createBatchOperation()
                            // Each jid is passed to HistoryEntryConsumer, which queues into the
                            // shared batch; the batch executes before the second pass.
                            val function = HistoryEntryConsumer(0, dataManagerMessages, batchOperation)
                            jids.forEach(function)
                            batchOperation.execute()
                            // This second pass over the jids starts only after the batch has been
                            // executed.
                            jids.forEach(androidx.core.location.a_2(dataManagerMessages, 1))
                        }
                    }
                }

                unsubscribe(chatJids)
            }
            6 -> {
                val messageReactionUpdate = payload as MessageReaction
                val dataManager = owner as DataManagerMessages
                val operation = dataManager.createBatchOperation()
                val uri =
                    if (messageReactionUpdate.operation === MessageReaction.Operation.SET)
                        SoftphoneContract.Reactions.reactionIncrementUri
                    else
                        SoftphoneContract.Reactions.reactionDecrementUri
                // One isOwn flag from the update is written on every row, for all reactions in it.
                val isCurrentUserReacted = messageReactionUpdate.isOwn

                for (reaction in messageReactionUpdate.reactions) {
                    // Each reaction becomes one update carrying message, reaction and author; all
                    // are executed together after the loop.
                    operation.add(
                        ContentProviderOperation.newUpdate(uri)
                            .withValue("message_id", reaction.messageId)
                            .withValue("reaction_id", reaction.reactionId)
                            .withValue("author", reaction.author)
                            .withValue("is_current_user_reacted", isCurrentUserReacted)
                            .build()
                    )
                }
                operation.execute()
            }
            7 -> {
                val featureStorage = owner as FeatureStorage
                val feature = payload as Feature
                // The storage keeps the same Feature object, so overwriting its version next also
                // changes the stored feature.
                featureStorage.feature = feature
                feature.version = featureStorage.version
                // The feature is serialized after its version is set, so features.json carries the
                // storage's version.
                featureStorage.fileStorage.write(
                    "features.json",
                    FeatureJsonParser.toJson(feature).toString()
                )
            }
            8 -> {
                (owner as LicenseStorage).writeLicenses(payload as UserLicenses)
            }
            9 -> {
                val singleUserChatGateway = owner as SingleUserChatGateway
                val chatJids = payload as Collection<String>
                try {
                    // An empty collection skips the query without touching the XMPP wrapper.
                    if (chatJids.isNotEmpty()) {
                        val xmppLibWrapper = singleUserChatGateway.xmppLib
                        // A null recentManager throws IllegalStateException, which the catch below
                        // does not handle, so it leaves run().
                        checkNotNull(xmppLibWrapper.recentManager) { "mRecentManager is null" }

                        val function = FederatedRecentQueryFunction(xmppLibWrapper, chatJids, 0)
                        // The query runs through connectionGuard; an XmppOperationException from
                        // it is logged and swallowed.
                        xmppLibWrapper.connectionGuard
                            .execute(function)
                    }
                } catch (e: XmppOperationException) {
                    singleUserChatGateway.logger.error(e, "requestFederatedRecent() failed", null)
                }
            }
            10 -> {
                val connectionInteractor = owner as BaseCallConnectionInteractor
                val call = payload as CallInfo
                val callId = call.id
                // The connection is removed first so stopIfNoConnections sees the collection
                // without this call.
                connectionInteractor.connectionRepository.remove(callId)
                connectionInteractor.stopIfNoConnections()
            }
            11 -> {
                val contactCardInteractor = owner as ContactCardInteractor
                val callLogRecord = payload as CallLogRecord
                // Saves the record through the contact card's call history repository.
                contactCardInteractor.callHistoryRepository.save(callLogRecord)
            }
            12 -> {
                val contactCardInteractor = owner as ContactCardInteractor
                val blockedPhoneNumber = payload as BlockedPhoneNumber
                // The blocked number is pushed to the interactor's unblockEvents stream.
                contactCardInteractor.unblockEvents.onNext(blockedPhoneNumber)
            }
            13 -> {
                val messagingNotificationsProcessor =
                    owner as MessagingNotificationsProcessor
                val resultCallback = payload as Function1<Any?, Unit>
                messagingNotificationsProcessor.getLogger()
                    .info("OutgoingMessageNotification processed", null)
                // The callback is invoked synchronously within run(), after the log line.
                resultCallback(messagingNotificationsProcessor.noUserFacingPushProcessingResultProvider.getResult())
            }
            14 -> {
                val missedCallNotificationsProcessor = owner as MissedCallNotificationsProcessor
                val callLogRecord = payload as CallLogRecord
                // Saves the missed-call record to the call history repository.
                missedCallNotificationsProcessor.callHistoryRepository.save(callLogRecord)
            }
            15 -> {
                val interactor = owner as MainInteractor
                val userSession = payload as UserServicesInfo

                // Sets the crash key, saves the session, may clear the stored session, logs
                // database sizes, then either identifies or resets the user before the final log
                // line.
                fun processUserSessionStarted(session: UserServicesInfo) {
                    val userId = session.userId
                    val userName = session.userName
                    interactor.crashlyticsRepository.setCustomKey(userId, userName)
                    interactor.userServicesRepository.save(session)
                    val globalStorage: IGlobalStorage = interactor.globalStorage
                    // Example: with debug logging off and only email non-empty, the session is
                    // cleared and notifications turned on; with every listed field empty, or debug
                    // logging on, neither happens.
                    if (!globalStorage.isDebugLogEnabled
                        && !(userId.isEmpty()
                            && userName.isEmpty()
                            && session.companyId.isEmpty()
                            && session.companyName.isEmpty()
                            && session.email.isEmpty()
                            && session.roles.isEmpty())
                    ) {
                        interactor.sessionManager.clearSession()
                        globalStorage.showNotifications = true
                    }

                    val analyticsHelper = interactor.analyticsHelper
                    analyticsHelper.logDatabaseSize("softphone_poc.db")
                    analyticsHelper.logDatabaseSize("CONTACT_DB")
                    // Identification needs a non-empty userId; an empty one resets instead.
                    if (!TextUtil.isEmpty(userId)) {
                        // The token under scope.sts, when present, is parsed as a JWT and the
                        // value from a().asString() is sent; a missing or empty token sends null.
                        val token = interactor.secureStorage.get("scope.sts")
                        val secureToken: String? =
                            if (!TextUtil.isEmpty(token)) JWT(token).a().asString() else null

                        val settings = interactor.systemSettingsRepository
                        val deviceName = settings.deviceName
                        settings.appVersion
                        val deviceModel = settings.deviceModel
                        settings.environment
                        val deviceManufacturer = settings.deviceManufacturer
                        settings.osName

                        // Device name, model, manufacturer and OS version come from system
                        // settings, the language from the app language locale, and the version and
                        // environment arguments are fixed literals.
                        interactor.pendoRepository.identifyUser(
                            session.userId,
                            secureToken,
                            deviceName,
                            "2.46.1.172415723",
                            deviceModel,
                            "prod",
                            deviceManufacturer,
                            "Android " + settings.osVersion,
                            interactor.languageRepository.getAppLanguage().locale.toString(),
                            session.email,
                            session.roles,
                            interactor.deviceInfo.getDeviceId()
                        )
                    } else {
                        interactor.pendoRepository.reset()
                    }
                    interactor.logger.info("user session started $session", AppFeature.Common)
                }

                processUserSessionStarted(userSession)
            }
            16 -> {
                val mainInteractor = owner as MainInteractor
                val features = payload as List<Feature?>
                // Forwards the feature list, which may contain nulls, as is.
                mainInteractor.pendoRepository.updateFeatures(features)
            }
            17 -> {
                val setMarkAsUnreadSignUseCase = owner as SetMarkAsUnreadSignUseCaseImpl
                val lastItemInfo = payload as ChatLastItemInfo
                // Marks the chat unread using the last item's id and whether it is a group chat.
                setMarkAsUnreadSignUseCase.messagingRepository.markAsUnread(
                    lastItemInfo.isGroupChat,
                    lastItemInfo.chatJid, lastItemInfo.id
                )
            }
            18 -> {
                val presenter = owner as FoundChannelsPresenter
                val channel = payload as UiFoundChannelItem.FoundChannel
                // Delegates to the presenter's static handler, passing the presenter explicitly.
                FoundChannelsPresenter.onChannelSelected(presenter, channel)
            }
            19 -> {
                val presenter = owner as FoundChannelsPresenter
                // The joined flag is set only if viewState is not null, then the progress dialog
                // is hidden through a non-null cast.
                val channelJid = payload as String
                (presenter.viewState as IFoundChannelsView?)?.setChannelJoined(channelJid, true)
                (presenter.viewState as IFoundChannelsView).hideProgressDialog()
            }
            20 -> {
                val presenter = owner as FoundTopChannelsPresenter
                val channel = payload as UiFoundChannelItem.FoundChannel
                // Same selection path as case 18, for the top-channels presenter.
                FoundTopChannelsPresenter.onChannelSelected(presenter, channel)
            }
            else -> {
                // Reached by 21 and by any other id not listed, including negative ones; it
                // repeats case 19 for the top-channels view.
                val presenter = owner as FoundTopChannelsPresenter
                val channelJid = payload as String
                (presenter.viewState as IFoundTopChannelsView?)?.setChannelJoined(channelJid, true)
                (presenter.viewState as IFoundTopChannelsView).hideProgressDialog()
            }
        }
    }
}
