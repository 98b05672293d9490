/*
 * Turns a connection flag into the Single that loads one chunk of chat items for ChatPresenter.
 * When the flag is true, the source Single runs on the io scheduler. Its result passes through the
 * presenter's update function and success consumer. ChunkBoundaryConsumer runs when the chain is
 * subscribed. When the flag is false, the source is never subscribed and the Single fails with
 * NotConnectedException.
 */
package net.evvotec.sip.ui.mvp.presenters;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.internal.operators.single.SingleSubscribeOn;

import net.evvotec.sip.domain.model.messaging.ChunkBoundary;
import net.evvotec.sip.utils.rx.Rx2Schedulers;

public final class ConnectedChunkLoader implements Function {
    public final ChunkBoundary $interval;
    public final boolean $markRead;
    public final boolean $scrollToEnd;
    public final Single $source;
    public final ChatPresenter presenter;

    public ConnectedChunkLoader(ChatPresenter chatPresenter, Single single, ChunkBoundary chunkBoundary, boolean scrollToEnd, boolean markRead) {
        this.presenter = chatPresenter;
        this.$source = single;
        this.$interval = chunkBoundary;
        this.$scrollToEnd = scrollToEnd;
        this.$markRead = markRead;
    }

    @Override
    public final Object apply(Object obj) {
        Single result;
        Boolean isConnected = (Boolean) obj;
        ChatPresenter chatPresenter = this.presenter;
        // Fails fast with NullPointerException if no presenter was supplied.
        chatPresenter.getClass();
        if (isConnected.booleanValue()) {
            Scheduler c = Rx2Schedulers.io();
            Single single = this.$source;
            // The map runs on whichever thread the source emits on, not on the main thread.
            SingleMap singleMap = new SingleMap(new SingleSubscribeOn(single, c), new ChatUpdateFunction(chatPresenter, 10));
            // Wrapping order matters: doOnSuccess sees the mapped value, and doOnSubscribe fires
            // before the source is subscribed.
            SingleDoOnSubscribe chunkBoundaryConsumer = new SingleDoOnSubscribe(new SingleDoOnSuccess(singleMap, new ChatPresenterConsumer(chatPresenter, 4)), new ChunkBoundaryConsumer(chatPresenter, this.$interval, this.$scrollToEnd, this.$markRead));
            // The outer subscribeOn moves subscription, and so ChunkBoundaryConsumer, onto the
            // main thread. The inner subscribeOn then moves the source subscription to io.
            result = new SingleSubscribeOn(chunkBoundaryConsumer, AndroidSchedulers.mainThread());
        } else {
            result = Single.error(new ChatPresenter.NotConnectedException());
        }
        return result;
    }
}
