package net.evvotec.sip.data.datasource.db;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletablePeek;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.single.SingleDoOnError;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleJust;
import io.reactivex.internal.operators.single.SingleObserveOn;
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
 * instead, and the two are not interchangeable without an adapter. Many methods return concrete
 * operator classes such as SingleObserveOn or CompletablePeek. An implementation therefore has to
 * end its chain with exactly that operator, and changing the last operator changes the signature
 * here.
 */
public interface IDataManagerMessages {
    SingleObserveOn getUnreadChatsCount();

    Completable updateMessageStatus(MessageStatusEntry status);

    CompletableObserveOn updateLastReadMessage(String chatJid, Long messageId);

    SingleObserveOn getTotalUnreadCount();

    CompletableObserveOn saveDraft(ChatMessageDraftEntry draft);

    /**
     * Collection parameters here are raw types, so nothing checks their element type. Callers and
     * the implementation must agree on it.
     */
    SingleDoOnSubscribe loadChatsByJids(List jids, boolean refresh);

    SingleObserveOn getChatByJid(String jid);

    CompletableFromAction updateChatTimestamp(long timestamp, String chatJid);

    SingleDoOnSubscribe loadMessagesPage(int direction, long timestamp, String chatJid, boolean inclusive);

    SingleObserveOn getChatInfo(int offset, String jid);

    CompletableObserveOn clearChat(String jid);

    CompletablePeek deleteChats(List jids);

    SingleObserveOn getChatParticipants(String jid);

    CompletableObserveOn updateChatName(String jid, String name);

    /**
     * A SingleFromCallable does its work only when subscribed, and again for each new subscriber.
     */
    SingleFromCallable getAllChatIds();

    CompletableObserveOn saveReaction(MessageReaction reaction);

    CompletablePeek saveMessages(ArrayList messages);

    SingleFromCallable getChatsByIds(List ids);

    CompletableObserveOn deleteDraft(long chatId);

    CompletableObserveOn updateMentions(MentionChangeUpdate update);

    CompletablePeek saveChatEntries(ArrayList entries);

    CompletableObserveOn saveChat(Boolean isGroupChat, String jid, String name, String description, ChatSubType subType);

    CompletableObserveOn updateChatFlags(String jid, boolean isMuted, boolean isPinned);

    SingleObserveOn getMessageById(String messageId);

    SingleFromCallable getChatEntry(String jid);

    SingleObserveOn updateMessage(MessageUpdateEntry update);

    SingleFromCallable getChatSubType(String jid);

    CompletableFromAction deleteMessages(ArrayList messageIds);

    CompletableFromAction deleteMessagesByIds(List messageIds);

    SingleDoOnSubscribe loadDrafts();

    SingleFromCallable getLastMessage(String jid);

    /**
     * getMessageCount and getUnreadCount return plain Single, so their implementations may end
     * with any operator.
     */
    Single getMessageCount(String jid);

    SingleFlatMapCompletable saveUploadRecord(UploadFileRecordEntry record);

    CompletableObserveOn updateChatLastActivity(long timestamp, String jid);

    CompletableObserveOn updateChatTitle(String jid, String title);

    CompletableObserveOn markChatDeleted(String jid);

    SingleFromCallable getMessagesByIds(ArrayList ids);

    CompletableObserveOn updateChatSnippet(String jid, String snippet);

    SingleFromCallable getAllChatEntries();

    SingleDoOnSubscribe loadMessagesBefore(int direction, long timestamp, String chatJid, boolean inclusive);

    /**
     * SingleJust holds a value fixed when the method is called, not when it is subscribed.
     */
    SingleJust getChatId(String jid);

    CompletableObserveOn markChatRead(String jid);

    SingleFromCallable getPendingMessages();

    CompletableObserveOn createChat(String jid, String name, String description, ChatSubType subType);

    CompletableObserveOn updateChatMembers(String jid, Collection members);

    CompletablePeek updateSubject(SubjectUpdateEntry update);

    CompletablePeek updateAffiliation(AffiliationUpdateEntry update);

    SingleObserveOn getChatCount();

    SingleObserveOn getChatSettings(String jid);

    SingleFromCallable getAllChatJids();

    SingleDoOnSubscribe loadMessagesAfter(int direction, long timestamp, String chatJid, boolean inclusive);

    SingleObserveOn getChatsWithMentions();

    Single getUnreadCount(String jid);

    SingleDoOnSubscribe loadChatHistory(int direction, long timestamp, String chatJid, boolean inclusive);

    SingleObserveOn getUnreadChats();

    CompletableObserveOn addChatMembers(String jid, Collection members);

    CompletableObserveOn saveCompanySmsGroup(CompanySmsGroupEntity.Group group);

    SingleObserveOn getChatDraft(String jid);

    SingleObserveOn getChatName(String jid);

    CompletableObserveOn deleteAllChats();

    CompletableObserveOn deleteChat(String jid);

    Completable saveReactionAuthors(ReactionsAuthors authors);

    Observable observeChat(String jid);

    SingleObserveOn getMessage(String jid, String messageId);

    CompletableObserveOn markChatSynced(String jid);

    CompletableObserveOn updateChatSubType(String jid, ChatSubType subType);

    CompletableFromAction saveAttachmentPath(String slot, String path);

    SingleFromCallable getMessagesForChat(String jid);

    CompletablePeek saveMessageReactions(ArrayList reactions);

    SingleFromCallable getAllChats();

    SingleObserveOn getUnreadMessagesCount();

    ObservableFilter observeMessages(String jid);

    SingleFromCallable getFailedMessages();

    SingleFromCallable getChatsByJids(Collection jids);

    CompletableObserveOn deleteMessage(long messageId, String jid);

    /**
     * A doOnError step only observes a failure, and the error still reaches the subscriber.
     */
    SingleDoOnError loadChatOrFail(String jid);

    SingleFlatMapCompletable saveChatsAndHistory(List chats);

    CompletableObserveOn clearChatHistory(String jid);

    SingleObserveOn getMessagesByJids(ArrayList jids);

    SingleObserveOn getParticipantsCount(String jid);

    CompletableObserveOn updateChatDescription(String jid, String description);

    SingleObserveOn checkParticipantsExist(String chatJid, String participantJid);

    CompletableObserveOn replaceChatMembers(String jid, ArrayList members);

    SingleFromCallable getChatMentions(String jid);

    CompletableFromAction deleteOrphanedFiles();

    SingleObserveOn getChatUnreadCount(String jid);

    SingleObserveOn getLastMessageTimestamp(String jid);

    CompletableFromAction updateMessageTimestamp(long timestamp, String messageId);

    CompletablePeek saveMessageStatus(MessageStatusEntry status);

    SingleObserveOn getUnreadChatIds();

    CompletableObserveOn removeChatMembers(String jid, Collection members);

    CompletableFromAction deleteChatByJid(String jid);

    SingleDoOnSubscribe loadChatsByIds(List ids);

    CompletableObserveOn markMessageDeleted(long timestamp, String messageId);

    SingleObserveOn getMessageByRowId(long rowId);

    /**
     * A PublishSubject delivers only what is emitted after subscription, so a subscriber misses
     * any change made before it subscribed.
     */
    PublishSubject getChangeSubject();

    CompletableFromAction removeChatParticipant(String jid, String participantJid);

    SingleFromCallable getMessagesAfter(String jid, String messageId);

    CompletableObserveOn updateChatState(String jid, boolean isMuted, boolean isPinned);
}
