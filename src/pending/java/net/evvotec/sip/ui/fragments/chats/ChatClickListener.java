/*
 * Dispatches clicks from the chat screen to the fragment's chat, title, mentions and scroll
 * collaborators, keyed by the type passed at construction. Types 0 to 10 each have a case, and any
 * other value closes the chat through the title presenter. Most cases forward to a single
 * presenter method. Two cases build Rx chains by hand. One fetches the channel on the io scheduler
 * and delivers it on the main thread. The other joins the channel and observes completion on the
 * main thread. Both hand their subscriber to the presenter's addDisposable.
 */
package net.evvotec.sip.ui.fragments.chats;

import android.view.View;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable;
import io.reactivex.internal.operators.completable.CompletableObserveOn;
import io.reactivex.internal.operators.single.SingleDefer;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import kotlin.Lazy;

import net.intermedia.mobile_callscape.R;
import net.evvotec.sip.ui.mvp.presenters.ChatErrorConsumer;
import net.evvotec.sip.ui.mvp.presenters.ChatPresenter;
import net.evvotec.sip.ui.mvp.presenters.ChatPresenterAction;
import net.evvotec.sip.ui.mvp.presenters.ChatPresenterCallback;
import net.evvotec.sip.ui.mvp.views.IChatTitleView;
import net.evvotec.sip.ui.mvp.views.IChatView;
import net.evvotec.sip.utils.rx.Rx2Schedulers;

public final class ChatClickListener implements View.OnClickListener {

    // Selects which chat button this listener handles
    public final int type;

    public final ChatFragment fragment;

    public ChatClickListener(ChatFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        int i = type;
        ChatFragment chatFragment = fragment;
        switch (i) {
            case 0:
                ChatPresenter chatPresenter = chatFragment.chatPresenter;
                // Cases 0 and 1 differ only in the anchor id handed to scrollToMessage: the unread
                // anchor here and the mention anchor below.
                chatPresenter.scrollToMessage(chatPresenter.unreadAnchorId, true);
                return;
            case 1:
                ChatPresenter chatPresenter2 = chatFragment.chatPresenter;
                chatPresenter2.scrollToMessage(chatPresenter2.mentionAnchorId, true);
                return;
            case 2:
                chatFragment.chatPresenter.onHeaderActionClicked();
                return;
            case 3:
                chatFragment.chatPresenter.sendMessage(chatFragment.binding.messageInput.getText());
                return;
            case 4:
                chatFragment.scrollListener.c(5);
                return;
            case 5:
                ((IChatTitleView) chatFragment.titlePresenter.e).showChatInfo();
                return;
            case 6:
                chatFragment.mentionsPresenter.onMentionClicked(chatFragment.binding.messageInput.getText());
                return;
            case 7:
                ChatPresenter chatPresenter3 = chatFragment.chatPresenter;
                // The selection is reset first, then the action panel is hidden and action mode is
                // switched off on the same view.
                chatPresenter3.resetSelection();
                ((IChatView) chatPresenter3.e).hideActionPanel();
                ((IChatView) chatPresenter3.e).setActionModeEnabled(false);
                return;
            case 8:
                ChatPresenter chatPresenter4 = chatFragment.chatPresenter;
                // The chain is built directly from operator classes, in the same order as
                // subscribeOn(io) followed by observeOn(main thread). The channel lookup runs on
                // the io scheduler, and its result or error arrives on the main thread.
                SingleDefer defer = chatPresenter4.channelsInteractor.getChannel(chatPresenter4.chatId);
                Scheduler scheduler = Rx2Schedulers.io();
                SingleSubscribeOn subscribeOn = new SingleSubscribeOn<>(defer, scheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                Single single = new SingleObserveOn<>(subscribeOn, mainScheduler);
                // Two ChatPresenterCallback instances, built with different type numbers, act as
                // the success and error consumers.
                ConsumerSingleObserver singleObserver = new ConsumerSingleObserver<>(new ChatPresenterCallback(chatPresenter4, 25), new ChatPresenterCallback(chatPresenter4, 26));
                single.subscribe(singleObserver);
                // The observer goes to addDisposable only after subscribe, so the presenter tracks
                // a subscription that is already running.
                chatPresenter4.addDisposable(singleObserver);
                return;
            case 9:
                ChatPresenter chatPresenter5 = chatFragment.chatPresenter;
                ((IChatView) chatPresenter5.e).showProgress(R.string.channel_joining);
                CompletableAndThenCompletable join = chatPresenter5.channelsInteractor.joinChannel(chatPresenter5.chatId);
                Lazy lazy = Rx2Schedulers.lazyScheduler;
                Scheduler joinScheduler = AndroidSchedulers.mainThread();
                // Unlike case 8, no subscribeOn is added, so the chain is subscribed on the thread
                // handling the click. Completion and errors are delivered on the main thread.
                Completable joinOnMain = new CompletableObserveOn(join, joinScheduler);
                // ChatPresenterAction runs when the join completes, and ChatErrorConsumer runs if
                // it fails.
                CallbackCompletableObserver joinObserver = new CallbackCompletableObserver(new ChatPresenterAction(chatPresenter5, 6), new ChatErrorConsumer(chatPresenter5, 23));
                joinOnMain.subscribe(joinObserver);
                chatPresenter5.addDisposable(joinObserver);
                return;
            case 10:
                chatFragment.chatPresenter.onFooterActionClicked();
                return;
            default:
                // Any type outside 0 to 10 lands here and closes the chat through the title
                // presenter, passing the hosting activity.
                chatFragment.titlePresenter.onCloseClicked(chatFragment.getActivity());
                return;
        }
    }
}
