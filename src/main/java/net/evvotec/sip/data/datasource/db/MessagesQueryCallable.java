/*
 * Answers single-argument reads against the messaging content provider, where the type given at
 * construction picks one of eighteen branches in call (cases 0 to 16 and a default), and each
 * branch works on the stored string through the data manager's content resolver, cursor mapper or
 * query helpers. The results differ by branch: a chat entry, jid lists, participants, reactions, a
 * message, optional local paths, a boolean, a mute status, upload records, a draft, SMS groups or
 * a chat subtype. Case 11 also deletes the rows it reads. When nothing matches, some branches
 * throw DataNotFoundException, ChatNotFoundException or IllegalStateException, and others return
 * an empty Optional or list. Each branch that opens a cursor closes it on both the return path and
 * the error path, and any failure while closing is attached as a suppressed exception to the
 * original error.
 */
package net.evvotec.sip.data.datasource.db;

import android.database.Cursor;

import com.google.android.gms.common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;

import net.evvotec.sip.data.model.messaging.db.ChatEntry;
import net.evvotec.sip.data.model.messaging.db.ChatMessageDraftEntry;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.db.IDatabaseChatStanza;
import net.evvotec.sip.data.model.messaging.db.MessageDbUpdateState;
import net.evvotec.sip.data.model.messaging.db.MessageEntry;
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry;
import net.evvotec.sip.data.model.messaging.exceptions.DataNotFoundException;
import net.evvotec.sip.data.model.messaging.mapper.DbChatEntriesCursorMapper;
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity;
import net.evvotec.sip.domain.model.messaging.MuteStatus;
import net.evvotec.sip.domain.model.messaging.exceptions.ChatNotFoundException;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.db.SoftphoneContract;
import net.evvotec.sipdata.utils.TextUtil;
import net.evvotec.sipdata.utils.db.DbUtils;

/**
 * Runs one of several message database queries, selected by {@link #type}, for a single string argument.
 */
public final class MessagesQueryCallable implements Callable {
    /**
     * Chooses the branch in call. Values 0 to 16 each have their own case, and any other value
     * runs the newest-mention lookup in default.
     */
    public final int type;
    /**
     * Supplies the content resolver, cursor mapper and helper queries that every branch uses.
     */
    public final DataManagerMessages dataManager;
    /**
     * The one input for every branch. Depending on type it is a chat or contact jid, a group id, a
     * server message id or an attachment slot id.
     */
    public final String argument;

    /**
     * The parameters come in the order type, argument, then manager, which differs from the order
     * of the fields.
     */
    public MessagesQueryCallable(int type, String str, DataManagerMessages dataManagerMessages) {
        this.type = type;
        this.dataManager = dataManagerMessages;
        this.argument = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws DataNotFoundException, ChatNotFoundException {
        switch (this.type) {
            // Loads a chat by jid from the chats-with-settings view. That view yields one row per
            // chat setting, so the builder is made from the first row and then every row's setting
            // is applied to it in turn.
            case 0:
                String jid = this.argument;
                DataManagerMessages dataManagerMessages = this.dataManager;
                Object[] args = {jid};
                DbChatEntriesCursorMapper dbChatEntriesCursorMapper = dataManagerMessages.cursorMapper;
                Cursor cursorQuery = dataManagerMessages.contentResolver.query(SoftphoneContract.Chats.withSettingsUri, new String[]{"name", "description", "chat_sub_type", "pin_time", "jid", "last_msg_id", "draft_text", "last_msg_time", "last_history_changes_request_time", "mention_time", "reactions_tag", "last_read_chat_time", "unread_count", "last_preload_time", "is_hidden", "setting_id", "value", "is_synced"}, "jid=?", DbUtils.toArgs(args), null);
                if (cursorQuery != null) {
                    ChatEntry chatEntry = null;
                    try {
                        if (cursorQuery.moveToFirst()) {
                            dbChatEntriesCursorMapper.getClass();
                            ChatEntry.Builder chatEntryBuilder = DbChatEntriesCursorMapper.toChatEntryBuilder(cursorQuery);
                            if (chatEntryBuilder != null) {
                                // The last message id is read before the loop below moves the
                                // cursor. The fallback of -1 means no last message is looked up.
                                long lastMessageId = DbUtils.getLong(cursorQuery, "last_msg_id", -1L);
                                // every row carries one chat setting
                                do {
                                    DbChatEntriesCursorMapper.applySetting(cursorQuery, chatEntryBuilder);
                                } while (cursorQuery.moveToNext());
                                // Only a non-negative id is fetched. It is matched on the _id of
                                // the message alias a, and the first result becomes the chat's
                                // last message.
                                if (lastMessageId >= 0) {
                                    String messageSelection = "a" + "." + "_id" + "=?";
                                    List messages = dataManagerMessages.getMessages(0, messageSelection, "msg_date DESC", DbUtils.toArgs(Long.valueOf(lastMessageId)));
                                    if (messages.size() > 0) {
                                        chatEntryBuilder.lastMessage = (IDatabaseChatStanza) messages.get(0);
                                    }
                                }
                                chatEntry = new ChatEntry(chatEntryBuilder);
                            }
                        }
                    } catch (Throwable error) {
                        try {
                            cursorQuery.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                    cursorQuery.close();
                    // A null cursor, an empty cursor and a null builder all leave chatEntry null
                    // and end in ChatNotFoundException.
                    if (chatEntry != null) {
                        return chatEntry;
                    }
                }
                throw new ChatNotFoundException("Chat [jid:" + jid + "] not found");
            // Collects chat_jid from every row linked to the group id, in cursor order. A null or
            // empty cursor gives an empty list rather than an error.
            case 1:
                String groupId = this.argument;
                DataManagerMessages dataManagerMessages2 = this.dataManager;
                Object[] args2 = {groupId};
                dataManagerMessages2.getClass();
                LinkedList linkedList = new LinkedList();
                Cursor cursorQuery2 = dataManagerMessages2.contentResolver.query(SoftphoneContract.CompanySmsGroupChats.contentUri, new String[]{"chat_jid"}, "group_id=?", DbUtils.toArgs(args2), null);
                try {
                    if ((cursorQuery2 == null || !cursorQuery2.moveToFirst()) ? false : true) {
                        do {
                            linkedList.add(DbUtils.getString(cursorQuery2, "chat_jid"));
                        } while (cursorQuery2.moveToNext());
                    }
                    if (cursorQuery2 != null) {
                        cursorQuery2.close();
                    }
                    return linkedList;
                } catch (Throwable error) {
                    if (cursorQuery2 != null) {
                        try {
                            cursorQuery2.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            // blockingGet waits on the calling thread for the participant query of the chat jid to
            // finish.
            case 2:
                return this.dataManager.getChatParticipants(this.argument).blockingGet();
            // Returns the reactions for the server message id, blocking until the query completes.
            case 3:
                DataManagerMessages dataManagerMessages3 = this.dataManager;
                String messageServerId = this.argument;
                dataManagerMessages3.getClass();
                return dataManagerMessages3.getReactions(messageServerId).blockingGet();
            // Finds a message by its server id. An empty id is rejected before any query runs, and
            // when several rows match, the first one is returned.
            case 4:
                DataManagerMessages dataManagerMessages4 = this.dataManager;
                String messageServerId2 = this.argument;
                dataManagerMessages4.getClass();
                if (TextUtil.isEmpty(messageServerId2)) {
                    throw new DataNotFoundException("Message not found");
                }
                List messages2 = dataManagerMessages4.getMessages(0, "server_message_id=?", null, new String[]{messageServerId2});
                if (messages2.size() > 0) {
                    return (MessageEntry) messages2.get(0);
                }
                throw new DataNotFoundException("Message not found");
            // Looks up the stored local path for an attachment slot without changing anything. The
            // result is empty when no row exists, and Optional.ofNullable also makes it empty when
            // the path column is null.
            case 5:
                String attachmentSlotId = this.argument;
                DataManagerMessages dataManagerMessages5 = this.dataManager;
                String[] args3 = {attachmentSlotId};
                Cursor cursorQuery3 = dataManagerMessages5.contentResolver.query(SoftphoneContract.AttachmentsLocalStorage.contentUri, new String[]{"local_path"}, "attachment_slot=?", args3, null);
                try {
                    if (!(cursorQuery3 != null && cursorQuery3.moveToFirst())) {
                        Optional optionalEmpty = Optional.empty();
                        if (cursorQuery3 != null) {
                            cursorQuery3.close();
                        }
                        return optionalEmpty;
                    }
                    Optional optionalOfNullable = Optional.ofNullable(cursorQuery3.getString(0));
                    cursorQuery3.close();
                    return optionalOfNullable;
                } catch (Throwable error) {
                    try {
                        cursorQuery3.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            // Returns the newest message of the chat with the jid. The chat id is resolved first,
            // then the chat's messages are sorted by msg_date descending and only the first one is
            // kept.
            case 6:
                DataManagerMessages dataManagerMessages6 = this.dataManager;
                String userJid = this.argument;
                dataManagerMessages6.getClass();
                long chatIdByJid = dataManagerMessages6.getChatIdByJid(userJid);
                String chatSelection = "a.chat_id=?";
                List messages3 = dataManagerMessages6.getMessages(1, chatSelection, "msg_date DESC", DbUtils.toArgs(Long.valueOf(chatIdByJid)));
                if (CollectionUtils.isEmpty(messages3)) {
                    return Optional.empty();
                }
                return Optional.ofNullable((MessageEntry) messages3.get(0));
            // Resolves the argument against the current user's jid through JidUtils.
            case 7:
                return JidUtils.resolveJid(this.argument, this.dataManager.getCurrentUserJid());
            // Builds one company SMS group from its row plus its member jids, which come from a
            // separate query while the cursor is still open. A missing group row raises
            // IllegalStateException here, not DataNotFoundException.
            case 8:
                DataManagerMessages dataManagerMessages7 = this.dataManager;
                String groupJid = this.argument;
                String[] args4 = {groupJid};
                Cursor cursorQuery4 = dataManagerMessages7.contentResolver.query(SoftphoneContract.CompanySmsGroup.contentUri, new String[]{"id", "name", "phone"}, "id=?", DbUtils.toArgs(args4), null);
                CompanySmsGroupEntity.Group smsGroup;
                try {
                    if (cursorQuery4 == null || !cursorQuery4.moveToFirst()) {
                        throw new IllegalStateException("There is no any company sms group by groupJid: " + groupJid);
                    }
                    LinkedList companySmsGroupMemberJids = dataManagerMessages7.getCompanySmsGroupMemberJids(groupJid);
                    dataManagerMessages7.cursorMapper.getClass();
                    smsGroup = DbChatEntriesCursorMapper.toSmsGroup(cursorQuery4, companySmsGroupMemberJids);
                } catch (Throwable error) {
                    if (cursorQuery4 != null) {
                        try {
                            cursorQuery4.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                cursorQuery4.close();
                return smsGroup;
            // Checks whether a chat exists: the result is TRUE when the chats table has any row
            // with this jid, and FALSE for a null or empty cursor.
            case 9:
                String contactJid = this.argument;
                DataManagerMessages dataManagerMessages8 = this.dataManager;
                Object[] args5 = {contactJid};
                dataManagerMessages8.getClass();
                Cursor cursorQuery5 = dataManagerMessages8.contentResolver.query(SoftphoneContract.Chats.contentUri, new String[]{"_id"}, "jid=?", DbUtils.toArgs(args5), null);
                try {
                    if ((cursorQuery5 == null || !cursorQuery5.moveToFirst()) ? false : true) {
                        Boolean boolValueOf = Boolean.TRUE;
                        cursorQuery5.close();
                        return boolValueOf;
                    }
                    Boolean boolValueOf2 = Boolean.FALSE;
                    if (cursorQuery5 != null) {
                        cursorQuery5.close();
                    }
                    return boolValueOf2;
                } catch (Throwable error) {
                    if (cursorQuery5 != null) {
                        try {
                            cursorQuery5.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            // Reads the chat's mute setting, which is the chat_settings row with setting_id 0. A
            // chat id of -1 skips the query. A missing chat and a missing setting row both end in
            // DataNotFoundException below.
            case 10:
                DataManagerMessages dataManagerMessages9 = this.dataManager;
                String contactJid2 = this.argument;
                dataManagerMessages9.getClass();
                long chatIdByJid2 = dataManagerMessages9.getChatIdByJid(contactJid2);
                if (chatIdByJid2 != -1) {
                    Cursor cursorQuery6 = dataManagerMessages9.contentResolver.query(SoftphoneContract.ChatSettings.contentUri, new String[]{"value", "is_synced"}, "chat_id=? AND setting_id=?", DbUtils.toArgs(Long.valueOf(chatIdByJid2), 0), null);
                    try {
                        if ((cursorQuery6 == null || !cursorQuery6.moveToFirst()) ? false : true) {
                            // Only the stored value 1 counts as true. For example, value=1 and
                            // is_synced=0 give MuteStatus(true, false), and any other number gives
                            // false.
                            MuteStatus muteStatus = new MuteStatus(DbUtils.getInt(0, cursorQuery6, "value") == 1, DbUtils.getInt(1, cursorQuery6, "is_synced") == 1);
                            cursorQuery6.close();
                            return muteStatus;
                        }
                        if (cursorQuery6 != null) {
                            cursorQuery6.close();
                        }
                    } catch (Throwable error) {
                        try {
                            cursorQuery6.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                        throw error;
                    }
                }
                throw new DataNotFoundException("Chat Mute status not found");
            // Works like case 5, but after reading the path it deletes every row for the slot. A
            // second call with the same slot therefore returns an empty Optional.
            case 11:
                DataManagerMessages dataManagerMessages10 = this.dataManager;
                String attachmentSlotId2 = this.argument;
                String[] args6 = {attachmentSlotId2};
                Cursor cursorQuery7 = dataManagerMessages10.contentResolver.query(SoftphoneContract.AttachmentsLocalStorage.contentUri, new String[]{"local_path"}, "attachment_slot=?", args6, null);
                try {
                    if (!(cursorQuery7 != null && cursorQuery7.moveToFirst())) {
                        Optional optionalEmpty2 = Optional.empty();
                        if (cursorQuery7 != null) {
                            cursorQuery7.close();
                        }
                        return optionalEmpty2;
                    }
                    String string = cursorQuery7.getString(0);
                    // The delete runs while the cursor is still open. The path has already been
                    // copied into a local, so the value returned is unaffected.
                    dataManagerMessages10.contentResolver.delete(SoftphoneContract.AttachmentsLocalStorage.contentUri, "attachment_slot=?", args6);
                    Optional optionalOfNullable2 = Optional.ofNullable(string);
                    cursorQuery7.close();
                    return optionalOfNullable2;
                } catch (Throwable error) {
                    try {
                        cursorQuery7.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
            // Lists the outgoing attachment records for a chat, newest _id first, and returns an
            // empty list when there are none.
            case 12:
                String contactJid3 = this.argument;
                DataManagerMessages dataManagerMessages11 = this.dataManager;
                Cursor cursorQuery8 = dataManagerMessages11.contentResolver.query(SoftphoneContract.OutgoingAttachments.contentUri, new String[]{"original_uri", "local_path", "file_name", "file_size", "mime_type", "file_width", "file_height", "download_url", "upload_url", "headers", "error", "load_state", "load_progress", "_id"}, "chat_jid=?", DbUtils.toArgs(contactJid3), "_id DESC");
                try {
                    if (cursorQuery8 == null || !cursorQuery8.moveToFirst()) {
                        List listEmptyList = Collections.emptyList();
                        if (cursorQuery8 != null) {
                            cursorQuery8.close();
                        }
                        return listEmptyList;
                    }
                    ArrayList arrayList = new ArrayList();
                    do {
                        String string2 = DbUtils.getString(cursorQuery8, "original_uri");
                        String string3 = DbUtils.getString(cursorQuery8, "file_name");
                        // original_uri and file_name become empty strings when null, while the
                        // other text columns pass through as null. file_size, load_state and
                        // load_progress fall back to 0.
                        if (string2 == null) {
                            string2 = "";
                        }
                        String string4 = DbUtils.getString(cursorQuery8, "local_path");
                        if (string3 == null) {
                            string3 = "";
                        }
                        UploadFileRecordEntry uploadFileRecordEntry = new UploadFileRecordEntry(contactJid3, string2, string4, string3, DbUtils.getLong(cursorQuery8, "file_size", 0L), DbUtils.getString(cursorQuery8, "mime_type"), DbUtils.getInteger(cursorQuery8, "file_width"), DbUtils.getInteger(cursorQuery8, "file_height"), DbUtils.getString(cursorQuery8, "download_url"), DbUtils.getString(cursorQuery8, "upload_url"), DbUtils.getString(cursorQuery8, "headers"), DbUtils.getInteger(cursorQuery8, "error"), DbUtils.getInt(0, cursorQuery8, "load_state"), DbUtils.getInt(0, cursorQuery8, "load_progress"), DbUtils.getInteger(cursorQuery8, "_id"));
                        arrayList.add(uploadFileRecordEntry);
                    } while (cursorQuery8.moveToNext());
                    cursorQuery8.close();
                    return arrayList;
                } catch (Throwable error) {
                    if (cursorQuery8 != null) {
                        try {
                            cursorQuery8.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            // Returns a message only if it has a status row with message_status 1 or 0. The full
            // entry is then loaded by server id, and any other outcome throws
            // DataNotFoundException.
            case 13:
                DataManagerMessages dataManagerMessages12 = this.dataManager;
                String messageServerId3 = this.argument;
                Cursor cursorQuery9 = dataManagerMessages12.contentResolver.query(SoftphoneContract.MessageStatus.contentUri, new String[]{"server_message_id"}, "server_message_id=? AND message_status IN (?, ?)", DbUtils.toArgs(messageServerId3, 1, 0), null);
                try {
                    if (cursorQuery9 != null && cursorQuery9.moveToFirst()) {
                        List messages4 = dataManagerMessages12.getMessages(0, "server_message_id=?", null, new String[]{messageServerId3});
                        if (messages4.size() > 0) {
                            MessageEntry messageEntry = (MessageEntry) messages4.get(0);
                            cursorQuery9.close();
                            return messageEntry;
                        }
                    }
                    // This throw happens inside the try, so the catch below closes the cursor
                    // before the exception propagates.
                    throw new DataNotFoundException("Message not found or has incorrect state");
                } catch (Throwable error) {
                    if (cursorQuery9 != null) {
                        try {
                            cursorQuery9.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            // Loads the chat's draft. Rows are ordered by _id descending and only the first is
            // read, so the draft added last wins. When there is no row, DataNotFoundException is
            // thrown.
            case 14:
                DataManagerMessages dataManagerMessages13 = this.dataManager;
                String draftChatJid = this.argument;
                Cursor cursorQuery10 = dataManagerMessages13.contentResolver.query(SoftphoneContract.MessageDrafts.contentUri, new String[]{"chat_jid", "timestamp", "text", "replay_message_id"}, "chat_jid=?", DbUtils.toArgs(draftChatJid), "_id DESC");
                try {
                    if (cursorQuery10 == null || !cursorQuery10.moveToFirst()) {
                        throw new DataNotFoundException("There is no draft for chat ".concat(String.valueOf(draftChatJid)));
                    }
                    ChatMessageDraftEntry draftEntry = new ChatMessageDraftEntry(DbUtils.getLong(cursorQuery10, "timestamp", 0L), DbUtils.getString(cursorQuery10, "chat_jid"), DbUtils.getString(cursorQuery10, "text"), DbUtils.getString(cursorQuery10, "replay_message_id"));
                    cursorQuery10.close();
                    return draftEntry;
                } catch (Throwable error) {
                    if (cursorQuery10 != null) {
                        try {
                            cursorQuery10.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            // Finds the company SMS groups whose id appears as a contact_jid among the
            // participants of the chat with this jid. Each group is built with no members first,
            // and the member lists are filled in afterwards from a single batched lookup.
            case 15:
                String contactJid4 = this.argument;
                DataManagerMessages dataManagerMessages14 = this.dataManager;
                ArrayList<CompanySmsGroupEntity.Group> arrayList2;
                // try-with-resources closes the cursor on every path and skips the close when the
                // query returns null.
                try (Cursor cursorQuery11 = dataManagerMessages14.contentResolver.query(SoftphoneContract.CompanySmsGroup.contentUri, new String[]{"id", "name", "phone"}, "id IN (SELECT contact_jid FROM chats LEFT OUTER JOIN chat_participants ON chat_participants.chat_id = chats._id WHERE chats.jid =? )", DbUtils.toArgs(contactJid4), null)) {
                    arrayList2 = new ArrayList<>();
                    ArrayList arrayList3 = new ArrayList();
                    if (cursorQuery11 != null && cursorQuery11.moveToFirst()) {
                        do {
                            DbChatEntriesCursorMapper dbChatEntriesCursorMapper2 = dataManagerMessages14.cursorMapper;
                            List listEmptyList2 = Collections.emptyList();
                            dbChatEntriesCursorMapper2.getClass();
                            CompanySmsGroupEntity.Group smsGroup2 = DbChatEntriesCursorMapper.toSmsGroup(cursorQuery11, listEmptyList2);
                            arrayList3.add(smsGroup2.jid);
                            arrayList2.add(smsGroup2);
                        } while (cursorQuery11.moveToNext());
                    }
                    // The map is keyed by group jid. A group missing from the map keeps the empty
                    // member list it was built with.
                    HashMap hashMapMapChatIdsByJid = dataManagerMessages14.mapChatIdsByJid(arrayList3);
                    for (CompanySmsGroupEntity.Group group : arrayList2) {
                        Collection members = (Collection) hashMapMapChatIdsByJid.get(group.jid);
                        if (members != null) {
                            group.memberJids = members;
                        }
                    }
                }
                return arrayList2;
            // Returns the chat's subtype by using the stored integer as an ordinal. For example, 0
            // maps to the first ChatSubType constant. A missing chat throws ChatNotFoundException.
            case 16:
                String contactJid5 = this.argument;
                DataManagerMessages dataManagerMessages15 = this.dataManager;
                Object[] args9 = {contactJid5};
                dataManagerMessages15.getClass();
                Cursor cursorQuery12 = dataManagerMessages15.contentResolver.query(SoftphoneContract.Chats.contentUri, new String[]{"chat_sub_type"}, "jid=?", DbUtils.toArgs(args9), null);
                try {
                    if (cursorQuery12 == null || !cursorQuery12.moveToFirst()) {
                        if (cursorQuery12 != null) {
                            cursorQuery12.close();
                        }
                        throw new ChatNotFoundException("Chat [jid:" + contactJid5 + "] not found");
                    }
                    // A stored value outside the enum's range makes this array access throw, and
                    // the catch then closes the cursor and rethrows.
                    ChatSubType subTypeValue = ChatSubType.values()[DbUtils.getInt(0, cursorQuery12, "chat_sub_type")];
                    cursorQuery12.close();
                    return subTypeValue;
                } catch (Throwable error) {
                    if (cursorQuery12 != null) {
                        try {
                            cursorQuery12.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
            default:
                DataManagerMessages dataManagerMessages16 = this.dataManager;
                String chatJid = this.argument;
                // The four slots fill the selection's placeholders in order: chat id, TRUE, the
                // NEW ordinal and the EDITED ordinal.
                Object[] mentionArgs = new Object[4];
                long chatIdByJid3 = dataManagerMessages16.getChatIdByJid(chatJid);
                // Finds the newest message in the chat that is mentioned and whose update state is
                // NEW or EDITED.
                String mentionSelection = "a.chat_id=? AND a.is_mentioned=? AND (a.msg_update_state=? OR a.msg_update_state=?)";
                mentionArgs[0] = Long.valueOf(chatIdByJid3);
                mentionArgs[1] = Boolean.TRUE;
                mentionArgs[2] = MessageDbUpdateState.NEW.ordinal();
                mentionArgs[3] = MessageDbUpdateState.EDITED.ordinal();
                // Results are sorted by msg_date descending, so index 0 is the most recent
                // mention. No match gives an empty Optional.
                List messages5 = dataManagerMessages16.getMessages(1, mentionSelection, "msg_date DESC", DbUtils.toArgs(mentionArgs));
                if (CollectionUtils.isEmpty(messages5)) {
                    return Optional.empty();
                }
                return Optional.ofNullable((MessageEntry) messages5.get(0));
        }
    }
}
