/*
 * Turns rows from the messaging database's Android Cursors into model objects: SMS groups, chat
 * builders, messages with replies and attachments, subject and affiliation events, participants,
 * settings and reactions. Each list method moves to the first row, walks forward with moveToNext,
 * reads named columns through DbUtils with a fallback value, and skips rows whose key columns are
 * null (or zero for reaction counters and orders) instead of failing. Enum columns hold ordinals
 * that are turned back into constants with values()[ordinal]. toMessageEntries calls
 * toMessageAttachment twice per row, once with the message's own columns and once with the
 * reply-prefixed ones. toChatEntryBuilder hands back a mutable builder that applySetting can then
 * update from settings rows. The methods are static and share no state; the cursor position is the
 * only thing they change.
 */
package net.evvotec.sip.data.model.messaging.mapper;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.evvotec.sip.data.datasource.db.DataManagerMessages;
import net.evvotec.sip.data.model.messaging.db.AffiliationObject;
import net.evvotec.sip.data.model.messaging.db.AffiliationUpdateEntry;
import net.evvotec.sip.data.model.messaging.db.ChatEntry;
import net.evvotec.sip.data.model.messaging.db.ChatParticipantEntry;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.db.MessageAttachmentObject;
import net.evvotec.sip.data.model.messaging.db.MessageDbSubType;
import net.evvotec.sip.data.model.messaging.db.MessageDbUpdateState;
import net.evvotec.sip.data.model.messaging.db.MessageEntry;
import net.evvotec.sip.data.model.messaging.db.MessageReplyObject;
import net.evvotec.sip.data.model.messaging.db.ReactionAuthorEntry;
import net.evvotec.sip.data.model.messaging.db.ReactionEntry;
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry;
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity;
import net.evvotec.sip.utils.messaging.JidUtils;
import net.evvotec.sipdata.utils.db.DbUtils;

public class DbChatEntriesCursorMapper {
    /**
     * Maps every row to a group of id, name and phone, turning null columns into empty strings;
     * members and subgroups are always empty immutable lists. A null or empty cursor yields an
     * empty list, and after a full pass the cursor sits past the last row.
     */
    @NonNull
    public static ArrayList<CompanySmsGroupEntity.Group> toSmsGroups(@Nullable Cursor cursor) {
        ArrayList<CompanySmsGroupEntity.Group> res = new ArrayList<>();
        // moveToFirst returns false on an empty cursor, so the do-while body only runs when a
        // first row exists and never reads from the position before it.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String groupId = DbUtils.getString(cursor, "id");
                String groupName = DbUtils.getString(cursor, "name");
                String groupPhone = DbUtils.getString(cursor, "phone");
                List members = Collections.emptyList();
                List subgroups = Collections.emptyList();
                res.add(new CompanySmsGroupEntity.Group(groupId == null ? "" : groupId,
                        groupName == null ? "" : groupName, groupPhone == null ? "" : groupPhone,
                        members, subgroups));
            } while (cursor.moveToNext());
        }
        return res;
    }

    /**
     * Reads only the row at the cursor's current position without moving the cursor, applies the
     * same null-to-empty rule as toSmsGroups, and attaches the given members list unchanged with
     * no subgroups.
     */
    @NonNull
    public static CompanySmsGroupEntity.Group toSmsGroup(@NonNull Cursor cursor, @NonNull List members) {
        String smsGroupId = DbUtils.getString(cursor, "id");
        String name = DbUtils.getString(cursor, "name");
        String phone = DbUtils.getString(cursor, "phone");
        smsGroupId = smsGroupId == null ? "" : smsGroupId;
        name = name == null ? "" : name;
        phone = phone == null ? "" : phone;
        List subGroups = Collections.emptyList();
        return new CompanySmsGroupEntity.Group(smsGroupId, name, phone, members, subGroups);
    }

    /**
     * Returns null when the jid column is null, so callers must handle a missing builder; all
     * other columns fall back to 0, false or null. The stored name is used only when the chat sub
     * type supports names, otherwise it becomes an empty string.
     */
    @Nullable
    public static ChatEntry.Builder toChatEntryBuilder(@NonNull Cursor cursor) {
        String jid = DbUtils.getString(cursor, "jid");
        if (jid == null) {
            return null;
        }
        String displayName = DbUtils.getString(cursor, "name");
        String description = DbUtils.getString(cursor, "description");
        long pinTime = DbUtils.getLong(cursor, "pin_time", 0);
        // chat_sub_type stores a ChatSubType ordinal; the fallback 0 maps to the first constant,
        // and a stored value at or beyond values().length throws ArrayIndexOutOfBoundsException
        // out of this method.
        int chatSubTypeOrdinal = DbUtils.getInt(0, cursor, "chat_sub_type");
        ChatSubType chatSubType = ChatSubType.values()[chatSubTypeOrdinal];
        long lastMessageRetrieveTime = DbUtils.getLong(cursor, "last_msg_time", 0);
        String draftText = DbUtils.getString(cursor, "draft_text");
        long lastHistoryChangesRequestTime = DbUtils.getLong(cursor, "last_history_changes_request_time", 0);
        long mentionTime = DbUtils.getLong(cursor, "mention_time", 0);
        long reactionsTag = DbUtils.getLong(cursor, "reactions_tag", 0);
        long lastReadChatTime = DbUtils.getLong(cursor, "last_read_chat_time", 0);
        int unreadCount = DbUtils.getInt(0, cursor, "unread_count");
        long chatLastPreloadTimestamp = DbUtils.getLong(cursor, "last_preload_time", 0);
        int isChatHiddenInt = DbUtils.getInt(0, cursor, "is_hidden");
        // Only exactly 1 counts as hidden; a stored 2, for example, reads as visible.
        boolean isChatHidden = isChatHiddenInt == 1;

        // After this step name is never null, unlike description and draftText, which may stay
        // null.
        if (displayName == null || !chatSubType.supportsName()) {
            displayName = "";
        }

        ChatEntry.Builder builder = new ChatEntry.Builder(jid, chatSubType);

        builder.name = displayName;
        builder.description = description;
        builder.pinTime = pinTime;
        builder.lastMessageTime = lastMessageRetrieveTime;
        builder.draftText = draftText;
        builder.lastHistoryChangesRequestTime = lastHistoryChangesRequestTime;
        builder.mentionTime = mentionTime;
        builder.reactionsTag = reactionsTag;
        builder.lastReadChatTime = lastReadChatTime;
        builder.unreadCount = unreadCount;
        builder.lastPreloadTime = chatLastPreloadTimestamp;
        builder.isHidden = isChatHidden;

        return builder;
    }

    /**
     * Rows whose jid or server_message_id is null are dropped. isOpponent is true when contact_jid
     * is not the same JID as excludedJid, so passing the current user's JID marks messages from
     * everyone else. Each row also needs valid ordinals in chat_sub_type, sub_type and
     * reply_sub_type, or the lookup throws and the whole call fails.
     */
    @NonNull
    public static ArrayList<MessageEntry> toMessageEntries(@Nullable Cursor c, String excludedJid) {
        ArrayList<MessageEntry> entries = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                MessageEntry messageEntry;
                String chatJid = DbUtils.getString(c, "jid");
                int chatSubTypeOrdinal = DbUtils.getInt(0, c, "chat_sub_type");
                ChatSubType chatSubType = ChatSubType.values()[chatSubTypeOrdinal];
                String serverMessageId = DbUtils.getString(c, "server_message_id");
                if (chatJid == null || serverMessageId == null) {
                    messageEntry = null;
                } else {
                    String uniqueId = DbUtils.getString(c, "uid");
                    long msgDate = DbUtils.getLong(c, "msg_date", 0);
                    String text = DbUtils.getString(c, "body");
                    String contactJid = DbUtils.getString(c, "contact_jid");
                    int messageSubTypeOrdinal = DbUtils.getInt(0, c, "sub_type");
                    MessageDbSubType messageDbSubType = MessageDbSubType.values()[messageSubTypeOrdinal];
                    int version = DbUtils.getInt(0, c, "version");
                    String messageFormat = DbUtils.getString(c, "format");
                    boolean isMentioned = DbUtils.getBoolean(c, "is_mentioned", false);
                    // Unlike is_mentioned, a missing completion flag counts as completed.
                    boolean isCompleted = DbUtils.getBoolean(c, "is_completed", true);
                    boolean isOpponent = !JidUtils.isSameJid(contactJid, excludedJid);
                    // The attachment is null unless both its slot URL and file name are present.
                    MessageAttachmentObject attachment = toMessageAttachment(
                            c, "attachment_slot_url", "file_name", "mime_type",
                            "file_size", "file_width", "file_height",
                            "local_path"
                    );

                    String replyMessageUniqueId = DbUtils.getString(c, "reply_target_uid");
                    String replyServerMessageId = DbUtils.getString(c, "reply_target_server_message_id");
                    String replyBody = DbUtils.getString(c, "reply_body");
                    String replyMessageSenderId = DbUtils.getString(c, "reply_sender_id");
                    MessageReplyObject reply = null;

                    // A reply is built only when all four of its key columns are non-null; a row
                    // with reply_uid and reply_target_server_message_id set but a null reply_body,
                    // for example, gets a null reply.
                    if (replyMessageUniqueId != null &&
                            replyServerMessageId != null &&
                            replyBody != null &&
                            replyMessageSenderId != null) {
                        long replyMessageDate = DbUtils.getLong(c, "reply_msg_date", 0);
                        int replyMessageSubTypeOrdinal = DbUtils.getInt(
                                0, c, "reply_sub_type"
                        );
                        MessageDbSubType replyMessageSubType =
                                MessageDbSubType.values()[replyMessageSubTypeOrdinal];
                        int replyVersion = DbUtils.getInt(0, c, "reply_version");
                        MessageAttachmentObject replyAttachment = toMessageAttachment(
                                c, "reply_attachment_slot_url",
                                "reply_file_name", "reply_mime_type",
                                "reply_file_size", "reply_file_width",
                                "reply_file_height", "reply_attachment_local_storage_local_path"
                        );

                        reply = new MessageReplyObject(
                                replyServerMessageId,
                                replyMessageUniqueId,
                                replyMessageSubType,
                                replyMessageDate,
                                replyMessageSenderId,
                                replyBody,
                                replyAttachment,
                                replyVersion
                        );
                    }

                    MessageDbUpdateState updateState;
                    // Only the update state is guarded: an out-of-range ordinal, say 7 when fewer
                    // constants exist, throws ArrayIndexOutOfBoundsException, which this catch
                    // takes, and the entry falls back to NEW instead of aborting the list.
                    try {
                        int updateStateOrdinal = DbUtils.getInt(0, c, "msg_update_state");
                        updateState = MessageDbUpdateState.values()[updateStateOrdinal];
                    } catch (IndexOutOfBoundsException e) {
                        updateState = MessageDbUpdateState.NEW;
                    }

                    messageEntry = new MessageEntry(serverMessageId, chatJid, msgDate,
                            contactJid, uniqueId, text, chatSubType, isOpponent, messageDbSubType,
                            attachment, reply, updateState, version, messageFormat, isMentioned,
                            isCompleted);
                }
                if (messageEntry != null) {
                    entries.add(messageEntry);
                }
            } while (c.moveToNext());
        }
        return entries;
    }

    /**
     * A row is kept when it has a server message id, a chat jid and at least one of the new
     * subject or new description; a row with a null subject but a description of "x" still yields
     * an entry. isOpponent compares the sender in contact_jid with excludedJid and is true when
     * they differ.
     */
    @NonNull
    public static ArrayList<SubjectUpdateEntry> toSubjectUpdateEntries(@Nullable Cursor c, String excludedJid) {
        ArrayList<SubjectUpdateEntry> entries = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                SubjectUpdateEntry subjectUpdateEntry;
                String serverMessageId = DbUtils.getString(c, "server_message_id");
                String uniqueId = DbUtils.getString(c, "uid");
                String chatJid = DbUtils.getString(c, "jid");
                String newSubject = DbUtils.getString(c, "updated_value");
                String newDescription = DbUtils.getString(c, "updated_value_additional");
                if (serverMessageId == null || chatJid == null || (newSubject == null && newDescription == null)) {
                    subjectUpdateEntry = null;
                } else {
                    String senderJid = DbUtils.getString(c, "contact_jid");
                    long timestamp = DbUtils.getLong(c, "timestamp", 0);
                    int chatSubTypeOrdinal = DbUtils.getInt(0, c, "chat_sub_type");
                    ChatSubType chatSubType = ChatSubType.values()[chatSubTypeOrdinal];
                    boolean isOpponent = !JidUtils.isSameJid(senderJid, excludedJid);

                    subjectUpdateEntry = new SubjectUpdateEntry(timestamp, serverMessageId,
                            uniqueId, chatJid, senderJid, newSubject, newDescription, chatSubType,
                            isOpponent);
                }

                if (subjectUpdateEntry != null) {
                    entries.add(subjectUpdateEntry);
                }
            } while (c.moveToNext());
        }
        return entries;
    }

    /**
     * Builds affiliation change entries; rows lacking a server message id, chat jid, target
     * participant jid or a known affiliation are dropped.
     */
    @NonNull
    public static ArrayList<AffiliationUpdateEntry> toAffiliationUpdateEntries(@Nullable Cursor c, String excludedJid) {
        ArrayList<AffiliationUpdateEntry> entries = new ArrayList<>();
        if (c != null && c.moveToFirst()) {
            do {
                AffiliationUpdateEntry affiliationUpdateEntry;
                String serverMessageId = DbUtils.getString(c, "server_message_id");
                String uniqueId = DbUtils.getString(c, "uid");
                String chatJid = DbUtils.getString(c, "jid");
                String jid = DbUtils.getString(c, "target_participant_jid");
                String affiliationValue = DbUtils.getString(c, "updated_value");
                AffiliationObject affiliation;
                // A null updated_value is read as OWNER; otherwise the string is parsed as an
                // integer code and looked up in valuesByCode, so an unknown code gives null and
                // drops the row, while a non-numeric string makes Integer.valueOf throw
                // NumberFormatException.
                if (affiliationValue == null) {
                    affiliation = AffiliationObject.OWNER;
                } else {
                    affiliation = AffiliationObject.valuesByCode.get(
                            Integer.valueOf(affiliationValue));
                }

                if (serverMessageId == null || chatJid == null || jid == null || affiliation == null) {
                    affiliationUpdateEntry = null;
                } else {
                    String senderJid = DbUtils.getString(c, "contact_jid");
                    long timestamp = DbUtils.getLong(c, "timestamp", 0);
                    int chatSubTypeOrdinal = DbUtils.getInt(0, c, "chat_sub_type");
                    ChatSubType chatSubType = ChatSubType.values()[chatSubTypeOrdinal];
                    // Here isOpponent compares the target participant's jid, not the sender, and
                    // is true when it matches excludedJid.
                    boolean isOpponent = JidUtils.isSameJid(jid, excludedJid);

                    affiliationUpdateEntry = new AffiliationUpdateEntry(serverMessageId,
                            uniqueId, chatJid, timestamp, jid, senderJid, affiliation, chatSubType,
                            isOpponent);
                }

                if (affiliationUpdateEntry != null) {
                    entries.add(affiliationUpdateEntry);
                }
            } while (c.moveToNext());
        }
        return entries;
    }

    /**
     * Uses -1 as the marker for a row without an _id and returns null in that case. The
     * affiliation passed on may be null when the stored code has no entry in valuesByCode.
     */
    @Nullable
    public static ChatParticipantEntry toChatParticipantEntry(@NonNull Cursor c) {
        long rowId = DbUtils.getLong(c, "_id", -1);
        if (rowId != -1) {
            String contactJid = DbUtils.getString(c, "contact_jid");
            // A missing affiliation column falls back to MEMBER.
            int affiliationCode = DbUtils.getInt(AffiliationObject.MEMBER.getCode(), c, "affiliation");
            AffiliationObject affiliation = AffiliationObject.valuesByCode.get(affiliationCode);
            return new ChatParticipantEntry(rowId, contactJid, affiliation);
        } else {
            return null;
        }
    }

    /**
     * Applies one settings row, at the cursor's current position, to the builder. setting_id falls
     * back to -1, which matches no case, and any other id is ignored; for a matching id only a
     * stored value of exactly 1 sets the flag to true, anything else sets it to false.
     */
    public static void applySetting(Cursor cursor, ChatEntry.Builder builder) {
        int settingIdInt = DbUtils.getInt(-1, cursor, "setting_id");
        switch (settingIdInt) {
            case DataManagerMessages.MUTE:
                builder.notificationSound = DbUtils.getInt(0, cursor, "value") == 1;
                break;
            case DataManagerMessages.MARKED_UNREAD:
                builder.chatHidden = DbUtils.getInt(0, cursor, "value") == 1;
                break;
        }
    }

    /**
     * Takes column names as parameters so the same code reads both a message's attachment and its
     * reply's attachment from one row. Returns null unless both URL and file name are present;
     * size, width and height fall back to -1 when unknown, while mime type and local path may be
     * null.
     */
    @Nullable
    public static MessageAttachmentObject toMessageAttachment(@NonNull Cursor c,
                                                              @NonNull String urlColumn,
                                                              @NonNull String displayNameColumn,
                                                              @NonNull String mimeTypeColumn,
                                                              @NonNull String sizeColumn,
                                                              @NonNull String widthColumn,
                                                              @NonNull String heightColumn,
                                                              @NonNull String localPathColumn) {
        String attachmentSlotUrl = DbUtils.getString(c, urlColumn);
        String attachmentFileName = DbUtils.getString(c, displayNameColumn);
        if (attachmentSlotUrl == null ||
                attachmentFileName == null) {
            return null;
        }
        String attachmentMimeType = DbUtils.getString(c, mimeTypeColumn);
        long attachmentFileSize = DbUtils.getLong(c, sizeColumn, -1);
        int attachmentWidth = DbUtils.getInt(-1, c, widthColumn);
        int attachmentHeight = DbUtils.getInt(-1, c, heightColumn);
        String attachmentLocalPath = DbUtils.getString(c, localPathColumn);

        return new MessageAttachmentObject(
                attachmentSlotUrl,
                attachmentFileName,
                attachmentMimeType,
                attachmentFileSize,
                attachmentWidth,
                attachmentHeight,
                attachmentLocalPath
        );
    }

    /**
     * The cursor must be non-null. A row is dropped when message id or reaction id is null or when
     * counter or order is 0, so a reaction stored with order 0 never appears; for example counter
     * 3 and order 0 is skipped.
     */
    @NonNull
    public static ArrayList<ReactionEntry> toReactionEntries(@NonNull Cursor c) {
        ArrayList<ReactionEntry> entries = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                String messageId = DbUtils.getString(c, "message_id");
                String reactionId = DbUtils.getString(c, "reaction_id");
                boolean isCurrentUserReacted = DbUtils.getBoolean(c, "is_current_user_reacted", false);
                int counter = DbUtils.getInt(0, c, "counter");
                int order = DbUtils.getInt(0, c, "reaction_order");
                ReactionEntry reactionEntry;
                if (messageId == null ||
                        reactionId == null ||
                        counter == 0 ||
                        order == 0) {
                    reactionEntry = null;
                } else {
                    reactionEntry = new ReactionEntry(
                            reactionId,
                            messageId,
                            isCurrentUserReacted,
                            counter,
                            order
                    );
                }
                if (reactionEntry != null) {
                    entries.add(reactionEntry);
                }
            } while (c.moveToNext());
        }
        return entries;
    }

    /**
     * The cursor must be non-null. Rows missing message id, reaction id or author, or with
     * author_order 0, are dropped; kept entries are built with the order first.
     */
    @NonNull
    public static ArrayList<ReactionAuthorEntry> toReactionAuthorEntries(@NonNull Cursor c) {
        ArrayList<ReactionAuthorEntry> entries = new ArrayList<>();
        if (c.moveToFirst()) {
            do {
                String messageId = DbUtils.getString(c, "message_id");
                String reactionId = DbUtils.getString(c, "reaction_id");
                String authorJid = DbUtils.getString(c, "author");
                int order = DbUtils.getInt(0, c, "author_order");
                ReactionAuthorEntry reactionAuthorEntry;
                if (messageId == null ||
                        reactionId == null ||
                        authorJid == null ||
                        order == 0) {
                    reactionAuthorEntry = null;
                } else {
                    reactionAuthorEntry = new ReactionAuthorEntry(
                            order,
                            messageId,
                            reactionId,
                            authorJid
                    );
                }
                if (reactionAuthorEntry != null) {
                    entries.add(reactionAuthorEntry);
                }
            } while (c.moveToNext());
        }
        return entries;
    }
}
