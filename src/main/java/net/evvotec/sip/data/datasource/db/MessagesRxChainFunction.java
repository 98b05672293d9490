/*
 * Maps an input to an Rx source or side effect in DataManagerMessages chains, with nine behaviours
 * chosen by type. The input type depends on the branch: a ChatEntry, a (JID, Integer) Pair, a
 * List, a JID String, a Collection or a Set. Most branches return a Single or Completable whose
 * database work runs only when subscribed. Type 5 fans a collection out through type 7 instances,
 * so each element is cleared with clearChatHistory. The empty Completable is the result wherever a
 * branch has nothing left to do after apply.
 */
package net.evvotec.sip.data.datasource.db;

import android.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.completable.CompletableEmpty;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableFromSingle;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.internal.operators.observable.ObservableFromIterable;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import net.evvotec.sip.data.model.messaging.db.ChatEntry;
import net.evvotec.sip.data.model.messaging.db.ChatEntryMentionsKt;
import net.evvotec.sip.data.model.messaging.db.MentionChatMarkerEntity;

public final class MessagesRxChainFunction implements Function {
    public final int type;
    public final DataManagerMessages dataManagerMessages;

    public MessagesRxChainFunction(DataManagerMessages dataManagerMessages, int type) {
        this.type = type;
        this.dataManagerMessages = dataManagerMessages;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        // The empty Completable completes at once. It is returned when a type 1 pair carries no
        // value and after the type 3 marker is published.
        Completable completable = CompletableEmpty.INSTANCE;
        DataManagerMessages dataManagerMessages = this.dataManagerMessages;
        switch (this.type) {
            case 0:
                ChatEntry chat = (ChatEntry) obj;
                MessagesQueryCallable lastMessageQuery = new MessagesQueryCallable(6, chat.jid, dataManagerMessages);
                // The chat's newest message is looked up only when the Single is subscribed.
                return new SingleFromCallable<>(lastMessageQuery);
            case 1:
                Pair pair = (Pair) obj;
                Object second = pair.second;
                // With a null value the chat is left untouched. Otherwise the chat's sub type is
                // fetched and mapped by ChatEntryMapper with the integer value, errors are logged
                // by consumer type 4, and then updateChat(jid, true) runs.
                if (second != null) {
                    String first = (String) pair.first;
                    int intValue = (Integer) second;
                    Single chatSubType = dataManagerMessages.getChatSubType(first);
                    ChatEntryMapper chatEntryMapper = new ChatEntryMapper(intValue, first, dataManagerMessages);
                    // doOnError only logs, so an error still reaches the subscriber, and andThen
                    // subscribes to updateChat only after the first part completes.
                    completable = new SingleFlatMapCompletable<>(chatSubType, chatEntryMapper).doOnError(new MessagesSideEffectConsumer(dataManagerMessages, 4)).andThen(dataManagerMessages.updateChat((String) pair.first, true));
                }
                return completable;
            case 2:
                List chats = (List) obj;
                DataManagerMessagesListAction action0 = new DataManagerMessagesListAction(dataManagerMessages, chats, 6);
                return new CompletableFromAction(action0);
            case 3:
                ChatEntry chat2 = (ChatEntry) obj;
                MentionChatMarkerEntity mentionChatMarkerEntity = new MentionChatMarkerEntity(chat2.jid, ChatEntryMentionsKt.isMentionedIn(chat2));
                // Unlike the other branches, this publishes the mention marker right away while
                // apply runs, not when the returned Completable is subscribed.
                dataManagerMessages.mentionChatMarkerSubject.onNext(mentionChatMarkerEntity);
                return completable;
            case 4:
                return dataManagerMessages.updateChat((String) obj, true);
            case 5:
                Collection collection = (Collection) obj;
                Observable fromIterable = Observable.fromIterable(collection);
                MessagesRxChainFunction messagesRxChainFunction = new MessagesRxChainFunction(dataManagerMessages, 7);
                // With delayErrors false, the first failing clearChatHistory terminates the merged
                // Completable with that error and disposes the clears still running.
                return new ObservableFlatMapCompletableCompletable<>(fromIterable, messagesRxChainFunction, false);
            case 6:
                Single unreadCount = dataManagerMessages.queryUnreadCount();
                // The unread count value is discarded, and the Completable completes once the
                // query Single succeeds or fails with its error.
                return new CompletableFromSingle<>(unreadCount);
            case 7:
                return dataManagerMessages.clearChatHistory((String) obj);
            default:
                Set set = (Set) obj;
                com.google.common.util.concurrent.TaskDispatchingCallable callable = new com.google.common.util.concurrent.TaskDispatchingCallable(8, dataManagerMessages, set);
                // The callable built from the set is evaluated again for each subscription.
                return new SingleFromCallable<>(callable);
        }
    }
}
