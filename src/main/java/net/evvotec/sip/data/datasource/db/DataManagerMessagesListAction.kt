/*
 * Writes one kind of messaging data to the content provider, picked by the type code that comes
 * with the list. Most branches queue ContentProviderOperations into a BatchOperation from
 * DataManagerMessages and apply them with execute. Chat ids come from insertOrUpdateChats or
 * getChatIdByJid, and participant ids come from addParticipantOperations. Each returned map is
 * read before the rows that depend on it are queued. Status cleanup uses StatusCleaner's resolver
 * with its own batch, and branch 1 updates chats one at a time with no batch.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.Cursor
import android.util.Pair
import androidx.collection.LongSparseArray
import io.reactivex.functions.Action
import net.evvotec.sip.data.model.messaging.db.AffiliationUpdateEntry
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry
import net.evvotec.sip.data.model.messaging.db.ReactionEntry
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.domain.model.messaging.MessageSubjectUpdate
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper
import net.evvotec.sip.utils.collection.CollectionUtil
import net.evvotec.sip.utils.extensions.forEachChunked
import net.evvotec.sip.utils.extensions.getIntOrDefault
import net.evvotec.sip.utils.extensions.getLongOrDefault
import net.evvotec.sip.utils.extensions.getStringOrNull
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.platform.BatchOperation
import net.evvotec.sipdata.utils.db.DbUtils
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.stream.Collectors

/**
 * Runs one database job on list, chosen by type: 0 and 1 take SubjectUpdateEntry, 2
 * AffiliationUpdateEntry, 3 MessageStatusEntry, 5 CompanySmsGroupEntity.Group, and the default
 * branch List<List<ReactionEntry>>. The casts are unchecked, so a list of the wrong type fails with
 * ClassCastException only when its elements are read.
 */
class DataManagerMessagesListAction(
    private val messages: DataManagerMessages,
    private val list: List<*>,
    private val type: Int,
) : Action {
    /**
     * Each branch works only with the list and the messages data manager. No branch keeps state
     * between calls, so one instance can run again with the same outcome for the same database
     * contents.
     */
    override fun run() {
        when (type) {
            0 -> { // stores subject updates together with their participants
                val operation: BatchOperation = messages.createBatchOperation()
                // Chats are resolved before participants are grouped, because every later lookup
                // goes through this JID to chat id map.
                val chatJidToIdMap: Map<String, Long> = messages.insertOrUpdateChats(list)
                val chatIdToParticipantJids = LongSparseArray<MutableCollection<String>>()
                // Builds one set of participant JIDs per chat id. Duplicate JIDs in the same chat
                // collapse into one entry in the set.
                for (entry in list as List<SubjectUpdateEntry>) {
                    val participants =
                        DataManagerMessages.getOrCreateSet(
                            CollectionUtil.getValueOrMinusOne(entry.chatJid, chatJidToIdMap),
                            chatIdToParticipantJids,
                        )
                    participants?.add(entry.participantJid)
                }
                // Participant inserts go into the same batch as the subject updates. The returned
                // map goes from chat id to a map from participant JID to participant id, and it is
                // read for each merged entry below.
                val chatIdToParticipantIdMap = messages.addParticipantOperations(operation, chatIdToParticipantJids, false)
                // fromSubject is left null and a missing participant becomes the empty string. As
                // a result, the participant lookup on the merged entries uses "" and not null.
                val subjectUpdates: List<MessageSubjectUpdate> =
                    ArrayList((list as List<SubjectUpdateEntry>).map { entry: SubjectUpdateEntry ->
                        MessageSubjectUpdate(
                            stanzaId = entry.stanzaId,
                            uid = entry.uid,
                            chatJid = entry.chatJid,
                            fromSubject = null,
                            toSubject = entry.subject,
                            updatedBy = entry.participantJid ?: "",
                            time = entry.timestamp,
                            channelType = entry.chatSubType,
                            isNotifying = entry.isIncoming,
                            description = entry.description,
                        )
                    })
                // Only the merged updates are written, so the number of subject rows queued can
                // differ from the size of list.
                val mergedUpdates = SubjectUpdateMapper.mergeSubjectUpdates(subjectUpdates)
                // The positional arguments follow the SubjectUpdateEntry constructor order: time,
                // stanzaId, uid, chatJid, updatedBy as the participant JID, toSubject as the
                // subject, description, channelType and isNotifying.
                val mergedUpdateEntries = mergedUpdates.map { update: MessageSubjectUpdate ->
                    SubjectUpdateEntry(
                        update.time,
                        update.stanzaId,
                        update.uid,
                        update.chatJid,
                        update.updatedBy,
                        update.toSubject,
                        update.description,
                        update.channelType,
                        update.isNotifying,
                    )
                }
                for (entry in mergedUpdateEntries) {
                    val chatId = CollectionUtil.getValueOrMinusOne(entry.chatJid, chatJidToIdMap)
                    val participantJidToIdMap = chatIdToParticipantIdMap[chatId]
                    messages.addSubjectUpdateOperation(
                        operation,
                        entry,
                        chatId,
                        CollectionUtil.getValueOrMinusOne(entry.participantJid, participantJidToIdMap),
                    )
                }
                // A single execute applies the participant and subject-update operations together.
                operation.execute()
            }

            1 -> { // copies the latest subject and description of each chat into the chats table
                // The set means each chat is queried and updated once, however many entries name
                // it.
                val chatJids: MutableSet<String> = HashSet()
                for (entry in list as List<SubjectUpdateEntry>) {
                    chatJids.add(entry.chatJid)
                }
                for (jid in chatJids) {
                    // Reads only the newest settings change of type 0 for this chat. The "limit"
                    // query parameter and the timestamp DESC order give that one row.
                    val cursor: Cursor? = messages.contentResolver.query(
                        SoftphoneContract.ChatSettingsChange.withChatUri.buildUpon().appendQueryParameter("limit", "1").build(),
                        arrayOf("updated_value", "updated_value_additional"),
                        "jid=? AND update_type=?",
                        DbUtils.toSelectionArgs(jid, 0),
                        "timestamp DESC",
                    )
                    cursor.use {
                        if (cursor?.moveToFirst() == true) {
                            val name = DbUtils.getNullableString(cursor, "updated_value")
                            val description = DbUtils.getNullableString(cursor, "updated_value_additional")
                            // A column that is null leaves the stored value alone. If both are
                            // null, no update is issued. For example, a row with a name but no
                            // description updates only name.
                            if (name != null || description != null) {
                                val contentValues = ContentValues()
                                if (name != null) {
                                    contentValues.put("name", name)
                                }
                                if (description != null) {
                                    contentValues.put("description", description)
                                }
                                messages.contentResolver.update(SoftphoneContract.Chats.contentUri,
                                    contentValues,
                                    "jid=?",
                                    DbUtils.toSelectionArgs(jid))
                            }
                        }
                    }
                }
            }

            2 -> { // stores affiliation updates
                val operation: BatchOperation = messages.createBatchOperation()
                // Unlike branch 0, every affiliation entry is written as given, with no merge
                // step.
                val chatJidToIdMap: Map<String, Long> = messages.insertOrUpdateChats(list)
                val chatIdToStatuses = LongSparseArray<MutableSet<String?>?>()
                for (entry in list as List<AffiliationUpdateEntry>) {
                    val statuses = DataManagerMessages.getOrCreateSet(
                        CollectionUtil.getValueOrMinusOne(entry.chatJid, chatJidToIdMap),
                        chatIdToStatuses,
                    )
                    // The entry's sender is added as a participant here and looked up in the
                    // returned map below.
                    statuses?.add(entry.participantJid)
                }
                // This map is keyed by chat id and then by participant JID, the same shape used in
                // branch 0.
                val chatIdToParticipantIdMap = messages.addParticipantOperations(operation, chatIdToStatuses, false)
                for (entry in list as List<AffiliationUpdateEntry>) {
                    val chatId = CollectionUtil.getValueOrMinusOne(entry.chatJid, chatJidToIdMap)
                    messages.addAffiliationUpdateOperation(operation,
                        entry,
                        chatId,
                        CollectionUtil.getValueOrMinusOne(entry.participantJid, chatIdToParticipantIdMap[chatId]))
                }
                operation.execute()
            }

            3 -> { // stores message statuses, then removes outdated ones
                // Caches the chat id per JID, so getChatIdByJid runs once per distinct chat. For
                // example, ten statuses across two chats cause two lookups.
                val jidToChatIdMap = HashMap<String, Long?>()
                val unreadStatusEntries = list as List<MessageStatusEntry>
                for (entry in unreadStatusEntries) {
                    if (!jidToChatIdMap.containsKey(entry.chatJid)) {
                        jidToChatIdMap[entry.chatJid] = messages.getChatIdByJid(entry.chatJid)
                    }
                }
                val operation: BatchOperation = messages.createBatchOperation()
                for (entry in unreadStatusEntries) {
                    val chatId = CollectionUtil.getValueOrMinusOne(entry.chatJid, jidToChatIdMap)
                    messages.addMessageStatusOperation(operation, entry, chatId, true)
                }
                // The statuses are applied before the cleanup queries run, so the cleanup sees the
                // new rows.
                operation.execute()
                val chatIds = jidToChatIdMap.values
                val statusCleaner = messages.statusCleaner
                // Cleanup deletions go into their own batch on StatusCleaner's resolver, separate
                // from the batch used for inserting statuses.
                val cleanupOperation = BatchOperation(statusCleaner.contentResolver, "net.intermedia.mobile_callscape.db")
                // latest displayed and latest other status of every chat
                val chatIdToStatuses = LinkedHashMap<Long, StatusCleaner.ChatStatuses>()
                statusCleaner.contentResolver.query(SoftphoneContract.MessageStatus.contentUri,
                    arrayOf("_id", "chat_id", "message_status", "status_timestamp"),
                    "message_status IN (?, ?)",
                    DbUtils.toSelectionArgs(3, 2),
                    "status_timestamp DESC").use { cursor ->
                    if (cursor?.moveToFirst() == true) {
                        do {
                            val id = cursor.getLongOrDefault("_id", -1L)
                            val chatId = cursor.getLongOrDefault("chat_id", -1L)
                            val timestamp = cursor.getLongOrDefault("status_timestamp", 0L)
                            // The stored integer is used as an index into MessageStatus.values(),
                            // so its meaning follows the enum's declaration order.
                            val status = MessageStatus.values()[cursor.getIntOrDefault("message_status", 0)]
                            val statuses = chatIdToStatuses.getOrPut(chatId) { StatusCleaner.ChatStatuses() }
                            if (status == MessageStatus.DISPLAYED) {
                                val displayed = statuses.incomingDisplayed
                                // Only the first row is recorded while the slot still holds -1.
                                // Later, older rows of the same chat and kind are ignored.
                                if (displayed.id == -1L) {
                                    displayed.id = id
                                    displayed.timestamp = timestamp
                                }
                            } else {
                                val other = statuses.incomingReceived
                                if (other.id == -1L) {
                                    other.id = id
                                    other.timestamp = timestamp
                                }
                            }
                        } while (cursor.moveToNext())
                    }
                }
                for ((chatId, statuses) in chatIdToStatuses) {
                    val displayed = statuses.incomingDisplayed
                    StatusCleaner.enqueueStatusDeletion(cleanupOperation, chatId, displayed.id, displayed.timestamp, true)
                    val other = statuses.incomingReceived
                    // The displayed status is always passed on. The other status is passed only
                    // when it is newer. For example, displayed at 100 and other at 150 enqueues
                    // both, but other at 80 enqueues only displayed.
                    if (statuses.incomingDisplayed.timestamp < other.timestamp) {
                        StatusCleaner.enqueueStatusDeletion(cleanupOperation, chatId, other.id, other.timestamp, false)
                    }
                }
                cleanupOperation.checkpoint()
                // Iterates over every chat touched by this list, including chats that had no rows
                // in the query above.
                for (chatId in chatIds) {
                    val messageIdToStatusTimestampMap: MutableMap<String?, Pair<Long, Long>> =
                        LinkedHashMap()
                    statusCleaner.contentResolver.query(SoftphoneContract.MessageStatus.contentUri,
                        arrayOf("_id", "server_message_id", "status_timestamp"),
                        "chat_id=? AND message_status IN (?, ?)",
                        DbUtils.toSelectionArgs(chatId, 0, 1),
                        "_id DESC").use { cursor ->
                        if (cursor?.moveToFirst() == true) {
                            do {
                                val id = cursor.getLongOrDefault("_id", -1L)
                                val messageId = cursor.getStringOrNull("server_message_id")
                                val timestamp = cursor.getLongOrDefault("status_timestamp", -1L)
                                // Rows with no server message id, or with a timestamp of zero or
                                // less, are left out and never chosen as the row to keep.
                                if (messageId != null && messageId.isNotEmpty() && timestamp > 0) {
                                    val storedPair = messageIdToStatusTimestampMap[messageId]
                                    // keeps only the newest status per message
                                    if (storedPair == null || storedPair.second < timestamp) {
                                        messageIdToStatusTimestampMap[messageId] = Pair(id, timestamp)
                                    }
                                }
                            } while (cursor.moveToNext())
                        }
                    }
                    for (messageId in messageIdToStatusTimestampMap.keys) {
                        val storedPair = messageIdToStatusTimestampMap[messageId]
                        if (storedPair != null) {
                            // Deletes every other status-0 or status-1 row of the same message
                            // that is no newer than the kept one. For example, rows id 7 at t=200
                            // and id 5 at t=100 keep 7 and delete 5.
                            cleanupOperation.add(
                                ContentProviderOperation.newDelete(SoftphoneContract.MessageStatus.contentUri)
                                    .withSelection("chat_id=? AND server_message_id=? AND _id!=? AND status_timestamp<=? AND message_status IN (?, ?)",
                                        DbUtils.toSelectionArgs(chatId,
                                            messageId,
                                            storedPair.first,
                                            storedPair.second,
                                            0,
                                            1))
                                    .build())
                        }
                    }
                }
                // The deletions from both cleanup passes are applied together here.
                cleanupOperation.execute()
            }

            4 -> { // handled in chunks of 500
                // notifyChatTabSwitched receives consecutive sublists, never the whole list at
                // once.
                list.forEachChunked(500) { chunk ->
                    messages.notifyChatTabSwitched(chunk)
                }
            }

            5 -> { // stores SMS groups and syncs their participants
                val operation: BatchOperation = messages.createBatchOperation()
                val groups = list as List<CompanySmsGroupEntity.Group>
                // The group inserts are applied before the chat lookup below, so the lookup can
                // find chats just created.
                groups.forEach { group: CompanySmsGroupEntity.Group ->
                    DataManagerMessages.addSmsGroupInsert(
                        group,
                        operation,
                    )
                    operation.checkpoint()
                }
                operation.execute()
                // The map goes from group JID to what is stored for that group. It is compared
                // against each group's member JIDs as participants.
                val chatIdGroupIdMap =
                    messages.mapChatIdsByJid(groups.stream()
                        .map { group: CompanySmsGroupEntity.Group -> group.jid }
                        .collect(Collectors.toList()))
                val groupIdToChatIds = HashMap<String, List<Any?>>()
                val groupIdToChatParticipants = HashMap<String, List<Any?>>()
                for (group in groups) {
                    // A group with no stored entry counts as having no participants, so all of its
                    // members are inserted.
                    val storedParticipants =
                        chatIdGroupIdMap.getOrDefault(group.jid, Collections.emptyList()) as Collection<Any?>
                    val participants = group.memberJids as Collection<Any?>
                    // Stored entries missing from the incoming members are queued for deletion,
                    // and incoming members not yet stored are queued for insertion. For example,
                    // stored {a, b} and members {b, c} delete [a] and insert [c].
                    val chatIds: List<Any?> =
                        storedParticipants.stream()
                            .filter { participant -> !participants.contains(participant) }
                            .collect(Collectors.toList())
                    groupIdToChatIds[group.jid] = chatIds
                    groupIdToChatParticipants[group.jid] =
                        participants.stream()
                            .filter { participant -> !storedParticipants.contains(participant) }
                            .collect(Collectors.toList())
                }
                if (!groupIdToChatIds.isEmpty()) {
                    for ((key, value) in groupIdToChatIds) {
                        value.forEachChunked(500) { chatIds ->
                            DataManagerMessages.deleteSmsGroups(key,
                                chatIds,
                                operation)
                        }
                        // The deletions are applied once per group, after all of that group's
                        // chunks are queued.
                        operation.execute()
                    }
                }
                for ((key, value) in groupIdToChatParticipants) {
                    value.forEach { participant ->
                        DataManagerMessages.addSmsGroupParticipantInsert(key,
                            participant,
                            operation)
                    }
                    operation.checkpoint()
                }
                // The queued participant inserts for all groups are applied here.
                operation.execute()
            }

            else -> { // replaces the stored reactions of the messages
                val operation: BatchOperation = messages.createBatchOperation()
                // Collects every message id across all nested lists, so each message's old
                // reactions are deleted once.
                val messageIds: MutableSet<String> = HashSet()

                for (reaction in list as List<List<ReactionEntry>>) {
                    for (r in reaction) {
                        messageIds.add(r.messageId)
                    }
                }
                // The deletions are queued before any insert into the same batch, so the old
                // reactions go first and the new rows replace them.
                messageIds.forEachChunked(500) { messageIds2 ->
                    DataManagerMessages.deleteReactionsByMessageId(messageIds2,
                        operation)
                }
                for (reaction in list as List<List<ReactionEntry>>) {
                    for (r in reaction) {
                        val counter = r.counter
                        // A reaction with a zero counter is always stored with order 0. For
                        // example, counter 0 with order 3 stores 0.
                        val order = if (counter == 0) 0 else r.order
                        operation.add(
                            ContentProviderOperation.newInsert(SoftphoneContract.Reactions.reactionsUri)
                                .withValue("message_id", r.messageId)
                                .withValue("reaction_id", r.reactionId)
                                .withValue("is_current_user_reacted", DbUtils.toSqlBoolean(r.isCurrentUserReacted))
                                .withValue("counter", counter)
                                .withValue("reaction_order", order)
                                .build())
                    }
                    operation.checkpoint()
                }
                // One execute applies the deletions and all the inserts together.
                operation.execute()
            }

        }
    }
}
