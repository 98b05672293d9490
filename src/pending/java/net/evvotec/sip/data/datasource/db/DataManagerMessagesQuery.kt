package net.evvotec.sip.data.datasource.db

import net.evvotec.sip.data.model.messaging.db.ChatEntry
import net.evvotec.sip.data.model.messaging.db.ChatMessageDraftEntry
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.IDatabaseChatStanza
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.domain.model.messaging.ChatMuteStatus
import net.evvotec.sip.domain.model.messaging.CompanySmsGroupsBar
import net.evvotec.sip.domain.model.messaging.MuteStatus
import net.evvotec.sip.utils.extensions.CollectionsExtensions
import net.evvotec.sipdata.db.SoftphoneContract.ChatSettings
import net.evvotec.sipdata.db.SoftphoneContract.Chats
import net.evvotec.sipdata.db.SoftphoneContract.CompanySmsGroup
import net.evvotec.sipdata.db.SoftphoneContract.MessageDrafts
import net.evvotec.sipdata.db.SoftphoneContract.OutgoingAttachments
import net.evvotec.sipdata.utils.TextUtil
import net.evvotec.sipdata.utils.db.DbUtils
import java.util.HashMap
import java.util.LinkedList
import java.util.concurrent.Callable
import java.util.stream.Collectors

class DataManagerMessagesQuery(
    private val dataManager: DataManagerMessages,
    private val queryType: Int
) : Callable<Any> {

    /**
     * This dispatches on queryType and returns a different type for each query, so the caller must
     * cast to match the type it passed. Any queryType that is not listed runs the else branch.
     */
    override fun call(): Any {
        return when (queryType) {
            QUERY_SUB_TYPE_CHAT_JIDS -> {
                with(dataManager.contentResolver) {
                    // The list may contain nulls where the jid column is null. Chats are ordered
                    // by last_msg_time, newest first.
                    val chatJids = LinkedList<String?>()
                    query(
                        Chats.contentUri,
                        arrayOf("jid"),
                        "chat_sub_type=?",
                        DbUtils.toSelectionArgs(4),
                        "last_msg_time DESC"
                    )?.use {
                        if (it.moveToFirst()) {
                            do {
                                chatJids.add(DbUtils.getString(it, "jid"))
                            } while (it.moveToNext())
                        }
                    }
                    chatJids
                }
            }
            QUERY_GET_CHATS_WITH_UNREAD_MESSAGES -> {
                val result = HashMap<String?, Int>()
                dataManager.contentResolver.query(
                    Chats.contentUri,
                    arrayOf("jid", "unread_count"),
                    "unread_count > 0",
                    null,
                    null
                )?.use {
                    // The jid is read from index 0 and the count from index 1, which depends on
                    // the projection order above. Rows with a null or empty jid are dropped. A
                    // repeated jid keeps the count from the last row read.
                    if (it.moveToFirst()) {
                        do {
                            // A failed read of the jid column counts as no jid
                            val jid = try {
                                if (it.columnCount > 0) {
                                    it.getString(0)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                null
                            }
                            val unread = DbUtils.getIntAt(it, 1)
                            if (!TextUtil.isEmpty(jid)) {
                                result[jid] = unread
                            }
                        } while (it.moveToNext())
                    }
                }
                result
            }
            QUERY_COMPANY_SMS_CHATS -> {
                dataManager.contentResolver.query(
                    CompanySmsGroup.contentUri,
                    arrayOf("id", "name", "phone"),
                    null, null, null
                ).use { cursor ->
                    val groups = DbChatEntriesCursorMapper.mapCompanySmsGroups(cursor)

                    // Groups are matched to participants by chatJid. A group with no entry in the
                    // map keeps its participants unchanged.
                    val jidCollection = dataManager.mapChatIdsByJid(groups.stream().map {
                        it.chatJid
                    }.collect(Collectors.toList()))

                    groups.forEach { group ->
                        val members = jidCollection[group.chatJid]
                        if (members != null) {
                            group.participants = members
                        }
                    }
                    groups
                }
            }
            QUERY_COMPANY_SMS_CHATS_WITH_ENTRIES -> {
                dataManager.contentResolver.query(
                    CompanySmsGroup.contentUri,
                    arrayOf("id", "name", "phone"),
                    null,
                    null,
                    null
                ).use { cursor ->
                    val groups = DbChatEntriesCursorMapper.mapCompanySmsGroups(cursor)
                    val phones: List<String?> = groups.stream()
                        .map { it.chatJid }
                        .collect(Collectors.toList())
                    val jidCollection = dataManager.mapChatIdsByJid(phones)
                    groups.forEach {
                        val ids = jidCollection[it.chatJid]
                        if (ids != null) {
                            it.participants = ids
                        }
                    }
                    // Every chat entry is tested against every group, so the work grows as groups
                    // × chats. Participants must be set before this step, in case the matcher
                    // reads them.
                    val chatEntries = dataManager.getChats(true)
                    groups.forEach { group: CompanySmsGroupEntity.Group ->
                        group.contacts =
                            chatEntries.stream()
                                .filter(CompanySmsGroupMatcher(group, 0))
                                .collect(Collectors.toList())
                    }
                    groups
                }
            }
            QUERY_GET_CHATS -> dataManager.getChats(false)
            QUERY_ALL_CHAT_IDS -> {
                val chatIds = mutableListOf<String?>()
                dataManager.contentResolver.query(
                    Chats.contentUri,
                    arrayOf("_id", "jid"),
                    null, null, null
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            val chatIdByJid = DbUtils.getString(
                                cursor,
                                "jid"
                            )
                            // Null or empty jids are left out. The _id column is fetched but never
                            // read here.
                            if (!TextUtil.isEmpty(chatIdByJid)) {
                                chatIds.add(chatIdByJid)
                            }
                        } while (cursor.moveToNext())
                    }
                }
                chatIds
            }
            QUERY_MUTE_STATUSES -> {
                dataManager.contentResolver.query(
                    ChatSettings.settingsWithChatsUri,
                    arrayOf("jid", "value", "is_synced"),
                    "setting_id=? AND (value=? OR is_synced=?)",
                    DbUtils.toSelectionArgs(0, 1, 0),
                    null
                ).use { cursor ->
                    val mutedList = mutableListOf<ChatMuteStatus>()
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnJid = cursor.getColumnIndex("jid")
                        val columnValue = cursor.getColumnIndex("value")
                        val columnSync = cursor.getColumnIndex("is_synced")
                        do {
                            val chatJid = cursor.getString(columnJid)
                            val isMuted = cursor.getInt(columnValue) == 1
                            val isSynced = cursor.getInt(columnSync) == 1
                            mutedList.add(ChatMuteStatus(chatJid, MuteStatus(isMuted, isSynced)))
                        } while (cursor.moveToNext())
                    }
                    mutedList
                }
            }
            QUERY_UPLOAD_FILE_RECORD_ENTRIES -> {
                dataManager.contentResolver.query(
                    OutgoingAttachments.contentUri,
                    arrayOf("chat_jid",
                        "original_uri",
                        "local_path",
                        "file_name",
                        "file_size",
                        "mime_type",
                        "file_width",
                        "file_height",
                        "download_url",
                        "upload_url",
                        "headers",
                        "error",
                        "load_state",
                        "load_progress",
                        "_id"),
                    null,
                    null, "_id DESC"
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        // Rows come highest _id first. A null chat_jid, original_uri or file_name
                        // becomes "", while the other string columns may stay null.
                        ArrayList<UploadFileRecordEntry>().also { records ->
                            do {
                                records.add(UploadFileRecordEntry(
                                    DbUtils.getString(cursor, "chat_jid") ?: "",
                                    DbUtils.getString(cursor, "original_uri") ?: "",
                                    DbUtils.getString(cursor, "local_path"),
                                    DbUtils.getString(cursor, "file_name") ?: "",
                                    DbUtils.getLong(cursor, "file_size", 0L),
                                    DbUtils.getString(cursor, "mime_type"),
                                    DbUtils.getInt(cursor, "file_width"),
                                    DbUtils.getInt(cursor, "file_height"),
                                    DbUtils.getString(cursor, "download_url"),
                                    DbUtils.getString(cursor, "upload_url"),
                                    DbUtils.getString(cursor, "headers"),
                                    DbUtils.getInt(cursor, "error"),
                                    DbUtils.getInt(cursor, "load_state"),
                                    DbUtils.getInt(cursor, "load_progress"),
                                    DbUtils.getInt(cursor, "_id")
                                ))
                            } while (cursor.moveToNext())
                        }
                    } else {
                        // An empty or null cursor gives an empty list.
                        emptyList<UploadFileRecordEntry>()
                    }
                }
            }
            QUERY_DRAFTS -> {
                dataManager.contentResolver.query(
                    MessageDrafts.contentUri,
                    arrayOf(
                        "chat_jid",
                        "timestamp",
                        "text",
                        "replay_message_id",
                    ),
                    null, null, "_id DESC"
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        val embeddingDrafts: MutableList<ChatMessageDraftEntry> = ArrayList()
                        do {
                            // A null chat_jid becomes "". Text and the replied message id may be
                            // null. Drafts come highest _id first.
                            val db = ChatMessageDraftEntry(
                                DbUtils.getLong(cursor, "timestamp", 0L),
                                DbUtils.getString(cursor, "chat_jid") ?: "",
                                DbUtils.getString(cursor, "text"),
                                DbUtils.getString(
                                    cursor,
                                    "replay_message_id"
                                )
                            )
                            embeddingDrafts.add(db)
                        } while (cursor.moveToNext())
                        embeddingDrafts
                    } else {
                        // A mutable empty list is returned when no drafts exist, the same as in
                        // the non-empty case.
                        ArrayList<ChatMessageDraftEntry>()
                    }
                }
            }
            QUERY_EMPTY_CREATED_CHATS -> {
                with(dataManager.contentResolver) {
                    query(
                        Chats.contentUri,
                        arrayOf("jid", "chat_sub_type"),
                        "(chat_sub_type=? OR (created_by_current_user=? AND chat_sub_type IN (?, ?))) AND " +
                                "(last_msg_id IS NULL OR last_msg_id=?) AND draft_text IS NULL AND " +
                                "is_joined=1",
                        DbUtils.toSelectionArgs(
                            2,
                            1,
                            1,
                            3,
                            -1L
                        ), null
                    ).use { cursor ->
                        val chatEntryList = mutableListOf<ChatEntry>()
                        if (cursor != null && cursor.moveToFirst()) {
                            do {
                                val jid = DbUtils.getString(
                                    cursor,
                                    "jid"
                                )
                                // The stored sub type is used as an index into
                                // ChatSubType.values(), so it must be a valid ordinal of that
                                // enum. A missing value falls back to ordinal 0.
                                val type = ChatSubType.values()[DbUtils.getIntOrDefault(
                                    0,
                                    cursor,
                                    "chat_sub_type"
                                )]
                                // Rows without a jid are skipped, so the list may be shorter than
                                // the cursor.
                                if (jid != null) {
                                    val e = ChatEntry.Builder(jid, type)
                                    chatEntryList.add(ChatEntry(e))
                                }
                            } while (cursor.moveToNext())
                        }
                        chatEntryList
                    }
                }
            }
            QUERY_CHATS_BAR -> {
                var groupName: String = ""
                var groupPhone: String = ""

                // This counts all company SMS groups. If the cursor is null or empty, the count is
                // 0.
                val count = dataManager.contentResolver.query(
                    CompanySmsGroup.contentUri,
                    arrayOf("count(*)"),
                    null, null, null
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        DbUtils.getIntAt(cursor, 0)
                    } else 0
                }

                val unreadChatsCount = dataManager.getUnreadChatsCount(true)

                // This is the newest msg_date among chats with sub type 4. A value of -1 or a read
                // failure leaves it null.
                val lastMsgTime = dataManager.contentResolver.query(
                    Chats.withLastMessagesUri,
                    arrayOf("max(msg_date)"),
                    "chat_sub_type=?",
                    DbUtils.toSelectionArgs(4),
                    null
                ).use { cursor ->
                    if (cursor != null && cursor.moveToFirst()) {
                        try {
                            val value = if (cursor.columnCount > 0 && !cursor.isNull(0)) {
                                cursor.getLong(0)
                            } else {
                                -1L
                            }
                            value.takeIf { it != -1L }
                        } catch (e: Exception) {
                            null
                        }
                    } else null
                }

                // Name and phone are only shown when there is a single group
                if (count == 1) {
                    dataManager.contentResolver.query(
                        CompanySmsGroup.contentUri.buildUpon()
                            .appendQueryParameter("limit", 1.toString())
                            .build(),
                        arrayOf("name", "phone"),
                        null, null, null
                    ).use { cursor ->
                        if (cursor != null && cursor.moveToFirst()) {
                            groupName = DbUtils.getString(cursor, "name") ?: ""
                            groupPhone = DbUtils.getString(cursor, "phone") ?: ""
                        }
                    }
                }

                // The arguments are passed in this order: group count, unread chats count, newest
                // message time or null, then group name and phone (both "" when count != 1).
                CompanySmsGroupsBar(
                    count,
                    unreadChatsCount,
                    lastMsgTime,
                    groupName,
                    groupPhone
                )
            }
            else -> {
                // These arguments fill the placeholders in order: jid != current user, then
                // chat_sub_type IN (1, 3).
                val argsForNonValid =
                    DbUtils.toSelectionArgs(dataManager.currentUserJid, 1, 3)
                val columnsForNonValid = arrayOf(
                    "_id",
                    "jid",
                    "chat_sub_type",
                    "name",
                    "description",
                    "pin_time",
                    "last_msg_type",
                    "last_msg_id",
                    "last_msg_time",
                    "draft_text",
                    "last_history_changes_request_time",
                    "mention_time")

                val method = dataManager
                val ordersJids = LinkedHashMap<String?, ChatEntry.Builder>()
                val msgIds = ArrayList<Long>()
                method.contentResolver.query(
                    Chats.contentUri,
                    columnsForNonValid,
                    "jid!=? AND chat_sub_type IN (?, ?) AND last_msg_id IS NULL AND draft_text IS NULL AND " +
                            "is_joined=1",
                    argsForNonValid,
                    "last_msg_time DESC"
                ).use { blogCursor ->
                    if (blogCursor != null && blogCursor.moveToFirst()) {
                        do {
                            DbChatEntriesCursorMapper.mapChatEntryBuilder(blogCursor)
                                ?.let { builder ->
                                    val chatId = DbUtils.getLong(
                                        blogCursor,
                                        "_id",
                                        -1L
                                    )
                                    // Rows whose _id is missing or negative are skipped
                                    // completely. They get no settings and do not appear in the
                                    // result.
                                    if (chatId >= 0L) {
                                        // Each chat row runs its own settings query. Every setting
                                        // row for that chat_id is applied to the builder in cursor
                                        // order.
                                        method.contentResolver.query(
                                            ChatSettings.contentUri,
                                            arrayOf("setting_id", "value"),
                                            "chat_id=?",
                                            DbUtils.toSelectionArgs(chatId),
                                            null
                                        ).use { settingsCursor ->
                                            if (settingsCursor != null && settingsCursor.moveToFirst()) {
                                                do {
                                                    DbChatEntriesCursorMapper.applyChatSetting(settingsCursor, builder)
                                                } while (settingsCursor.moveToNext())
                                            }
                                        }

                                        ordersJids[builder.chatJid] = builder
                                        val lastMessageId = DbUtils.getLong(
                                            blogCursor,
                                            "last_msg_id",
                                            -1L
                                        )
                                        // Only a last message whose last_msg_type is 0 is looked
                                        // up. A missing type reads as -1 and is skipped.
                                        if (lastMessageId != -1L && DbUtils.getIntOrDefault(
                                                -1,
                                                blogCursor,
                                                "last_msg_type"
                                            ) == 0
                                        ) {
                                            msgIds.add(lastMessageId)
                                        }
                                    }
                                }
                        } while (blogCursor.moveToNext())
                    }
                }

                val stanzaList = ArrayList<IDatabaseChatStanza>()
                if (msgIds.isNotEmpty()) {
                    // The message ids are looked up in chunks. sortList gets true as its second
                    // argument only when there are more than 500 ids.
                    val arr = CollectionsExtensions.mapChunked(
                        msgIds,
                        MessageLookupFunction(dataManager, 3)
                    )
                    stanzaList.addAll(
                        DataManagerMessages.sortList(
                            arr,
                            msgIds.size > 500,
                            false
                        )
                    )
                }

                // Stanzas are attached by chatJid. If several stanzas share a jid, the one that
                // comes later in the sorted list wins. Stanzas whose jid has no matching chat are
                // dropped.
                stanzaList.forEach { ply ->
                    ordersJids[ply.chatJid]?.let { builder ->
                        builder.lastStanza = ply
                    }
                }

                // The list follows insertion order, which is the last_msg_time DESC order of
                // the chat query. If two rows share a jid, only the last one read is kept, because
                // rows are keyed by jid.
                val list = ArrayList<ChatEntry>(ordersJids.size)
                for (map in ordersJids.entries) {
                    val e = map.value
                    list.add(ChatEntry(e))
                }
                list
            }
        }
    }

    companion object {
        /**
         * These are the valid queryType values. Any other value falls through to the else branch.
         */
        private const val QUERY_CHATS_BAR = 0
        private const val QUERY_SUB_TYPE_CHAT_JIDS = 1
        private const val QUERY_GET_CHATS_WITH_UNREAD_MESSAGES = 2
        private const val QUERY_COMPANY_SMS_CHATS = 3
        private const val QUERY_EMPTY_CREATED_CHATS = 4
        private const val QUERY_UPLOAD_FILE_RECORD_ENTRIES = 5
        private const val QUERY_GET_CHATS = 6
        private const val QUERY_ALL_CHAT_IDS = 7
        private const val QUERY_DRAFTS = 8
        private const val QUERY_COMPANY_SMS_CHATS_WITH_ENTRIES = 9
        private const val QUERY_MUTE_STATUSES = 10
    }
}
