/*
 * Contract for storing chats, messages, participants, drafts, reactions and company SMS groups,
 * expressed in RxJava 2 types. Most writes return Completable, which signals only completion or
 * error. Reads return Single, and observeChat and observeMessages return Observable streams. Every
 * Single and Observable here is raw, so the emitted item arrives as Object and callers must cast
 * it. getChangeSubject exposes a PublishSubject alongside these per-call results.
 */
package net.evvotec.sip.data.datasource.db;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.evvotec.sip.data.model.messaging.db.AffiliationUpdateEntry;
import net.evvotec.sip.data.model.messaging.db.ChatMessageDraftEntry;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.db.MessageStatusEntry;
import net.evvotec.sip.data.model.messaging.db.MessageUpdateEntry;
import net.evvotec.sip.data.model.messaging.db.SubjectUpdateEntry;
import net.evvotec.sip.data.model.messaging.db.UploadFileRecordEntry;
import net.evvotec.sip.data.model.messaging.xmpp.CompanySmsGroupEntity;
import net.evvotec.sip.domain.model.messaging.MentionChangeUpdate;
import net.evvotec.sip.domain.model.messaging.MessageReaction;
import net.evvotec.sip.domain.model.messaging.ReactionsAuthors;

/**
 * Chat and message storage contract built on RxJava 2 types. The voicemail contract uses RxJava 1
 * instead, and the two are not interchangeable without an adapter.
 */
public interface IDataManagerMessages {
    Single getUnreadChatsCount();

    Completable updateMessageStatus(MessageStatusEntry status);

    Completable updateLastReadMessage(String chatJid, Long messageId);

    Single getTotalUnreadCount();

    Completable saveDraft(ChatMessageDraftEntry draft);

    /**
     * List parameters here and elsewhere are raw, so element types are not checked at compile
     * time.
     */
    Single loadChatsByJids(List jids, boolean refresh);

    Single getChatByJid(String jid);

    /**
     * Takes the timestamp before the jid, unlike most chat updates here; updateChatLastActivity,
     * updateMessageTimestamp and markMessageDeleted use the same order.
     */
    Completable updateChatTimestamp(long timestamp, String chatJid);

    /**
     * loadMessagesBefore, loadMessagesAfter and loadChatHistory share this exact parameter list of
     * direction, timestamp, chat jid and inclusive flag, so a call can move between them without
     * reordering arguments.
     */
    Single loadMessagesPage(int direction, long timestamp, String chatJid, boolean inclusive);

    Single getChatInfo(int offset, String jid);

    Completable clearChat(String jid);

    /**
     * Takes a raw List of jids, while deleteChat, deleteChatByJid and markChatDeleted each take
     * one jid.
     */
    Completable deleteChats(List jids);

    Single getChatParticipants(String jid);

    Completable updateChatName(String jid, String name);

    /**
     * Does its work only when subscribed, and again for each new subscriber.
     */
    Single getAllChatIds();

    Completable saveReaction(MessageReaction reaction);

    /**
     * Takes ArrayList rather than List, so callers holding another List type must copy into an
     * ArrayList; saveChatEntries, deleteMessages and several others do the same.
     */
    Completable saveMessages(ArrayList messages);

    Single getChatsByIds(List ids);

    Completable deleteDraft(long chatId);

    Completable updateMentions(MentionChangeUpdate update);

    Completable saveChatEntries(ArrayList entries);

    /**
     * isGroupChat is a boxed Boolean, so the type accepts null.
     */
    Completable saveChat(Boolean isGroupChat, String jid, String name, String description, ChatSubType subType);

    /**
     * Unlike saveChat, takes the participants as a typed List of String.
     */
    Completable saveChannel(String jid, String name, String description, ChatSubType subType, List<String> participants);

    /**
     * updateChatState has the identical signature of jid, muted flag and pinned flag.
     */
    Completable updateChatFlags(String jid, boolean isMuted, boolean isPinned);

    Single getMessageById(String messageId);

    Single getChatEntry(String jid);

    /**
     * Returns a Single rather than a Completable, so unlike the other updates it emits a value.
     */
    Single updateMessage(MessageUpdateEntry update);

    Single getChatSubType(String jid);

    Completable deleteMessages(ArrayList messageIds);

    Completable deleteMessagesByIds(List messageIds);

    Single loadDrafts();

    Single getLastMessage(String jid);

    Single getMessageCount(String jid);

    Completable saveUploadRecord(UploadFileRecordEntry record);

    Completable updateChatLastActivity(long timestamp, String jid);

    Completable updateChatTitle(String jid, String title);

    Completable markChatDeleted(String jid);

    Single getMessagesByIds(ArrayList ids);

    Completable updateChatSnippet(String jid, String snippet);

    Single getAllChatEntries();

    Single loadMessagesBefore(int direction, long timestamp, String chatJid, boolean inclusive);

    Single getChatId(String jid);

    Completable markChatRead(String jid);

    Single getPendingMessages();

    Completable createChat(String jid, String name, String description, ChatSubType subType);

    Completable updateChatMembers(String jid, Collection members);

    Completable updateSubject(SubjectUpdateEntry update);

    Completable updateAffiliation(AffiliationUpdateEntry update);

    Single getChatCount();

    Single getChatSettings(String jid);

    Single getAllChatJids();

    Single loadMessagesAfter(int direction, long timestamp, String chatJid, boolean inclusive);

    Single getChatsWithMentions();

    Single getUnreadCount(String jid);

    Single loadChatHistory(int direction, long timestamp, String chatJid, boolean inclusive);

    Single getUnreadChats();

    Completable addChatMembers(String jid, Collection members);

    Completable saveCompanySmsGroup(CompanySmsGroupEntity.Group group);

    Single getChatDraft(String jid);

    Single getChatName(String jid);

    Completable deleteAllChats();

    Completable deleteChat(String jid);

    Completable saveReactionAuthors(ReactionsAuthors authors);

    /**
     * One of two methods returning Observable, which can emit more than once, unlike the
     * single-result reads.
     */
    Observable observeChat(String jid);

    Single getMessage(String jid, String messageId);

    Completable markChatSynced(String jid);

    Completable updateChatSubType(String jid, ChatSubType subType);

    Completable saveAttachmentPath(String slot, String path);

    Single getMessagesForChat(String jid);

    Completable saveMessageReactions(ArrayList reactions);

    Single getAllChats();

    Single getUnreadMessagesCount();

    Observable observeMessages(String jid);

    Single getFailedMessages();

    Single getChatsByJids(Collection jids);

    /**
     * The message id here is a long, while getMessageById and getMessage take it as a String.
     */
    Completable deleteMessage(long messageId, String jid);

    Single loadChatOrFail(String jid);

    Completable saveChatsAndHistory(List chats);

    Completable clearChatHistory(String jid);

    Single getMessagesByJids(ArrayList jids);

    Single getParticipantsCount(String jid);

    Completable updateChatDescription(String jid, String description);

    /**
     * Both jids are Strings in the order chat then participant, matching removeChatParticipant.
     */
    Single checkParticipantsExist(String chatJid, String participantJid);

    Completable replaceChatMembers(String jid, ArrayList members);

    Single getChatMentions(String jid);

    Completable deleteOrphanedFiles();

    Single getChatUnreadCount(String jid);

    Single getLastMessageTimestamp(String jid);

    Completable updateMessageTimestamp(long timestamp, String messageId);

    Completable saveMessageStatus(MessageStatusEntry status);

    Single getUnreadChatIds();

    Completable removeChatMembers(String jid, Collection members);

    Completable deleteChatByJid(String jid);

    Single loadChatsByIds(List ids);

    Completable markMessageDeleted(long timestamp, String messageId);

    Single getMessageByRowId(long rowId);

    /**
     * A PublishSubject delivers only items emitted after a subscriber joins, and returning the
     * subject itself lets callers push items as well as receive them.
     */
    PublishSubject getChangeSubject();

    Completable removeChatParticipant(String jid, String participantJid);

    Single getMessagesAfter(String jid, String messageId);

    Completable updateChatState(String jid, boolean isMuted, boolean isPinned);

    /** Each chat's value of the setting and whether the server holds it: jid to (value, isSynced). */
    Single getChatSettingStates(int settingId);

    /**
     * Takes the same settingId, value and isSynced fields that getChatSettingStates reports per
     * jid.
     */
    Completable updateChatSetting(String jid, int settingId, boolean value, boolean isSynced);

    Completable updateChatPinTime(String jid, long pinTime);

    /** The stored company SMS groups with their members and chats. */
    Single getCompanySmsGroups();

    /**
     * insertCompanySmsGroupChats and deleteCompanySmsGroupChats address a group's chat list by
     * group jid, separately from deleteCompanySmsGroup.
     */
    Completable insertCompanySmsGroupChats(String groupJid, Collection chatJids);

    Completable deleteCompanySmsGroupChats(String groupJid);

    Completable deleteCompanySmsGroup(String groupJid);

    /** Message id to the stored status ordinal, for the messages that have one. */
    Single getMessageStatuses(Collection messageIds);

    /** Messages whose status is not sent or send error. */
    Single getNotSentMessages();

    /** The message whose attachment has the slot url or local path; fails when none. */
    Single getMessageByAttachment(String uri);

    /** The message's reactions, with their authors. */
    Single getReactions(String messageId);

    Completable updateChatReactionsTag(String jid, long tag);
}
