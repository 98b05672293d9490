/*
 * RxJava 1 action that, when called, first unsubscribes the held subscription and then signals
 * completion on the emitter. The upstream is released before downstream observers see onCompleted.
 */
package net.evvotec.sip.data.datasource.rest.gateways.cas.impl;

import rx.Emitter;
import rx.Subscription;
import rx.functions.Action0;

public final class EmitterCompletionAction implements Action0 {
    public final Subscription subscription;
    public final Emitter emitter;

    public EmitterCompletionAction(Subscription subscription, Emitter emitter) {
        this.subscription = subscription;
        this.emitter = emitter;
    }

    @Override
    public final void call() {
        subscription.unsubscribe();
        emitter.onCompleted();
    }
}
