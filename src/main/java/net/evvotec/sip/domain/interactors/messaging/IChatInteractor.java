/*
 * Declares the chat operations the messaging screens work through: loading, syncing and observing
 * chats and messages; sending, editing, forwarding and scheduling messages; attachments and
 * drafts; chat state changes such as pin, mute, hide, archive and leave; presence and typing; and
 * Android Intents. Return types mix RxJava 1 streams (rx.Completable, rx.Observable) with RxJava 2
 * io.reactivex ones, so callers must bridge the two wherever they combine results. Many members
 * expose the concrete RxJava 2 operator they are built from. That type tells a caller whether
 * scheduling, error handling or deferral is already applied.
 */
package net.evvotec.sip.domain.interactors.messaging;

import android.content.Intent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableDefer;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete;
import io.reactivex.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableDoOnLifecycle;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import io.reactivex.internal.operators.observable.ObservableThrottleFirstTimed;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleDelayWithCompletable;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleOnErrorReturn;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.evvotec.sip.domain.model.messaging.ChatInteraction;
import net.evvotec.sip.domain.model.messaging.ChatMode;
import net.evvotec.sip.domain.model.messaging.ChatWithContact;
import net.evvotec.sip.domain.model.messaging.Direction;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.attachments.MessageAttachment;
import net.evvotec.sip.ui.mvp.model.chat.ReplyItem;

import rx.Completable;

public interface IChatInteractor {
    /**
     * Returns an RxJava 1 Completable, as renameChat, editMessage and handleActivityResult also
     * do, so it needs conversion before joining io.reactivex chains.
     */
    Completable syncChats();

    /**
     * The ObservableSubscribeOn type means subscribeOn is already applied, so upstream work runs
     * on a scheduler the implementation chose. The same holds for every ObservableSubscribeOn
     * member below.
     */
    ObservableSubscribeOn observeChat(String chatId);

    void openChat(String chatId);

    /**
     * A CompletableFromAction runs its action on each subscription, so the status is written only
     * once the result is subscribed, and again on every resubscription.
     */
    CompletableFromAction updateInteractionStatus(String chatId, ChatInteraction.Status status, ChatMode chatMode);

    /**
     * With SingleOnErrorReturn, an upstream failure is replaced by a fallback value instead of
     * reaching the subscriber as an error.
     */
    SingleOnErrorReturn getMessageText(String chatId, String messageId);

    void removeAttachment(String chatId, MessageAttachment messageAttachment);

    void refreshChats();

    ObservableMap observeChatTitle(String chatId);

    Intent createCallIntent(String chatId);

    Observable observeChatState(String chatId);

    /**
     * Returns the observer of an already subscribed Completable, so marking starts as soon as this
     * is called. Dispose the returned observer to cancel it.
     */
    CallbackCompletableObserver markChatAsRead(String chatId);

    /**
     * SingleDefer builds the lookup anew for each subscriber, so nothing runs until subscription.
     * The same applies to getLastMessage, getChatName and parseIntent.
     */
    SingleDefer getMessage(String chatId, String messageId);

    CompletableFromAction deleteChat(String chatId);

    Single getChat(String chatId);

    ObservableSubscribeOn observeMessageUpdates(String chatId);

    Single sendReply(String chatId, ChatMode chatMode, ReplyItem replyItem);

    /**
     * With CompletableOnErrorComplete, errors accepted by its predicate end as normal completion,
     * so leaveChat and dismissChat callers may get no error signal.
     */
    CompletableOnErrorComplete leaveChat(String chatId);

    Single loadChat(String chatId, ChatMode chatMode);

    ObservableFilter observeIncomingMessages(String chatId);

    Intent createShareIntent(String chatId);

    Completable renameChat(String chatId, String name);

    Single sendMessage(Message message);

    ObservableSubscribeOn observeContactPresence(String contactId);

    ObservableSubscribeOn observeNewMessages(String chatId);

    /**
     * ObservableDoOnLifecycle attaches side effects to subscribe and dispose, so when the result
     * is subscribed and disposed matters, not only its values.
     */
    ObservableDoOnLifecycle observePresences(Set contactIds);

    Observable observeMembers(String chatId);

    ObservableSubscribeOn observeChatMessages(String chatId);

    Single getChatMembers(String chatId);

    ObservableSubscribeOn observeTypingStatus();

    String getCurrentChatId();

    Completable editMessage(String messageId, String text);

    Observable observeConnectionState();

    /**
     * SingleFlatMapCompletable first resolves a Single, then runs the Completable derived from its
     * value. addMembers, sendGroupMessage, forwardMessage and updateChat all follow this pattern.
     */
    SingleFlatMapCompletable addMembers(String chatId, String chatName, ArrayList members);

    Intent createPickFileIntent();

    Single loadMessagesBefore(long timestamp, String chatId, boolean inclusive);

    Observable observeChats();

    Single mapChatMessages(ChatWithContact chatWithContact, List messages);

    /**
     * CompletableAndThenCompletable runs one Completable and then a second, so archiving,
     * unarchiving and marking messages read are each two ordered steps. If the first step fails,
     * the second never starts.
     */
    CompletableAndThenCompletable archiveChat(String chatId);

    SingleFlatMapCompletable sendGroupMessage(boolean isSms, String chatId, String sender, String text, List recipients);

    Intent createCameraIntent();

    Single getChatMode(String chatId);

    /**
     * SingleDelayWithCompletable subscribes to its Single only after another Completable
     * completes. As a result, hideChat, setChatMuted, unpinChat, unhideChat and deleteMessage each
     * wait on a preliminary step before their main work.
     */
    SingleDelayWithCompletable hideChat(String chatId);

    SingleDelayWithCompletable setChatMuted(String chatId);

    SingleFlatMap resolveChat(String chatId);

    io.reactivex.Completable pinChat(String chatId);

    Single createMessage(String chatId, ChatMode chatMode, String text, Direction direction);

    boolean isConnected();

    ObservableSubscribeOn observeChatList();

    Completable handleActivityResult(int requestCode, String chatId, Intent data);

    SingleDefer getLastMessage(String chatId);

    CompletableFromSingle muteChat(String chatId);

    SingleDelayWithCompletable unpinChat(String chatId);

    ObservableSubscribeOn observeSearch(String query);

    int getRequestCode(Intent intent);

    /**
     * CompletableDefer assembles the sending work when the result is subscribed rather than when
     * this method is called.
     */
    CompletableDefer sendAttachments(String chatId, String text, List attachments, boolean isSms);

    /** As above, as a reply to the chat's message replyMessageId (null: no reply). */
    CompletableDefer sendAttachments(String chatId, String text, List attachments, boolean isSms, String replyMessageId);

    rx.Observable observeSmsGroups();

    SingleFlatMapCompletable forwardMessage(String messageId, String fromChatId, String toChatId);

    CompletableAndThenCompletable unarchiveChat(String chatId);

    Single findMessage(String chatId, ChatMode chatMode, String messageId);

    SingleDefer parseIntent(Intent intent);

    CompletableDefer clearChatHistory(String chatId);

    CompletableSubscribeOn scheduleMessage(long time, String chatId, String text, boolean isSms);

    SingleDelayWithCompletable deleteMessage(String messageId);

    ObservableSubscribeOn setCurrentChat(String chatId);

    SingleDelayWithCompletable unhideChat(String chatId);

    void sendTypingStatus(String chatId);

    SingleFlatMapCompletable updateChat(String chatId);

    CompletableAndThenCompletable markMessagesAsRead(String chatId, Long timestamp);

    /**
     * A PublishSubject replays nothing, so a subscriber sees only updates emitted after it
     * subscribes, and any holder of it can also push into it.
     */
    PublishSubject getUpdatesSubject();

    Observable observeUnreadCount(String chatId);

    SingleDefer getChatName(String chatId);

    void closeChat(String chatId);

    /**
     * ObservableThrottleFirstTimed passes the first event of each time window and drops the rest,
     * so a burst of activity arrives as at most one event per window.
     */
    ObservableThrottleFirstTimed observeUserActivity();

    ObservableSubscribeOn observeDraft(String chatId);

    Single getContacts(LinkedHashSet ids);

    ObservableSubscribeOn observeAttachments(String chatId);

    CompletableOnErrorComplete dismissChat(String chatId);

    // Members the chat screen calls (ChatPresenter); ChatInteractor implements them.

    /** A page of history next to a chunk boundary (its message uid), in the given direction. */
    Single loadHistoryChunk(String chatId, ChatMode chatMode, String uid, Direction direction);

    io.reactivex.Completable clearEditDraft(String chatId);

    io.reactivex.Completable clearReplyDraft(String chatId);

    io.reactivex.Completable saveDraft(String chatId, String text, String replyMessageId);

    Single performAction(String chatId, String actionId);

    /** Drops a file, by the uri it was picked from, from the chat's uploads (cancelling it). */
    void removeUpload(String chatId, String uri);

    /** The chat's messages that were not sent yet (status NOT_SENT or SEND_ERROR). */
    Single loadUnsentMessages(String chatId);

    /** Emits the ids among the given ones whose sending failed. */
    Observable checkNotSentMessages(java.util.Collection ids);

    /** The time up to which the chat's history is synced with the server (Long), on each change. */
    Observable observeLastSyncedTimestamp(String chatId);

    /** Status changes (MessageStatusUpdate) of the chat's messages. */
    Observable observeMessageStatuses(String chatId);

    /** Jids (String) of the chat to reload and scroll to, when the screen is asked to scroll. */
    Observable observeScrollRequests(String chatId);

    /** Jids (String) of the chat each time one of its messages was sent. */
    Observable observeSentMessages(String chatId);

    /** Searches the chat's messages: a Pair of the MessageHistoryResult and whether the page was full. */
    Single createChatTitle(String chatId, ChatMode chatMode, String searchString);
}
