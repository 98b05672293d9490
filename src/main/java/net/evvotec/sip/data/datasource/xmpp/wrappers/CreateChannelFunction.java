/*
 * Packs two unrelated jobs into one object: as an XMPP guard function it creates a channel through
 * the wrapper's channels manager, and as an RxJava 1 Action1 it runs a chat action and waits for
 * the first matching chat result before loading the chat. Each constructor stores its arguments in
 * the same six untyped fields, and call() and invoke() cast them back. An instance built with one
 * constructor therefore only works with the matching method, because the other method's casts
 * would throw ClassCastException.
 */
package net.evvotec.sip.data.datasource.xmpp.wrappers;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.internal.operators.observable.ObservableTake;
import io.reactivex.subjects.BehaviorSubject;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import callbacks.EmitterAction;
import net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard;
import net.evvotec.sip.data.datasource.xmpp.managers.CompletionCleanupAction;
import net.evvotec.sip.data.model.messaging.exceptions.XmppOperationException;
import net.evvotec.sip.domain.interactors.messaging.ActionCompletionCallback;
import net.evvotec.sip.domain.interactors.messaging.ChatInteractor;
import net.evvotec.sip.domain.interactors.messaging.ChatLoadFunction;
import net.evvotec.sip.domain.interactors.messaging.ChatUpdateFilter;
import net.evvotec.sip.domain.interactors.messaging.MessageResultMapper;
import net.evvotec.sip.domain.interactors.messaging.QueryFilter;
import net.evvotec.sip.domain.model.messaging.Message;
import net.evvotec.sip.utils.extensions.RxExtensions;
import net.evvotec.sip.utils.rx.Rx2Schedulers;
import net.evvotec.sip.utils.rx.RxSchedulers;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jxmpp.jid.DomainBareJid;

import rx.Completable;
import rx.CompletableEmitter;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Action1;

public final class CreateChannelFunction implements XmppConnectionGuard.ThrowableFunction<AbstractXMPPConnection, Object>, Action1 {
    /**
     * Shared slots: owner, target and payload hold a wrapper, a domain jid and a list for
     * invoke(), or an interactor, an action and a message for call().
     */
    public final Object owner;
    public final Object target;
    public final String key;
    public final String text;
    public final Object payload;
    public final boolean flag;

    /**
     * Setup for invoke(); z is passed as the last argument of createChannel.
     */
    public CreateChannelFunction(CommonXmppLibWrapper commonXmppLibWrapper, DomainBareJid domainBareJid, String str, String str2, List list, boolean z) {
        this.owner = commonXmppLibWrapper;
        this.target = domainBareJid;
        this.key = str;
        this.text = str2;
        this.payload = list;
        this.flag = z;
    }

    /**
     * Setup for call(); the argument order differs from the field order, so forced goes to flag
     * and sourceName goes to text.
     */
    public CreateChannelFunction(ChatInteractor chatInteractor, Action action, String chatJid, boolean forced, String sourceName, Message message) {
        this.owner = chatInteractor;
        this.target = action;
        this.key = chatJid;
        this.flag = forced;
        this.text = sourceName;
        this.payload = message;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        ChatInteractor chatInteractor = (ChatInteractor) this.owner;
        Action action = (Action) this.target;
        String chatJid = this.key;
        boolean forced = this.flag;
        String sourceName = this.text;
        Message message = (Message) this.payload;
        CompletableEmitter emitter = (CompletableEmitter) obj;
        CountDownLatch latch = new CountDownLatch(1);
        BehaviorSubject subject = BehaviorSubject.create();
        AtomicBoolean completed = new AtomicBoolean(false);
        // The action runs on a worker while the chain below waits for the first matching result.
        final Scheduler.Worker worker = RxSchedulers.background().createWorker();
        final ActionCompletionCallback actionCallback = new ActionCompletionCallback(action, latch, subject, completed, emitter);
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    actionCallback.call();
                } finally {
                    // Releasing the worker in finally frees it even when the action throws.
                    worker.unsubscribe();
                }
            }
        });
        // Listens for message updates on the RxJava 2 background scheduler, keeps those that pass
        // the update filter and the query filter for chatJid, and keeps only the first.
        Observable updates = chatInteractor.chatRepository.getMessageUpdatesObservable().subscribeOn(Rx2Schedulers.background());
        ChatUpdateFilter updateFilter = new ChatUpdateFilter(5);
        ObservableFilter filter = new ObservableFilter<>(updates, updateFilter);
        MessageResultMapper resultMapper = new MessageResultMapper(5);
        ObservableMap map = new ObservableMap<>(filter, resultMapper);
        QueryFilter queryFilter = new QueryFilter(chatJid, 4);
        ObservableFilter matching = new ObservableFilter<>(map, queryFilter);
        ObservableTake take = new ObservableTake<>(matching, 1);
        MessageResultMapper takenMapper = new MessageResultMapper(6);
        // Merging with the subject and then taking one item means that whichever arrives first, a
        // matching update or an item on the subject, drives the load, and the other is dropped.
        Observable merged = Observable.merge(new ObservableMap<>(take, takenMapper), subject);
        ObservableTake firstResult = new ObservableTake<>(merged, 1);
        ChatLoadFunction loadFunction = new ChatLoadFunction(sourceName, chatJid, chatInteractor, message, forced);
        // ChatLoadFunction turns that single item into a Completable, and the RxJava 2 chain is
        // converted to RxJava 1 so it matches the emitter.
        Completable completable = RxExtensions.toV1Completable(new ObservableFlatMapCompletableCompletable<>(firstResult, loadFunction, false));
        CompletionCleanupAction cleanupAction = new CompletionCleanupAction(latch, completed, emitter, 2);
        // Handing the subscription to the emitter ties the chain to the caller, so unsubscribing
        // from the outer Completable cancels it. Success goes to the cleanup action and errors go
        // to EmitterAction.
        emitter.setSubscription(completable.subscribe(cleanupAction, new EmitterAction(emitter, 4)));
    }

    @Override // net.evvotec.sip.data.datasource.xmpp.connection.XmppConnectionGuard.ThrowableFunction
    public final Object invoke(AbstractXMPPConnection obj) throws XmppOperationException {
        CommonXmppLibWrapper commonXmppLibWrapper = (CommonXmppLibWrapper) this.owner;
        DomainBareJid domainBareJid = (DomainBareJid) this.target;
        String str = this.key;
        String str2 = this.text;
        List list = (List) this.payload;
        boolean z = this.flag;
        try {
            return commonXmppLibWrapper.channelsManager.createChannel(domainBareJid, str, str2, list, z);
        } catch (SmackException.NoResponseException | XMPPException.XMPPErrorException | SmackException.NotConnectedException | InterruptedException e) {
            throw new XmppOperationException("createChannel() failed", e);
        }
    }
}
