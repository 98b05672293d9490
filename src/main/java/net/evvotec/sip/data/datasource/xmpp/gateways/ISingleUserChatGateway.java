/*
 * Declares the contract for one-to-one XMPP chats: connection control, history and recent-chat
 * loading, presence and roster, and message sending. Reads return lazy RxJava operators that start
 * only on subscription, and sends return void. Live events come through raw subjects whose kind
 * sets what late subscribers get. A PublishSubject gives only new events, the history
 * ReplaySubject replays earlier items, and the connection-state BehaviorSubject gives its latest
 * value at once. Element types are raw, so subscribers cast what they receive.
 */
package net.evvotec.sip.data.datasource.xmpp.gateways;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.mixed.CompletableAndThenObservable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleSubscribeOn;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;

import java.util.Collection;
import java.util.List;

import net.evvotec.delta.domain.DeltaOp;
import net.evvotec.sip.data.model.messaging.db.ChatSubType;
import net.evvotec.sip.data.model.messaging.db.Mention;
import net.evvotec.sip.domain.model.messaging.MessageMention;
import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageReaction;
import net.evvotec.sip.domain.model.messaging.MessageReply;
import net.evvotec.sip.domain.model.messaging.Presence;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;
import net.evvotec.sip.domain.model.messaging.attachments.UploadFileRecord;

/**
 * Several methods take the same arguments but return different operators. A SingleFromCallable
 * runs on the subscribing thread, while a SingleSubscribeOn runs on the scheduler the
 * implementation chose.
 */
public interface ISingleUserChatGateway {
    PublishSubject getChatUpdatesSubject();

    /**
     * Same parameters as loadChatPage below, but as fromCallable it runs on the caller's
     * subscribing thread.
     */
    SingleFromCallable loadChatHistory(int limit, String chatJid, String messageUid, ChatSubType chatSubType);

    /**
     * Completes or errors once the connect attempt ends; the result carries no value.
     */
    CompletableSubscribeOn connect();

    SingleSubscribeOn loadChatPage(int limit, String chatJid, String messageUid, ChatSubType chatSubType);

    PublishSubject getReadReceiptsSubject();

    SingleFromCallable loadMessagesAround(Message message, int limit);

    SingleSubscribeOn loadRecentChats(int limit, String jid);

    PublishSubject getTypingSubject();

    PublishSubject getPresenceUpdatesSubject();

    void finishInit();

    /**
     * Declared as a plain Single, so no particular scheduler is implied by the type.
     */
    Single loadInitialRecent();

    SingleSubscribeOn fetchVCard(String jid);

    void requestPresence(String jid);

    SingleSubscribeOn loadMessageCount(int limit, String chatJid, String messageUid, boolean isBefore);

    Observable getIncomingMessages();

    SingleFromCallable loadMessage(long timestamp, String messageId);

    SingleSubscribeOn fetchStatuses(Collection<String> jids);

    CompletableSubscribeOn deleteChats(Collection<String> chatJids, boolean mute);

    SingleFromCallable loadPendingMessages();

    void sendReplyMessage(long timestamp, String chatJid, String messageId, String text, ChatSubType chatSubType, MessageReply messageReply, MessageAttachment messageAttachment);

    SingleSubscribeOn loadChatsPageByJid(String chatJid);

    void sendReaction(String chatJid, String messageId, String reaction, MessageReaction.Operation operation);

    void sendMessage(String messageId, String chatJid, String text, Message replyTo, List<Mention> mentions);

    CompletableSubscribeOn setArchived(boolean archived);

    PublishSubject getChatEventsSubject();

    void sendFileMessage(String chatJid, String messageId, String text, UploadFileRecord uploadFileRecord, Message message);

    SingleSubscribeOn loadPresence();

    void sendAttachmentMessage(String chatJid, String messageId, String text, long timestamp, MessageAttachment messageAttachment, MessageReply messageReply, List<MessageMention> mentions, List<DeltaOp> ops);

    /**
     * Synchronous check, unlike connect, which is asynchronous.
     */
    boolean isConnected();

    PublishSubject getMessageStatusSubject();

    SingleFromCallable loadRecent();

    /**
     * A ReplaySubject: a subscriber that joins late still receives history items emitted before it
     * subscribed.
     */
    ReplaySubject getHistorySubject();

    SingleSubscribeOn loadChatsByIds(Collection<String> chatJids);

    void clearCache();

    Observable getUnreadUpdates();

    void deleteMessage(Message message);

    String getCurrentUserJid();

    Single loadMessageById(long id);

    /**
     * A BehaviorSubject: every new subscriber immediately receives the most recent connection
     * state, then later changes.
     */
    BehaviorSubject getConnectionStateSubject();

    SingleSubscribeOn fetchRoster();

    SingleFromCallable fetchPresence(String jid, String resource);

    /**
     * An and-then composition: the Observable's items are delivered only after its Completable
     * part has completed, and an error there ends the stream early.
     */
    CompletableAndThenObservable deleteMessages(Collection<String> chatJids);

    SingleSubscribeOn loadArchive();

    void requestPresenceAndDuration(String jid);

    SingleSubscribeOn updatePresence(Presence.PersistentState oldState, Presence.PersistentState newState);

    PublishSubject getRemovedMessagesSubject();

    void removeMessage(int version, String chatJid, String messageId);

    PublishSubject getErrorsSubject();

    void updateStatus(String chatJid, ChatInteraction.Status status);

    PublishSubject getNotificationsSubject();

    void sendUploadedFile(String chatJid, String messageId, String text, UploadFileRecord uploadFileRecord);

    SingleFromCallable loadAttachment(long id);

    CompletableSubscribeOn sendMessageRequest(String from, String to, String requestId, int type, String body);

    Observable getRawStanzas();

    CompletableSubscribeOn markMessageRead(long timestamp, String messageId);

    PublishSubject getUnreadChatsSubject();

    void removeMember(String memberJid);

    /**
     * Returned synchronously as a primitive, so no RxJava scheduling is involved.
     */
    long getLastSyncTime();

    void deleteChat(String chatJid);

    /**
     * isBefore and messageUid set the direction and the anchor of the page; limit caps how many
     * messages are asked for.
     */
    SingleFromCallable requestHistory(String chatJid, ChatSubType chatSubType, String messageUid, boolean isBefore, int limit);

    void sendDisplayedStatus(String fromJid, String messageId);

    void updateChat(String chatJid, String name, String value);

    void sendInitialPresence();

    SingleFromCallable loadChatsPage(String chatJid, ChatSubType chatSubType, int limit);
}
