/*
 * Handles chat history, removal and search results for ChatPresenter, with an integer type
 * choosing the branch. Type 0 loads the items around a message and chains a type 3 instance with
 * the same key, which merges a non-empty result into the presenter's ChatItemsList and always
 * marks the chat read. Types 1 and 2 remove the item whose id is the key from both the item list
 * and the status map, then refresh the view. The default branch stores the search results, with
 * the key as the query. It then either selects the first hit directly or subscribes to a
 * completable built by sendMessageCompletable for it.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletablePeek;

import java.util.ArrayList;

import kotlin.Pair;

import net.evvotec.sip.domain.interactors.messaging.NoOpActionConsumer;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.domain.model.messaging.MessageHistoryResult;
import net.evvotec.sip.ui.mvp.model.chat.ChatItem;
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList;
import net.evvotec.sip.utils.extensions.RxExtensions;

public final class ChatHistoryConsumer implements Consumer {

    /**
     * Passed unchanged to chained consumers and runnables; it is used as an item id in types 1 and
     * 2 and as the search query in the default branch.
     */
    public final String key;

    /**
     * Values 0 to 3 pick explicit branches; any other value, such as the 4 used by
     * ChatErrorConsumer, takes the search branch.
     */
    public final int type;

    public final ChatPresenter presenter;

    public ChatHistoryConsumer(ChatPresenter chatPresenter, String key, int type) {
        this.type = type;
        this.presenter = chatPresenter;
        this.key = key;
    }

    // The type selects which of the presenter callbacks this instance runs.
    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        String key = this.key;
        ChatPresenter chatPresenter = this.presenter;
        switch (this.type) {
            case 0: {
                Message message = (Message) obj;
                // Loaded items go to a type 3 instance carrying the same key, and errors go to
                // ChatPresenterCallback type 20.
                Single single = chatPresenter.loadItemsAround(message.getId(), true);
                ChatHistoryConsumer onSuccess = new ChatHistoryConsumer(chatPresenter, key, 3);
                ChatPresenterCallback onError = new ChatPresenterCallback(chatPresenter, 20);
                ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(observer);
                chatPresenter.addDisposable(observer);
                return;
            }
            case 1: {
                Boolean removed = (Boolean) obj;
                // A false value leaves the list untouched and skips the view refresh.
                if (removed.booleanValue()) {
                    ChatItemsList chatItemsList = chatPresenter.chatItems;
                    ChatItem findItem = chatItemsList.findItem(key);
                    ArrayList<ChatItem> arrayList = chatItemsList.items;
                    // The item and its status entry are removed together, keyed by the same id; if
                    // no item is found, the view is still refreshed.
                    if (findItem != null) {
                        arrayList.remove(findItem);
                        chatItemsList.statuses.statusItems.remove(key);
                    }
                    chatPresenter.cancelTypingTimer();
                    chatPresenter.getViewState().prepareChatItems(arrayList);
                    return;
                }
                return;
            }
            case 2: {
                // On error the item is removed in the same way as a true result in type 1, after
                // the error is logged.
                Throwable error = (Throwable) obj;
                chatPresenter.logger.error(error, null);
                ChatItemsList chatItemsList = chatPresenter.chatItems;
                ChatItem findItem = chatItemsList.findItem(key);
                ArrayList<ChatItem> arrayList = chatItemsList.items;
                if (findItem != null) {
                    arrayList.remove(findItem);
                    chatItemsList.statuses.statusItems.remove(key);
                }
                chatPresenter.cancelTypingTimer();
                chatPresenter.getViewState().prepareChatItems(arrayList);
                return;
            }
            case 3: {
                ChatItemsList list = (ChatItemsList) obj;
                // An empty page skips the merge and the view refresh, but the chat is still marked
                // read.
                if (list.items.size() != 0) {
                    ChatItemsList chatItems = chatPresenter.chatItems;
                    chatItems.merge(list);
                    chatPresenter.cancelTypingTimer();
                    // Hands the merged list to the view together with a no-op runnable and a
                    // PresenterRunnable carrying the key.
                    chatPresenter.getViewState().prepareChatItems1(chatItems.items, new NoOpRunnable(1), new PresenterRunnable(chatPresenter, key, 1));
                    chatPresenter.markMessagesSeen();
                }
                chatPresenter.markChatRead();
                return;
            }
            default: {
                Pair pair = (Pair) obj;
                // The search state is replaced as a whole: the result messages, the highlight flag
                // from the pair, and the query from the key.
                chatPresenter.searchResults = ((MessageHistoryResult) pair.getFirst()).messages;
                chatPresenter.isHighlighted = (Boolean) pair.getSecond();
                chatPresenter.searchQuery = key;
                // With no hits, the selection is cleared and the view is given zero of zero
                // results with both flags false.
                if (chatPresenter.searchResults.isEmpty()) {
                    chatPresenter.selectedMessage = null;
                    chatPresenter.getViewState().releaseAllSelections();
                    chatPresenter.getViewState().updateSearchResults(0, 0, false, false);
                    return;
                }
                // The first result is the one the view moves to.
                Message message = chatPresenter.searchResults.get(0);
                // Stops any running history load before moving to the result.
                chatPresenter.cancelHistoryLoad();
                // Select the message directly when it is already shown, otherwise load it first.
                if (message != null && chatPresenter.chatItems.findItem(message.getId()) != null) {
                    chatPresenter.selectMessage(message);
                    return;
                }
                // Disposes the previous request so only one is active; the new observer replaces
                // it at the end.
                RxExtensions.dispose(chatPresenter.reactionObserver);
                CompletablePeek peek = chatPresenter.sendMessageCompletable(message, new PresenterRunnable(chatPresenter, message, 2));
                Scheduler scheduler = AndroidSchedulers.mainThread();
                // Observed on the main thread; an error first goes to ChatPresenterConsumer type 9
                // and then to the observer's error consumer, type 10.
                Completable completable = new CompletableObserveOn(peek, scheduler).doOnError(new ChatPresenterConsumer(chatPresenter, 9));
                NoOpActionConsumer onComplete = new NoOpActionConsumer(17);
                ChatPresenterConsumer onError = new ChatPresenterConsumer(chatPresenter, 10);
                CallbackCompletableObserver observer = new CallbackCompletableObserver(onError, onComplete);
                completable.subscribe(observer);
                chatPresenter.addDisposable(observer);
                chatPresenter.reactionObserver = observer;
                return;
            }
        }
    }
}
