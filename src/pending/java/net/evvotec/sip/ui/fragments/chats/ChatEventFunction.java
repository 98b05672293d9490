/*
 * A Kotlin Function1 the chat fragment uses as a callback, with the type fixed at construction
 * choosing how the argument is cast and handled. Case 0 checks whether the item at a position
 * passes the reply checks. Case 1 shifts a selected position past the adapter header. Case 2
 * inserts a picked contact as a mention. Case 3 turns the visible range into item ids and triggers
 * paging. Case 4 logs an error, and the default steps through navigation messages. Case 0 returns
 * a Boolean, case 1 returns null, and every other case returns Unit.
 */
package net.evvotec.sip.ui.fragments.chats;

import android.text.TextUtils;

import androidx.core.util.Pair;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.completable.CompletablePeek;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.evvotec.sip.domain.interactors.messaging.NoOpActionConsumer;
import net.evvotec.sip.domain.model.messaging.Chat;
import net.evvotec.sip.domain.model.messaging.ChunkBoundary;
import net.evvotec.sip.domain.model.messaging.Direction;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.ui.adapters.chat.ChatAdapter;
import net.evvotec.sip.ui.mvp.model.chat.ChatItem;
import net.evvotec.sip.ui.mvp.model.chat.ChatItemIds;
import net.evvotec.sip.ui.mvp.model.chat.ChatItemsList;
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageSubType;
import net.evvotec.sip.ui.mvp.model.chat.ChatMessageUpdateState;
import net.evvotec.sip.ui.mvp.model.chat.UiChatContact;
import net.evvotec.sip.ui.mvp.presenters.ChatErrorConsumer;
import net.evvotec.sip.ui.mvp.presenters.ChatItemsUpdateAction;
import net.evvotec.sip.ui.mvp.presenters.ChatMentionsPresenter;
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter;
import net.evvotec.sip.ui.mvp.views.IChatMentionsView;
import net.evvotec.sip.ui.mvp.views.IChatView;
import net.evvotec.sip.ui.widgets.ChatNavigationBottomBar;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.ui.RecycleViewScrollAndItemsVisibilityListener;
import net.evvotec.sipdata.utils.TextUtil;

public final class ChatEventFunction implements Function1<Object, Object> {

    // Selects which chat event this function handles
    public final int type;

    public final ChatFragment fragment;

    public ChatEventFunction(ChatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        Unit unit = Unit.INSTANCE;
        int i = type;
        boolean z = false;
        ChatFragment chatFragment = fragment;
        switch (i) {
            case 0:
                Integer num = (Integer) p1;
                ChatPresenter chatPresenter = chatFragment.chatPresenter;
                int intValue = num.intValue();
                ChatItemsList chatItemsList = chatPresenter.chatItems;
                // A negative position, or one at or beyond the list size, gives a null item, so
                // the answer is false rather than an exception.
                ChatItem item = (intValue < 0 || chatItemsList.items.size() <= intValue) ? null : (ChatItem) chatItemsList.items.get(intValue);
                if (item != null && chatPresenter.chatAccessChecker.isAllowed(chatPresenter.chat)) {
                    int l2 = item.getType();
                    // Only item types 1 and 6 qualify, and every condition on the next line must
                    // also hold.
                    boolean z2 = l2 == 1 || l2 == 6;
                    // The item must not be deleted, must carry a non-empty message id and must not
                    // be a meeting. The presenter must not be read-only, and the chat must not be
                    // disabled.
                    if (item.getUpdateState() != ChatMessageUpdateState.DELETED && z2 && !TextUtils.isEmpty(item.messageId) && !chatPresenter.isReadOnly && !chatPresenter.chat.isDisabled() && item.getSubType() != ChatMessageSubType.MEETING) {
                        Chat chat = chatPresenter.chat;
                        AbstractCollection collection;
                        // A null chat or a null restrictions set also gives false. Only a non-null
                        // set without REPLIES_NOT_ALLOWED turns z true.
                        if (chat != null && (collection = chat.restrictions) != null && !collection.contains(Chat.Restrictions.REPLIES_NOT_ALLOWED)) {
                            z = true;
                        }
                    }
                }
                return Boolean.valueOf(z);
            case 1:
                Integer num2 = (Integer) p1;
                int i2 = ChatFragment.requestTag;
                // Position 0, and any position while the adapter has no headers, is passed on
                // unchanged. Otherwise one is subtracted, so position 3 with headers present
                // selects item 2.
                if (num2.intValue() <= 0 || chatFragment.adapter.headers.isEmpty()) {
                    chatFragment.chatPresenter.onItemSelected(num2);
                } else {
                    chatFragment.chatPresenter.onItemSelected(num2.intValue() - 1);
                }
                return null;
            case 2:
                UiChatContact uiChatContact = (UiChatContact) p1;
                ChatMentionsPresenter chatMentionsPresenter = chatFragment.mentionsPresenter;
                // Searches backward from the counter for the '@' character (code 64). If none is
                // found, the input is left untouched.
                int lastIndexOf = chatMentionsPresenter.inputBuilder.toString().lastIndexOf(64, chatMentionsPresenter.counter);
                if (lastIndexOf >= 0) {
                    String str = uiChatContact.displayName;
                    String str2 = TextUtil.DEFAULT;
                    // A contact with no display name is inserted as an empty string instead of
                    // null.
                    if (str == null) {
                        str = "";
                    }
                    // insertMention returns the new text and an Integer. The text is truncated
                    // before display, and the same Integer is passed as both of setInputText's
                    // last two arguments.
                    Pair insertMention = chatMentionsPresenter.insertMention(chatMentionsPresenter.inputBuilder, str, lastIndexOf, chatMentionsPresenter.counter);
                    IChatMentionsView iChatMentionsView = (IChatMentionsView) chatMentionsPresenter.e;
                    CharSequence truncateInput = chatMentionsPresenter.truncateInput((CharSequence) insertMention.first);
                    Integer num3 = (Integer) insertMention.second;
                    iChatMentionsView.setInputText(truncateInput, num3, num3);
                }
                return unit;
            case 3:
                RecycleViewScrollAndItemsVisibilityListener.VisibleState visibleState = (RecycleViewScrollAndItemsVisibilityListener.VisibleState) p1;
                ChatPresenter chatPresenter2 = chatFragment.chatPresenter;
                ChatAdapter chatAdapter = chatFragment.adapter;
                int i3 = visibleState.firstVisible;
                // If either end of the range is -1, this empty list is what flows through the
                // paging steps below.
                List list = Collections.EMPTY_LIST;
                if (i3 != -1) {
                    int i4 = visibleState.lastVisible;
                    if (i4 != -1) {
                        List visibleItems = null;
                        try {
                            List adapterItems = chatAdapter.getItems();
                            int offset = chatAdapter.getExtraOffset();
                            // Adapter positions are shifted down by the header count and the extra
                            // offset, then clamped to the item list. For example, rows 3 to 7 with
                            // one header and offset 0 give subList(2, 7), which covers five items.
                            // An IndexOutOfBoundsException here is logged and leaves the list
                            // empty.
                            visibleItems = adapterItems.subList(Math.max(i3 - chatAdapter.getHeaderCount() - offset, 0), Math.min(i4 - chatAdapter.getHeaderCount() - offset + 1, adapterItems.size()));
                        } catch (IndexOutOfBoundsException e2) {
                            chatAdapter.logger.error(e2, null);
                        }
                        if (visibleItems != null) {
                            ArrayList arrayList = new ArrayList(visibleItems.size());
                            Iterator it = visibleItems.iterator();
                            while (it.hasNext()) {
                                ChatItem chatItem = (ChatItem) it.next();
                                // Only the id, message id and timestamp of each visible item are
                                // kept.
                                arrayList.add(new ChatItemIds(chatItem.id, chatItem.messageId, chatItem.timestamp));
                            }
                            list = arrayList;
                        }
                    }
                }
                // When more navigation messages exist and the last one already fetched is on
                // screen, the next batch is requested.
                if (chatPresenter2.hasMoreNavigationMessages) {
                    HashSet hashSet = new HashSet();
                    Iterator it2 = list.iterator();
                    while (it2.hasNext()) {
                        hashSet.add(((ChatItemIds) it2.next()).id);
                    }
                    List list2 = chatPresenter2.navigationMessages;
                    if (!list2.isEmpty() && hashSet.contains(((Message) list2.get(list2.size() - 1)).id)) {
                        chatPresenter2.loadMoreNavigationMessages();
                    }
                }
                // The visible ids are always posted to visibleItemsQueue, and this happens before
                // any chunk loading below.
                ChatItemsUpdateAction chatItemsUpdateAction = new ChatItemsUpdateAction(chatPresenter2, list, 0);
                chatPresenter2.visibleItemsQueue.post(chatItemsUpdateAction);
                List boundaries = chatPresenter2.chunkBoundaries;
                if (boundaries != null && !boundaries.isEmpty()) {
                    // The first visible message id that matches a chunk boundary ends the scan, so
                    // at most one chunk load starts per call. If that boundary is FORWARD while
                    // canLoadForward is false, the method returns without loading anything.
                    Iterator it3 = list.iterator();
                    while (it3.hasNext()) {
                        String str3 = ((ChatItemIds) it3.next()).messageId;
                        if (!TextUtil.isEmpty(str3)) {
                            Iterator it4 = chatPresenter2.chunkBoundaries.iterator();
                            while (it4.hasNext()) {
                                ChunkBoundary chunkBoundary = (ChunkBoundary) it4.next();
                                if (TextUtil.areEqual(chunkBoundary.messageId, str3)) {
                                    if (chunkBoundary.direction == Direction.FORWARD && !chatPresenter2.canLoadForward.get()) {
                                        return unit;
                                    }
                                    chatPresenter2.loadChunk(chunkBoundary);
                                    return unit;
                                }
                            }
                        }
                    }
                }
                return unit;
            case 4:
                // Logs the Throwable with no message. An argument of any other type throws
                // ClassCastException.
                chatFragment.logger.error((Throwable) p1, null);
                return unit;
            default:
                // UP targets the next index in navigationMessages and any other event targets the
                // previous one. From index 2, UP targets 3 and any other event targets 1.
                boolean z3 = ((ChatNavigationBottomBar.NavClickEvent) p1) == ChatNavigationBottomBar.NavClickEvent.UP;
                ChatPresenter chatPresenter3 = chatFragment.chatPresenter;
                Message message3 = chatPresenter3.currentNavigationMessage;
                List list3 = chatPresenter3.navigationMessages;
                int index;
                // The index stays -1, and nothing further happens, when the list is empty, no
                // message is current, or the current message is not in the list.
                if (!list3.isEmpty() && message3 != null) {
                    try {
                        index = list3.indexOf(message3);
                    } catch (IndexOutOfBoundsException e3) {
                        chatPresenter3.logger.error(e3, null);
                        index = -1;
                    }
                } else {
                    index = -1;
                }
                if (index != -1) {
                    int targetIndex = z3 ? index + 1 : index - 1;
                    Message target;
                    // Stepping past either end of the list makes get throw. The error is logged
                    // and target becomes null, so neither branch below runs.
                    try {
                        target = (Message) chatPresenter3.navigationMessages.get(targetIndex);
                    } catch (IndexOutOfBoundsException e4) {
                        chatPresenter3.logger.error(e4, null);
                        target = null;
                    }
                    // z is reused here, and it becomes true only when the target is already among
                    // the loaded chat items.
                    if (target != null && chatPresenter3.chatItems.findById(target.id) != null) {
                        z = true;
                    }
                    if (z) {
                        // With the target loaded, the view shows its 1-based position, for example
                        // 4 of 10 for index 3. The list then scrolls to the target, and it becomes
                        // the current message.
                        chatPresenter3.resetSelection();
                        ((IChatView) chatPresenter3.e).showNavigationPosition(targetIndex + 1, chatPresenter3.navigationMessages.size(), chatPresenter3.hasMoreNavigationMessages, false);
                        chatPresenter3.scrollToMessage(target.id, z3);
                        chatPresenter3.currentNavigationMessage = target;
                    } else if (target != null) {
                        // Otherwise the previous navigation load is disposed before a new one
                        // starts, so it stops delivering results. Messages around the target are
                        // then loaded, and NavigationMessageLoadedCallback receives the target
                        // index, the target and the direction.
                        RxExtensions.disposeSafely(chatPresenter3.navigationDisposable);
                        chatPresenter3.resetSelection();
                        CompletablePeek peek = chatPresenter3.loadAroundMessage(target, new NavigationMessageLoadedCallback(chatPresenter3, targetIndex, target, z3));
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        Completable completable = new CompletableObserveOn(peek, scheduler).q(new ChatErrorConsumer(chatPresenter3, 16)).p(new ChatErrorConsumer(chatPresenter3, 17));
                        CallbackCompletableObserver observer = new CallbackCompletableObserver(new NoOpActionConsumer(11), new ChatErrorConsumer(chatPresenter3, 18));
                        completable.subscribe(observer);
                        chatPresenter3.addDisposable(observer);
                        // The observer is kept both in the presenter's disposables and as
                        // navigationDisposable, which the next navigation without a loaded target
                        // disposes.
                        chatPresenter3.navigationDisposable = observer;
                    }
                    // Landing on the last fetched navigation message while more exist requests the
                    // next batch, as the visibility case does.
                    if (chatPresenter3.hasMoreNavigationMessages && targetIndex == chatPresenter3.navigationMessages.size() - 1) {
                        chatPresenter3.loadMoreNavigationMessages();
                    }
                }
                return unit;
        }
    }
}
