/*
 * Reads and writes chats, participants, messages, statuses, reactions, drafts, attachment records
 * and company SMS groups through the ContentResolver. Each public operation is wrapped in an
 * RxJava Single or Completable whose body runs synchronously when it is subscribed. Most lookups
 * start with getChatIdByJid, which turns a chat jid into its row id or -1. The private helpers
 * rows, count, chats and messages do all the querying. Many writes push the chat's jid into the
 * changes subject, and observe re-reads on provider notifications. A second set of plain methods
 * serves batch callers: they add ContentProviderOperations to a BatchOperation that the caller
 * applies later.
 */
package net.evvotec.sip.data.datasource.db

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.LinkedList
import net.evvotec.sip.data.datasource.storages.IGlobalStorage
import androidx.collection.LongSparseArray
import net.evvotec.sip.data.model.messaging.db.AffiliationObject
import net.evvotec.sip.data.model.messaging.db.AffiliationUpdateEntry
import net.evvotec.sip.data.model.messaging.db.IDatabaseChatStanza
import net.evvotec.sip.data.model.messaging.db.ChatEntry
import net.evvotec.sip.data.model.messaging.db.ChatHistoryEntry
import net.evvotec.sip.data.model.messaging.db.ChatMessageDraftEntry
import net.evvotec.sip.data.model.messaging.db.ChatParticipantEntry
import net.evvotec.sip.data.model.messaging.db.ChatSubType
import net.evvotec.sip.data.model.messaging.db.MessageDbUpdateState
import net.evvotec.sip.data.model.messaging.db.MessageEntry
import net.evvotec.sip.data.model.messaging.db.MessageStatus
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry
import net.evvotec.sip.data.model.messaging.db.MessageUpdateEntry
import net.evvotec.sip.data.model.messaging.db.MentionChatMarkerEntity
import net.evvotec.sip.data.model.messaging.db.UnreadCounterUpdate
import net.evvotec.sip.data.model.messaging.db.ReactionAuthorEntry
import net.evvotec.sip.data.model.messaging.db.ReactionEntry
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity
import net.evvotec.sip.domain.model.messaging.MentionChangeUpdate
import net.evvotec.sip.domain.model.messaging.MessageReaction
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors
import net.evvotec.sip.domain.repository.developer.settings.IAppConfigRepository
import net.evvotec.sip.ui.mvp.model.chat.mapper.SubjectUpdateMapper
import net.evvotec.sipdata.db.SoftphoneContract
import net.evvotec.sipdata.db.SoftphoneDbProvider
import net.evvotec.sipdata.db.platform.BatchOperation
import net.evvotec.sipdata.utils.log.AppFeature
import net.evvotec.sipdata.utils.log.AppSoftwareLevel
import net.evvotec.sipdata.utils.log.Logger
import net.evvotec.sipdata.utils.log.LoggerFactory
import net.evvotec.sipdata.utils.db.DbUtils

/**
 * Stores chats and their messages through the app's content provider. currentUserJid is the
 * signed-in user: messages from any other participant read back as incoming. Chat setting 0 is the
 * mute flag, setting 1 the mark-as-unread flag; a chat counts as pinned while its pin_time is set.
 */
class DataManagerMessages(context: Context, private val userJid: String?) : IDataManagerMessages {

    /** The user's storage when built by DI; the signed-in jid is read from it. */
    @JvmField
    var globalStorage: IGlobalStorage? = null

    /**
     * DI constructor. It passes a null jid, so currentUserJid is read from globalStorage on every
     * access. It also replaces the default StatusCleaner and the null cursor mapper with the
     * injected ones.
     */
    constructor(
        context: Context,
        globalStorage: IGlobalStorage,
        @Suppress("UNUSED_PARAMETER") appConfigRepository: IAppConfigRepository,
        chatEntriesCursorMapper: DbChatEntriesCursorMapper,
        @Suppress("UNUSED_PARAMETER") subjectUpdateMapper: SubjectUpdateMapper,
        statusCleaner: StatusCleaner,
    ) : this(context, null) {
        this.globalStorage = globalStorage
        this.statusCleaner = statusCleaner
        this.cursorMapper = chatEntriesCursorMapper
    }

    @JvmField
    var cursorMapper: DbChatEntriesCursorMapper? = null

    /** Prunes outdated message statuses. */
    @JvmField
    var statusCleaner: StatusCleaner = StatusCleaner(context)

    @JvmField
    val logger: Logger = LoggerFactory.createLogger(AppSoftwareLevel.DataSource.Database, AppFeature.User.Messaging)

    @JvmField
    val infoLogger: Logger = logger

    @JvmField
    val unreadLogger: Logger = logger

    /** Emits the number of unread chats each time queryUnreadCount reads it. */
    @JvmField
    val messageSubject: PublishSubject<UnreadCounterUpdate> = PublishSubject.create()

    /** Emits whether a chat the user is mentioned in is marked so. */
    @JvmField
    val mentionChatMarkerSubject: PublishSubject<MentionChatMarkerEntity> = PublishSubject.create()

    /**
     * Computed on each read. A jid given to the primary constructor wins; otherwise the value
     * comes from what globalStorage holds now, so a later sign-in is picked up. When neither is
     * set the result is null, and saveMessages then skips outgoing messages that carry no
     * participant jid.
     */
    val currentUserJid: String? get() = userJid ?: globalStorage?.getUserJid()

    @JvmField
    val contentResolver: ContentResolver = context.contentResolver

    /** Emits the jid of each chat this manager changes. */
    private val changes: PublishSubject<String> = PublishSubject.create()

    override fun getChangeSubject(): PublishSubject<String> = changes

    // ---- chats ----

    override fun getChatId(jid: String): Single<Long> = Single.fromCallable { getChatIdByJid(jid) }

    /**
     * Selects only _id for the first row matching the jid. It returns -1 when there is no such
     * chat or when the query returns no cursor. Nearly every method starts here, so a chat that is
     * not stored leads to a selection on chat id -1 rather than to an error.
     */
    fun getChatIdByJid(jid: String): Long =
        contentResolver.query(SoftphoneContract.Chats.contentUri, arrayOf("_id"), "jid=?", arrayOf(jid), null)
            .use { if (it != null && it.moveToFirst()) it.getLong(0) else -1L }

    /**
     * Reads the chat row only, without participants, settings or last message. first() makes the
     * Single fail with NoSuchElementException when the jid is not stored.
     */
    override fun getChatByJid(jid: String): Single<ChatEntry> = Single.fromCallable { chats("jid=?", args(jid)).first() }

    /** The chat with its participants, settings and last message; fails when it is not stored. */
    override fun getChatEntry(jid: String): Single<ChatEntry> = Single.fromCallable { chats("jid=?", args(jid), true).first() }

    override fun loadChatOrFail(jid: String): Single<ChatEntry> = getChatEntry(jid)

    /** The chat with its participants and settings and, as last message, the one offset places back from the newest. */
    override fun getChatInfo(offset: Int, jid: String): Single<ChatEntry> = Single.fromCallable {
        val builder = chatBuilders("jid=?", args(jid), true).first()
        // This overwrites the newest message that the full read put into lastMessage. Offset 0
        // gives that same message, offset 2 gives the third newest, and an offset past the end
        // gives null.
        builder.lastMessage = messages("a.jid=?", args(jid), "a.msg_date DESC", "1 OFFSET $offset").firstOrNull()
        ChatEntry(builder)
    }

    /** refresh also reads each chat's participants, settings and last message. */
    override fun loadChatsByJids(jids: List<*>, refresh: Boolean): Single<List<ChatEntry>> =
        Single.fromCallable { chats("jid IN (${marks(jids.size)})", DbUtils.toSelectionArgs(jids), refresh) }

    /**
     * Copies the collection to a list and reads chat rows only, with refresh false.
     */
    override fun getChatsByJids(jids: Collection<*>): Single<List<ChatEntry>> = loadChatsByJids(jids.toList(), false)

    /**
     * Uses the same selection as loadChatsByIds but reads rows only, without participants,
     * settings or last message.
     */
    override fun getChatsByIds(ids: List<*>): Single<List<ChatEntry>> =
        Single.fromCallable { chats("_id IN (${marks(ids.size)})", DbUtils.toSelectionArgs(ids), false) }

    override fun loadChatsByIds(ids: List<*>): Single<List<ChatEntry>> =
        Single.fromCallable { chats("_id IN (${marks(ids.size)})", DbUtils.toSelectionArgs(ids), true) }

    /**
     * Reads every chat in full. Each row costs extra queries for its participants, its settings
     * and its last message with that message's reactions, so the cost grows with the number of
     * chats.
     */
    override fun getAllChats(): Single<List<ChatEntry>> = Single.fromCallable { chats(null, null, true) }

    /**
     * Reads chat rows only, ordered by last_msg_time with the newest first.
     */
    override fun getAllChatEntries(): Single<List<ChatEntry>> = Single.fromCallable { chats(null, null) }

    override fun getAllChatIds(): Single<List<Long>> =
        Single.fromCallable { rows(SoftphoneContract.Chats.contentUri, arrayOf("_id"), null, null) { it.getLong(0) } }

    override fun getAllChatJids(): Single<List<String>> = Single.fromCallable { chatJids(null, null) }

    override fun getChatCount(): Single<Int> = Single.fromCallable { count(SoftphoneContract.Chats.contentUri, null, null) }

    override fun getChatSubType(jid: String): Single<ChatSubType> = getChatByJid(jid).map { it.chatSubType }

    /**
     * A chat stored without a name maps to an empty string. An unknown jid fails the Single.
     */
    override fun getChatName(jid: String): Single<String> = getChatByJid(jid).map { it.name.orEmpty() }

    /** The chat's settings: setting id to whether it is on. */
    override fun getChatSettings(jid: String): Single<Map<Int, Boolean>> = Single.fromCallable {
        // Each row becomes setting id paired with its value, and only a stored 1 counts as on.
        // With MUTE at 0 and MARKED_UNREAD at 1, a muted chat that is marked unread gives {0=true,
        // 1=true}.
        rows(SoftphoneContract.ChatSettings.settingsWithChatsUri, arrayOf("setting_id", "value"), "jid=?", args(jid)) {
            it.getInt(0) to (it.getInt(1) == 1)
        }.toMap()
    }

    override fun getChatSettingStates(settingId: Int): Single<Map<String, Pair<Boolean, Boolean>>> = Single.fromCallable {
        // For each chat jid this gives the pair (value, is_synced) of one setting. Rows with a
        // null jid are dropped, and when a jid appears twice toMap keeps the last row read.
        rows(SoftphoneContract.ChatSettings.settingsWithChatsUri, arrayOf("jid", "value", "is_synced"), "setting_id=?", args(settingId)) {
            it.getString(0)?.let { jid -> jid to ((it.getInt(1) == 1) to (it.getInt(2) == 1)) }
        }.toMap()
    }

    override fun updateChatSetting(jid: String, settingId: Int, value: Boolean, isSynced: Boolean): Completable = Completable.fromAction {
        // setSetting writes the settings table, not the chat row that updateChat watches, so this
        // method notifies through changes itself.
        setSetting(getChatIdByJid(jid), settingId, value, isSynced)
        changes.onNext(jid)
    }

    /**
     * Stores the given pin time as it is. chatFlags, in contrast, derives the pin time from a
     * flag.
     */
    override fun updateChatPinTime(jid: String, pinTime: Long): Completable = chatColumn(jid, "pin_time", pinTime)

    override fun getChatParticipants(jid: String): Single<List<ChatParticipantEntry>> = Single.fromCallable { participants(getChatIdByJid(jid)) }

    override fun getParticipantsCount(jid: String): Single<Int> = getChatParticipants(jid).map { it.size }

    override fun checkParticipantsExist(chatJid: String, participantJid: String): Single<Boolean> = Single.fromCallable {
        // Counts the matching participant rows instead of reading one, so any positive count
        // answers true.
        count(SoftphoneContract.ChatParticipants.contentUri, "chat_id=? AND contact_jid=?", args(getChatIdByJid(chatJid), participantJid)) > 0
    }

    override fun createChat(jid: String, name: String?, description: String?, subType: ChatSubType): Completable = Completable.fromAction {
        // Inserts only when the jid has no row, so an existing chat keeps its name, description
        // and type.
        if (getChatIdByJid(jid) == -1L) insertChat(jid, subType, chatValues(name, description))
    }

    /** Stores the chat or updates its name, description and type; isJoined false keeps a found channel not yet joined. */
    override fun saveChat(isJoined: Boolean?, jid: String, name: String?, description: String?, subType: ChatSubType): Completable =
        Completable.fromAction {
            val values = chatValues(name, description).apply {
                put("chat_sub_type", subType.ordinal)
                // A null isJoined keeps is_joined out of the values, so an update leaves the
                // stored value in place.
                if (isJoined != null) put("is_joined", isJoined)
            }
            // This is the upsert pattern used throughout: update first, and insert only when no
            // row matched. insertChat sets the jid and type again and notifies. A matching update
            // notifies through updateChat.
            if (updateChat(jid, values) == 0) insertChat(jid, subType, values)
        }

    override fun saveChatEntries(entries: ArrayList<*>): Completable = Completable.fromAction {
        // Items of any other type in the untyped list are skipped without notice.
        for (entry in entries.filterIsInstance<ChatEntry>()) {
            val values = chatValues(entry.name, entry.description).apply {
                put("chat_sub_type", entry.chatSubType.ordinal)
                put("pin_time", entry.pinTime)
                put("last_msg_time", entry.lastMessageTime)
                put("draft_text", entry.draftText)
                put("mention_time", entry.mentionTime)
                put("last_read_chat_time", entry.lastReadChatTime)
                put("unread_count", entry.unreadCount)
                put("is_hidden", entry.isHidden)
            }
            if (updateChat(entry.jid, values) == 0) insertChat(entry.jid, entry.chatSubType, values)
            // The chat id is read again after the upsert because this loop does not keep
            // insertChat's result.
            val chatId = getChatIdByJid(entry.jid)
            // Settings taken from an entry are stored with is_synced true, unlike updateChatFlags,
            // which stores the user's own change as unsynced.
            setSetting(chatId, MUTE, entry.notificationSound, true)
            setSetting(chatId, MARKED_UNREAD, entry.chatHidden, true)
            // Participants are only added, or have their affiliation set. Stored participants that
            // are absent from the entry remain.
            entry.participants.forEach { participant(chatId, it.jid, it.role.code) }
        }
    }

    /** Merges the recent-chats list: each chat, its participants, unread count and last item. */
    override fun saveChatsAndHistory(chats: List<*>): Completable = Completable.fromAction {
        // History items of any other type are skipped.
        for (entry in chats.filterIsInstance<ChatHistoryEntry>()) {
            val values = chatValues(entry.name, entry.description).apply {
                put("chat_sub_type", entry.chatSubType.ordinal)
                put("unread_count", entry.unreadCount)
                // A null last read time keeps the stored one. The pin and mention times below are
                // written only when positive, so a 0 in the history never unpins a chat or clears
                // its mention time here.
                entry.lastReadTime?.let { put("last_read_chat_time", it) }
                put("is_hidden", entry.isHidden)
                if (entry.pinTime > 0) put("pin_time", entry.pinTime)
                if (entry.mentionTime > 0) put("mention_time", entry.mentionTime)
            }
            if (updateChat(entry.jid, values) == 0) insertChat(entry.jid, entry.chatSubType, values)
            val chatId = getChatIdByJid(entry.jid)
            // Only the mute setting comes from the history. The mark-as-unread setting stays as
            // stored.
            setSetting(chatId, MUTE, entry.isSilent, true)
            saveMembers(chatId, entry.chatSubType, entry.participants)
            // A last message already stored (received whole, with its archive id) stays as it is.
            (entry.lastItem as? MessageEntry)?.takeIf { messages("a.server_message_id=?", args(it.stanzaId)).isEmpty() }
                ?.let { saveMessages(arrayListOf(it)).blockingAwait() }
        }
    }

    /** Stores a channel's own fields and members; its settings, unread count and visibility stay as stored. */
    override fun saveChannel(jid: String, name: String?, description: String?, subType: ChatSubType, participants: List<String>): Completable =
        saveChat(null, jid, name, description, subType).andThen(Completable.fromAction {
            // Runs after saveChat has upserted the row, so the chat id is found unless that insert
            // returned nothing.
            saveMembers(getChatIdByJid(jid), subType, participants)
            // The chat's observers read its members with it: they are told once the members are stored too
            contentResolver.notifyChange(SoftphoneContract.Chats.contentUri, null)
        })

    private fun saveMembers(chatId: Long, subType: ChatSubType, participants: List<String>) {
        // A room's members are the ones the server lists: one no longer listed is no member, one listed again is
        if (subType.isGroupChat && participants.isNotEmpty()) {
            val listed = participants.toTypedArray()
            // First step: every stored participant of the room whose jid the server did not list
            // is demoted to NONE. With listed [a, b], the selection reads contact_jid NOT IN
            // (?,?).
            contentResolver.update(SoftphoneContract.ChatParticipants.contentUri, ContentValues().apply { put("affiliation", AffiliationObject.NONE.code) },
                "chat_id=? AND contact_jid NOT IN (${marks(listed.size)})", args(chatId, *listed))
            // Second step: listed jids whose affiliation code is below MEMBER are raised to
            // MEMBER. Those with a higher code keep it. This only touches existing rows; new jids
            // are added by participant below.
            contentResolver.update(SoftphoneContract.ChatParticipants.contentUri, ContentValues().apply { put("affiliation", AffiliationObject.MEMBER.code) },
                "chat_id=? AND affiliation<? AND contact_jid IN (${marks(listed.size)})", args(chatId, AffiliationObject.MEMBER.code, *listed))
        }
        // Adds listed jids that have no row. Passing a null affiliation never changes a stored
        // one. For a non-group chat or an empty list, this is the only step that runs.
        participants.forEach { participant(chatId, it, null) }
    }

    override fun updateChatName(jid: String, name: String?): Completable = chatColumn(jid, "name", name)

    override fun updateChatTitle(jid: String, title: String?): Completable = updateChatName(jid, title)

    override fun updateChatDescription(jid: String, description: String?): Completable = chatColumn(jid, "description", description)

    /** The draft text shown for the chat in the chats list. */
    override fun updateChatSnippet(jid: String, snippet: String?): Completable = chatColumn(jid, "draft_text", snippet)

    override fun updateChatTimestamp(timestamp: Long, chatJid: String): Completable = chatColumn(chatJid, "last_msg_time", timestamp)

    /** When the chat's history was last loaded. */
    override fun updateChatLastActivity(timestamp: Long, jid: String): Completable = chatColumn(jid, "last_preload_time", timestamp)

    override fun updateChatSubType(jid: String, subType: ChatSubType): Completable = chatColumn(jid, "chat_sub_type", subType.ordinal)

    /** The user's own change: stored unsynced until the server confirms it. */
    override fun updateChatFlags(jid: String, isMuted: Boolean, isPinned: Boolean): Completable = chatFlags(jid, isMuted, isPinned, false)

    /** The state the server holds: stored synced. */
    override fun updateChatState(jid: String, isMuted: Boolean, isPinned: Boolean): Completable = chatFlags(jid, isMuted, isPinned, true)

    /** Hides the chat from the list. */
    override fun markChatDeleted(jid: String): Completable = chatColumn(jid, "is_hidden", true)

    override fun markChatSynced(jid: String): Completable = Completable.fromAction {
        // Marks every setting row of the chat as synced at once, not just one setting.
        contentResolver.update(SoftphoneContract.ChatSettings.contentUri, ContentValues().apply { put("is_synced", true) },
            "chat_id=?", args(getChatIdByJid(jid)))
        changes.onNext(jid)
    }

    /** Reads the chat up to its last message and drops its mark-as-unread sign. */
    override fun markChatRead(jid: String): Completable = Completable.fromAction {
        // Blocks on the Single inside this action, so the whole read runs on the subscriber's
        // thread. The value is 0 when the chat has no message.
        val last = getLastMessageTimestamp(jid).blockingGet()
        // The newest message time becomes the last read time, and unread_count is reset to 0.
        updateLastReadMessage(jid, last).blockingAwait()
        // Stored unsynced, as a change the user made.
        setSetting(getChatIdByJid(jid), MARKED_UNREAD, false, false)
    }

    override fun updateLastReadMessage(chatJid: String, messageId: Long?): Completable = Completable.fromAction {
        // Despite the parameter name, the value goes into last_read_chat_time, so callers pass a
        // time, as markChatRead does. A null clears the column.
        updateChat(chatJid, ContentValues().apply {
            put("last_read_chat_time", messageId)
            put("unread_count", 0)
        })
    }

    override fun updateMentions(update: MentionChangeUpdate): Completable = chatColumn(update.chatJid, "mention_time", update.updateTime)

    /** Stores the change as a row of the chat's history (with its chat and sender, DataManagerMessagesListAction type 0), then the chat's name and description. */
    override fun updateSubject(update: SubjectUpdateEntry): Completable = Completable.fromAction {
        DataManagerMessagesListAction(this, listOf(update), 0).run()
        // Only a non-null subject and description are written. When both are null, updateChat
        // returns 0 without running a query.
        updateChat(update.chatJid, ContentValues().apply {
            update.subject?.let { put("name", it) }
            update.description?.let { put("description", it) }
        })
    }

    override fun updateAffiliation(update: AffiliationUpdateEntry): Completable = Completable.fromAction {
        // A chat that is unknown at this point is created with nothing but jid and type, so the
        // affiliation change has a chat to belong to.
        val chatId = getChatIdByJid(update.chatJid).takeIf { it != -1L }
            ?: insertChat(update.chatJid, update.chatSubType, ContentValues())
        // Passing the code updates the participant's stored affiliation, or inserts the
        // participant with it.
        participant(chatId, update.targetJid, update.affiliation.code)
        changes.onNext(update.chatJid)
    }

    /** Adds the members not yet in the chat. */
    override fun updateChatMembers(jid: String, members: Collection<*>): Completable = addChatMembers(jid, members)

    override fun addChatMembers(jid: String, members: Collection<*>): Completable = Completable.fromAction {
        val chatId = getChatIdByJid(jid)
        // Members may be any objects; the toString of each is stored as the jid.
        members.forEach { participant(chatId, it.toString(), null) }
        changes.onNext(jid)
    }

    override fun replaceChatMembers(jid: String, members: ArrayList<*>): Completable = Completable.fromAction {
        val keep = members.map { it.toString() }
        val chatId = getChatIdByJid(jid)
        // Deletes the chat's participants whose jid is not in members, then adds the missing ones.
        // Members that are kept keep their stored affiliation.
        contentResolver.delete(SoftphoneContract.ChatParticipants.contentUri,
            "chat_id=? AND contact_jid NOT IN (${marks(keep.size)})", args(chatId, *keep.toTypedArray()))
        keep.forEach { participant(chatId, it, null) }
        changes.onNext(jid)
    }

    override fun removeChatMembers(jid: String, members: Collection<*>): Completable = Completable.fromAction {
        contentResolver.delete(SoftphoneContract.ChatParticipants.contentUri,
            "chat_id=? AND contact_jid IN (${marks(members.size)})", args(getChatIdByJid(jid), *members.toTypedArray()))
        changes.onNext(jid)
    }

    override fun removeChatParticipant(jid: String, participantJid: String): Completable = removeChatMembers(jid, listOf(participantJid))

    /** Deletes the chat's messages and its draft; the chat stays, emptied. */
    override fun clearChat(jid: String): Completable = clearChatHistory(jid).andThen(Completable.fromAction {
        // Drafts are keyed by chat jid, not by chat row id.
        contentResolver.delete(SoftphoneContract.MessageDrafts.contentUri, "chat_jid=?", args(jid))
        // Clearing last_msg_id leaves last_msg_time in place, so the chat keeps its position in
        // lists ordered by that column.
        updateChat(jid, ContentValues().apply {
            putNull("last_msg_id")
            put("unread_count", 0)
        })
    })

    override fun clearChatHistory(jid: String): Completable = Completable.fromAction {
        // Deletes only messages. The chat row, its last_msg_id and its unread count stay;
        // clearChat is the method that resets those.
        contentResolver.delete(SoftphoneContract.Messages.contentUri, "chat_id=?", args(getChatIdByJid(jid)))
        changes.onNext(jid)
    }

    /** Deletes the chat with its messages, participants, settings and draft. */
    override fun deleteChat(jid: String): Completable = Completable.fromAction { removeChat(jid) }

    override fun deleteChatByJid(jid: String): Completable = deleteChat(jid)

    /**
     * Removes one chat at a time, and each removal notifies on its own.
     */
    override fun deleteChats(jids: List<*>): Completable = Completable.fromAction { jids.forEach { removeChat(it.toString()) } }

    override fun deleteAllChats(): Completable = Completable.fromAction { chatJids(null, null).forEach(::removeChat) }

    /** Emits the chat now and again after each change of the chats table. */
    override fun observeChat(jid: String): Observable<ChatEntry> =
        observe(SoftphoneContract.Chats.contentUri) { chats("jid=?", args(jid), true) }.flatMapIterable { it }

    // ---- unread ----

    override fun getUnreadChatsCount(): Single<Int> =
        Single.fromCallable { count(SoftphoneContract.Chats.contentUri, "unread_count>0", null) }

    override fun getTotalUnreadCount(): Single<Int> = Single.fromCallable {
        // Sums the stored unread_count of every chat without reading any messages.
        rows(SoftphoneContract.Chats.contentUri, arrayOf("unread_count"), null, null) { it.getInt(0) }.sum()
    }

    override fun getUnreadCount(jid: String): Single<Int> = getChatByJid(jid).map { it.unreadCount }

    /** Unread messages from others over all chats, counted from each chat's last read time. */
    override fun getUnreadMessagesCount(): Single<Int> = Single.fromCallable {
        // Runs one message query per chat and blocks on each one, so the cost grows with the
        // number of chats.
        chatJids(null, null).sumOf { getChatUnreadCount(it).blockingGet() }
    }

    /** Chats with unread messages or marked as unread. */
    override fun getUnreadChats(): Single<List<ChatEntry>> = Single.fromCallable {
        // Matches chats with a positive unread_count, or with the MARKED_UNREAD setting stored as
        // 1. The subquery names the chat_settings table directly.
        chats("unread_count>0 OR _id IN (SELECT chat_id FROM chat_settings WHERE setting_id=? AND value=1)", args(MARKED_UNREAD))
    }

    /**
     * Looks up each chat's row id again by its jid, one query per chat.
     */
    override fun getUnreadChatIds(): Single<List<Long>> = getUnreadChats().map { list -> list.map { getChatIdByJid(it.jid) } }

    /** The number of messages from others in the chat newer than its last read time. */
    override fun getChatUnreadCount(jid: String): Single<Int> = Single.fromCallable {
        // Reads the sender jid of each message newer than the chat's last_read_chat_time. When
        // that time is null, the SQL comparison is never true and the count is 0.
        contentResolver.query(
            SoftphoneContract.Messages.withSenderUri, arrayOf("a.contact_jid"),
            "a.jid=? AND a.msg_date>(SELECT last_read_chat_time FROM chats WHERE jid=?)",
            arrayOf(jid, jid), null
        ).use { c ->
            var count = 0
            while (c != null && c.moveToNext()) {
                // The counting happens here rather than in SQL, so the sender comparison uses
                // currentUserJid as it stands at call time. For example, three newer messages, one
                // of them the user's own, give 2.
                if (c.getString(0) != currentUserJid) count++
            }
            count
        }
    }

    /**
     * Compares two columns of the same row: a mention newer than the last read time. A null in
     * either column leaves the chat out.
     */
    override fun getChatsWithMentions(): Single<List<ChatEntry>> = Single.fromCallable { chats("mention_time>last_read_chat_time", null) }

    override fun getChatMentions(jid: String): Single<List<MessageEntry>> =
        Single.fromCallable { messages("a.jid=? AND a.is_mentioned=1", args(jid)) }

    // ---- drafts ----

    override fun saveDraft(draft: ChatMessageDraftEntry): Completable = Completable.fromAction {
        val values = ContentValues().apply {
            put("chat_jid", draft.chatJid)
            put("timestamp", draft.timestamp)
            put("text", draft.text)
            put("replay_message_id", draft.replyMessageId)
        }
        // One draft per chat: update by chat jid first, and insert only when no row matched.
        if (contentResolver.update(SoftphoneContract.MessageDrafts.contentUri, values, "chat_jid=?", args(draft.chatJid)) == 0) {
            contentResolver.insert(SoftphoneContract.MessageDrafts.contentUri, values)
        }
    }

    /** The drafts, newest stored first. */
    override fun loadDrafts(): Single<List<ChatMessageDraftEntry>> = Single.fromCallable { drafts(null, null) }

    /** Fails with NoSuchElementException when the chat has no draft. */
    override fun getChatDraft(jid: String): Single<ChatMessageDraftEntry> = Single.fromCallable { drafts("chat_jid=?", args(jid)).first() }

    override fun deleteDraft(chatId: Long): Completable = Completable.fromAction {
        // Drafts are keyed by jid, so the subquery turns the chat row id into its jid.
        contentResolver.delete(SoftphoneContract.MessageDrafts.contentUri, "chat_jid=(SELECT jid FROM chats WHERE _id=?)", args(chatId))
    }

    // ---- messages ----

    /** Stores each message under its chat (and sender), creating both rows when missing. */
    override fun saveMessages(messages: ArrayList<*>): Completable = Completable.fromAction {
        for (entry in messages.filterIsInstance<MessageEntry>()) {
            // Creates the chat row the first time its jid is seen, holding only jid and type.
            val chatId = getOrInsertChatId(entry.chatJid, entry.chatSubType)
            // The sender is the stored participant jid if there is one. Otherwise it is the chat
            // jid for an incoming message, or the signed-in user for an outgoing one. When that is
            // null too, the message is skipped.
            val senderJid = entry.participantJid ?: if (entry.isIncoming) entry.chatJid else currentUserJid
            // Makes sure the sender has a participant row, and uses that row's id as sender_id.
            val senderId = getOrInsertParticipantId(chatId, senderJid ?: continue)
            // The same server message received again replaces the stored row.
            contentResolver.delete(SoftphoneContract.Messages.contentUri, "server_message_id=?", args(entry.stanzaId))
            // A failed insert (a null uri) skips the chat update and the notification for this
            // message.
            val uri = contentResolver.insert(SoftphoneContract.Messages.contentUri, ContentValues().apply {
                put("server_message_id", entry.stanzaId)
                put("chat_id", chatId)
                put("uid", entry.uid)
                put("msg_date", entry.timestamp)
                put("body", entry.message ?: "")
                put("sender_id", senderId)
                put("sub_type", entry.messageDbSubType.ordinal)
                put("msg_update_state", entry.updateState.ordinal)
                put("version", entry.version)
                put("format", entry.format)
                put("is_mentioned", entry.isMentioned)
                put("is_completed", entry.isCompleted)
            }) ?: continue
            // The chat's last message is the newest one stored.
            contentResolver.update(SoftphoneContract.Chats.contentUri, ContentValues().apply {
                // The selection last_msg_time<=? lets an older message saved later leave the
                // pointer alone. With the chat at 200, a message at 150 is stored but not made
                // last, while one at 200 or 250 becomes last.
                put("last_msg_id", ContentUris.parseId(uri))
                put("last_msg_time", entry.timestamp)
            }, "_id=? AND last_msg_time<=?", DbUtils.toSelectionArgs(chatId, entry.timestamp))
            changes.onNext(entry.chatJid)
        }
    }

    /** The chat's messages, newest first. */
    override fun getMessagesForChat(jid: String): Single<List<MessageEntry>> = Single.fromCallable { messages("a.jid=?", args(jid)) }

    override fun observeMessages(jid: String): Observable<List<MessageEntry>> =
        observe(SoftphoneContract.Messages.contentUri) { messages("a.jid=?", args(jid)) }

    override fun getMessageById(messageId: String): Single<MessageEntry> =
        Single.fromCallable { messages("a.server_message_id=?", args(messageId)).first() }

    override fun getMessage(jid: String, messageId: String): Single<MessageEntry> =
        Single.fromCallable { messages("a.jid=? AND a.server_message_id=?", args(jid, messageId)).first() }

    override fun getMessageByRowId(rowId: Long): Single<MessageEntry> = Single.fromCallable { messages("a._id=?", args(rowId)).first() }

    override fun getMessagesByIds(ids: ArrayList<*>): Single<List<MessageEntry>> =
        Single.fromCallable { messages("a.server_message_id IN (${marks(ids.size)})", DbUtils.toSelectionArgs(ids)) }

    override fun getMessagesByJids(jids: ArrayList<*>): Single<List<MessageEntry>> =
        Single.fromCallable { messages("a.jid IN (${marks(jids.size)})", DbUtils.toSelectionArgs(jids)) }

    /** The chat's messages newer than the given one, oldest first. */
    override fun getMessagesAfter(jid: String, messageId: String): Single<List<MessageEntry>> = Single.fromCallable {
        // When the given message is not stored, the subquery yields null, the comparison never
        // holds, and the result is empty.
        messages("a.jid=? AND a.msg_date>(SELECT msg_date FROM messages WHERE server_message_id=?)", args(jid, messageId), "a.msg_date ASC")
    }

    /** Fails with NoSuchElementException when the chat has no message. */
    override fun getLastMessage(jid: String): Single<MessageEntry> =
        Single.fromCallable { messages("a.jid=?", args(jid), "a.msg_date DESC", "1").first() }

    /** 0 when the chat has no message. */
    override fun getLastMessageTimestamp(jid: String): Single<Long> = Single.fromCallable {
        rows(SoftphoneContract.Messages.contentUri, arrayOf("MAX(msg_date)"), "chat_id=?", args(getChatIdByJid(jid))) { it.getLong(0) }
            .firstOrNull() ?: 0L
    }

    override fun getMessageCount(jid: String): Single<Int> =
        Single.fromCallable { count(SoftphoneContract.Messages.contentUri, "chat_id=?", args(getChatIdByJid(jid))) }

    /** Messages not fully received yet. */
    override fun getPendingMessages(): Single<List<MessageEntry>> = Single.fromCallable { messages("a.is_completed=0", null) }

    override fun getFailedMessages(): Single<List<MessageEntry>> = Single.fromCallable {
        // A message counts as failed when its row in message_statuses holds the SEND_ERROR
        // ordinal. Reordering MessageStatus would change which rows match.
        messages("a.server_message_id IN (SELECT server_message_id FROM message_statuses WHERE message_status=?)",
            args(MessageStatus.SEND_ERROR.ordinal))
    }

    /** Up to limit messages of the chat before timestamp (at it too when inclusive), oldest first. */
    override fun loadMessagesBefore(limit: Int, timestamp: Long, chatJid: String, inclusive: Boolean): Single<List<MessageEntry>> =
        Single.fromCallable {
            // Reads the limit newest messages below the timestamp, then reverses them. With limit
            // 2 and messages at 10, 20 and 30 before 40, it reads 30 and 20 and returns 20, 30.
            messages("a.jid=? AND a.msg_date${if (inclusive) "<=" else "<"}?", args(chatJid, timestamp), "a.msg_date DESC", "$limit").reversed()
        }

    /** Up to limit messages of the chat after timestamp (at it too when inclusive), oldest first. */
    override fun loadMessagesAfter(limit: Int, timestamp: Long, chatJid: String, inclusive: Boolean): Single<List<MessageEntry>> =
        Single.fromCallable {
            // The rows already come oldest first, so there is no reverse. The limit keeps the
            // messages nearest after the timestamp.
            messages("a.jid=? AND a.msg_date${if (inclusive) ">=" else ">"}?", args(chatJid, timestamp), "a.msg_date ASC", "$limit")
        }

    /** direction is Direction's ordinal: FORWARD pages after timestamp, any other before it; 50 messages a page. */
    override fun loadMessagesPage(direction: Int, timestamp: Long, chatJid: String, inclusive: Boolean): Single<List<MessageEntry>> =
        if (direction == 2) loadMessagesAfter(PAGE, timestamp, chatJid, inclusive) else loadMessagesBefore(PAGE, timestamp, chatJid, inclusive)

    /** Up to limit messages on each side of timestamp, oldest first. */
    override fun loadChatHistory(limit: Int, timestamp: Long, chatJid: String, inclusive: Boolean): Single<List<MessageEntry>> =
        loadMessagesBefore(limit, timestamp, chatJid, inclusive).zipWith(loadMessagesAfter(limit, timestamp, chatJid, false)) { a, b -> a + b }

    /** Applies an edit or deletion when newer than the stored version; emits whether it did. */
    override fun updateMessage(update: MessageUpdateEntry): Single<Boolean> = Single.fromCallable {
        val entry = update.messageEntry
        val values = ContentValues().apply {
            put("version", update.version)
            put("sub_type", update.messageDbSubType.ordinal)
            // A present message entry marks an edit; its absence marks a deletion, and the body is
            // emptied below.
            put("msg_update_state", (if (entry != null) MessageDbUpdateState.EDITED else MessageDbUpdateState.DELETED).ordinal)
            put("body", entry?.message ?: "")
            // A null format keeps the stored format.
            entry?.format?.let { put("format", it) }
        }
        // version<? applies only newer versions. With version 3 stored, an update at 3 changes
        // nothing and gives false, while an update at 4 applies and gives true. An unknown server
        // id also gives false.
        contentResolver.update(SoftphoneContract.Messages.contentUri, values, "server_message_id=? AND version<?",
            args(update.stanzaId, update.version)) > 0
    }

    override fun updateMessageTimestamp(timestamp: Long, messageId: String): Completable = Completable.fromAction {
        contentResolver.update(SoftphoneContract.Messages.contentUri, ContentValues().apply { put("msg_date", timestamp) },
            "server_message_id=?", args(messageId))
    }

    /** Marks the message deleted when it was sent no later than the deletion at timestamp. */
    override fun markMessageDeleted(timestamp: Long, messageId: String): Completable = Completable.fromAction {
        // msg_date<=? ignores a deletion dated before the message itself.
        contentResolver.update(SoftphoneContract.Messages.contentUri, ContentValues().apply {
            put("msg_update_state", MessageDbUpdateState.DELETED.ordinal)
            put("body", "")
        }, "server_message_id=? AND msg_date<=?", args(messageId, timestamp))
    }

    override fun deleteMessages(messageIds: ArrayList<*>): Completable = Completable.fromAction {
        // Deletes by server id, while deleteMessagesByIds below deletes by row id. Neither method
        // notifies changes.
        contentResolver.delete(SoftphoneContract.Messages.contentUri, "server_message_id IN (${marks(messageIds.size)})",
            DbUtils.toSelectionArgs(messageIds))
    }

    override fun deleteMessagesByIds(messageIds: List<*>): Completable = Completable.fromAction {
        contentResolver.delete(SoftphoneContract.Messages.contentUri, "_id IN (${marks(messageIds.size)})", DbUtils.toSelectionArgs(messageIds))
    }

    override fun deleteMessage(messageId: Long, jid: String): Completable = Completable.fromAction {
        // Both the row id and the chat must match, so an id that belongs to another chat deletes
        // nothing.
        contentResolver.delete(SoftphoneContract.Messages.contentUri, "_id=? AND chat_id=?", args(messageId, getChatIdByJid(jid)))
        changes.onNext(jid)
    }

    // ---- statuses ----

    /** Stores the message's status, replacing the one stored. */
    override fun updateMessageStatus(status: MessageStatusEntry): Completable = Completable.fromAction {
        val values = statusValues(status)
        // Overwrites without condition, unlike saveMessageStatus, which refuses older timestamps.
        if (contentResolver.update(SoftphoneContract.MessageStatus.contentUri, values, "server_message_id=?", args(status.messageId)) == 0) {
            contentResolver.insert(SoftphoneContract.MessageStatus.contentUri, values)
        }
    }

    /** Stores the status only when the message has none or an older one. */
    override fun saveMessageStatus(status: MessageStatusEntry): Completable = Completable.fromAction {
        val values = statusValues(status)
        // First tries to replace a strictly older status. When nothing was replaced, it inserts
        // only if no status row exists, so an equal or newer stored status wins. With a status
        // stored at 100, one at 150 replaces it, and one at 90 or 100 is dropped.
        if (contentResolver.update(SoftphoneContract.MessageStatus.contentUri, values, "server_message_id=? AND status_timestamp<?",
                args(status.messageId, status.timestamp)) == 0 &&
            count(SoftphoneContract.MessageStatus.contentUri, "server_message_id=?", args(status.messageId)) == 0
        ) {
            contentResolver.insert(SoftphoneContract.MessageStatus.contentUri, values)
        }
    }

    // ---- reactions ----

    override fun saveReaction(reaction: MessageReaction): Completable = Completable.fromAction {
        // SET goes to the increment uri, and any other operation goes to the decrement uri.
        val uri = if (reaction.operation == MessageReaction.Operation.SET) SoftphoneContract.Reactions.reactionIncrementUri
        else SoftphoneContract.Reactions.reactionDecrementUri
        // Each reaction in the list becomes a separate update with no selection, carrying the
        // message, the emoji, the author and the own flag as values.
        reaction.reactions.forEach {
            contentResolver.update(uri, ContentValues().apply {
                put("message_id", reaction.messageId)
                put("reaction_id", it.emoji)
                put("author", it.authorJid)
                put("is_current_user_reacted", reaction.isOwn)
            }, null, null)
        }
    }

    /** Replaces the stored authors of the message's reactions. */
    override fun saveReactionAuthors(authors: ReactionsAuthors): Completable = Completable.fromAction {
        // Deletes first so that authors no longer listed disappear. author_order then records each
        // author's position in its list, starting at 0.
        contentResolver.delete(SoftphoneContract.ReactionAuthors.contentUri, "message_id=?", args(authors.messageId))
        authors.reactions.forEach { reaction ->
            reaction.authors.forEachIndexed { order, author ->
                contentResolver.insert(SoftphoneContract.ReactionAuthors.contentUri, ContentValues().apply {
                    put("message_id", authors.messageId)
                    put("reaction_id", reaction.content)
                    put("author", author.jid)
                    put("author_order", order)
                })
            }
        }
    }

    /** Replaces the stored reactions (and their authors) of each message the entries name. */
    override fun saveMessageReactions(reactions: ArrayList<*>): Completable = Completable.fromAction {
        val entries = reactions.filterIsInstance<ReactionEntry>()
        // Each named message is cleared once, before any insert, so two entries for the same
        // message both survive the insert step.
        entries.map { it.messageId }.distinct().forEach {
            contentResolver.delete(SoftphoneContract.Reactions.contentUri, "message_id=?", args(it))
            contentResolver.delete(SoftphoneContract.ReactionAuthors.contentUri, "message_id=?", args(it))
        }
        entries.forEach { entry ->
            contentResolver.insert(SoftphoneContract.Reactions.contentUri, ContentValues().apply {
                put("message_id", entry.messageId)
                put("reaction_id", entry.reactionId)
                put("counter", entry.counter)
                put("reaction_order", entry.order)
                put("is_current_user_reacted", entry.isCurrentUserReacted)
            })
            entry.authors.forEach {
                contentResolver.insert(SoftphoneContract.ReactionAuthors.contentUri, ContentValues().apply {
                    // The message and reaction ids stored for an author come from the author entry
                    // itself, not from the enclosing reaction entry.
                    put("message_id", it.messageId)
                    put("reaction_id", it.reactionId)
                    put("author", it.author)
                    put("author_order", it.order)
                })
            }
        }
    }

    // ---- attachments, groups ----

    override fun saveUploadRecord(record: UploadFileRecordEntry): Completable = Completable.fromAction {
        val values = ContentValues().apply {
            put("chat_id", getChatIdByJid(record.chatJid))
            put("chat_jid", record.chatJid)
            // A null original uri is stored as an empty string, which matches the key used by the
            // update selection below.
            put("original_uri", record.originalUri ?: "")
            put("local_path", record.localFilePath)
            put("file_name", record.fileName)
            put("file_size", record.fileSize)
            put("mime_type", record.mimeType)
            put("file_width", record.fileWidth)
            put("file_height", record.fileHeight)
            put("download_url", record.downloadUrl)
            put("upload_url", record.uploadUrl)
            put("headers", record.headers)
            put("load_state", record.loadState)
            put("load_progress", record.loadProgress)
            put("error", record.error?.toString())
        }
        // Upserts by chat jid and original uri, so saving the same file again updates its state
        // and progress instead of adding a row.
        if (contentResolver.update(SoftphoneContract.OutgoingAttachments.contentUri, values, "chat_jid=? AND original_uri=?",
                args(record.chatJid, record.originalUri ?: "")) == 0) {
            contentResolver.insert(SoftphoneContract.OutgoingAttachments.contentUri, values)
        }
    }

    /** Records where the attachment of the slot is stored on the device. */
    override fun saveAttachmentPath(slot: String, path: String): Completable = Completable.fromAction {
        val values = ContentValues().apply {
            put("attachment_slot", slot)
            put("local_path", path)
        }
        if (contentResolver.update(SoftphoneContract.AttachmentsLocalStorage.contentUri, values, "attachment_slot=?", args(slot)) == 0) {
            contentResolver.insert(SoftphoneContract.AttachmentsLocalStorage.contentUri, values)
        }
    }

    /** Deletes the stored files of attachments no message refers to any more, and their rows. */
    override fun deleteOrphanedFiles(): Completable = Completable.fromAction {
        // A slot is orphaned when neither an attachment nor a reply refers to it. The IS NOT NULL
        // filter matters because in SQL, NOT IN over a list that holds a NULL never matches.
        val orphan = "attachment_slot NOT IN (SELECT attachment_slot_url FROM chat_attachments)" +
            " AND attachment_slot NOT IN (SELECT reply_attachment_slot_url FROM message_replies WHERE reply_attachment_slot_url IS NOT NULL)"
        // Files are deleted first and rows afterwards, using the same selection. File.delete
        // reports failure by returning false, so a file that cannot be deleted still loses its
        // row.
        rows(SoftphoneContract.AttachmentsLocalStorage.contentUri, arrayOf("local_path"), orphan, null) { it.getString(0) }
            .forEach { File(it).delete() }
        contentResolver.delete(SoftphoneContract.AttachmentsLocalStorage.contentUri, orphan, null)
    }

    /**
     * Stores the group with its members, replacing what was stored for it; its chats are added to the
     * group's stored chats (a group the server lists names none).
     */
    override fun saveCompanySmsGroup(group: CompanySmsGroupEntity.Group): Completable = Completable.fromAction {
        val values = ContentValues().apply {
            put("id", group.jid)
            put("name", group.name)
            put("phone", group.phone)
        }
        if (contentResolver.update(SoftphoneContract.CompanySmsGroup.contentUri, values, "id=?", args(group.jid)) == 0) {
            contentResolver.insert(SoftphoneContract.CompanySmsGroup.contentUri, values)
        }
        // Members are replaced wholesale: all are deleted, then the current list is inserted.
        contentResolver.delete(SoftphoneContract.CompanySmsGroupMembers.contentUri, "group_jid=?", args(group.jid))
        group.memberJids.forEach {
            contentResolver.insert(SoftphoneContract.CompanySmsGroupMembers.contentUri, ContentValues().apply {
                put("group_jid", group.jid)
                put("member_jid", it)
            })
        }
        // Blocks until the chat links are inserted. Links are only ever added here.
        insertCompanySmsGroupChats(group.jid, group.chats.map { it.jid }).blockingAwait()
    }

    override fun getCompanySmsGroups(): Single<List<CompanySmsGroupEntity.Group>> = Single.fromCallable {
        // A null projection reads all columns for the mapper. A row without an id is skipped.
        rows(SoftphoneContract.CompanySmsGroup.contentUri, null, null, null) { c ->
            val jid = DbUtils.getString(c, "id") ?: return@rows null
            // Each group costs two extra queries, plus a full chat read for its linked chats. With
            // no linked chats, the chat query is skipped entirely.
            val members = rows(SoftphoneContract.CompanySmsGroupMembers.contentUri, arrayOf("member_jid"), "group_jid=?", args(jid)) { it.getString(0) }
            val chatJids = rows(SoftphoneContract.CompanySmsGroupChats.contentUri, arrayOf("chat_jid"), "group_id=?", args(jid)) { it.getString(0) }
            DbChatEntriesCursorMapper.toSmsGroup(c, members)
                .copy(chats = if (chatJids.isEmpty()) emptyList() else chats("jid IN (${marks(chatJids.size)})", DbUtils.toSelectionArgs(chatJids), true))
        }
    }

    override fun insertCompanySmsGroupChats(groupJid: String, chatJids: Collection<*>): Completable = Completable.fromAction {
        chatJids.forEach {
            // Checks the pair before inserting, so calling this twice still links a chat only
            // once.
            if (count(SoftphoneContract.CompanySmsGroupChats.contentUri, "group_id=? AND chat_jid=?", args(groupJid, it)) == 0) {
                contentResolver.insert(SoftphoneContract.CompanySmsGroupChats.contentUri, ContentValues().apply {
                    put("group_id", groupJid)
                    put("chat_jid", it.toString())
                })
            }
        }
    }

    override fun deleteCompanySmsGroupChats(groupJid: String): Completable = Completable.fromAction {
        contentResolver.delete(SoftphoneContract.CompanySmsGroupChats.contentUri, "group_id=?", args(groupJid))
    }

    /**
     * Deletes the links first, then the members, then the group row.
     */
    override fun deleteCompanySmsGroup(groupJid: String): Completable = deleteCompanySmsGroupChats(groupJid).andThen(Completable.fromAction {
        contentResolver.delete(SoftphoneContract.CompanySmsGroupMembers.contentUri, "group_jid=?", args(groupJid))
        contentResolver.delete(SoftphoneContract.CompanySmsGroup.contentUri, "id=?", args(groupJid))
    })

    override fun getMessageStatuses(messageIds: Collection<*>): Single<Map<String, Int>> = Single.fromCallable {
        // Gives statuses keyed by server id, with the MessageStatus ordinal as the value. Messages
        // without a status are absent from the map.
        rows(SoftphoneContract.MessageStatus.contentUri, arrayOf("server_message_id", "message_status"),
            "server_message_id IN (${marks(messageIds.size)})", DbUtils.toSelectionArgs(messageIds)) { it.getString(0) to it.getInt(1) }.toMap()
    }

    override fun getNotSentMessages(): Single<List<MessageEntry>> = Single.fromCallable {
        // Matches the NOT_SENT and SEND_ERROR ordinals and returns the messages oldest first.
        messages("a.server_message_id IN (SELECT server_message_id FROM message_statuses WHERE message_status IN (?,?))",
            args(MessageStatus.NOT_SENT.ordinal, MessageStatus.SEND_ERROR.ordinal), "a.msg_date ASC")
    }

    override fun getMessageByAttachment(uri: String): Single<MessageEntry> =
        Single.fromCallable { messages("a.attachment_slot_url=? OR a.local_path=?", args(uri, uri)).first() }

    override fun getReactions(messageId: String): Single<List<ReactionEntry>> = Single.fromCallable {
        // Reads all authors of the message once, ordered by author_order, and then gives each
        // reaction the authors with its reaction id. Null text columns read as empty strings.
        val authors = rows(SoftphoneContract.ReactionAuthors.contentUri, null, "message_id=?", args(messageId), "author_order") {
            ReactionAuthorEntry(DbUtils.getInt(it, "author_order"), messageId, DbUtils.getString(it, "reaction_id") ?: "", DbUtils.getString(it, "author") ?: "")
        }
        // Reactions come back in reaction_order.
        rows(SoftphoneContract.Reactions.contentUri, null, "message_id=?", args(messageId), "reaction_order") {
            ReactionEntry(DbUtils.getString(it, "reaction_id") ?: "", messageId, DbUtils.getBoolean(it, "is_current_user_reacted", false),
                DbUtils.getInt(it, "counter"), DbUtils.getInt(it, "reaction_order"))
        }.onEach { reaction -> reaction.authors.addAll(authors.filter { it.reactionId == reaction.reactionId }) }
    }

    override fun updateChatReactionsTag(jid: String, tag: Long): Completable = chatColumn(jid, "reactions_tag", tag)

    // ---- batch helpers of the callables ----

    /** A batch of provider operations that are applied together. */
    fun createBatchOperation(): BatchOperation = BatchOperation(contentResolver, SoftphoneDbProvider.AUTHORITY)

    /** Messages with their sender, chat, attachment and reply; limit 0 reads all. */
    fun getMessages(limit: Int, selection: String?, sortOrder: String?, selectionArgs: Array<String>?): ArrayList<MessageEntry> =
        ArrayList(messages(selection, selectionArgs, sortOrder ?: "a.msg_date DESC", limit.takeIf { it > 0 }?.toString()))

    /** Every stored chat's row id by jid. */
    fun getChatIdsByJid(): HashMap<String, Long> = HashMap(
        rows(SoftphoneContract.Chats.contentUri, arrayOf("jid", "_id"), null, null) { c -> c.getString(0)?.let { it to c.getLong(1) } }.toMap()
    )

    /** The participant's row id in the chat, -1 when it is not stored. */
    fun getChatParticipantId(chatId: Long, jid: String?): Long =
        rows(SoftphoneContract.ChatParticipants.contentUri, arrayOf("_id"), "chat_id=? AND contact_jid=?", args(chatId, jid)) { it.getLong(0) }
            .firstOrNull() ?: -1L

    /** Queues the participant's insert into the chat; a negative affiliation keeps the default. */
    fun addParticipantInsert(batch: BatchOperation, jid: String?, chatId: Long, affiliation: Int) {
        val builder = ContentProviderOperation.newInsert(SoftphoneContract.ChatParticipants.contentUri)
            .withValue("chat_id", chatId).withValue("contact_jid", jid)
        if (affiliation >= 0) builder.withValue("affiliation", affiliation)
        // Nothing is written here: the insert runs only when the caller applies the batch.
        batch.add(builder.build())
    }

    /**
     * Returns the builder rather than a built operation, so the caller can add to it before
     * building.
     */
    fun buildUnreadCountUpdate(unreadCount: Int, jid: String): ContentProviderOperation.Builder =
        ContentProviderOperation.newUpdate(SoftphoneContract.Chats.contentUri).withSelection("jid=?", args(jid)).withValue("unread_count", unreadCount)

    fun updateUnreadCount(unreadCount: Int, jid: String) {
        // Runs at once, unlike buildUnreadCountUpdate, and notifies only when the chat row exists.
        updateChat(jid, ContentValues().apply { put("unread_count", unreadCount) })
    }

    /** Points the chat at its newest stored message (none when it has no message). */
    fun markChatLastMessage(jid: String) {
        val chatId = getChatIdByJid(jid)
        // Finds the newest message by msg_date. With no messages, last is null: last_msg_id is
        // cleared and last_msg_time is kept.
        val last = rows(SoftphoneContract.Messages.contentUri, arrayOf("_id", "msg_date"), "chat_id=?", args(chatId), "msg_date DESC") {
            it.getLong(0) to it.getLong(1)
        }.firstOrNull()
        updateChat(jid, ContentValues().apply {
            if (last == null) putNull("last_msg_id") else put("last_msg_id", last.first)
            last?.let { put("last_msg_time", it.second) }
        })
    }

    /** The member jids of the company SMS group. */
    fun getCompanySmsGroupMemberJids(groupJid: String): LinkedList<String> = LinkedList(
        rows(SoftphoneContract.CompanySmsGroupMembers.contentUri, arrayOf("member_jid"), "group_jid=?", args(groupJid)) { it.getString(0) }
    )

    /** The row id of the message with the server id, -1 when it is not stored. */
    fun getMessageIdByServerId(serverId: String?): Long =
        rows(SoftphoneContract.Messages.contentUri, arrayOf("_id"), "server_message_id=?", args(serverId)) { it.getLong(0) }.firstOrNull() ?: -1L

    // ---- helpers ----

    private fun args(vararg values: Any?): Array<String> = DbUtils.toSelectionArgs(*values)

    /**
     * One placeholder per value: marks(3) gives ?,?,? and marks(0) gives an empty string.
     */
    private fun marks(count: Int): String = List(count) { "?" }.joinToString(",")

    /**
     * The central query helper. use closes the cursor, a null cursor gives an empty list, and a
     * null returned from read drops that row.
     */
    private fun <T> rows(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String? = null, read: (Cursor) -> T?): List<T> =
        contentResolver.query(uri, projection, selection, args, order).use { c ->
            val list = ArrayList<T>()
            while (c != null && c.moveToNext()) read(c)?.let(list::add)
            list
        }

    /**
     * COUNT(*) returns one row; the 0 default covers a null cursor.
     */
    private fun count(uri: Uri, selection: String?, args: Array<String>?): Int =
        rows(uri, arrayOf("COUNT(*)"), selection, args) { it.getInt(0) }.firstOrNull() ?: 0

    private fun chatJids(selection: String?, args: Array<String>?): List<String> =
        rows(SoftphoneContract.Chats.contentUri, arrayOf("jid"), selection, args) { it.getString(0) }

    private fun chats(selection: String?, args: Array<String>?, full: Boolean = false): List<ChatEntry> =
        chatBuilders(selection, args, full).map(::ChatEntry)

    /** full adds each chat's participants, settings and last message. */
    private fun chatBuilders(selection: String?, args: Array<String>?, full: Boolean): List<ChatEntry.Builder> =
        rows(SoftphoneContract.Chats.contentUri, null, selection, args, "last_msg_time DESC") { c ->
            DbChatEntriesCursorMapper.toChatEntryBuilder(c)?.also { builder ->
                if (!full) return@also
                // -1 is the default passed for a missing _id column.
                val chatId = DbUtils.getLong(c, "_id", -1)
                // A full chat costs three more queries, plus one reactions query for its last
                // message.
                builder.participants.addAll(participants(chatId))
                // Here rows only walks the settings cursor; the mapper applies each row to the
                // builder, and the returned list is not kept.
                rows(SoftphoneContract.ChatSettings.contentUri, null, "chat_id=?", args(chatId)) {
                    DbChatEntriesCursorMapper.applySetting(it, builder)
                }
                builder.lastMessage = messages("a.chat_id=?", args(chatId), "a.msg_date DESC", "1").firstOrNull()
            }
        }

    private fun participants(chatId: Long): List<ChatParticipantEntry> =
        rows(SoftphoneContract.ChatParticipants.contentUri, null, "chat_id=?", args(chatId)) {
            DbChatEntriesCursorMapper.toChatParticipantEntry(it)
        }

    private fun messages(selection: String?, args: Array<String>?, order: String = "a.msg_date DESC", limit: String? = null): List<MessageEntry> {
        // The limit travels to the provider as a uri query parameter, because
        // ContentResolver.query takes no limit argument. getChatInfo passes "1 OFFSET n" this way.
        val uri = SoftphoneContract.Messages.withSenderUri.let {
            if (limit == null) it else it.buildUpon().appendQueryParameter("limit", limit).build()
        }
        // Every message read triggers its own blocking reactions query, so reading n messages
        // costs n + 1 queries.
        return contentResolver.query(uri, null, selection, args, order).use { DbChatEntriesCursorMapper.toMessageEntries(it, currentUserJid) }
            .onEach { it.reactions.addAll(getReactions(it.stanzaId).blockingGet()) }
    }

    private fun drafts(selection: String?, args: Array<String>?): List<ChatMessageDraftEntry> =
        rows(SoftphoneContract.MessageDrafts.contentUri, null, selection, args, "_id DESC") {
            ChatMessageDraftEntry(DbUtils.getLong(it, "timestamp", 0L), DbUtils.getString(it, "chat_jid") ?: "",
                DbUtils.getString(it, "text"), DbUtils.getString(it, "replay_message_id"))
        }

    private fun statusValues(status: MessageStatusEntry) = ContentValues().apply {
        // The chat id is looked up for each status; an unknown chat jid gives -1.
        put("chat_id", getChatIdByJid(status.chatJid))
        put("server_message_id", status.messageId)
        put("status_timestamp", status.timestamp)
        put("message_status", status.status.ordinal)
    }

    /** A null name or description leaves the stored one. */
    private fun chatValues(name: String?, description: String?) = ContentValues().apply {
        name?.let { put("name", it) }
        description?.let { put("description", it) }
    }

    private fun updateChat(jid: String, values: ContentValues): Int {
        // Empty values mean there is nothing to change: the method returns 0 without a query, and
        // upsert callers then insert.
        if (values.size() == 0) return 0
        return contentResolver.update(SoftphoneContract.Chats.contentUri, values, "jid=?", args(jid)).also {
            // Notifies only when a row changed, so updating an unknown jid is silent.
            if (it > 0) changes.onNext(jid)
        }
    }

    private fun chatColumn(jid: String, column: String, value: Any?): Completable = Completable.fromAction {
        updateChat(jid, ContentValues().apply {
            // Picks the typed put for Long, Int and Boolean. Any other value is stored as its
            // text, and null clears the column.
            when (value) {
                null -> putNull(column)
                is Long -> put(column, value)
                is Int -> put(column, value)
                is Boolean -> put(column, value)
                else -> put(column, value.toString())
            }
        })
    }

    private fun chatFlags(jid: String, isMuted: Boolean, isPinned: Boolean, synced: Boolean): Completable = Completable.fromAction {
        val chatId = getChatIdByJid(jid)
        setSetting(chatId, MUTE, isMuted, synced)
        // A pinned chat keeps the time it was pinned at.
        if (!isPinned) updateChat(jid, ContentValues().apply { put("pin_time", 0) })
        else contentResolver.update(SoftphoneContract.Chats.contentUri, ContentValues().apply { put("pin_time", System.currentTimeMillis()) },
            "jid=? AND pin_time=0", args(jid))
        // Notifies even when neither pin branch changed the chat row, because the mute setting may
        // have changed.
        changes.onNext(jid)
    }

    /** Sets one setting of the chat, adding its row when missing. */
    fun setSetting(chatId: Long, settingId: Int, value: Boolean, synced: Boolean) {
        val values = ContentValues().apply {
            put("value", value)
            put("is_synced", synced)
        }
        // Upserts by chat id and setting id. On insert, the same values gain both keys.
        if (contentResolver.update(SoftphoneContract.ChatSettings.contentUri, values, "chat_id=? AND setting_id=?", args(chatId, settingId)) == 0) {
            contentResolver.insert(SoftphoneContract.ChatSettings.contentUri, values.apply {
                put("chat_id", chatId)
                put("setting_id", settingId)
            })
        }
    }

    private fun insertChat(jid: String, subType: ChatSubType, values: ContentValues): Long {
        // The copy keeps the caller's values free of jid and type. The subType passed here
        // overrides any chat_sub_type already in the values.
        val uri = contentResolver.insert(SoftphoneContract.Chats.contentUri, ContentValues(values).apply {
            put("jid", jid)
            put("chat_sub_type", subType.ordinal)
        })
        // Notifies before returning, even when the insert returned no uri.
        changes.onNext(jid)
        // Takes the row id from the returned uri, or looks it up again by jid when the provider
        // returned none.
        return uri?.let { ContentUris.parseId(it) } ?: getChatIdByJid(jid)
    }

    private fun removeChat(jid: String) {
        val chatId = getChatIdByJid(jid)
        // For an unknown jid, nothing is deleted and nothing is notified.
        if (chatId == -1L) return
        // Child rows go first and the chat row last. Drafts are deleted by jid because they are
        // keyed by it.
        contentResolver.delete(SoftphoneContract.Messages.contentUri, "chat_id=?", args(chatId))
        contentResolver.delete(SoftphoneContract.ChatParticipants.contentUri, "chat_id=?", args(chatId))
        contentResolver.delete(SoftphoneContract.ChatSettings.contentUri, "chat_id=?", args(chatId))
        contentResolver.delete(SoftphoneContract.MessageDrafts.contentUri, "chat_jid=?", args(jid))
        contentResolver.delete(SoftphoneContract.Chats.contentUri, "_id=?", args(chatId))
        changes.onNext(jid)
    }

    /** Adds the participant to the chat, or sets the affiliation of the one stored when given. */
    private fun participant(chatId: Long, jid: String, affiliation: Int?) {
        // With a null affiliation the values are empty, so no update is tried and the row is
        // inserted only when missing.
        val values = ContentValues().apply { affiliation?.let { put("affiliation", it) } }
        val updated = values.size() > 0 &&
            contentResolver.update(SoftphoneContract.ChatParticipants.contentUri, values, "chat_id=? AND contact_jid=?", args(chatId, jid)) > 0
        // Inserts only when nothing was updated and no row exists. An existing row passed a null
        // affiliation stays untouched.
        if (!updated && count(SoftphoneContract.ChatParticipants.contentUri, "chat_id=? AND contact_jid=?", args(chatId, jid)) == 0) {
            contentResolver.insert(SoftphoneContract.ChatParticipants.contentUri, values.apply {
                put("chat_id", chatId)
                put("contact_jid", jid)
            })
        }
    }

    private fun <T : Any> observe(uri: Uri, read: () -> T): Observable<T> = Observable.create<T> { emitter ->
        val observer = object : ContentObserver(null) {
            override fun onChange(selfChange: Boolean) {
                if (!emitter.isDisposed) emitter.onNext(read())
            }
        }
        // notifyForDescendants is true, so a change to any uri below the table uri also triggers a
        // re-read.
        contentResolver.registerContentObserver(uri, true, observer)
        // Disposing the subscription unregisters the observer.
        emitter.setCancellable { contentResolver.unregisterContentObserver(observer) }
        // The current state is emitted right after registering, so a change that happens between
        // registering and this read still causes a later re-read.
        emitter.onNext(read())
    }.serialize()

    private fun getOrInsertChatId(jid: String, subType: ChatSubType): Long {
        val id = getChatIdByJid(jid)
        return if (id != -1L) id else insertChat(jid, subType, ContentValues())
    }

    private fun getOrInsertParticipantId(chatId: Long, jid: String): Long {
        // Makes sure the row exists, then reads its id. The result is -1 only if no row could be
        // found after the insert.
        participant(chatId, jid, null)
        return rows(SoftphoneContract.ChatParticipants.contentUri, arrayOf("_id"), "chat_id=? AND contact_jid=?", args(chatId, jid)) {
            it.getLong(0)
        }.firstOrNull() ?: -1L
    }



    /** Counts the unread chats and emits the count on messageSubject. */
    fun queryUnreadCount(): Single<Int> = getUnreadChatsCount()
        .doOnSubscribe { unreadLogger.debug("[DataManagerMessages.queryUnreadChatsCountAndNotify]") }
        .doOnSuccess { count -> synchronized(this) { messageSubject.onNext(UnreadCounterUpdate(count, null)) } }
        .doOnError { unreadLogger.error(it, AppFeature.User.Messaging) }

    /** Tells observers the chat changed when notify is set. */
    fun updateChat(jid: String, notify: Boolean): Completable = Completable.fromAction {
        // Nothing is written. With notify false this Completable does nothing.
        if (notify) changes.onNext(jid)
    }

    /** Stores the chats of the stanzas that are not stored yet; gives every chat's row id by jid. */
    fun insertOrUpdateChats(stanzas: List<*>): Map<String, Long> {
        // Each jid is looked up once however many stanzas share it; five stanzas from two chats
        // cost two lookups.
        val ids = HashMap<String, Long>()
        for (stanza in stanzas.filterIsInstance<IDatabaseChatStanza>()) {
            if (!ids.containsKey(stanza.chatJid)) ids[stanza.chatJid] = getOrInsertChatId(stanza.chatJid, stanza.chatSubType)
        }
        return ids
    }

    /**
     * Stores each chat's participants that are missing and gives, per chat id, each participant's
     * row id by jid. synchronize restores the affiliation of listed participants that a sync marked -1.
     */
    fun addParticipantOperations(batch: BatchOperation, jidsByChatId: LongSparseArray<*>, synchronize: Boolean): LongSparseArray<Map<String?, Long>> {
        val result = LongSparseArray<Map<String?, Long>>()
        for (i in 0 until jidsByChatId.size()) {
            val chatId = jidsByChatId.keyAt(i)
            // Values that are not collections are skipped, and non-string items are dropped.
            val jids = (jidsByChatId.valueAt(i) as? Collection<*>)?.filterIsInstance<String>() ?: continue
            val ids = HashMap<String?, Long>()
            // Participant rows are written immediately, not through the batch. Only the
            // affiliation fix below is queued.
            jids.forEach { ids[it] = getOrInsertParticipantId(chatId, it) }
            // A listed participant with affiliation -1 goes back to MEMBER when the batch is
            // applied.
            if (synchronize && jids.isNotEmpty()) {
                batch.add(ContentProviderOperation.newUpdate(SoftphoneContract.ChatParticipants.contentUri)
                    .withSelection("chat_id=? AND affiliation=-1 AND contact_jid IN (${marks(jids.size)})", args(chatId, *jids.toTypedArray()))
                    .withValue("affiliation", AffiliationObject.MEMBER.code).build())
            }
            result.put(chatId, ids)
        }
        return result
    }

    /** Queues storing the subject change (update type 0), replacing one stored for the stanza. */
    fun addSubjectUpdateOperation(batch: BatchOperation, entry: SubjectUpdateEntry, chatId: Long, senderId: Long) {
        // The delete and the insert go into the same batch, leaving one subject change per stanza
        // id.
        batch.add(ContentProviderOperation.newDelete(SoftphoneContract.ChatSettingsChange.contentUri)
            .withSelection("server_message_id=? AND update_type=0", args(entry.stanzaId)).build())
        // The subject goes into updated_value and the description into updated_value_additional.
        batch.add(settingsChange(entry.stanzaId, entry.uid, chatId, senderId, entry.timestamp, 0)
            .withValue("updated_value", entry.subject).withValue("updated_value_additional", entry.description).build())
    }

    /** Queues storing the affiliation change (update type 1) of its target, replacing one stored for the stanza. */
    fun addAffiliationUpdateOperation(batch: BatchOperation, entry: AffiliationUpdateEntry, chatId: Long, senderId: Long) {
        // Replaced per stanza and target, so one stanza can carry changes for several targets.
        batch.add(ContentProviderOperation.newDelete(SoftphoneContract.ChatSettingsChange.contentUri)
            .withSelection("server_message_id=? AND target_participant_jid=?", args(entry.stanzaId, entry.targetJid)).build())
        // The affiliation code is stored as text.
        batch.add(settingsChange(entry.stanzaId, entry.uid, chatId, senderId, entry.timestamp, 1)
            .withValue("target_participant_jid", entry.targetJid).withValue("updated_value", entry.affiliation.code.toString()).build())
    }

    /**
     * A sender id of -1 is stored as null.
     */
    private fun settingsChange(stanzaId: String, uid: String?, chatId: Long, senderId: Long, timestamp: Long, type: Int) =
        ContentProviderOperation.newInsert(SoftphoneContract.ChatSettingsChange.contentUri)
            .withValue("server_message_id", stanzaId).withValue("uid", uid).withValue("chat_id", chatId)
            .withValue("sender_id", senderId.takeIf { it != -1L }).withValue("update_type", type).withValue("timestamp", timestamp)

    /** Queues storing the message status; knownChatOnly skips it when the chat is not stored (chatId -1). */
    fun addMessageStatusOperation(batch: BatchOperation, status: MessageStatusEntry, chatId: Long, knownChatOnly: Boolean) {
        // Without knownChatOnly, the status is queued even for chat -1.
        if (knownChatOnly && chatId == -1L) return
        // Queued as a plain insert with no delete before it, unlike the subject and affiliation
        // operations.
        batch.add(ContentProviderOperation.newInsert(SoftphoneContract.MessageStatus.contentUri)
            .withValue("chat_id", chatId).withValue("server_message_id", status.messageId)
            .withValue("status_timestamp", status.timestamp).withValue("message_status", status.status.ordinal).build())
    }

    /** Tells observers that the chats of the jids changed. */
    fun notifyChatTabSwitched(jids: List<*>) {
        // Only notifies; nothing is read or written.
        jids.forEach { changes.onNext(it.toString()) }
    }

    /** The stored member jids of each company SMS group id. */
    fun mapChatIdsByJid(groupJids: List<*>): HashMap<String, List<String>> {
        val result = HashMap<String, List<String>>()
        // Null ids are dropped, and at most 500 group ids go into one IN list. Each member is
        // appended to its group's list, which builds a new list each time.
        groupJids.filterNotNull().map { it.toString() }.chunked(500).forEach { chunk ->
            rows(SoftphoneContract.CompanySmsGroupMembers.contentUri, arrayOf("group_jid", "member_jid"),
                "group_jid IN (${marks(chunk.size)})", DbUtils.toSelectionArgs(chunk)) { c -> c.getString(0) to c.getString(1) }
                .forEach { (group, member) -> result[group] = result[group].orEmpty() + member }
        }
        return result
    }

    companion object {
        /** Chat setting ids. */
        const val MUTE = 0
        const val MARKED_UNREAD = 1
        private const val PAGE = 50

        /** The set of the chat's collected values, added when missing; null for no chat (-1). */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun getOrCreateSet(chatId: Long, sets: LongSparseArray<*>): MutableCollection<Any?>? {
            // No set is made for -1; the caller gets null.
            if (chatId == -1L) return null
            (sets.get(chatId) as MutableCollection<Any?>?)?.let { return it }
            // An insertion-ordered set: duplicates are dropped and the order of first insertion is
            // kept.
            return LinkedHashSet<Any?>().also { (sets as LongSparseArray<Any>).put(chatId, it) }
        }

        /** Queues storing the company SMS group's row, replacing the stored one. */
        @JvmStatic
        fun addSmsGroupInsert(group: CompanySmsGroupEntity.Group, batch: BatchOperation) {
            // Delete then insert, rather than update, so the row is replaced whole when the batch
            // is applied.
            batch.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroup.contentUri)
                .withSelection("id=?", DbUtils.toSelectionArgs(group.jid)).build())
            batch.add(ContentProviderOperation.newInsert(SoftphoneContract.CompanySmsGroup.contentUri)
                .withValue("id", group.jid).withValue("name", group.name).withValue("phone", group.phone).build())
        }

        /** Queues removing the members from the company SMS group. */
        @JvmStatic
        fun deleteSmsGroups(groupJid: String, memberJids: List<*>, batch: BatchOperation) {
            // Builds its own placeholders, because marks is an instance helper and this is the
            // companion.
            batch.add(ContentProviderOperation.newDelete(SoftphoneContract.CompanySmsGroupMembers.contentUri)
                .withSelection("group_jid=? AND member_jid IN (${List(memberJids.size) { "?" }.joinToString(",")})",
                    DbUtils.toSelectionArgs(groupJid, *memberJids.toTypedArray())).build())
        }

        @JvmStatic
        fun addSmsGroupParticipantInsert(groupJid: String, memberJid: Any?, batch: BatchOperation) {
            // A null member is stored as null.
            batch.add(ContentProviderOperation.newInsert(SoftphoneContract.CompanySmsGroupMembers.contentUri)
                .withValue("group_jid", groupJid).withValue("member_jid", memberJid?.toString()).build())
        }

        /** Queues deleting all reactions of the messages. */
        @JvmStatic
        fun deleteReactionsByMessageId(messageIds: List<*>, batch: BatchOperation) {
            // Only reactions are deleted; their author rows stay in place.
            batch.add(ContentProviderOperation.newDelete(SoftphoneContract.Reactions.contentUri)
                .withSelection("message_id IN (${List(messageIds.size) { "?" }.joinToString(",")})", DbUtils.toSelectionArgs(messageIds)).build())
        }

        /**
         * Stanzas looked up in chunks come back ordered within each chunk only: with more than one
         * chunk ([needsSort]) they are sorted again by time, oldest first when [ascending].
         */
        @JvmStatic
        fun <T> sortList(stanzas: List<T>, needsSort: Boolean, ascending: Boolean): List<T> {
            // A single chunk is already ordered, so the list is returned as it is.
            if (!needsSort) return stanzas
            // Every item must implement IDatabaseChatStanza, or the cast throws. sortedBy is
            // stable, so equal timestamps keep their input order, and the descending result
            // reverses that order too.
            val sorted = stanzas.sortedBy { (it as IDatabaseChatStanza).timestamp }
            return if (ascending) sorted else sorted.reversed()
        }
    }
}
